/*
 * Read-side view of one fee-related request, bound as an XML root element and extending
 * WSBaseEntity. It nests related objects whole: the bill adjustment grid row, sponsor, staff user
 * and student. The fee stage head configuration and the installment are reduced to WSNameValue
 * pairs. Next to these sit the requested and approved waiver amounts, the request date, a remark
 * and several enum classifiers. Only the request date has custom parsing; every other property
 * binds through its plain getter and setter.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FeeRelatedCategory;
import in.oblaro.academia.common.enumeration.FeeRequestAgainst;
import in.oblaro.academia.common.enumeration.RequestFor;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSFeeRelatedRequestDetailView extends WSBaseEntity {

	/**
	 * The field and its accessors say stage, but the value held and returned is a
	 * WSBillAdjustmentGrid.
	 */
	private WSBillAdjustmentGrid billFeePlanRuleStage;
	private WSNameValue feeStageHeadConfiguration;
	private WSSponsorDetails sponsor;
	private WSStaff user;
	private WSStudentDetails student;
	/**
	 * The requested and approved waivers are stored separately and both are boxed, so either may
	 * be null on its own; nothing here ties the approved amount to the requested one.
	 */
	private Double waiverAmountRequested;
	private Double waiverAmountApproved;
	private WSNameValue installmentDetail;
	private Date requestDate;
	/**
	 * RequestFor, FeeRelatedCategory, ServiceRequestStage and FeeRequestAgainst are enums, so an
	 * incoming value must match one of their constant names to bind.
	 */
	private RequestFor requestFor;
	private FeeRelatedCategory category;
	private String remark;
	private ServiceRequestStage status;
	private FeeRequestAgainst feeRequestAgainst;
	
	
	
	public WSBillAdjustmentGrid getBillFeePlanRuleStage() {
		return billFeePlanRuleStage;
	}
	public void setBillFeePlanRuleStage(WSBillAdjustmentGrid billFeePlanRuleStage) {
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
	 * DateDeserializer parses incoming JSON dates through this setter. The getter has no matching
	 * serializer annotation, so the outgoing form is left to the mapper's defaults.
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
	
}
