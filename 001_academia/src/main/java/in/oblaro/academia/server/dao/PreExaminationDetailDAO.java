/*
 * Declares PreExaminationDetail data access on GenericDAO with Long ids, adding queries keyed by
 * exam event master, job mapping and job.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ExamEventDetail;
import in.oblaro.academia.server.entity.PreExaminationDetail;

import java.util.List;

public interface PreExaminationDetailDAO  extends GenericDAO<PreExaminationDetail, Long> {

    /**
     * Returns ExamEventDetail rows, not the DAO's own entity type.
     */
    List<ExamEventDetail> getAdministeredByEventsToUpdate(Long examEventMasterId);

    /**
     * API to fetch the pre-examination details for the given job mapping.
     */
    List<PreExaminationDetail> getAllPreExaminationDetailsByJobDBId(Long jobMappingExamDetailId);


    List<PreExaminationDetail> getAdministeredByColumsToUpdate(Long jobId);

}
