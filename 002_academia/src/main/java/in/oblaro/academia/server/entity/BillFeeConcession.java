/*
 * Maps one row of bill_fee_concessions: a concession amount and its reason, tied to one
 * BillFeePlanRuleStage and, when used, a DiscountCode. This side owns the stage link, so
 * billFeeRuleStageId is written from this object's reference, while the stage's
 * getBillFeeConcessions set only mirrors it. Envers copies each change into
 * bill_fee_concessions_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Envers writes a revision row to the history table on each insert, update and delete of this
 * entity.
 */
@Audited
@AuditTable(value="bill_fee_concessions_history")
@Entity
@Table(name="bill_fee_concessions")
@SequenceGenerator(name = "generator", sequenceName = "bill_fee_concessions_seq")
public class BillFeeConcession extends BaseEntity {
	
	private Double concessionAmount;
	private String reasonOfConcession;;
	
	private BillFeePlanRuleStage billFeePlanRuleStage;
	
	private DiscountCode discountCode;
	
	public BillFeeConcession() {
		super();
	}
	@Column(name = "concessionAmount"
			, precision = 20
			, scale = 2)
	public Double getConcessionAmount() {
		return concessionAmount;
	}

	public void setConcessionAmount(Double concessionAmount) {
		this.concessionAmount = concessionAmount;
	}

	/**
	 * Lazy: only the key is read with the row, and the stage loads on first access, which needs an
	 * open persistence session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "billFeeRuleStageId")
	public BillFeePlanRuleStage getBillFeePlanRuleStage() {
		return billFeePlanRuleStage;
	}

	public void setBillFeePlanRuleStage(BillFeePlanRuleStage billFeePlanRuleStage) {
		this.billFeePlanRuleStage = billFeePlanRuleStage;
	}

	/**
	 * The discountCode column holds the DiscountCode key and may be null, since no nullable=false
	 * is set.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "discountCode")
	public DiscountCode getDiscountCode() {
		return discountCode;
	}

	public void setDiscountCode(DiscountCode discountCode) {
		this.discountCode = discountCode;
	}
	
	@Column(name="reasonOfConcession")
	public String getReasonOfConcession() {
		return reasonOfConcession;
	}

	public void setReasonOfConcession(String reasonOfConcession) {
		this.reasonOfConcession = reasonOfConcession;
	}
	
}
