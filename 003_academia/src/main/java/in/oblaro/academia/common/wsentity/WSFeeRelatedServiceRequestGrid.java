/*
 * Flat row for a grid of fee-related service requests, with the bill number and fee head name as
 * text, waiver requested and approved, the request classifiers, and discount details. Unlike the
 * view type it holds no nested objects, only strings, numbers and enums, so each row binds as a
 * single level of properties. serviceRequestId, discountCodeId and discountType also appear on
 * WSFeeRelatedRequestDetailUpdate, which lets a row's values be carried into an update.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.enumeration.FeeRelatedCategory;
import in.oblaro.academia.common.enumeration.FeeRequestAgainst;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFeeRelatedServiceRequestGrid extends WSBaseEntity {

	private String billNo;
	private String feeHeadName;
	/**
	 * Both amounts are boxed, so a row may carry a requested waiver with no approved amount.
	 */
	private Double waiverAmountRequested;
	private Double waiverAmountApproved;
	private FeeRequestAgainst feeRequestAgainst;
	private FeeRelatedCategory category;
	private Long serviceRequestId;
	/**
	 * The discount code's id and its code string are stored independently; setting one does not
	 * change the other.
	 */
	private Long discountCodeId;
	private DiscountType discountType;
	private String discountCode;
	
	
	public String getDiscountCode() {
		return discountCode;
	}
	public void setDiscountCode(String discountCode) {
		this.discountCode = discountCode;
	}
	public DiscountType getDiscountType() {
		return discountType;
	}
	public void setDiscountType(DiscountType discountType) {
		this.discountType = discountType;
	}
	public Long getDiscountCodeId() {
		return discountCodeId;
	}
	public void setDiscountCodeId(Long discountCodeId) {
		this.discountCodeId = discountCodeId;
	}
	public Long getServiceRequestId() {
		return serviceRequestId;
	}
	public void setServiceRequestId(Long serviceRequestId) {
		this.serviceRequestId = serviceRequestId;
	}
	public FeeRequestAgainst getFeeRequestAgainst() {
		return feeRequestAgainst;
	}
	public void setFeeRequestAgainst(FeeRequestAgainst feeRequestAgainst) {
		this.feeRequestAgainst = feeRequestAgainst;
	}
	public FeeRelatedCategory getCategory() {
		return category;
	}
	public void setCategory(FeeRelatedCategory category) {
		this.category = category;
	}
	public String getBillNo() {
		return billNo;
	}
	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}
	public String getFeeHeadName() {
		return feeHeadName;
	}
	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}
	public Double getWaiverAmountRequested() {
		return waiverAmountRequested;
	}
	public void setWaiverAmountRequested(Double waiverAmountRequested) {
		this.waiverAmountRequested = waiverAmountRequested;
	}
	public Double getWaiverAmountApproved() {
		return waiverAmountApproved;
	}
	public void setWaiverAmountApproved(Double waiverAmountApproved) {
		this.waiverAmountApproved = waiverAmountApproved;
	}
	
	
	
	
}
