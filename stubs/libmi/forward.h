/*
 * Part of the native library's stand-in: the forwarding macros used by libmi.c and dbcreate.c.
 * FWD defines a JNI function that calls the static Java method NAME (signature SIG) of the
 * stand-in class informix.api.direct.libmi.TARGET with the same receiver and arguments and
 * returns its result; FWDV does the same for void natives. The class and method are looked up
 * once. If the Java method throws, the dummy result is returned and the exception reaches the
 * caller.
 */
#include <jni.h>
#include <string.h>

#define E JNIEnv *env

static jclass forward_class(JNIEnv *env, const char *target)
{
	char name[128] = "informix/api/direct/libmi/";
	jclass local, global;
	strncat(name, target, sizeof(name) - strlen(name) - 1);
	local = (*env)->FindClass(env, name);
	if (local == NULL)
		return NULL;
	global = (*env)->NewGlobalRef(env, local);
	(*env)->DeleteLocalRef(env, local);
	return global;
}

#define LOOKUP(TARGET, NAME, SIG, FAIL) \
	static jclass cls; static jmethodID mid; \
	if (mid == NULL) { \
		if (cls == NULL && (cls = forward_class(env, #TARGET)) == NULL) return FAIL; \
		if ((mid = (*env)->GetStaticMethodID(env, cls, NAME, SIG)) == NULL) return FAIL; \
	}

#define FWD(RT, KIND, TARGET, JNAME, NAME, SIG, PARAMS, ...) \
JNIEXPORT RT JNICALL Java_informix_api_direct_libmi_##JNAME PARAMS { \
	LOOKUP(TARGET, NAME, SIG, (RT) 0) \
	return (RT) (*env)->CallStatic##KIND##Method(env, cls, mid, __VA_ARGS__); \
}

#define FWDV(TARGET, JNAME, NAME, SIG, PARAMS, ...) \
JNIEXPORT void JNICALL Java_informix_api_direct_libmi_##JNAME PARAMS { \
	LOOKUP(TARGET, NAME, SIG, ) \
	(*env)->CallStaticVoidMethod(env, cls, mid, __VA_ARGS__); \
}
