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
 * One discount rule attached to a fee stage head configuration. Envers keeps its history in
 * fee_discount_history.
 */
@Audited
@AuditTable("fee_discount_history")
@Entity
@Table(name = "fee_discount")
@SequenceGenerator(name = "generator", sequenceName = "fee_discount_seq")
public class FeeDiscount extends BaseEntity  {
	/**
	 * fee discount of the stage header configuration 
	 */
	private FeeStageHeadConfiguration feeStageHeadConfiguration;
	/**
	 * The rule which has to be applied
	 */
	private String rule;
	/**
	 * The discount code
	 */
	private DiscountCode discountCode;
	/**
	 * The discount on value of this discount is.
	 * If all then it is applicable to all fees of the fee stage
	 */
	private String discountOn;
	/**
	 * Determines only if discount on type is specific fee
	 */
	private Double discountValue;
	
	/**
	 * Discount Percentage for the corresponding discount value 
	 */
	private Double discountPercentage;
	
	/**
	 * @return the discountPercentage
	 */
	@Column(name = "discountPercentage" )
	public Double getDiscountPercentage() {
		// Nothing here ties this to discountValue, so either can be set without the other.
		return discountPercentage;
	}

	/**
	 * @param discountPercentage the discountPercentage to set
	 */
	public void setDiscountPercentage(Double discountPercentage) {
		this.discountPercentage = discountPercentage;
	}

	/**
	 * @return the feeStageHeadConfiguration
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feeStageHeadConfigId")
	public FeeStageHeadConfiguration getFeeStageHeadConfiguration() {
		// Lazy, so reading it needs an open session.
		return feeStageHeadConfiguration;
	}
	/**
	 * @param feeStageHeadConfiguration the feeStageHeadConfiguration to set
	 */
	public void setFeeStageHeadConfiguration(FeeStageHeadConfiguration feeStageHeadConfiguration) {
		this.feeStageHeadConfiguration = feeStageHeadConfiguration;
	}
	/**
	 * @return the rule
	 */
	@Column(name="rule")
	public String getRule() {
		return rule;
	}
	/**
	 * @param rule the rule to set
	 */
	public void setRule(String rule) {
		this.rule = rule;
	}
	/**
	 * @return the discountCode
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "discountCode")
	public DiscountCode getDiscountCode() {
		// The discountCode join column holds the key of the referenced DiscountCode row, not a
		// code string.
		return discountCode;
	}
	/**
	 * @param discountCode the discountCode to set
	 */
	public void setDiscountCode(DiscountCode discountCode) {
		this.discountCode = discountCode;
	}

	@Column(name = "discountOn")
	public String getDiscountOn() {
		// Per the field comment, a value of all covers every fee of the stage. Nothing here limits
		// which text is accepted.
		return discountOn;
	}

	public void setDiscountOn(String discountOn) {
		this.discountOn = discountOn;
	}

	@Column(name = "discountValue")
	public Double getDiscountValue() {
		// Meaningful only when discountOn names a specific fee. Nothing here enforces that.
		return discountValue;
	}

	public void setDiscountValue(Double discountValue) {
		this.discountValue = discountValue;
	}
}
