package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantEducationHistoryDetailDocument;

import java.util.List;

/**
 * The Interface ApplicantEducationHistoryDetailDocumentService.
 */
public interface ApplicantEducationHistoryDetailDocumentService extends GenericService<ApplicantEducationHistoryDetailDocument> {
	
	/**
	 * Find document by applicant education detail.
	 *
	 * @param applicantEducationDetailId the applicant education detail id
	 * @return List<ApplicantEducationHistoryDetailDocument>
	 */
	public List<ApplicantEducationHistoryDetailDocument>  findDocumentByApplicantEducationHistoryDetail(Long applicantEducationDetailId,DataListCriteria searchCriteria);
	/**
	 * Document delete.
	 *
	 * @param applicantEducationDetailDocumentId the applicant education detail document id
	 */
	public void documentDelete(Long applicantEducationDetailDocumentId);

}
