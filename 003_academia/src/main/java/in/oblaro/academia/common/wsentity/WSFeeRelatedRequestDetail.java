/*
 * Carries a fee-related service request, such as a waiver request, on top of the fields inherited
 * from WSBaseServiceRequestDetail. It ties the request to a bill stage, a fee configuration, a
 * sponsor, a staff user and a student, and records requested and approved amounts, category, stage
 * and remarks. All members are plain getters and setters, so the class enforces no workflow
 * between stages. The one collection, installmentDetails, starts as an empty set so callers can
 * read or add to it without a null check unless a setter call replaces it.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FeeRelatedCategory;
import in.oblaro.academia.common.enumeration.FeeRequestAgainst;
import in.oblaro.academia.common.enumeration.RequestFor;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSFeeRelatedRequestDetail extends WSBaseServiceRequestDetail {

	private WSNameValue billFeePlanRuleStage;
	private WSNameValue feeStageHeadConfiguration;
	private WSSponsorDetails sponsor;
	private WSStaff user;
	private WSStudentDetails student;
	/**
	 * Requested and approved waiver amounts are independent Doubles; no check keeps the approved
	 * value at or below the requested one, and either may be null.
	 */
	private Double waiverAmountRequested;
	private Double waiverAmountApproved;
	/**
	 * A single reference held beside the installmentDetails set; the class does not keep the two
	 * consistent.
	 */
	private WSNameValue installmentDetail;
	private Date requestDate;
	private RequestFor requestFor;
	private FeeRelatedCategory category;
	private String remark;
	/**
	 * Typed as ServiceRequestStage, so the status is limited to that enum's constants or null.
	 */
	private ServiceRequestStage status;
	private FeeRequestAgainst feeRequestAgainst;
	/**
	 * Starts empty with initial capacity 0 so the getter never returns null by default; as a
	 * HashSet it drops entries that WSInstallmentDetails' equals and hashCode consider duplicates,
	 * and its iteration order is not defined.
	 */
	private Set<WSInstallmentDetails> installmentDetails = new HashSet<WSInstallmentDetails>(0);

	public WSNameValue getBillFeePlanRuleStage() {
		return billFeePlanRuleStage;
	}

	public void setBillFeePlanRuleStage(WSNameValue billFeePlanRuleStage) {
		this.billFeePlanRuleStage = billFeePlanRuleStage;
	}

	public WSNameValue getFeeStageHeadConfiguration() {
		return feeStageHeadConfiguration;
	}

	public void setFeeStageHeadConfiguration(WSNameValue feeStageHeadConfiguration) {
		this.feeStageHeadConfiguration = feeStageHeadConfiguration;
	}

	public WSSponsorDetails getSponsor() {
		return sponsor;
	}

	public void setSponsor(WSSponsorDetails sponsor) {
		this.sponsor = sponsor;
	}

	public WSStaff getUser() {
		return user;
	}

	public void setUser(WSStaff user) {
		this.user = user;
	}

	public WSStudentDetails getStudent() {
		return student;
	}

	public void setStudent(WSStudentDetails student) {
		this.student = student;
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

	public WSNameValue getInstallmentDetail() {
		return installmentDetail;
	}

	public void setInstallmentDetail(WSNameValue installmentDetail) {
		this.installmentDetail = installmentDetail;
	}

	public Date getRequestDate() {
		return requestDate;
	}

	/**
	 * JSON values for requestDate pass through DateDeserializer when Jackson binds this property.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}

	public RequestFor getRequestFor() {
		return requestFor;
	}

	public void setRequestFor(RequestFor requestFor) {
		this.requestFor = requestFor;
	}

	public FeeRelatedCategory getCategory() {
		return category;
	}

	public void setCategory(FeeRelatedCategory category) {
		this.category = category;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public ServiceRequestStage getStatus() {
		return status;
	}

	public void setStatus(ServiceRequestStage status) {
		this.status = status;
	}

	public FeeRequestAgainst getFeeRequestAgainst() {
		return feeRequestAgainst;
	}

	public void setFeeRequestAgainst(FeeRequestAgainst feeRequestAgainst) {
		this.feeRequestAgainst = feeRequestAgainst;
	}

	public Set<WSInstallmentDetails> getInstallmentDetails() {
		// Returns the stored set itself, so changes a caller makes to it change this object.
		return installmentDetails;
	}

	public void setInstallmentDetails(Set<WSInstallmentDetails> installmentDetails) {
		// Stores the caller's set by reference; passing null replaces the empty default, and later
		// reads then return null.
		this.installmentDetails = installmentDetails;
	}
}
