/*
 * Data-access contract for HostelOfferDetail entities with Long keys. It inherits generic
 * persistence from GenericDAO and adds offer acceptance plus lookups by room type and by applicant
 * hostel requirement.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HostelOfferDetail;
import in.oblaro.academia.server.model.WaitingListDetailModel;

import java.util.List;

public interface HostelOfferDetailDAO extends GenericDAO<HostelOfferDetail, Long> {

	public Long acceptOffer(WaitingListDetailModel waitingListdetail);

	List<WaitingListDetailModel> findWaitingListDetail(Long roomTypeId);

	public List<HostelOfferDetail> hostelOfferDetailsByApplicantHostelRequirementId(Long applicantHostelRequirementId);
}
