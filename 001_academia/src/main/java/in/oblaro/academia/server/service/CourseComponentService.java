/*
 * Service contract for CourseComponent entities, keyed mostly by course id. Besides entity lists,
 * it sums component credits in three forms. It also returns components as NameValueModel,
 * WSCourseComponentIdCode and WSCourseComponentModel views, and declares create and update methods
 * that throw AcademiaApplicationException.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSCourseComponentIdCode;
import in.oblaro.academia.common.wsentity.WSCourseComponentModel;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

public interface CourseComponentService extends GenericService<CourseComponent> {
    List<CourseComponent> findAllCourseComponent();

    List<CourseComponent> findAllComponentByCourseId(Long courseId);

    /**
     * Returns the credit sum as a String, whereas fetchSumOfComponentCredit returns a Float for
     * the same course id.
     */
    String getSumOfComponentCredit(Long courseId);

    List<CourseComponent> getComponentByCourseId(Long courseId);

    /**
     * Returns the sums in a map keyed by String, with the component whose id is passed first left
     * out.
     */
    Map<String, Float> getSumOfComponentCreditExceptSelected(Long courseComponent, Long course_id);

    Long create(CourseComponent courseComponent) throws AcademiaApplicationException;

    CourseComponent update(CourseComponent courseComponent) throws AcademiaApplicationException;

    List<Map> findAllComponentsByCourseIDS(List<Long> courseIds);

    List<CourseComponent> findAllComponentByCourseIdForEvaluationPlan(Long courseId, Long evaluationPlanId);

    List<CourseComponent> findAllCourseComponentTypesByCourseId(Long courseId, Boolean isTheory);

    /**
     * Combines a student account id, a course academy location id and a course id to return
     * NameValueModel pairs.
     */
    List<NameValueModel> findAllFailedCourseCompoForRepetition(Long studentAccountID, Long courseAcademyLocationId, Long courseId);

    List<NameValueModel> findAllCourseVariantByCourseComponentIds(List<Long> courseCompoId);

    /**
     * Returns components of a course academy location, excluding the listed component ids.
     */
    List<NameValueModel> findAllCourseComponentListByExceptIds(Long courseAcademyLocationId, List<Long> exceptCourseCompoId);

    List<CourseComponent> findCourseComponents(Long courseId);

    CourseComponent findComponentByCourse(Long courseId, String academyId);

    Float fetchSumOfComponentCredit(Long courseID);

    List<WSCourseComponentIdCode> findCourseComponent();

    /**
     * Returns a plain Object, so callers must check its type or cast it before use.
     */
    public Object deleteCourseComponet(Long id);

    List<WSCourseComponentModel> findCourseComponentsForPBSParamLoader(List<Long> courseIds);

    List<Long> findComponentIdsByCourse(Long courseId, String academyId);

}
