/*
 * Holds one flattened row of bill dependent-fee data for a grid, with names, amounts and the bill
 * header as a numeric id rather than a nested reference. Each field is set on its own through its
 * setter and none is derived from another, so callers must fill related names and amounts
 * together.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * The JAXB root annotation lets this row be marshalled to XML by itself, not only inside another
 * object.
 */
@XmlRootElement
public class WSBillDependantDetailsGrid extends WSBaseEntity {

	private String billNo;
	private String dependentFeeHeadName;
	private Double billDependentFeeAmount;
	/**
	 * A boxed Boolean, so a row can report true, false, or null when inclusivity was never set.
	 */
	private Boolean whetherInclusive;
	private String thirdPartyName;
	private Double feeDependentHeadAmount;
	/**
	 * Typed as the AmountType enum, so only that enum's constants or null can be stored.
	 */
	private AmountType amountType;
	private String feeStageFeeHeadName;
	private Date billingDate;
	private Double feeStageHeadFeeAmount;
	private String currencyName;
	/**
	 * A plain Long id here, not the name-value pair that WSBillDependantDetails uses for
	 * billHeader, so grid rows carry the key without its label.
	 */
	private Long billHeader;

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public Double getFeeStageHeadFeeAmount() {
		return feeStageHeadFeeAmount;
	}

	public void setFeeStageHeadFeeAmount(Double feeStageHeadFeeAmount) {
		this.feeStageHeadFeeAmount = feeStageHeadFeeAmount;
	}

	public Double getFeeDependentHeadAmount() {
		return feeDependentHeadAmount;
	}

	public void setFeeDependentHeadAmount(Double feeDependentHeadAmount) {
		this.feeDependentHeadAmount = feeDependentHeadAmount;
	}

	public AmountType getAmountType() {
		return amountType;
	}

	public void setAmountType(AmountType amountType) {
		this.amountType = amountType;
	}

	public String getFeeStageFeeHeadName() {
		return feeStageFeeHeadName;
	}

	public void setFeeStageFeeHeadName(String feeStageFeeHeadName) {
		this.feeStageFeeHeadName = feeStageFeeHeadName;
	}

	public Date getBillingDate() {
		return billingDate;
	}

	/**
	 * The annotation sits on the setter only, so it governs reading JSON into this property;
	 * writing billingDate out uses Jackson's default Date form.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBillingDate(Date billingDate) {
		this.billingDate = billingDate;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getDependentFeeHeadName() {
		return dependentFeeHeadName;
	}

	public void setDependentFeeHeadName(String dependentFeeHeadName) {
		this.dependentFeeHeadName = dependentFeeHeadName;
	}

	public Double getBillDependentFeeAmount() {
		return billDependentFeeAmount;
	}

	public void setBillDependentFeeAmount(Double billDependentFeeAmount) {
		this.billDependentFeeAmount = billDependentFeeAmount;
	}

	public Boolean getWhetherInclusive() {
		return whetherInclusive;
	}

	public void setWhetherInclusive(Boolean whetherInclusive) {
		this.whetherInclusive = whetherInclusive;
	}

	public String getThirdPartyName() {
		return thirdPartyName;
	}

	public void setThirdPartyName(String thirdPartyName) {
		this.thirdPartyName = thirdPartyName;
	}

	public Long getBillHeader() {
		return billHeader;
	}

	public void setBillHeader(Long billHeader) {
		this.billHeader = billHeader;
	}

}
