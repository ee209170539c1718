/*
 * Declares data-access for ApplicantHostelRequirement keyed by Long, covering per-applicant
 * lookups and deletion, bulk status-update and allocation queries, expiry and waiting-list
 * queries, and lookups by id. The bulk queries take web-service request models and return
 * server-side models such as HostelApplicationStatusUpdateModel and
 * HostelAllocationApplicationModel rather than entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantHostelRequirement;
import in.oblaro.academia.common.wsentity.WSBulkHostelAllocationModel;
import in.oblaro.academia.common.wsentity.WSBulkHostelApplicantStatusUpdateModel;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.model.HostelAllocationApplicationModel;
import in.oblaro.academia.server.model.HostelApplicationStatusUpdateModel;

import java.util.List;

public interface ApplicantHostelRequirementDAO extends GenericDAO<ApplicantHostelRequirement, Long> {

	List<ApplicantHostelRequirement> findbyApplicantPersonId(Long applicantPersonId, DataListCriteria criteria);

	List<ApplicantHostelRequirement> findbyApplicantPersonIdForGeneralListByStatus(Long applicantPersonId,
			DataListCriteria criteria);

	@Override
	ApplicantHostelRequirement findById(Long id);

	void deleteAllApplicantHostelDetails(Long applicantPersonId);

	/**
	 * Overloaded with the next method: the static type of the argument, a status-update model or
	 * an allocation model, decides which declaration is called and which row model comes back.
	 */
	List<HostelApplicationStatusUpdateModel> findHostelApplicantDetails(
			WSBulkHostelApplicantStatusUpdateModel hostelModel);

	List<HostelAllocationApplicationModel> findHostelApplicantDetails(WSBulkHostelAllocationModel model);

	List<ApplicantHostelRequirement> findAllSubmittedHostelWaitingListType(
			WSBulkHostelApplicantStatusUpdateModel bulkHostelApplicantStatusUpdateModel);

	/**
	 * Returns one web-service model for the applicant instead of a list of entities.
	 */
	WSApplicantHostelRequirement findweatherShowWaitingListAndSaveButton(Long applicantPersonId);

	List<ApplicantHostelRequirement> findHostelApplicantDetailsToExpire();

	/**
	 * Use : Finds the list of application based on applicant personId
	 * 
	 */
	List<ApplicantHostelRequirement> findAllByApplicantPersonId(Long applicantPersonId);
	
	List<ApplicantHostelRequirement> findByIds(List<Long>otherInfoIds);

	List<ApplicantHostelRequirement> findHostelApplicantDetailsBySetupId(Long id, Boolean showWaitingListHostel);

	/**
	 * Shares its name with the list lookup above but takes a single id and returns one entity. A
	 * call with a List argument resolves to the other overload.
	 */
	ApplicantHostelRequirement findByIds(Long hostelApplicantRequirementId);
	
	
}
