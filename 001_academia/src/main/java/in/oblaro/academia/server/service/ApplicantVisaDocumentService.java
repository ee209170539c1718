/*
 * Declares two paged lookups of applicant visa documents, one by visa id and one by visa detail
 * id, plus a delete by document id that returns nothing.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantVisaDocument;

import java.util.List;

public interface ApplicantVisaDocumentService extends GenericService<ApplicantVisaDocument> {

	List<ApplicantVisaDocument> findApplicantVisaDocumentByVisaId(Long visaId,DataListCriteria dataListCriteria);

	List<ApplicantVisaDocument> findDocumentByApplicantVisaDetails(Long visaDetailId,DataListCriteria dataListCriteria);

	void documentDelete(Long documentId);

}
