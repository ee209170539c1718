package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.SponsorshipSearchParam;
import in.oblaro.academia.server.entity.SponsorshipAwardedItem;
import in.oblaro.academia.server.entity.SponsorshipInstallment;
import in.oblaro.academia.server.model.SponsorshipAwardedItemDetails;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.MultiMap;

public interface SponsorshipAwardedItemService extends GenericService<SponsorshipAwardedItem> {
	/**
	 * Takes only a billing date. The two later billing finders also take a student status id or an
	 * academy location id.
	 */
	public List<SponsorshipAwardedItemDetails> autoBillingForSposorShipAwardedItem(Date billingDate);

	public List<SponsorshipAwardedItemDetails> findSponsorsFeeDetails(Long sponsorId, Long sponsorAwardeeId, DataListCriteria criteria);

	public Long findTotalCountSponsorsFeeDetails(Long sponsorId, Long sponsorAwardeeId);

	/**
	 * Takes a list of sponsor ids. findTotalCount below counts over the same list but without
	 * criteria.
	 */
	public List<SponsorshipAwardedItem> findAllByCriteria(List<Long> sponsorId, DataListCriteria criteria);

	public Long findTotalCount(List<Long> sponsorIds);

	public List<SponsorshipAwardedItem> findSponsoredStudentsBySponsorId(Long sponsorId, DataListCriteria criteria);

	public Long findCountOfSponsoredStudents(Long sponsorId);

	public List<SponsorshipAwardedItemDetails> sponsorshipAwardedItemsForBillingDate(Date billingDate, Long activeStudentStatusId);


	/**
	 * This method will find all SS after and before the billing date which are eligible to bill.
	 * @param billingDate
	 * @param academyLocationId
	 * @return
	 */
	public List<SponsorshipAwardedItemDetails> sponsorShipAwardedItemBillingForBillingDate(Date billingDate, Long academyLocationId);

	/**
	 * This method used to find installment dates based on Sponsorship items
	 */
	public List<SponsorshipInstallment> searchInstallmentsForStudent(SponsorshipSearchParam searchParam,Boolean updateBilling);

	/**
	 * Returns an Apache Commons MultiMap, where one key can hold several values, so get yields a
	 * collection rather than a single value.
	 */
	public MultiMap installmentCoveredForStudent(SponsorshipSearchParam searchParam, Boolean addCoveredInstallment);

	/**
	 * This method used to get the sponsorship installment details by applying the students and program condition and will return sponsorshipItems.
	 * @param serviceTypeId
	 * @param studentId
	 * @return
	 */
	public List<SponsorshipAwardedItemDetails> findByStudentAndFeePlanRule(Long serviceTypeId, Long studentId);

}
