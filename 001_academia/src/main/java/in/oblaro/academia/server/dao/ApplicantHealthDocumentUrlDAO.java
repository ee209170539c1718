/*
 * Declares data-access for ApplicantHealthDocumentUrl rows keyed by Long, adding one list lookup
 * by parent applicant health id with DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantHealthDocumentUrl;

import java.util.List;

public interface ApplicantHealthDocumentUrlDAO extends GenericDAO<ApplicantHealthDocumentUrl, Long> {

	List<ApplicantHealthDocumentUrl> findApplicantHealthDocumentUrlByHealthId(Long applicantHealthId,
			DataListCriteria dataListCriteria);

}
