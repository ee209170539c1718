/*
 * Has the same shape as the course-variant service, for LessonPlanStaff: grid data by
 * DataListCriteria, name-value details by academy, staff and course, a criteria-driven lookup by
 * lesson plan id, and an id-only list by lesson plan id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.LessonPlanStaff;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface LessonPlanStaffService extends GenericService<LessonPlanStaff> {

    List<LessonPlanStaff> gridData(DataListCriteria dataListCriteria);

    List<NameValueModel> findDetails(Long academyId, Long staffId, Long courseId);

    List<LessonPlanStaff> findStaffsByLessonPlanId(Long lessonPlanId, DataListCriteria dataListCriteria);

    List<Long> findLessonPlanStaffs(Long lessonPlanId);

}
