/*
 * Stand-in for the native database-administration library (libIfmxDBCreateNatives.so): each native
 * of informix.api.direct.libmi.DBCreate forwards to the static method of the same name in the
 * stand-in's Java class StandIn, which does the work against PostgreSQL.
 */
#include "forward.h"

/* DBCreate */
FWD(jint, Int, StandIn, DBCreate_impl_1mi_1close, "impl_mi_close", "(Ljava/lang/String;)I", (E, jclass k, jstring p1), p1)
FWDV(StandIn, DBCreate_impl_1mi_1dbcreate, "impl_mi_dbcreate", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)V", (E, jclass k, jstring p1, jstring p2, jstring p3, jstring p4, jstring p5, jint p6), p1, p2, p3, p4, p5, p6)
FWDV(StandIn, DBCreate_impl_1mi_1dbdrop, "impl_mi_dbdrop", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", (E, jclass k, jstring p1, jstring p2, jstring p3, jstring p4), p1, p2, p3, p4)
FWD(jobjectArray, Object, StandIn, DBCreate_impl_1mi_1get_1dbnames, "impl_mi_get_dbnames", "(Ljava/lang/String;)[Ljava/lang/String;", (E, jclass k, jstring p1), p1)
FWD(jobjectArray, Object, StandIn, DBCreate_impl_1mi_1get_1sysnames, "impl_mi_get_sysnames", "(Ljava/lang/String;)[Ljava/lang/String;", (E, jclass k, jstring p1), p1)
FWD(jlong, Long, StandIn, DBCreate_impl_1mi_1server_1connect, "impl_mi_server_connect", "(Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;I)J", (E, jclass k, jstring p1, jstring p2, jint p3, jstring p4, jstring p5, jint p6), p1, p2, p3, p4, p5, p6)
