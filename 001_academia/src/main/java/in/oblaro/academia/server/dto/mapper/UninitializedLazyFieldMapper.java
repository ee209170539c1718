package in.oblaro.academia.server.dto.mapper;

import org.dozer.CustomFieldMapper;
import org.dozer.classmap.ClassMap;
import org.dozer.fieldmap.FieldMap;
import org.hibernate.Hibernate;

/**
 * Leaves out of every Dozer mapping the references and collections that Hibernate has not loaded (as
 * LazyFieldUtils clears them): the resources map the entities their services read after the session
 * has closed, where reading them would fail. The destination keeps what it had for those fields.
 */
public class UninitializedLazyFieldMapper implements CustomFieldMapper {

	public boolean mapField(Object source, Object destination, Object sourceFieldValue, ClassMap classMap, FieldMap fieldMapping) {
		return sourceFieldValue != null && !Hibernate.isInitialized(sourceFieldValue);
	}
}
