/*
 * Declares the service operations for assessment schedule entities on top of the generic service.
 * These cover a bulk create, lookups by academic term and template name, a duplicate check, and a
 * paged grid query. Name/value lookup lists return the program groups, programs, batches and
 * courses that have schedules, each scoped by academy location and then by program group, program,
 * or batch and term.
 */
package in.oblaro.academia.server.exam.main.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AssessmentSchedules;
import in.oblaro.academia.server.model.AssessmentSchedulesModel;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface AssessmentSchedulesService extends GenericService<AssessmentSchedules>{

    void createAllData(List<AssessmentSchedules> assessmentSchedules);

    /**
     * The template name is passed together with the term id, so the result is scoped by both.
     */
    List<AssessmentSchedules> findAllByAcademicTerm(Long academicTermId, String templateName);

    boolean isDataExist(AssessmentSchedulesModel assessmentSchedules);

    List<AssessmentSchedules> existingData();

    List<WSNameValue> findAllProgramsMappedWithAssessmentSchedules(Long academyLocationId, Long programGroupId);

    List<WSNameValue> findAllBatchesMappedWithAssessmentSchedules(Long academyLocationId, Long programId);

    List<WSNameValue> findAllCoursesMappedWithAssessmentSchedules(Long academyLocationId, Long batchId ,Long academicTermId);
    List<AssessmentSchedulesModel> findAssessmentSchedulesGridData(DataListCriteria dataListCriteria, Long academyLocationId, Long academicTermId, Long batchId);

    List<WSNameValue> findAllProgramGroupsMappedWithAssessmentSchedules(Long academyLocationId);
}
