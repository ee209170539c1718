/*
 * Extends GenericDAO for applicant transfer-credit requests with Long ids. Queries use the triple
 * of applicant person, application and application program ids, which can be narrowed by grade key
 * and grade id or by a master id. A separate call lists pending rows as job models.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSApplicantTransferCreditRequest;
import in.oblaro.academia.server.entity.ApplicantTransferCreditRequest;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.model.TransferCreditJobModel;

import java.util.List;

public interface ApplicantTransferCreditDao extends GenericDAO<ApplicantTransferCreditRequest, Long> {

	List<WSApplicantTransferCreditRequest> getAllApplicantTransferCreditDetail(Long applicantPersonId,
			Long applicationId, Long applicationProgramId);

	List<TransferCreditJobModel> getAllPendingDataForTransferCredit();

	ApplicantTransferCreditRequest getApplicantTransferCreditRequest(Long applicantPersonId, Long applicationId,
			Long applicationProgramId, Long gradeKey, Long gradeId);

	List<ApplicantTransferCreditRequest> getApplicationTransferCreditReqDetail(Long applicantPersonId,
			Long applicationId, Long applicationProgramId, Long applicantTransferCreditMasterId);

	/**
	 * Keyed by a course code string rather than an id, and returns one model, not a list.
	 */
	ExamNameValueModel findGradeTypeBycourse(String courseCode);

}
