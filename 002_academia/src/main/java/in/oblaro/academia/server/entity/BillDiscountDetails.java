/*
 * Stores one discount applied at a BillFeePlanRuleStage, with history in
 * bill_discount_details_history. Each row records the DiscountCode, amount, reason and date. It
 * also records two User references: the user who gave the discount and the user who entered it.
 * The code and stage load lazily, and both users load eagerly.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("bill_discount_details_history")
@Entity
@Table(name = "bill_discount_details")
@SequenceGenerator(name = "generator", sequenceName = "bill_discount_details_seq")
public class BillDiscountDetails extends BaseEntity {


	private DiscountCode discountCode;

	private Double discountAmount;

	private String reasonForDiscount;

	private BillFeePlanRuleStage billFeePlanRuleStage;
	
	private Date discountDate;
	
	private User discountGivenBy;
	
	private User discountEntryBy;

	/**
	 * The join column is named discountCode but holds the id of the linked DiscountCode row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "discountCode")
	public DiscountCode getDiscountCode() {
		return discountCode;
	}

	public void setDiscountCode(DiscountCode discountCode) {
		this.discountCode = discountCode;
	}

	@Column(name = "discountAmount", precision = 20, scale = 2)
	public Double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}

	@Column(name = "reasonForDiscount")
	public String getReasonForDiscount() {
		return reasonForDiscount;
	}

	public void setReasonForDiscount(String reasonForDiscount) {
		this.reasonForDiscount = reasonForDiscount;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "billFeePlanRuleStageId")
	public BillFeePlanRuleStage getBillFeePlanRuleStage() {
		return billFeePlanRuleStage;
	}

	public void setBillFeePlanRuleStage(BillFeePlanRuleStage billFeePlanRuleStage) {
		this.billFeePlanRuleStage = billFeePlanRuleStage;
	}


	/**
	 * TemporalType.DATE stores only the calendar date, so any time of day set on the Date is
	 * dropped when saved.
	 */
	@Temporal(TemporalType.DATE)
	public Date getDiscountDate() {
		return discountDate;
	}

	public void setDiscountDate(Date discountDate) {
		this.discountDate = discountDate;
	}
	
	/**
	 * This user and discountEntryBy are fetched EAGER. Loading a discount therefore loads both
	 * User rows at once, and both stay readable after the session closes.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "discountGivenBy")
	public User getDiscountGivenBy() {
		return discountGivenBy;
	}

	public void setDiscountGivenBy(User discountGivenBy) {
		this.discountGivenBy = discountGivenBy;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "discountEntryBy")
	public User getDiscountEntryBy() {
		return discountEntryBy;
	}

	public void setDiscountEntryBy(User discountEntryById) {
		this.discountEntryBy = discountEntryById;
	}
	

}
