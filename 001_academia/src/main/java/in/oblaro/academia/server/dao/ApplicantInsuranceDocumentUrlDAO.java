/*
 * Declares data-access for ApplicantInsuranceDocumentUrl rows keyed by Long, adding one list
 * lookup by parent insurance detail id with criteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantInsuranceDocumentUrl;

import java.util.List;

public interface ApplicantInsuranceDocumentUrlDAO extends GenericDAO<ApplicantInsuranceDocumentUrl, Long> {

	List<ApplicantInsuranceDocumentUrl> findUrlDocumentByApplicantInsuranceDetails(Long applicantInsuranceDetails,
			DataListCriteria criteria);
}
