/*
 * Declares persistence for ApplicationReference records keyed by Long, adding applicant and
 * admission scoped listing with a matching count, and a batched lookup returning a MultiMap for
 * many applicants.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantReferee;
import in.oblaro.academia.server.entity.ApplicationReference;

import java.util.List;

import org.apache.commons.collections.MultiMap;

public interface ApplicationReferenceDAO extends GenericDAO<ApplicationReference, Long> {

	/**
	 * The applicant id is a String here but a Long in findMaxReferenceOrderApplicationReference,
	 * so callers must pass the form each method declares.
	 */
	List<ApplicationReference> findByCriteria(String applicantId, DataListCriteria criteria, Long admissionId);

	Long findTotalApplicationReferenceCount(String applicantId, Long admissionId);

	List<WSApplicantReferee> findByEncryptedReferenceId(String reference);
	
	Integer findMaxReferenceOrderApplicationReference(Long applicantId);
	
	ApplicationReference findApplicationReferenceByApplicationReferenceId(String referenceId);

	MultiMap findByApplicantIds(List<Long> applicantIds);

}
