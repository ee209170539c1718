/*
 * Declares the query contract for BatchCourse entities with Long ids. It looks courses up by
 * batch, program, period, academic term and course group. Enrollment searches return grid and
 * model projections. Bulk lookups over sets of batch or course ids return maps keyed by Long. One
 * search comes as a list method plus a count method with identical filters, and several lookups
 * return raw Map rows that carry no key or value types.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudyPlanReportGridDTO;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourseDetailGrid;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.model.CourseEnrollmentSearchModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSEnrollmentCourseSearchModel;
import in.oblaro.academia.server.model.WSProgramBatchCourseModel;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface BatchCourseDAO extends GenericDAO<BatchCourse, Long> {
    /**
     * isOptional is a boxed Boolean, so null is a possible third value besides true and false.
     */
    List<BatchCourse> findByCriteria(Long programId, Long batchId, Long period, Boolean isOptional);
    NameValueModel checkingCourseBelongingPerticularProgramBatchOrNot(Long batchId,Long programId );
    /**
     * Takes sets of academic locations and period ids alongside single program, batch and term
     * ids, with DataListCriteria first.
     */
    List<BatchCourse>  findByCriteriaForStudentCourseEnrollment(DataListCriteria criteria, Set<Long> academicLocations, Long programId, Long batchId, Set<Long> periodIds,Long academicTermId);
    /**
     * Takes both a set of academic locations and a single academicLocationId, and both a set of
     * periodIds and a single periodId. Each form is a separate argument the caller must fill.
     */
    List<CourseEnrollmentSearchModel> courseEnrollmentScreenSearch(Set<Long> academicLocations,
                                                                          Long programId,  Long  batchId, Set<Long> periodIds,
                                                                          Long academicTermId, String searchText,Boolean isOptional,Long periodId,
                                                                          Long registrationTermId, Long academicLocationId, Boolean isWillingForOptionalCourse);

    List<BatchCourse> findBatchCourses(Long batchId);

    BatchCourse findBatchCourseByCourseAndBatch(Long courseId, Long batchId);

    List<Course> findChildCourses(Long courseId);

    List<BatchCourse> findCourseByCourseGroupId(List<Long> courseGroupIds);

    /**
     * The boolean argument is boxed, so null can be passed. The result is bare Long ids rather
     * than entities.
     */
    List<Long> findCourseMappedInBatch(Long programId, Long periodId,  Boolean isReapeatable);

    List<Long> getCourseIdsFormBatchCourse(Long batchId);

    /**
     * Rows come back as raw Map, so callers read values by key and cast them themselves.
     */
    List<Map> getBatchCourseRequisites(Long batchId);

    /**
     * Same parameter list as findBatchCourseByCourseAndBatch, course id then batch id, under a
     * different name.
     */
    BatchCourse findBatchCourseByCourseAndBatchId(Long courseId, Long batchId);

    List<Long> findByBatchAndCourseIds(Long batchId, List<Long> centerCourseList);

    /**
     * Unlike the raw Map rows elsewhere here, these are Map<String, String>, so every value
     * reaches the caller as a String.
     */
    List<Map<String, String>> findByBatchCourseByCourseIds(Long batchId, Set<Long> corselst);

    List<NameValueModel> findBatchCourseWhetherOptional(Set<Long> batchId, Set<Long> centerCourseList);

    /**
     * Groups batch courses into lists keyed by Long. findAllBatchCoursesByBatchIds returns the
     * same shape from the same Set<Long> input.
     */
    Map<Long, List<BatchCourse>> findAllMandatoryBatchCoursesByBatchIds(Set<Long> batchIds);

    Map<Long, List<BatchCourse>> findAllBatchCoursesByBatchIds(Set<Long> batchIds);

    List<Long> findBatchIdByCourseAndBatchIds(Long courseId, Set<Long> batchIds);

    /**
     * Same three parameters in the same order as findBatchCourseByCourseGroupAndBatch.
     */
    BatchCourse findByCourseBatchAndGroup(Long courseId, Long batchId, Long academicTermId);

    /**
     * Map form of getListByCourseGroupBatchIds with identical parameters. Results are keyed by
     * Long instead of listed.
     */
    Map<Long, BatchCourse> findByCourseGroupBatchIds(Long courseId, Long academicTermId, Set<Long> batchIds);

    List<BatchCourse> getListByCourseGroupBatchIds(Long courseId, Long academicTermId, Set<Long> batchIds);

    List<Course> findAllAssignedCourseByALAndAcademictermId(List<Long> academicLocations, Long academicTermId, String searchText);

    BatchCourse findBatchCourseByCourseGroupAndBatch(Long courseId, Long batchId, Long academicTermId);

    /**
     * Returns raw Map rows for a period id and a list of course ids.
     */
    List<Map> findisOfferedYearlyCourseByBatchIdAndCourseIdLst(Long periodId, List<Long> courseId);

    /**
     * Keys results by Long. The third argument, availedTransfer, is a Long, not a Boolean.
     */
    Map<Long, BatchCourse> findBatchCoursesByCourseIdsAndBatchId(Set<Long> courseIds, Long batchId,Long availedTransfer);

    Integer getCountOfBatchCoursesByBatchId(Long periodId);

    /**
     * Takes twelve parameters, the last a DataListCriteria. Several neighbours share the Long or
     * Boolean type, so swapped arguments compile without error.
     */
    List<WSProgramBatchCourseDetailGrid> courseEnrollmentScreenSearchNew(Set<Long> courseIds, Long programId, Long batchId, Set<Long> periodIds, Long academicTermId, String searchText, Boolean isOptional, Long periodId, Long registrationTermId, Long academicLocationId, Boolean isWillingForOptionalCourse, DataListCriteria criteria);

    /**
     * Count counterpart of courseEnrollmentScreenSearchNew. It takes every filter except the
     * DataListCriteria, so passing identical filters keeps the total in step with the returned
     * rows.
     */
    Long courseEnrollmentScreenSearchCountNew(Set<Long> courseIds, Long programId, Long batchId, Set<Long> periodIds, Long academicTermId, String searchText, Boolean isOptional, Long periodId, Long registrationTermId, Long academicLocationId, Boolean isWillingForOptionalCourse);

    List<WSProgramBatchCourseModel> findMandatoryBatchCourseMapping(Long periodId, Boolean isMandatory);

    List<WSEnrollmentCourseSearchModel> findChildCoursesForRegistration(Long id);

    /**
     * Accepts Collection parameters, so any List or Set of ids can be passed.
     */
    List<BatchCourse> findAllBatchCoursesForLegacy(Collection<Long> programIds, Collection<Long> periodIds, Collection<Long> modeOfDeliveryIds, Collection<Long> registrationTermIds);

    Long findCourseGroupIdBybatchIdAndCourseId(Long periodId, Long courseId);

    /**
     * Takes a list of resource type ids alongside single year, admission and batch ids, and
     * returns report grid rows.
     */
    List<StudyPlanReportGridDTO>  fetchStudentPlanReportDataByProgramIdBatchIdPeriodIdAndAdmissionId(Long academicYearId,
                                                                                                             Long admissionId, List<Long> resourceTypeIds, Long batchId);

}
