/*
 * Declares data-access for ApplicantHealthDocument rows keyed by Long, adding one list lookup by
 * parent health id with DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantHealthDocument;

import java.util.List;

public interface ApplicantHealthDocumentDAO extends GenericDAO<ApplicantHealthDocument, Long> {

	List<ApplicantHealthDocument> findApplicantHealthDocumentByHealthId(Long applicantHealthId,
			DataListCriteria dataListCriteria);

}
