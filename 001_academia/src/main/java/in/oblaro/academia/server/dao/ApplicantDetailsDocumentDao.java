/*
 * Declares ApplicantDetailsDocument persistence keyed by Long. Both lookups take a
 * DataListCriteria, one keyed on passport details id and the other on applicant id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantDetailsDocument;

import java.util.List;

public interface ApplicantDetailsDocumentDao extends GenericDAO<ApplicantDetailsDocument, Long>{

	public List<ApplicantDetailsDocument> findDocumentByApplicantPassportDetails(Long applicantPassportDetailsId,
			DataListCriteria c);

	public List<ApplicantDetailsDocument> findApplicantDocById(Long applicantId,
			DataListCriteria c);
	
	
}
