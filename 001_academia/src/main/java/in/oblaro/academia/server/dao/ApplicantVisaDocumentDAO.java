/*
 * Extends GenericDAO for visa documents with Long ids, with two criteria-driven list queries that
 * each take one visa-level id, named visaId in one and applicantVisaId in the other.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantVisaDocument;

import java.util.List;

public interface ApplicantVisaDocumentDAO extends GenericDAO<ApplicantVisaDocument, Long> {

	List<ApplicantVisaDocument> findApplicantVisaDocumentByVisaId(Long visaId, DataListCriteria criteria);

	List<ApplicantVisaDocument> findDocumentByApplicantVisaDetails(Long applicantVisaId, DataListCriteria criteria);

}
