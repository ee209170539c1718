/*
 * Declares operations on ApplicationProgramAdmissionDetails records, on top of the generic service
 * for that type. Most calls are keyed by an application program ID, which is queried several ways:
 * as one entity, a list of entities, a list of IDs or a single Long. Other calls take a details
 * entity and return nothing. One bulk reassignment is driven by a WSReassignEscalationModel and
 * returns a list of Long IDs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSReassignEscalationModel;
import in.oblaro.academia.server.entity.ApplicationProgramAdmissionDetails;

import java.util.List;

public interface ApplicationProgramAdmissionDetailsService extends GenericService<ApplicationProgramAdmissionDetails> {

	ApplicationProgramAdmissionDetails findByApplicationProgramId(Long applicationProgramId);
	
	/**
	 * Same key as findByApplicationProgramId, but the result is a List, so several records can
	 * come back for one application program.
	 */
	List<ApplicationProgramAdmissionDetails> findAllByApplicationProgramId(Long applicationProgramId);
	
	ApplicationProgramAdmissionDetails findLatestRecordsByApplicationProgramId(Long applicationProgramId);
	
	void escalateApplicationOffer(ApplicationProgramAdmissionDetails admissionDetails);
	
	void applicationOfferReviewed(ApplicationProgramAdmissionDetails admissionDetails);
	
	List<Long> reassignEscalationUserInBulk(WSReassignEscalationModel reassignModel);
	
	List<ApplicationProgramAdmissionDetails> findApplciationProgramAdmissionDetailByApplicationProgramId(Long applicationProgramId);
	
	void escalatedOfferReviewedAfter(ApplicationProgramAdmissionDetails admissionDetails);

	void escalationAfterAcceptance(ApplicationProgramAdmissionDetails admissionDetails);

	List<Long> findApplciationProgramAdmissionDetailIdsByApplicationProgramId(Long applicationProgramId);

	Long findByApplicationProgramIdForJob(Long applicationProgramId);

	List<ApplicationProgramAdmissionDetails> findApplicationProgramAdmissionDetailsWithConditions(List<Long> admissionDetailIds);
	
}
