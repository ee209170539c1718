/*
 * Declares data-access for ApplicantPermitDetailDocument keyed by Long, with a lookup for one
 * parent permit detail using criteria and a bulk lookup over many parent ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantPermitDetailDocument;

import java.util.List;

public interface ApplicantPermitDetailDocumentDAO extends GenericDAO<ApplicantPermitDetailDocument, Long> {

	List<ApplicantPermitDetailDocument> findDocumentByApplicantPermitDetailId(Long applicantPermitDetailId,
			DataListCriteria dataListCriteria);

	List<ApplicantPermitDetailDocument> findDocumentByApplicantPermitDetailIds(List<Long> applicantPermitDetailIds);
}
