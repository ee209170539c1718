/*
 * Carries the data for checking occupants out of a hostel room: the allotments involved, the
 * checkout date, the key return, a reason, a service opt-out, affected users, financial checkout
 * figures, and penalty, refund and cancellation flags and remarks. As a JAXB root element and
 * Jackson bean it is filled field by field through its setters, which store values without checks,
 * so every field can arrive null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSCheckOutRoom extends WSBaseEntity {

	/**
	 * Holds many allotment ids, while allotmentId below holds a single one; the two are
	 * independent fields and nothing here keeps them consistent.
	 */
	private List<Long> allotmentIds;
	
	private Date checkOutDate;

	private Long keyReturnedToId;

	private Long hostelCheckoutReasonId;

	/**
	 * Boxed Boolean, so besides true and false it can be null when the client omits it, and
	 * callers that unbox it must handle that case. The same holds for penaltyFeeApplicable and
	 * isRefundRuleApplicable.
	 */
	private Boolean isServiceOptOutRequired;
	
	/**
	 * A list of Long values, stored exactly as the caller passes it, including null or empty.
	 */
	private List<Long> user;

	/**
	 * Its setter has no DateDeserializer annotation, unlike setCheckOutDate, so Jackson applies
	 * its default Date handling.
	 */
	private Date financialActualCheckOutDate;

	private Double checkOutAmountToBePaid;

	/**
	 * A Double day count, whereas numberOfCheckInDays is a Long, so only this one can carry a
	 * fraction such as 1.5.
	 */
	private Double checkOutNumberOfDays;

	private String checkOutRemark;

	private Boolean penaltyFeeApplicable;
	
	private Long allotmentId;
	
	private Long numberOfCheckInDays;
	
	private Boolean isRefundRuleApplicable;
	
	private String cancelRemark;
	
	public List<Long> getAllotmentIds() {
		return allotmentIds;
	}

	public void setAllotmentIds(List<Long> allotmentIds) {
		this.allotmentIds = allotmentIds;
	}


	public Date getCheckOutDate() {
		return checkOutDate;
	}

	/**
	 * Jackson binds the incoming JSON value through DateDeserializer rather than its default Date
	 * parsing.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setCheckOutDate(Date checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	public Long getKeyReturnedToId() {
		return keyReturnedToId;
	}

	public void setKeyReturnedToId(Long keyReturnedToId) {
		this.keyReturnedToId = keyReturnedToId;
	}

	public Long getHostelCheckoutReasonId() {
		return hostelCheckoutReasonId;
	}

	public void setHostelCheckoutReasonId(Long hostelCheckoutReasonId) {
		this.hostelCheckoutReasonId = hostelCheckoutReasonId;
	}

	public Boolean getIsServiceOptOutRequired() {
		return isServiceOptOutRequired;
	}

	public void setIsServiceOptOutRequired(Boolean isServiceOptOutRequired) {
		this.isServiceOptOutRequired = isServiceOptOutRequired;
	}


	public List<Long> getUser() {
		return user;
	}

	public void setUser(List<Long> user) {
		this.user = user;
	}

	public Date getFinancialActualCheckOutDate() {
		return financialActualCheckOutDate;
	}

	public void setFinancialActualCheckOutDate(Date financialActualCheckOutDate) {
		this.financialActualCheckOutDate = financialActualCheckOutDate;
	}

	public Double getCheckOutAmountToBePaid() {
		return checkOutAmountToBePaid;
	}

	public void setCheckOutAmountToBePaid(Double checkOutAmountToBePaid) {
		this.checkOutAmountToBePaid = checkOutAmountToBePaid;
	}

	public Double getCheckOutNumberOfDays() {
		return checkOutNumberOfDays;
	}

	public void setCheckOutNumberOfDays(Double checkOutNumberOfDays) {
		this.checkOutNumberOfDays = checkOutNumberOfDays;
	}

	public String getCheckOutRemark() {
		return checkOutRemark;
	}

	public void setCheckOutRemark(String checkOutRemark) {
		this.checkOutRemark = checkOutRemark;
	}

	public Boolean getPenaltyFeeApplicable() {
		return penaltyFeeApplicable;
	}

	public void setPenaltyFeeApplicable(Boolean penaltyFeeApplicable) {
		this.penaltyFeeApplicable = penaltyFeeApplicable;
	}

	public Long getAllotmentId() {
		return allotmentId;
	}

	public void setAllotmentId(Long allotmentId) {
		this.allotmentId = allotmentId;
	}

	public Long getNumberOfCheckInDays() {
		return numberOfCheckInDays;
	}

	public void setNumberOfCheckInDays(Long numberOfCheckInDays) {
		this.numberOfCheckInDays = numberOfCheckInDays;
	}

	public Boolean getIsRefundRuleApplicable() {
		return isRefundRuleApplicable;
	}

	public void setIsRefundRuleApplicable(Boolean isRefundRuleApplicable) {
		this.isRefundRuleApplicable = isRefundRuleApplicable;
	}

	public String getCancelRemark() {
		return cancelRemark;
	}

	public void setCancelRemark(String cancelRemark) {
		this.cancelRemark = cancelRemark;
	}

}
