/*
 * Lets an entity return its set of custom-field data rows.
 */
package in.oblaro.academia.server.entity;

import java.beans.Transient;
import java.util.Set;

public interface CustomField<T extends CustomFieldDataBaseEntity> {
	@Transient
	public Set<T> loadCustomFieldDataBaseEntity();
}
