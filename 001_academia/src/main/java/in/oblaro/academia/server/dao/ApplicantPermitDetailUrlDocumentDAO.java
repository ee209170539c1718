/*
 * Declares data-access for ApplicantPermitDetailUrlDocument keyed by Long, pairing a
 * criteria-driven lookup for one permit detail with a bulk lookup across a list of permit detail
 * ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantPermitDetailUrlDocument;

import java.util.List;

public interface ApplicantPermitDetailUrlDocumentDAO extends GenericDAO<ApplicantPermitDetailUrlDocument, Long> {

	List<ApplicantPermitDetailUrlDocument> findUrlDocumentByApplicantPermitDetailId(Long applicantPermitDetailId,
			DataListCriteria dataListCriteria);

	List<ApplicantPermitDetailUrlDocument> findUrlDocumentByApplicantPermitDetailIds(
			List<Long> applicantPermitDetailIds);
}
