/*
 * Declares the service contract for CourseRequisites records. It adds course-id lookups that
 * return WS models or entities, a bulk update from WS models that reports back a String, and a
 * no-argument Boolean check.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSCourseRequisites;
import in.oblaro.academia.server.entity.CourseRequisites;

import java.util.List;

public interface CourseRequisiteService extends GenericService<CourseRequisites> {

    /**
     * getCourseRequisiteCriteriaByCourseId is overloaded. With the Boolean it returns
     * WSCourseRequisites models; without it, CourseRequisites entities. Dropping the argument
     * therefore changes the result type.
     */
    public List<WSCourseRequisites> getCourseRequisiteCriteriaByCourseId(Long courseId, Boolean prerequisite);

    public String updateAllObject(List<WSCourseRequisites> courseRequisites);

    public Boolean isRequisiteCriteriaApplicable();

    public List<CourseRequisites> getCourseRequisiteByCourseId(Long courseId);

    public List<CourseRequisites> getCourseRequisiteCriteriaByCourseId(Long courseId);

    /**
     * Has the same parameter and return type as the one-argument
     * getCourseRequisiteCriteriaByCourseId above.
     */
    public List<CourseRequisites> fetchCourseRequisiteCriteriaByCourseId(Long courseId);
}
