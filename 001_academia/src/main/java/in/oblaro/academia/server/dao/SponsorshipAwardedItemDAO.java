/*
 * Declares queries over sponsorship awarded items for billing runs, sponsor fee listings,
 * sponsored students and admission lookups. Three queries take a billing date, and several
 * listings are paired with a count. Each list takes a DataListCriteria, and its count takes the
 * same ids without one.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SponsorshipAwardedItem;
import in.oblaro.academia.server.model.SponsorshipAwardedItemDetails;

import java.util.Date;
import java.util.List;

public interface SponsorshipAwardedItemDAO extends GenericDAO<SponsorshipAwardedItem, Long>{

	List<SponsorshipAwardedItemDetails> autoBillingForSposorShipAwardedItem(Date billingDate);

	List<SponsorshipAwardedItemDetails> findSponsorsFeeDetails(Long sponsorId, Long awardeeId,
			DataListCriteria datalistCriteria);

	/**
	 * Takes the same sponsor and awardee ids as findSponsorsFeeDetails but no DataListCriteria, so
	 * nothing that criteria carries can narrow this count.
	 */
	Long findTotalCountSponsorsFeeDetails(Long sponsorId, Long awardeeId);

	List<SponsorshipAwardedItem> findAllByCriteria(List<Long> academyLocationIds, DataListCriteria listCriteria);

	Long findTotalCount(List<Long> academyLocationIds);

	SponsorshipAwardedItem findByAdmissionId(Long admissionId);

	List<SponsorshipAwardedItem> findSponsoredStudentsBySponsorId(Long sponsorId, DataListCriteria dataCriteria);

	Long findCountOfSponsoredStudents(Long sponsorId);

	/**
	 * Adds an executionId to the billing date, where sponsorShipAwardedItemBillingForBillingDate
	 * takes an academyId instead and autoBillingForSposorShipAwardedItem takes the date alone.
	 */
	List<SponsorshipAwardedItemDetails> sponsorshipAwardedItemsForBillingDate(Date billingDate, Long executionId);

	List<SponsorshipAwardedItemDetails> sponsorShipAwardedItemBillingForBillingDate(Date billingDate, Long academyId);

	List<SponsorshipAwardedItemDetails> findByStudentAndFeePlanRule(Long admissionId, Long feePlanRuleId);

}
