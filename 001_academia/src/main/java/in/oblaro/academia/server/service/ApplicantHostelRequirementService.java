/*
 * Declares hostel requirement operations for applicants on top of GenericService. It covers
 * per-applicant lists, bulk lookups driven by status-update or allocation request models, and
 * waiting-list helpers. It also holds a set of event methods that each take a single hostel
 * requirement id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSBulkHostelAllocationModel;
import in.oblaro.academia.common.wsentity.WSBulkHostelApplicantStatusUpdateModel;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.model.HostelAllocationApplicationModel;
import in.oblaro.academia.server.model.HostelApplicationStatusUpdateModel;

import java.util.List;

/**
 * The Interface ApplicantHostelRequirementService.
 */
public interface ApplicantHostelRequirementService extends GenericService<ApplicantHostelRequirement> {

    List<ApplicantHostelRequirement> findbyApplicantPersonId(Long personId, DataListCriteria dataListCriteria);

    List<ApplicantHostelRequirement> findbyApplicantPersonIdForGeneralListByStatus(Long personId, DataListCriteria dataListCriteria);

    /**
     * Redeclared from GenericService with the concrete ApplicantHostelRequirement type.
     */
    @Override
    Long create(ApplicantHostelRequirement hostelRequirement);

    @Override
    ApplicantHostelRequirement findById(Long hostelRequirementId);

    void removeAllApplicantHostelDetails(Long applicantPersonId);

    /**
     * Overloaded with the next method, and the argument type selects the result: status-update
     * models here, allocation application models there.
     */
    List<HostelApplicationStatusUpdateModel> findHostelApplicantDetails(WSBulkHostelApplicantStatusUpdateModel updateModel);

    List<HostelAllocationApplicationModel> findHostelApplicantDetails(WSBulkHostelAllocationModel allocationModel);

    List<ApplicantHostelRequirement> findAllSubmittedHostelWaitingListType(WSBulkHostelApplicantStatusUpdateModel statusUpdateModel);

    Boolean findweatherShowWaitingListAndSaveButton(Long applicantPersonId);

    List<ApplicantHostelRequirement> findHostelApplicantDetailsToExpire();

    List<ApplicantHostelRequirement> findAllByApplicantPersonId(Long applicantPersonId);
    /**
     * These four event methods, like hostelUnAllocationApplicantEvent below, identify the
     * requirement by its id alone and return nothing.
     */
    void applicantHostelAllocationEvent(Long hostelRequirementId);
    void applicantHostelApplicationCancelEvent(Long hostelRequirementId);
    void applicantHostelOfferLetterDeclinedEvent(Long hostelRequirementId);
    void applicantHostelOfferLetterExpiredEvent(Long hostelRequirementId);

    /**
     * Shares its name with findByIds(Long) below, which returns a single requirement rather than a
     * list.
     */
    List<ApplicantHostelRequirement> findByIds(List<Long> hostelRequirementId);

    void hostelUnAllocationApplicantEvent(Long hostelRequirementId);

    void calculateRankForWaitingList(Long hostelRequirementId);

    ApplicantHostelRequirement findByIds(Long applicationId);
}
