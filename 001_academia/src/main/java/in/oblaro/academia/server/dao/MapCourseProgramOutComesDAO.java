package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.MapCourseProgramOutComes;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSManageCourseAndProgramOutcomeModel;

import java.util.List;

/**
 * The Interface MapCourseProgramOutComesDAO.
 */
public interface MapCourseProgramOutComesDAO extends GenericDAO<MapCourseProgramOutComes, Long> {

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
     * @param academicBatchId the batch id
     * @return the integer
     */
    Integer findCourseMappingData(final Long academicBatchId);

    /**
     * Find course by period ids
     *
     * @param academicProgramBatchIds the Period id
     * @return the list
     */
    List<NameValueModel> findCourseByPeriodIds(final List<Long> academicProgramBatchIds, final Long programId);

    /**
     * Find data by batch id.
     *
     * @param academicBatchId course batch id
     * @return the list
     */
    List<MapCourseProgramOutComes> findDataByBatchId(final Long academicBatchId);

    /**
     * Find all mapping data.
     *
     * @return the list
     */
    List<WSManageCourseAndProgramOutcomeModel> findAllMappingData(final Long academicProgrammeId, final List<Long> academicCourseId, final Long academicBatchId,
                                                                  final List<Long> academicProgramBatchId);

    /**
     * Find Correlation By CourseId and OutcomeType.
     *
     * @param courseId
     * @return
     */
    List<WSManageCourseAndProgramOutcomeModel> findCorrelationByCourseIdAndOutcomeType(final Long courseId, final List<Long> outcomeTypeId);
    /**
     * Find courseOutcome By CourseId and selected OutcometypeOfId.
     *
     * @param courseId
     * @return
     */
    List<WSManageCourseAndProgramOutcomeModel> findCourseOutcomeBycourseId(final List<Long> outcomeTypesOfIds,final Long courseId);

    /**
     * Find programoutcome By CourseId.
     *
     * @param academicProgrammeId the academicProgrammeId
     * @param academicCourseId  the academicCourseId
     * @param academicBatchId  the batchId
     * @param courseOutcomeId  the course outcome id
     * @return the course and program out comes
     */
    MapCourseProgramOutComes findCourseOutcomeBycourseId(final Long academicProgrammeId,final Long academicCourseId, final Long academicBatchId,
                                                         final Long courseOutcomeId);

    /**
     * Find all program outcome correlation.
     *
     * @param academicProgrammeId the academicProgrammeId
     * @param academicCourseId  the academicCourseId
     * @param academicBatchId  the batchId
     * @return the correlation
     */
    Long findAllProgramOutcomeCorrelation(final Long academicProgrammeId,final Long academicCourseId,final Long academicBatchId);

    /**
     * Same arguments as findAllProgramOutcomeCorrelation, but the percentage comes back as a
     * String. Callers that need arithmetic must parse it.
     */
    String findAllProgramOutcomeCorrelationPercentage(final Long academicProgrammeId,final Long academicCourseId,final Long academicBatchId);


    /**
     * Find all course program correlation.
     *
     * @param academicProgrammeId the academicProgrammeId
     * @param academicCourseId  the academicCourseId
     * @param academicBatchId  the batchId
     * @return the correlation
     */
    Long findAllMapCourseProgramCorrelation(final Long academicProgrammeId,final Long academicCourseId,final Long academicBatchId);

    /**
     * Same arguments as findAllMapCourseProgramCorrelation, but the percentage comes back as a
     * String rather than a Long, so it must be parsed before any arithmetic.
     */
    String findAllMapCourseProgramCorrelationPercentage(final Long academicProgrammeId,final Long academicCourseId,final Long academicBatchId);

    /**
     * Takes the same parameters and returns the same model type as findAllMappingData. Only the
     * method name tells the two apart.
     */
    List<WSManageCourseAndProgramOutcomeModel> findAllMappingDataEdit(final Long academicProgrammeId, final List<Long> academicCourseId, final Long academicBatchId,
                                                                      final List<Long> academicProgramBatchId);

}
