/*
 * Fetches a system service interface by reflection. getBinderService loads
 * android.os.ServiceManager and calls its static getService with the service name to get the raw
 * binder. It then loads the named binder class and calls that class's static asInterface on the
 * binder to get the typed proxy. Classes come from this class's own loader, and any reflection
 * failure propagates to the caller.
 */
package unnamed;

import android.os.IBinder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ServiceBinderHelper
{
	private static final ClassLoader getClassLoader()
	{
		return ServiceBinderHelper.class.getClassLoader();
	}
	
	private static final Method getDeclaredMethodAccessible(Class<?> type, String strMethodName, Class<?>... classes) throws SecurityException, NoSuchMethodException
	{
		Method method;
		// getDeclaredMethod finds only methods declared on that exact class, not inherited ones,
		// so the class named by binderType must itself declare asInterface.
		method = type.getDeclaredMethod(strMethodName, classes);

		if (method.isAccessible() == false)
		{
			method.setAccessible(true);
		}

		return method;
	}
	
	private static final Method getServiceMethod(Class<?> type) throws SecurityException, NoSuchMethodException
	{
		return getDeclaredMethodAccessible(type, "getService", String.class);
	}
	
	private static final Object invokeAsInterface(Object binder, Class<?> type) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, SecurityException, NoSuchMethodException, ClassNotFoundException
	{
		Method method;
		method = getAsInterfaceMethod(type);
		// The null receiver works because asInterface is static.
		return method.invoke(null, binder);
	}
	
	private static final Class<?> loadBinderClass(String strBinderClass) throws ClassNotFoundException
	{
		return getClassLoader().loadClass(strBinderClass);
	}
	
	private static final Method getAsInterfaceMethod(Class<?> type) throws SecurityException, NoSuchMethodException
	{
		return getDeclaredMethodAccessible(type, "asInterface", IBinder.class);
	}
	
	private static final Class<?> loadServiceManagerClass() throws ClassNotFoundException
	{
		return getClassLoader().loadClass("android.os.ServiceManager");
	}
	public static final Object getBinderService(String serviceName, String binderType) throws Exception
	{
		Class<?> objClass;
		Method method;
		
		objClass = loadServiceManagerClass();
		method = getServiceMethod(objClass);
		
		Object binder = method.invoke(null, serviceName);
		objClass = loadBinderClass(binderType);
		
		Object serviceObject = invokeAsInterface(binder, objClass);
		return serviceObject;
	} 
}
