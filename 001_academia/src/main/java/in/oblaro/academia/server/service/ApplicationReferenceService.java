/*
 * Declares referee operations for an application: a searchable, paged listing with a matching
 * total count, two lookups by reference id, and the highest reference order within one
 * application.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantReferee;
import in.oblaro.academia.server.entity.ApplicationReference;

import java.util.List;

public interface ApplicationReferenceService extends GenericService<ApplicationReference> {

	List<ApplicationReference> findByCriteria(String searchKey,DataListCriteria dataListCriteria, Long applicationId);

	/**
	 * Takes the same searchKey and applicationId as findByCriteria but no DataListCriteria, so it
	 * yields one total rather than a page.
	 */
	Long findTotalApplicationReferenceCount(String searchKey,Long applicationId);

	WSApplicantReferee findApplicationReferenceUsingEncryptedReferenceId(String referenceId);

	Integer findMaxReferenceOrderByApplicationId(Long applicationId);
	
	/**
	 * Unlike the encrypted-id lookup, this one takes the id as a String and returns the entity
	 * itself rather than a WSApplicantReferee.
	 */
	ApplicationReference findApplicationReferenceByApplicationReferenceId(String applicationReferenceId);


}
