/*
 * Generic GradeGroup service that redeclares findById without the checked exception.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.GradeGroup;

public interface GradeGroupService extends GenericService<GradeGroup> {

	@Override
	public GradeGroup findById(Long id);

}
