/*
 * Contract for LessonPlanStaff over GenericDAO and Long. It has a criteria grid query, a
 * NameValueModel lookup by course and staff, a paged per-plan finder and an id-only finder.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.LessonPlanStaff;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface LessonPlanStaffDAO extends GenericDAO<LessonPlanStaff, Long>{

	List<LessonPlanStaff> gridData(DataListCriteria criteria);

	List<NameValueModel> findDetails(Long lessonPlanId, Long courseId, Long staffId);

	List<LessonPlanStaff> findStaffsByLessonPlanId(Long lessonPlanId, DataListCriteria dataListCriteria);

	List<Long> findLessonPlanStaffs(Long lessonPlanId);

}
