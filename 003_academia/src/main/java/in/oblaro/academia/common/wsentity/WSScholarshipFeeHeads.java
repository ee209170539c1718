/*
 * Carries one fee-head row of a scholarship between layers as a JAXB root element with plain bean
 * accessors. Each instance pairs a fee head with a scholarship in two forms: as WSNameValue
 * references and again as bare ids. It also holds a flat fee amount, a percentage and an amount
 * type. Nothing here keeps the two forms, or the two values, in step, and compareTo orders
 * instances by the id that getId() returns rather than by fee head or amount.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AmountType;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSScholarshipFeeHeads extends WSBaseEntity implements Comparable<WSScholarshipFeeHeads> {
	private WSNameValue feeHead;
	private WSNameValue scholarship;
	private Double feeAmount;
	private AmountType amountType;
	private Integer feeHeadPercentageValue;
	
	/**
	 * These ids are set apart from feeHead and scholarship, so changing one form leaves the other
	 * as it was.
	 */
	private Long feeHeadId;
	private Long scholarshipId;
	
	public WSNameValue getFeeHead() {
		return feeHead;
	}
	public void setFeeHead(WSNameValue feeHead) {
		this.feeHead = feeHead;
	}
	public WSNameValue getScholarship() {
		return scholarship;
	}
	public void setScholarship(WSNameValue scholarship) {
		this.scholarship = scholarship;
	}
	public Double getFeeAmount() {
		return feeAmount;
	}
	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}
	public AmountType getAmountType() {
		return amountType;
	}
	public void setAmountType(AmountType amountType) {
		this.amountType = amountType;
	}
	public Integer getFeeHeadPercentageValue() {
		return feeHeadPercentageValue;
	}
	public void setFeeHeadPercentageValue(Integer feeHeadPercentageValue) {
		this.feeHeadPercentageValue = feeHeadPercentageValue;
	}
	public Long getFeeHeadId() {
		return feeHeadId;
	}
	public void setFeeHeadId(Long feeHeadId) {
		this.feeHeadId = feeHeadId;
	}
	public Long getScholarshipId() {
		return scholarshipId;
	}
	public void setScholarshipId(Long scholarshipId) {
		this.scholarshipId = scholarshipId;
	}
	@Override
	public int compareTo(WSScholarshipFeeHeads arg0) {
		return this.getId().compareTo(arg0.getId());
	}
}
