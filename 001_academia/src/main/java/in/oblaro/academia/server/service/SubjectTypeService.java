/*
 * Declares the service contract for SubjectType entities, with a lookup by name.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.SubjectType;

public interface SubjectTypeService extends GenericService<SubjectType> {

	/**
	 * Returns a single SubjectType, not a list.
	 */
	public SubjectType findByName(String value);
}
