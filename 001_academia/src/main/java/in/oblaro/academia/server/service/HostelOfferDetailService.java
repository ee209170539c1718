/*
 * Declares HostelOfferDetail queries for a setup's waiting list and for the offers linked to an
 * applicant hostel requirement. It also declares an operation that issues an offer letter from a
 * web-service model and returns a Long.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSHostelOfferDetail;
import in.oblaro.academia.server.entity.HostelOfferDetail;
import in.oblaro.academia.server.model.WaitingListDetailModel;

import java.util.List;

public interface HostelOfferDetailService extends GenericService<HostelOfferDetail> {
    public List<WaitingListDetailModel> findWaitingListDetail(Long setupId);



    public List<HostelOfferDetail> hostelOfferDetailsByApplicantHostelRequirementId(Long hostelRequirementId);

    public Long issueOfferLetterCERP(WSHostelOfferDetail wsHostelOfferDetail);
}
