/*
 * Describes DirectCredentials to JavaBeans tools: its four properties, no events or extra methods,
 * an icon for each size, and the superclass bean info to merge in. The class object is looked up
 * by name once and held in a static field that the instance methods and getBeanClass share.
 */
package informix.api.direct;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DirectCredentialsBeanInfo extends SimpleBeanInfo{
	
    // lazily resolved DirectCredentials class
    static Class directCredentialsClass;

    /**
     * Static initializers run in order, so directCredentialsClass is still null here and
     * classForName fills both fields; a missing class makes class initialization fail with
     * NoClassDefFoundError.
     */
    private final static Class beanClass = (directCredentialsClass != null)?
				directCredentialsClass: 
				(directCredentialsClass = classForName("informix.api.direct.DirectCredentials")); 
	
    /**
     * Supplies the introspected info of the DirectCredentials superclass, Object, so tools also
     * merge in the inherited features; an introspection failure becomes an Error.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
	try {
	    BeanInfo superBeanInfo[] = new BeanInfo[1];
	    superBeanInfo[0] =
		    Introspector.getBeanInfo(beanClass.getSuperclass());
	    return superBeanInfo;
	} catch (IntrospectionException e) {
	    throw new Error(e.toString());
	}
    }
    
  /**
     * Returns the bean class described by this BeanInfo.
     *
     * @return the DirectCredentials class.
     */
    public static Class getBeanClass() {
        if (directCredentialsClass != null)
            return directCredentialsClass;
        else {
            directCredentialsClass = classForName("informix.api.direct.DirectCredentials");
            return directCredentialsClass;
        }
    }
 /**
     * Returns the short name of the bean class.
     *
     * @return the bean class name.
     */
    public static String getBeanClassName() {
        return "DirectCredentials";
    }
    /**
     * An empty array tells tools there are no event sets, whereas null would ask them to
     * introspect for event sets themselves.
     */
    public java.beans.EventSetDescriptor[] getEventSetDescriptors() {
	try {
	    EventSetDescriptor list[] = { };
	    return list;
	} catch (Throwable t) {
	    handleException(t);
	}
	return null;
    }
    
    /**
     * The colour and mono variants share one image per size; loadImage resolves the file name
     * relative to this class, and any other icon type gets null.
     */
    public java.awt.Image getIcon(int iconType) {
	if (iconType == BeanInfo.ICON_COLOR_16x16 || iconType == BeanInfo.ICON_MONO_16x16) {
	    return loadImage("JavaBeanIcon16.gif");
	}
	if (iconType == BeanInfo.ICON_COLOR_32x32 || iconType == BeanInfo.ICON_MONO_32x32) {
	    return loadImage("JavaBeanIcon32.gif");
	}
	return null;
    }
    
    public java.beans.MethodDescriptor[] getMethodDescriptors() {
	try {
	    // build methods
	    MethodDescriptor methods[] = { };
	    
	    return methods;
	} catch (Throwable t) {
	    handleException(t);
	}
	return null;
    }
    
    /**
     * Each PropertyDescriptor looks for getX and setX accessors on DirectCredentials, such as
     * getDbName and setDbName; a missing accessor raises IntrospectionException, which is rethrown
     * as Error.
     */
    public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
	try {
	    // build properties
	    PropertyDescriptor DbName = 
		new PropertyDescriptor("DbName", beanClass);
	    DbName.setBound(true);
	    DbName.setDisplayName("Database name");
	    PropertyDescriptor UserName = 
		new PropertyDescriptor("UserName", beanClass);
	    UserName.setBound(true);
	    UserName.setDisplayName("User name");
	    PropertyDescriptor PassWord = 
		new PropertyDescriptor("PassWord", beanClass);
	    PassWord.setBound(true);
	    PassWord.setDisplayName("Password");
	    PropertyDescriptor SysName = 
		new PropertyDescriptor("SysName", beanClass);
	    SysName.setBound(true);
	    SysName.setDisplayName("System");
	    
	    PropertyDescriptor rv[] = {DbName,UserName,PassWord,SysName};
	    return rv;
	} catch (IntrospectionException e) {
	    throw new Error(e.toString());
	}
    }
    
    // *********************************************************
    //  uncaught exception handler
    // *********************************************************
    
    private void handleException(Throwable t) {
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	t.printStackTrace(System.out);
    }
    
	    /** 
		 * returns internal Java Class for a given class name.
		 */
	    static Class classForName(String className) {
		try {
		    return Class.forName(className);
		} catch(ClassNotFoundException e) {
		    throw new NoClassDefFoundError(e.getMessage());
		}
	    }
}
