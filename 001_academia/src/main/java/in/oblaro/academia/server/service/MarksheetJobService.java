/*
 * Declares marksheet job operations over GenericService typed to MarksheetJob. These cover a
 * boolean uniqueness check, filtered name-value listings, program listing by legal entity ids, and
 * per-admission lookups. The two lookups take the same arguments, but findCurrentMarksheetData
 * returns one ExamMobileAPIModel and findAllPeriodData returns a list of them.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ExamMobileAPIModel;
import in.oblaro.academia.server.entity.MarksheetJob;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface MarksheetJobService extends GenericService<MarksheetJob> {

    boolean checkUniqueness(String name,Long evaluationPlanId,Long programBatchId, Long id);

    List<NameValueModel> findAllMarksheetJobs(String criteria, Long academyId, Long locationId, Long programId,Boolean active,Long programBatchId,List<Long> batchIds);

    List<Program> findAllMakrhseetProgramsList(String criteria, List<Long> legalEntityIds);

    ExamMobileAPIModel findCurrentMarksheetData(Long admissionId, Long marksheetJobId);

    List<ExamMobileAPIModel> findAllPeriodData(Long admissionId, Long marksheetJobId);


}
