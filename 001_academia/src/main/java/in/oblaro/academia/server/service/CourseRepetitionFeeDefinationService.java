/*
 * Declares the service contract for CourseRepetitionFeeDefination records. It adds grid and
 * enrolment queries returning CourseRepetitionFeeDefinitionModel rows, lookups by id, by course
 * fee definition id and by enrolment number, and conversions from one id list to another. It also
 * declares fee plan creation and an update that takes a destination entity and a source entity.
 * Several lookups combine a course fee definition id with an enrolment number, and
 * findMaxEnrolNumberForCrfd returns a Long for the same kind of id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseRepetitionFeeDefination;
import in.oblaro.academia.server.entity.CourseFeeSubHead;
import in.oblaro.academia.server.entity.CourseRepetitionFeeDefination;
import in.oblaro.academia.server.model.CourseRepetitionFeeDefinitionModel;

import java.util.List;
import java.util.Set;

public interface CourseRepetitionFeeDefinationService extends GenericService<CourseRepetitionFeeDefination> {

    /**
     * gridData is scoped by a course definition id and getCourseRepetitionEnrollments by a student
     * id. Both take a DataListCriteria and return the same model type.
     */
    public List<CourseRepetitionFeeDefinitionModel> gridData(DataListCriteria dataListCriteria, Long courseDefinitionId);

    public List<CourseRepetitionFeeDefinitionModel> getCourseRepetitionEnrollments(DataListCriteria dataListCriteria, Long studentId);

    /**
     * Has the same signature as findCourseRepetitionFeeDefinitionById below: a Long in, one entity
     * out.
     */
    public CourseRepetitionFeeDefination getCourseRepetitionFeeDefinitionById(Long id);

    /**
     * Takes the same pair of ids as getCourseRepFeeDefByFeeDefIdAndEnrollNo, but returns a list
     * where that method returns a single entity.
     */
    public List<CourseRepetitionFeeDefination> findGreaterByCourseFeeDefinationId(Long courseFeeDefinationId, Long enrolNumber);

    public List<CourseRepetitionFeeDefination> whetherCourseFeeDefinationMapped(Long courseFeeDefinationId);

    public List<CourseRepetitionFeeDefination> getAllCourseRepFeeDefByCourseFeeDefId(Long courseFeeDefinationId);

    public CourseRepetitionFeeDefination getCourseRepFeeDefByFeeDefIdAndEnrollNo(Long courseFeeDefinationId, Long enrolNumber);

    public List<WSCourseRepetitionFeeDefination> findCourseRepFeeDefByCourseDefinitonId(Long courseId);

    /**
     * This method and the next both map a List<Long> to a List<Long>; only the method name tells
     * which kind of id goes in.
     */
    public List<Long> courseRepFeeDefByCourseFeeDefinitonIds(List<Long> ids);

    public List<Long> courseRepFeeDefBycourseRepFeeDefIds(List<Long> ids);

    public CourseRepetitionFeeDefination findCourseRepetitionFeeDefinitionById(Long crfdId);

    /**
     * Returns a Long and takes the fee sub-heads as a Set, so the collection cannot hold two
     * elements that are equal by equals.
     */
    public Long createFeePlanForCourseRepetitionFeeDefination(CourseRepetitionFeeDefination definition, Set<CourseFeeSubHead> heads);

    /**
     * Takes the destination first and the source second. Both have the same type, so swapped
     * arguments still compile.
     */
    public void UpdateCourseRepFeeDefinationForNewFlow(CourseRepetitionFeeDefination dest, CourseRepetitionFeeDefination source);
    
    public Long findMaxEnrolNumberForCrfd(Long courseFeeDefinitionId);

    public CourseRepetitionFeeDefination findCfrdByRepAppForFutEnroll(Long repetitionAppId);
}
