/*
 * Extends GenericDAO for vaccination info documents with Long ids, with a criteria-driven list
 * query that takes one Long and a single-document lookup by document id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantVaccinationInfoDocument;

import java.util.List;

public interface ApplicantVaccinationInfoDocumentDAO extends GenericDAO<ApplicantVaccinationInfoDocument, Long> {

	List<ApplicantVaccinationInfoDocument> findDocumentByApplicantVaccinationInfoId(Long applicantPersonId,
			DataListCriteria criteria);

	ApplicantVaccinationInfoDocument findApplicantVaccinationInfoDocument(Long applicantVaccinationInfoDocumentId);

}
