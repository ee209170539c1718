/*
 * Declares data access for CourseComponent entities with Long keys on top of GenericDAO. Results
 * come in several shapes: entity lists, raw Map rows, NameValueModel pairs, web-service models, id
 * lists, and credit totals as a String, a Float or a String-to-Float map.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSCourseComponentIdCode;
import in.oblaro.academia.common.wsentity.WSCourseComponentModel;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

public interface CourseComponentDAO extends GenericDAO<CourseComponent, Long> {

    List<CourseComponent> findAllCourseComponent();

    List<CourseComponent> findAllComponentByCourseId(Long courseId, Boolean iseecturanble);

    /**
     * Gives the credit total as a String, while fetchSumOfComponentCredit gives it as a Float for
     * the same Long course id.
     */
    String getSumOfComponentCredit(Long courseId);

    List<CourseComponent> getComponentByCourseId(Long courseId);

    Map<String, Float> getSumOfComponentCreditExceptSelected(Long courseId, Long courseComponentId);

    /**
     * Returns raw Map rows, so callers must read values by the key names the implementation puts
     * in each map.
     */
    List<Map> findAllComponentsByCourseIDS(List<Long> courseIds);

    List<CourseComponent> findAllComponentByCourseIdForEvaluationPlan(Long courseId, Long evaluationPlanId);

    List<CourseComponent> findAllCourseComponentTypesByCourseId(Long courseId);

    List<NameValueModel> findAllFailedCourseCompoForRepetition(Long courseId,Long semesterId,Long componentId);

    List<NameValueModel> findAllCourseVariantByCourseComponentIds(List<Long> courseVariantIds);

    List<NameValueModel> findAllCourseComponentListByExceptIds(Long studyPlanId, List<Long> courseComponentIds);

    List<CourseComponent> findCourseComponents(Long courseId);

    CourseComponent findComponentByCourse(Long courseId, String code);

    Float fetchSumOfComponentCredit(Long courseId);

    /**
     * Overloads findComponentByCourse: the Long-and-String form returns a CourseComponent entity,
     * and this single-Long form returns a NameValueModel.
     */
    NameValueModel findComponentByCourse(Long id);

    List<WSCourseComponentIdCode> findCourseComponent();

    List<WSCourseComponentModel> findCourseComponentsForPBSParamLoader(List<Long> courseIds);

    List<Long> findComponentIdsByCourse(Long courseId, String code);
}
