package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantDetailsDocument;

import java.util.List;

/**
 * The Interface ApplicantDetailsDocumentService.
 */
public interface ApplicantDetailsDocumentService extends GenericService<ApplicantDetailsDocument> {
	
	/**
	 * Find document by applicant passport details.
	 *
	 * @param applicantPassportDetailsId the applicant passport details id
	 * @return the ApplicantDetailsDocument
	 */
	public List<ApplicantDetailsDocument>  findDocumentByApplicantPassportDetails(Long applicantPassportDetailsId,DataListCriteria searchCriteria);
	
	/**
	 * Find document by id.
	 *
	 * @param applicanDocumentId the applicant document id
	 * @return the ApplicantDetailsDocument
	 */
	public List<ApplicantDetailsDocument>  findApplicantDocById(Long applicanDocumentId,DataListCriteria searchCriteria);
	
	/**
	 * Document delete.
	 *
	 * @param applicanDocumentId the applicant document id
	 */
	public void documentDelete(Long applicanDocumentId);

}
