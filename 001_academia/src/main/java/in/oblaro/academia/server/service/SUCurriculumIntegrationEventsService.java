/*
 * Declares event operations for courses, course variants, designations, programs and batches, each
 * driven by ids plus action and source Strings. Every method returns void except
 * isCurriculumIntegrationEnabled, getDeleteCourseVarinatSQSEvent and findSQSBatch.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.model.SUCourseVariantEventModel;
import in.oblaro.academia.server.model.SUProgramBatchEventModel;

import java.util.List;

/**
 * Extends no generic service interface, unlike the other services here.
 */
public interface SUCurriculumIntegrationEventsService {

    void sendCourseSQSEvent(Long courseId, String courseVariantAction, String source);

    /**
     * Returns void; findSQSBatchByIdForLoader takes the same three parameters.
     */
    void findSQSBatchById(Long batchId, String batchAction, String source);

    void deleteProgramBatchEvent(SUProgramBatchEventModel sqsBatch, String batchAction, String source);

    void createUpdateProgramEvent(Long programId, String programAction, String source);

    Boolean isCurriculumIntegrationEnabled();

    void createUpdateCourseVarinatDesignationSQSEvent(List<Long> courseVariantDesignationIds, List<Long> allAlIds,
            List<Long> courseVariantIds, String designationRelationAction, String source, List<Long> programIds);

    void deleteCourseVarinatDesignationSQSEvent(Long alProgramId, List<Long> courseIds);

    void createUpdateCourseVarinatSQSEvent(List<Long> alIds, Long programId, String courseVariantAction, String source, List<Long> alCourseIds,
            List<String> courseCodes, List<Long> overlapAlIds, List<Long> alProgramDesignationIds);

    /**
     * Its List<SUCourseVariantEventModel> result is the type deleteCourseVarinatSQSEvent accepts,
     * so the two can be chained.
     */
    List<SUCourseVariantEventModel> getDeleteCourseVarinatSQSEvent(List<Long> alIds, Long programId,
            String courseVariantAction, String source, List<String> courseCodes, List<Long> alProgramDesignatuinIds);

    void deleteCourseVarinatSQSEvent(List<SUCourseVariantEventModel> sqsEventModel);

    /**
     * Overload of createUpdateCourseVarinatSQSEvent with the action first and no programId; Java
     * picks by the parameter list.
     */
    void createUpdateCourseVarinatSQSEvent(String action, String source, List<Long> alProgramIds, List<String> courseCodes, List<Long> alProgam);

    /**
     * Returns the SUProgramBatchEventModel type that deleteProgramBatchEvent takes.
     */
    SUProgramBatchEventModel findSQSBatch(Long batchId);

    void findSQSBatchByIdForLoader(Long batchId, String batchAction, String source);

}
