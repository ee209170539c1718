/*
 * Reads sponsorship awarded-item rows through its DAO and, for several queries, splits each row's
 * fee schedule amount into a sponsor share and a student share before returning the rows. The
 * billing-date, auto-billing and student-plus-rule queries take the row's amount as the sponsor
 * share and drop rows that have no amount. findSponsorsFeeDetails keeps every row and works the
 * share out from the amount type. The shares are written into the DAO's own result objects, which
 * are then collected into a new list. Installment searches go through a second DAO, the remaining
 * methods pass straight through, and every transactional method here runs read-only.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.SponsorshipSearchParam;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SponsorshipAwardedItemDAO;
import in.oblaro.academia.server.dao.SponsorshipInstallmentDAO;
import in.oblaro.academia.server.entity.SponsorshipAwardedItem;
import in.oblaro.academia.server.entity.SponsorshipInstallment;
import in.oblaro.academia.server.model.SponsorshipAwardedItemDetails;
import in.oblaro.academia.server.service.SponsorshipAwardedItemService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("sponsorshipAwardedItemService")
public class SponsorshipAwardedItemServiceImpl extends GenericServiceImpl<SponsorshipAwardedItem>
	implements SponsorshipAwardedItemService {

    /**
     * Serves both the generic persistence operations and every awarded-item query below; the
     * qualifier selects the bean named sponsorshipAwardedItemDAO.
     */
    @Autowired
    @Qualifier("sponsorshipAwardedItemDAO")
    private SponsorshipAwardedItemDAO sponsorshipAwardedItemDAO;

    /**
     * Used only by the two installment lookups near the end of the class.
     */
    @Autowired
    private SponsorshipInstallmentDAO sponsorshipInstallmentDAO;

    /**
     * Package-private no-argument constructor; Spring creates the bean by reflection and then
     * injects the fields.
     */
    SponsorshipAwardedItemServiceImpl() {
    }

    /**
     * Returns the awarded-item DAO as the DAO of the GenericServiceImpl base.
     */
    @Override
    public GenericDAO<SponsorshipAwardedItem, Long> getBaseDAO() {
	return this.sponsorshipAwardedItemDAO;
    }

    /**
     * Rows with a null amount are left out of the result rather than billed. The sponsor pays the
     * row's amount as it stands, and the student pays the rest of the fee schedule amount: an
     * amount of 500 on a fee of 2000 gives the sponsor 500 and the student 1500.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<SponsorshipAwardedItemDetails> autoBillingForSposorShipAwardedItem(Date billingDate) {
	List<SponsorshipAwardedItemDetails> awardedItemDetails = this.sponsorshipAwardedItemDAO
		.autoBillingForSposorShipAwardedItem(billingDate);
	List<SponsorshipAwardedItemDetails> itemDetails = new ArrayList<>();
	for (SponsorshipAwardedItemDetails details : awardedItemDetails) {
	    if (details.getAmount() != null) {
		final Double billableAmountForSponsor = details.getAmount().doubleValue();
		details.setBillableAmountForSponsor(billableAmountForSponsor);
		// Reads the sponsor share back through the getter that was just set, so the subtraction
		// uses the stored Double value.
		details.setBillableAmountForStudent(details.getFeeSubSchAmount() - details.getBillableAmountForSponsor());
		itemDetails.add(details);
	    }
	}
	return itemDetails;
    }

    /**
     * Unlike the billing methods, no row is dropped here; the sponsor share depends on the row's
     * amount type.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<SponsorshipAwardedItemDetails> findSponsorsFeeDetails(final Long sponsorId,
	    final Long studentId, final DataListCriteria dataListCriteria) {
	List<SponsorshipAwardedItemDetails> awardedItemDetails = this.sponsorshipAwardedItemDAO
		.findSponsorsFeeDetails(sponsorId, studentId, dataListCriteria);
	List<SponsorshipAwardedItemDetails> itemDetails = new ArrayList<>();
	for (SponsorshipAwardedItemDetails details : awardedItemDetails) {
	    AmountType amountType = details.getAmountType();
	    float billableAmountForSponsor = 0.00f;
	    Double billableAmountForStudent = 0.00;
	    // Fixed amount: the stored float amount becomes the sponsor share, widened to double, so
	    // 500 stays 500 whatever the fee is.
	    if (amountType != null && amountType == AmountType.FIXED_AMOUNT) {
		billableAmountForSponsor = details.getAmount();
		details.setBillableAmountForSponsor((double) billableAmountForSponsor);
	    }
	    // Percentage: the share is fee times percentage over 100, rounded half-up to two decimals.
	    // A fee of 999 at 12.5% gives 124.875, which is stored as 124.88, leaving the student
	    // 874.12.
	    if (amountType != null && amountType == AmountType.PERCENTAGE) {
		double result = (details.getFeeSubSchAmount()
			* (details.getSponsorshipPercentage().floatValue()) / 100);
		// BigDecimal.valueOf works from the double's shortest decimal string, so 124.875 rounds up
		// to 124.88.
		result = BigDecimal.valueOf(result).setScale(2, RoundingMode.HALF_UP).doubleValue();
		details.setBillableAmountForSponsor(result);
	    }
	    // Runs for every row after both branches, using whichever sponsor share the row holds at
	    // this point.
	    billableAmountForStudent = details.getFeeSubSchAmount()
		    - details.getBillableAmountForSponsor();
	    details.setBillableAmountForStudent(billableAmountForStudent);
	    itemDetails.add(details);

	}
	return itemDetails;
    }

    /**
     * The list queries in this block take DataListCriteria, while each count method beside them
     * takes only the sponsor, student or awardee ids.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findTotalCountSponsorsFeeDetails(final Long sponsorId, final Long studentId) {
	return this.sponsorshipAwardedItemDAO.findTotalCountSponsorsFeeDetails(sponsorId, studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<SponsorshipAwardedItem> findAllByCriteria(List<Long> sponsorAwardeeId, DataListCriteria dataListCriteria) {
	return this.sponsorshipAwardedItemDAO.findAllByCriteria(sponsorAwardeeId, dataListCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findTotalCount(List<Long> sponsorAwardeeId) {
	return this.sponsorshipAwardedItemDAO.findTotalCount(sponsorAwardeeId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<SponsorshipAwardedItem> findSponsoredStudentsBySponsorId(Long sponsorId,
	    DataListCriteria dataListCriteria) {
	return this.sponsorshipAwardedItemDAO.findSponsoredStudentsBySponsorId(sponsorId, dataListCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findCountOfSponsoredStudents(Long sponsorId) {
	return this.sponsorshipAwardedItemDAO.findCountOfSponsoredStudents(sponsorId);
    }

    /**
     * Applies the same null-amount filter and split as the auto-billing method, but the DAO query
     * is also narrowed by fee plan id.
     */
    @Override
    @Transactional(readOnly = true)
    public List<SponsorshipAwardedItemDetails> sponsorshipAwardedItemsForBillingDate(final Date billingDate, final Long feePlanId) {
	List<SponsorshipAwardedItemDetails> awardedItemDetails = sponsorshipAwardedItemDAO
		.sponsorshipAwardedItemsForBillingDate(billingDate, feePlanId);
	List<SponsorshipAwardedItemDetails> itemDetails = new ArrayList<>();
	for (SponsorshipAwardedItemDetails details : awardedItemDetails) {
	    if (details.getAmount() != null) {
		final Double billableAmountForSponsor = details.getAmount().doubleValue();
		details.setBillableAmountForSponsor(billableAmountForSponsor);
		details.setBillableAmountForStudent(details.getFeeSubSchAmount() - details.getBillableAmountForSponsor());
		itemDetails.add(details);
	    }
	}
	return itemDetails;
    }

    /**
     * Applies the same per-row rule again, this time over the DAO's billing query for the given
     * date and fee plan.
     */
    @Override
    @Transactional(readOnly = true)
    public List<SponsorshipAwardedItemDetails> sponsorShipAwardedItemBillingForBillingDate(Date billingDate,
	    Long feePlanId) {
	List<SponsorshipAwardedItemDetails> awardedItemDetails = sponsorshipAwardedItemDAO
		.sponsorShipAwardedItemBillingForBillingDate(billingDate, feePlanId);
	List<SponsorshipAwardedItemDetails> itemDetails = new ArrayList<>();
	for (SponsorshipAwardedItemDetails details : awardedItemDetails) {
	    if (details.getAmount() != null) {
		final Double billableAmountForSponsor = details.getAmount().doubleValue();
		details.setBillableAmountForSponsor(billableAmountForSponsor);
		details.setBillableAmountForStudent(details.getFeeSubSchAmount() - details.getBillableAmountForSponsor());
		itemDetails.add(details);
	    }
	}
	return itemDetails;
    }
    
    /**
     * Returns the installment rows unchanged; installmentCoveredForStudent runs the same query and
     * groups the rows.
     */
    @Override
    @Transactional(readOnly = true)
    public List<SponsorshipInstallment> searchInstallmentsForStudent(SponsorshipSearchParam searchParam,
    		Boolean editEvent) {
        return sponsorshipInstallmentDAO.searchInstallmentsForStudent(searchParam, editEvent);
    }

    /**
     * Groups the installments by fee plan submission schedule id. MultiValueMap keeps every value
     * put under a key in a collection, so two installments on schedule 7 both end up under key 7,
     * and get(7) returns that collection rather than a single installment. Installments with no
     * schedule or no schedule id are left out, and no rows give an empty map.
     */
    @Override
    @Transactional(readOnly = true)
    public MultiMap installmentCoveredForStudent(SponsorshipSearchParam searchParam,
    		Boolean editEvent) {
    	MultiMap installmentMap = new MultiValueMap();
    	List<SponsorshipInstallment> installments = sponsorshipInstallmentDAO.searchInstallmentsForStudent(searchParam,
    			editEvent);
    	for (SponsorshipInstallment installment : installments) {
    		if (installment.getFeePlanSubmissionSchedule() != null
    				&& installment.getFeePlanSubmissionSchedule().getId() != null) {
    			installmentMap.put(installment.getFeePlanSubmissionSchedule().getId(), installment);
    		}
    	}
    	return installmentMap;
    }
    
    /**
     * Uses the same split as the billing-date methods, for one student and one fee plan rule; rows
     * without an amount are dropped.
     */
    @Override
	@Transactional(readOnly = true)
	public List<SponsorshipAwardedItemDetails> findByStudentAndFeePlanRule(final Long studentId, final Long feePlanRuleId) {
    	List<SponsorshipAwardedItemDetails> awardedItemDetails = sponsorshipAwardedItemDAO.findByStudentAndFeePlanRule(studentId, feePlanRuleId);
    	List<SponsorshipAwardedItemDetails> itemDetails = new ArrayList<>();
    	for (SponsorshipAwardedItemDetails details : awardedItemDetails) {
    		if (details.getAmount() != null) {
    			final Double billableAmountForSponsor = details.getAmount().doubleValue();
    			details.setBillableAmountForSponsor(billableAmountForSponsor);
    			details.setBillableAmountForStudent(details.getFeeSubSchAmount() - details.getBillableAmountForSponsor());
    			itemDetails.add(details);
    		}
    	}
    	return itemDetails;
	}

}
