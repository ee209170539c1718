/*
 * Maps one dependant-head rule row of fee_dependant_head_config. Envers keeps each change in
 * fee_dependant_head_config_history, and ids come from fee_dependant_head_config_seq. A row ties a
 * FeeStageHeadConfiguration to a dependant FeeHead and an optional FeeThirdParties, with an
 * AmountType, amount, farmula, inclusive flag and percentage value. All mapping annotations sit on
 * getters, so JPA reads and writes state through the getters and setters rather than the fields.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AmountType;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("fee_dependant_head_config_history")
@Entity
@Table(name = "fee_dependant_head_config")
@SequenceGenerator(name = "generator", sequenceName = "fee_dependant_head_config_seq")
public class FeeDependantHeadConfig extends BaseEntity {

	private FeeStageHeadConfiguration feeStageHeadConfiguration;
	/**
	 * Joined through column depandantHeadId. FeeHead.getFeeDependantHeadConfig is mapped by this
	 * property's name, so renaming the property breaks that inverse collection.
	 */
	private FeeHead dependantFeeHead;
	private FeeThirdParties feeThirdParties;
	/**
	 * Stored by constant name, so renaming an AmountType constant leaves old rows unreadable,
	 * while reordering the constants does not.
	 */
	private AmountType amountType;
	/**
	 * The column is declared with precision 20 and scale 2, while percentageValue uses precision
	 * 10 and scale 2; both stay Double in Java.
	 */
	private Double amount;
	private String farmula;
	private Boolean whetherInclusive;
	private Double percentageValue;
	/**
	 * Starts empty so a newly built config returns an empty set rather than null. Because of
	 * mappedBy, each BillDependantDetails holds the foreign key.
	 */
	private Set<BillDependantDetails> billDependantDetails = new HashSet<>(0);

	/**
	 * @return the feeStageHeadConfiguration
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feeStageHeadConfigId")
	public FeeStageHeadConfiguration getFeeStageHeadConfiguration() {
		return feeStageHeadConfiguration;
	}

	/**
	 * @param feeStageHeadConfiguration the feeStageHeadConfiguration to set
	 */
	public void setFeeStageHeadConfiguration(FeeStageHeadConfiguration feeStageHeadConfiguration) {
		this.feeStageHeadConfiguration = feeStageHeadConfiguration;
	}

	/**
	 * @return the dependantFeeHead
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "depandantHeadId")
	public FeeHead getDependantFeeHead() {
		return dependantFeeHead;
	}

	/**
	 * @param dependantFeeHead the dependantFeeHead to set
	 */
	public void setDependantFeeHead(FeeHead dependantFeeHead) {
		this.dependantFeeHead = dependantFeeHead;
	}

	/**
	 * Lazy many-to-one through column thirdPartyId, with no nullable=false, so a row may carry no
	 * third party.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "thirdPartyId")
	public FeeThirdParties getFeeThirdParties() {
		return feeThirdParties;
	}

	public void setFeeThirdParties(FeeThirdParties feeThirdParties) {
		this.feeThirdParties = feeThirdParties;
	}

	/**
	 * @return the amountType
	 */
	@Enumerated(EnumType.STRING)
	public AmountType getAmountType() {
		return amountType;
	}

	/**
	 * @param amountType the amountType to set
	 */
	public void setAmountType(AmountType amountType) {
		this.amountType = amountType;
	}

	/**
	 * @return the amount
	 */
	@Column(name = "amount", precision = 20, scale = 2)
	public Double getAmount() {
		return amount;
	}

	/**
	 * @param amount the amount to set
	 */
	public void setAmount(Double amount) {
		this.amount = amount;
	}

	/**
	 * @return the farmula
	 */
	@Column(name = "farmula")
	public String getFarmula() {
		return farmula;
	}

	/**
	 * @param farmula the farmula to set
	 */
	public void setFarmula(String farmula) {
		this.farmula = farmula;
	}

	/**
	 * @return the whetherInclusive
	 */
	@Column(name = "whetherInclusive")
	public Boolean getWhetherInclusive() {
		return whetherInclusive;
	}

	/**
	 * @param whetherInclusive the whetherInclusive to set
	 */
	public void setWhetherInclusive(Boolean whetherInclusive) {
		this.whetherInclusive = whetherInclusive;
	}
	
	/**
	 * @return the percentageValue
	 */
	@Column(name = "percentageValue", precision = 10, scale = 2)
	public Double getPercentageValue() {
		return percentageValue;
	}

	/**
	 * @param percentageValue the percentageValue to set
	 */
	public void setPercentageValue(Double percentageValue) {
		this.percentageValue = percentageValue;
	}

	/**
	 * Cascade ALL passes persist, merge, remove and refresh on to every detail in the set. The
	 * link itself is written from each detail's feeDependantHeadConfig, so adding a detail to this
	 * set alone does not attach it.
	 */
	@OneToMany(mappedBy = "feeDependantHeadConfig", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	public Set<BillDependantDetails> getBillDependantDetails() {
		return billDependantDetails;
	}

	public void setBillDependantDetails(Set<BillDependantDetails> billDependantDetails) {
		this.billDependantDetails = billDependantDetails;
	}
}
