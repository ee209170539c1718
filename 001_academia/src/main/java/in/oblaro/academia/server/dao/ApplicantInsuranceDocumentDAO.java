/*
 * Declares data-access for ApplicantInsuranceDocument rows keyed by Long, adding one list lookup
 * by parent insurance detail id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantInsuranceDocument;

import java.util.List;

public interface ApplicantInsuranceDocumentDAO extends GenericDAO<ApplicantInsuranceDocument, Long> {

	List<ApplicantInsuranceDocument> findDocumentByApplicantInsuranceDetails(Long applicantInsuranceDetails,
			DataListCriteria criteria);
}
