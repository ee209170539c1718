/*
 * Data access for AdditionalCourseGroupMapping with generated ids. findByCriteria returns one
 * mapping for an academic year, group, primary course and group section.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.servicerequest.entity.AdditionalCourseGroupMapping;

public interface AdditionalCourseGroupMappingDAO extends GenericIDGenDAO<AdditionalCourseGroupMapping, Long> {

	AdditionalCourseGroupMapping findByCriteria(Long academicYearId,Long academyGroupId, Long primaryCourseId, Long groupSectionId);
	
}
