package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.MapCourseAndProgramOutComes;
import in.oblaro.academia.server.model.AttendanceCourseVariantModel;
import in.oblaro.academia.server.model.WSManageCourseAndProgramOutcomeModel;
import in.oblaro.academia.server.model.WSManageCourseOutcomeModel;
import in.oblaro.academia.server.model.WSManageProgramOutcomeModel;

import java.util.List;

/**
 * The Interface MapCourseAndProgramOutComesDAO.
 */
public interface MapCourseAndProgramOutComesDAO  extends GenericDAO<MapCourseAndProgramOutComes, Long> {

    /**
     * Find mapping.
     *
     * @param batchId the batch id
     * @return the long
     */
    Long findMapping(final Long batchId);

    /**
     * Find mapping data.
     *
     * @param batchId the batch id
     * @return the integer
     */
    Integer findMappingData(final Long batchId);

    /**
     * Find course mapping data.
     *
     * @param batchId the batch id
     * @return the integer
     */
    Integer findCourseMappingData(final Long batchId);

    /**
     * Find period mapping data.
     *
     * @param periodId the period id
     * @return the integer
     */
    Integer findPeriodMappingData(final long periodId);

    /**
     * Find program period mapping data.
     *
     * @param periodId the period id
     * @return the list
     */
    List<WSManageCourseAndProgramOutcomeModel> findProgramPeriodMappingData(final Long periodId);

    /**
     * Find course batch mapping data.
     *
     * @param batchId the batch id
     * @return the list
     */
    List<WSManageCourseAndProgramOutcomeModel> findCourseBatchMappingData(final Long batchId);

    /**
     * Find course mapping count.
     *
     * @param courseId the course id
     * @return the long
     */
    long findCourseMappingCount(final long courseId);

    /**
     * Find course outcome mapping data.
     *
     * @param courseId the course id
     * @return the list
     */
    List<WSManageCourseAndProgramOutcomeModel> findCourseOutcomeMappingData(final Long courseId);
    /**
     * Takes a primitive long, so passing a null Long fails with a NullPointerException during
     * unboxing before the query runs. The same holds for findCourseMappingCount and
     * findPeriodMappingData. The count comes back as a primitive long, so it is never null,
     * whereas findMapping returns a Long and findMappingData returns an Integer, and callers
     * unboxing those must handle null. findCourseOutcomeMappingData takes a boxed Long course id
     * while this count takes a primitive. Converting a Long for one call and passing it to the
     * other therefore behaves differently on null: the data query receives null, while the count
     * throws at the call site.
     */
    long findCourseOutcomeMappingCount(final long courseId);

    /**
     * Find program out come description.
     *
     * @param programOutcomeId the program outcome id
     * @return the list
     */
    List<WSManageProgramOutcomeModel> findProgramOutComeDescription(final Long programOutcomeId);

    /**
     * Find data by batch id.
     *
     * @return the list
     */
    List<MapCourseAndProgramOutComes> findDataByBatchId(final Long batchId);

    /**
     * Find all mapping data.
     *
     * @return the list
     */
    List<WSManageCourseAndProgramOutcomeModel> findAllMappingData(final Long academicProgrammeId, final List<Long> academicCourseIds, final Long academicBatchId, final List<Long> academicProgramBatchId);
    /**
     * Find all mapping data.
     *
     * @return the list
     */
    List<WSManageCourseAndProgramOutcomeModel> findMappingforBulkImport(final Long academicProgrammeId, final List<Long> academicCourseIds, final Long academicBatchId, final Long academicProgramBatchId);

    /**
     * Find all grid data.
     *
     * @param criteria
     * @return the list
     */
    List<MapCourseAndProgramOutComes> findAllGridData(final DataListCriteria criteria, List<String> batchAndPeriod);

    /**
     * Find mapping details.
     *
     * @return the course and program out comes
     */
    MapCourseAndProgramOutComes findMappingDetails(final Long academicProgrammeId, final Long academicCourseId, final Long academicBatchId, final Long academicProgramBatchId,
                                                   final Long programOutComeId);
    /**
     * Find courses from mapping data.
     *
     * @return
     */
    List<AttendanceCourseVariantModel> findCoursesFromMapping(final Long academicProgrammeId, final List<Long> academicCourseApprovalIds, final Long academicBatchId);

    /**
     * Find all program period mapping data.
     *
     * @param programBatchIds the program period id
     * @return the list
     */
    List<WSManageCourseAndProgramOutcomeModel> findAllProgramPeriodMappingData(final List<Long> programBatchIds);

    /**
     * Find all program out come description.
     *
     * @param programOutcomeIds the program outcome ids
     * @return the list
     */
    List<WSManageProgramOutcomeModel> findAllProgramOutComeDescription(final List<Long> programOutcomeIds);

    /**
     * Find all course batch mapping data.
     *
     * @param academicBatchIds the batch ids
     * @return the list
     */
    List<WSManageCourseAndProgramOutcomeModel> findAllCourseBatchMappingData(final List<Long> academicBatchIds);

    /**
     * Find all course outcome mapping data.
     *
     * @param courseIds the course id
     * @return the list
     */
    List<WSManageCourseAndProgramOutcomeModel> findAllCourseOutcomeMappingData(final List<Long> courseIds);

    /**
     * Find all courses, outcomes.
     *
     * @param courseIds the course ids
     * @return the list
     */
    List<WSManageCourseAndProgramOutcomeModel> findAllCourseOutcomesData(final List<Long> courseIds);


    /** Find all courses with course outcomes mapped to them.
     *
     * @return the list
     */
    List<WSManageCourseOutcomeModel> findAllCoursesMappedInCourseOutcomes();

}
