/*
 * Declares the specialization service over Specialization entities. It adds criteria search,
 * course group and specialization group listings, and a course listing per specialization group.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.Specialization;
import in.oblaro.academia.server.entity.SpecializationGroup;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

public interface CourseSpecializationService extends GenericService<Specialization>{

	List<Specialization> findByCriteria(DataListCriteria datalistCriteria);

	List<CourseGroup> getCourseGroups();

	List<CourseGroup> getProgramCourseGroups();

	List<SpecializationGroup> getCourseSpecilizationGroups(Long courseGroupId);

	/**
	 * Returns untyped Map rows filtered by specialization, academy location, course group and
	 * program, with fetchAll as a boxed flag.
	 */
	List<Map> findSpecilazationGroupCourses(DataListCriteria dataListCriteria, Long specilazationId, Long academyLocationId, Boolean fetchAll, Long courseGroupId, Long programId);

	List<NameValueModel> getSpecilizationGroups(String searchText);
	
	/**
	 * Accepts several course group ids at once, returning Specialization entities rather than
	 * projections.
	 */
	List<Specialization> findByCourseGroupId(List<Long> courseGroupIds);

}
