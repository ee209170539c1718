package in.oblaro.academia.server.dto.mapper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.hibernate.Hibernate;

/**
 * Clears the lazy references of an entity that Hibernate has not loaded, so that mapping the
 * entity afterwards does not try to load them outside the session.
 */
public final class LazyFieldUtils {

	private LazyFieldUtils() {
	}

	/**
	 * Sets to null every field of the entity (its own and its superclasses') holding an
	 * uninitialized Hibernate proxy or collection. Loaded values and the fields' own contents are
	 * left as they are.
	 */
	public static void nullifyUninitializedLazyFields(Object entity) {
		if (entity == null) {
			return;
		}
		for (Class<?> type = entity.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object value = field.get(entity);
					if (value != null && !Hibernate.isInitialized(value)) {
						field.set(entity, null);
					}
				} catch (IllegalAccessException e) {
					throw new IllegalStateException("Cannot clear lazy field " + field.getName(), e);
				}
			}
		}
	}
}
