/*
 * Stores one dependant fee line of a bill: the amount charged for a FeeDependantHeadConfig at a
 * BillFeePlanRuleStage of a BillHeader. Alongside the amount it keeps two converted copies, one in
 * the academic location's currency and one in the organisation's currency. It also keeps links to
 * the CurrencyExchangeHistory rows behind each conversion. Every persisted field is audited into
 * bill_dependant_details_history. Two transient fields carry working values that are never stored.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "bill_dependant_details_history")
@Entity
@Table(name = "bill_dependant_details")
@SequenceGenerator(name = "generator", sequenceName = "bill_dependant_details_seq")
public class BillDependantDetails extends BaseEntity {

	private BillHeader billHeader;

	private BillFeePlanRuleStage billFeePlanRuleStage;

	private FeeDependantHeadConfig feeDependantHeadConfig;

	/**
	 * Both fields point to CurrencyExchangeHistory through separate join columns, one per target
	 * currency. Each should match the converted amount it produced.
	 */
	private CurrencyExchangeHistory acadLocCurrencyConversion;
	private CurrencyExchangeHistory orgCurrencyConversion;

	/**
	 * Nothing in this class derives the converted amounts from feeAmount. Whoever sets a
	 * conversion reference must also set the matching converted figure.
	 */
	private Double feeAmount;

	// Converted in Academic Location's currency
	private Double acadLocCurrConvertedFeeAmount;

	// Converted in Organisation's currency
	private Double orgCurrConvertedFeeAmount;

	private Long feeStageHeadConfigId;

	private Boolean whetherToIncludeInVoucher;

	/**
	 * The bill header is loaded on first access. Like the other lazy links here, that needs an
	 * open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "billId")
	public BillHeader getBillHeader() {
		return billHeader;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "dependantFeeHeadId")
	public FeeDependantHeadConfig getFeeDependantHeadConfig() {
		return feeDependantHeadConfig;
	}

	public void setFeeDependantHeadConfig(FeeDependantHeadConfig feeDependantHeadConfig) {
		this.feeDependantHeadConfig = feeDependantHeadConfig;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "billFeePlanRuleStageId")
	public BillFeePlanRuleStage getBillFeePlanRuleStage() {
		return billFeePlanRuleStage;
	}

	public void setBillFeePlanRuleStage(BillFeePlanRuleStage billFeePlanRuleStage) {
		this.billFeePlanRuleStage = billFeePlanRuleStage;
	}

	public void setBillHeader(BillHeader billHeader) {
		this.billHeader = billHeader;
	}

	@Column(name = "feeAmount")
	public Double getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "acadLocCurrencyConversionId")
	public CurrencyExchangeHistory getAcadLocCurrencyConversion() {
		return acadLocCurrencyConversion;
	}

	public void setAcadLocCurrencyConversion(CurrencyExchangeHistory acadLocCurrencyConversion) {
		this.acadLocCurrencyConversion = acadLocCurrencyConversion;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "orgCurrencyConversionId")
	public CurrencyExchangeHistory getOrgCurrencyConversion() {
		return orgCurrencyConversion;
	}

	public void setOrgCurrencyConversion(CurrencyExchangeHistory orgCurrencyConversion) {
		this.orgCurrencyConversion = orgCurrencyConversion;
	}

	@Column(name = "acadLocCurrConvertedFeeAmount", precision = 20, scale = 2)
	public Double getAcadLocCurrConvertedFeeAmount() {
		return acadLocCurrConvertedFeeAmount;
	}

	public void setAcadLocCurrConvertedFeeAmount(Double acadLocCurrConvertedFeeAmount) {
		this.acadLocCurrConvertedFeeAmount = acadLocCurrConvertedFeeAmount;
	}

	@Column(name = "orgCurrConvertedFeeAmount", precision = 20, scale = 2)
	public Double getOrgCurrConvertedFeeAmount() {
		return orgCurrConvertedFeeAmount;
	}

	public void setOrgCurrConvertedFeeAmount(Double orgCurrConvertedFeeAmount) {
		this.orgCurrConvertedFeeAmount = orgCurrConvertedFeeAmount;
	}

	/**
	 * This value is kept out of both the table and the Envers history. A freshly loaded instance
	 * always returns null here until a caller sets it.
	 */
	@Transient
	public Long getFeeStageHeadConfigId() {
		return feeStageHeadConfigId;
	}

	public void setFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		this.feeStageHeadConfigId = feeStageHeadConfigId;
	}

	@Transient
	public Boolean getWhetherToIncludeInVoucher() {
		return whetherToIncludeInVoucher;
	}

	public void setWhetherToIncludeInVoucher(Boolean whetherToIncludeInVoucher) {
		this.whetherToIncludeInVoucher = whetherToIncludeInVoucher;
	}
}
