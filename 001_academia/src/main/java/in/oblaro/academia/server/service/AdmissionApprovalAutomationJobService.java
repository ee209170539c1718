/*
 * Declares the steps of an admission approval job: taking programs from job models, approving one
 * application for a program, batch and seat type, checking seat limits and pending documents, and
 * sending emails. Unlike most services here, it extends no generic base.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.model.AdmissionApprovalAutomationJobModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;
import java.util.Set;

public interface AdmissionApprovalAutomationJobService {

    public List<Long> addingProgram(List<AdmissionApprovalAutomationJobModel> list, Boolean isAutomationjob);

    /**
     * Declares InterruptedException, so callers must handle a thread interruption during approval.
     */
    public Set<Long> approveAdmssionForJob(Long applicationProgramId, Date approvalDate, Long programId, Long batchId, Long seatTypeId, String emailSubject,
                                      Admission admission, NameValueModel previousAdmApp) throws InterruptedException;

    public String checkAdmissionLimit(ProgramBatchSeatConfiguration pbsc);

    public Boolean checkDocumentIsPendingOrNot(Long applicationId);

    public void emailGeneration(Date approvalDate, Long programId, Long batchId, String emailSubject, String content, Long emailTemplateId);

}
