/*
 * Static reflection helpers. They find the JPA @Table name up a class hierarchy, read a property
 * through its public getter, and locate a declared field in a class or its superclasses. The
 * located field is then written with access checks switched off. Reflection failures in the value
 * helpers are printed and reported as null or false.
 */
package in.oblaro.academia.server.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.persistence.Table;

public class ReflectionUtil {
	public static String getTableName(Class<?> clazz) {
		Class<?> superClass = clazz;
		Table annotation = superClass.getAnnotation(Table.class);

		while (superClass != Object.class) {
			if (annotation != null)
				return annotation.name();
			superClass = superClass.getSuperclass();
			annotation = superClass.getAnnotation(Table.class);
		}

		return null;
	}
	
	public static Object getFieldValue(Object object, String fieldName){
		if(object==null || fieldName==null)
			return null;
		// Builds the getter name by upper-casing the first letter: "name" becomes "getName". An
		// empty fieldName makes substring throw, and that exception is not in the catch list
		// below.
		fieldName=fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1, fieldName.length());
		String getterName="get"+fieldName;
		try {
			// getMethod finds only public methods, including inherited ones. A boolean "is" getter
			// is not found, and the call then prints the error and returns null.
			Method method=object.getClass().getMethod(getterName);
			return method.invoke(object, ((Object[]) null));
		} catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException
				| InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static Field getField(Class<?> clazz,String fieldName) throws NoSuchFieldException {
		Class<?> tmpClass=clazz;
		// The do-while searches clazz itself before its superclasses, and fields declared on
		// Object are never searched. The NoSuchFieldException thrown at the end carries no
		// message.
		do {
			try {
				return tmpClass.getDeclaredField(fieldName);
			}
			catch (NoSuchFieldException e) {
				tmpClass=tmpClass.getSuperclass();
			}
		} while (tmpClass!=Object.class);
		
		throw new NoSuchFieldException();
	}
	
	public static boolean setFieldValue(Object object, String fieldName, Object fieldValue){
		if(object==null || fieldName==null)
			return false;
			try {
				Field declaredField = getField(object.getClass(),fieldName);
				// Needed so private and protected fields can be written.
				declaredField.setAccessible(true);
				declaredField.set(object, fieldValue);
				return true;
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			// Reached only after a caught failure.
			return false;
	}
}
