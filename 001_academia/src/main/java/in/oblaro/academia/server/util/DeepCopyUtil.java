package in.oblaro.academia.server.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.SerializationUtils;
import org.springframework.beans.BeanUtils;

/**
 * Copies of entities: full deep copies through serialization (ids and all values kept), and
 * conversion of a list into new rows of another entity class. Written from its callers: the
 * original class is not in the project.
 */
public final class DeepCopyUtil {

	private DeepCopyUtil() {
	}

	/**
	 * A deep copy of one serializable object; the id is kept.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T deepCopyObject(T object) {
		if (object == null) {
			return null;
		}
		return (T) SerializationUtils.clone((Serializable) object);
	}

	/**
	 * A deep copy of a list, copied as one graph so objects shared between elements stay shared
	 * in the copy.
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> deepCopy(List<T> list) {
		if (list == null) {
			return null;
		}
		return (List<T>) SerializationUtils.clone(new ArrayList<T>(list));
	}

	/**
	 * New instances of the target class, one per source element, with the properties of the same
	 * name and type copied over. The id is not copied, so the copies are saved as new rows.
	 */
	public static <T> List<T> copyEntityList(List<?> sources, Class<T> targetClass) {
		List<T> copies = new ArrayList<T>();
		if (sources == null) {
			return copies;
		}
		for (Object source : sources) {
			T copy = BeanUtils.instantiateClass(targetClass);
			BeanUtils.copyProperties(source, copy, "id");
			copies.add(copy);
		}
		return copies;
	}
}
