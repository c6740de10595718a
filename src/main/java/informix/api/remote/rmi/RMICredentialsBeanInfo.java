/*
 * Describes RMICredentials to JavaBeans introspection: five bound properties with display names,
 * empty event and method lists, 16- and 32-pixel icons, and the superclass's bean info as
 * additional info. The bean class is resolved by name once and cached in a static field shared by
 * the static initializer and getBeanClass.
 */
package informix.api.remote.rmi;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class RMICredentialsBeanInfo
extends SimpleBeanInfo
{

	public BeanInfo[] getAdditionalBeanInfo(){
		try
		{
			BeanInfo additional[] = new BeanInfo[1];
			// RMICredentials declares no superclass, so this is Object and the added info
			// describes Object's members.
			Class c = beanClass.getSuperclass();
			additional[0] = Introspector.getBeanInfo(c);
			return additional;
		}
		catch (IntrospectionException e)
		{
			throw new Error(e.toString());
		}
	}
	public Image getIcon(int iconKind){
		// Any other kind gets no icon.
		if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16 ){
			return loadImage("JavaBeanIcon16.gif");
		}
		if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32 ){
			return loadImage("JavaBeanIcon32.gif");
		}
	return null;
	}
	public PropertyDescriptor[]
		getPropertyDescriptors(){
		try{
			// Each name is matched against get/set methods of RMICredentials, e.g. "RmiServer"
			// against getRmiServer and setRmiServer; if either is missing, the constructor throws
			// IntrospectionException, which becomes an Error.
			PropertyDescriptor pd[]={
			new PropertyDescriptor("RmiServer",beanClass),
			new PropertyDescriptor("DbName",beanClass),
			new PropertyDescriptor("UserName",beanClass),
			new PropertyDescriptor("PassWord",beanClass),
			new PropertyDescriptor("SysName",beanClass)
			};
			pd[0].setBound(true);
			pd[0].setDisplayName("RMI Server" );
			pd[1].setBound(true);
			pd[1].setDisplayName("Database name" );
			pd[2].setBound(true);
			pd[2].setDisplayName("User name" );
			pd[3].setBound(true);
			pd[3].setDisplayName("Password" );
			pd[4].setBound(true);
			pd[4].setDisplayName("System" );
			return pd;
                } catch(IntrospectionException e) {
                    throw new Error(e.toString());
                }
	}
	public static Class getBeanClass()
	{
		// Usually already set, because the beanClass initializer fills this cache when the class
		// is loaded.
		if(credentialsClass != null){
                    return credentialsClass;
		}else{
                    return (credentialsClass = classForName("informix.api.remote.rmi.RMICredentials"));
		}
	}
	public static String getBeanClassName()
	{
	return "RMICredentials" ;
	}
	public EventSetDescriptor[]
		getEventSetDescriptors(){
		try{
			EventSetDescriptor esd[]={};
		return esd;
		}catch(java.lang.Throwable throwable) 
	        {
		handleException(throwable);
                return null;
                }
	}
	public MethodDescriptor[]
		getMethodDescriptors(){
		try{
			MethodDescriptor md[]={};
			return md;
		}catch( java.lang.Throwable throwable)
		{
			handleException(throwable);
		return null;
		}
	}
	/**
	 * Prints to standard output instead of rethrowing, so the callers above return null.
	 */
	private void handleException(Throwable throwable)
	{
		System.out.println("--------- UNCAUGHT EXCEPTION ---------"); 
		throwable.printStackTrace(System.out);
	}

	// Qualified names avoid an illegal forward reference to credentialsClass
	private static final Class beanClass =
		(RMICredentialsBeanInfo.credentialsClass != null) ? RMICredentialsBeanInfo.credentialsClass : (RMICredentialsBeanInfo.credentialsClass = classForName("informix.api.remote.rmi.RMICredentials"));
	/**
	 * Has no initializer, so the value stored here while beanClass is initialized is not reset
	 * when this declaration is reached.
	 */
	static Class credentialsClass; 
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException cnfe)
		{
			// The unchecked error lets the static initializer call this without a try block.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
