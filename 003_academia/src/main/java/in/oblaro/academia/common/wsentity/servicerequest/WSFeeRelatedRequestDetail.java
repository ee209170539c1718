package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.enumeration.FeeRelatedCategory;
import in.oblaro.academia.common.enumeration.FeeRequestAgainst;
import in.oblaro.academia.common.enumeration.RequestFor;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSInstallmentDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * One fee-related request line. It defines no equals or hashCode, so inside the detail HashSet of
 * WSFeeRelatedServiceRequest two instances with the same id both stay.
 */
@XmlRootElement
public class WSFeeRelatedRequestDetail {

	/**
	 * Keeps a public no-argument constructor for XML and JSON binding, even if other constructors
	 * are added later.
	 */
	public WSFeeRelatedRequestDetail() {
		super();
	}
	
	/**
	 * Declared here because this class extends no base entity.
	 */
	private Long id;

	/**
	 * category, requestFor, status and feeRequestAgainst are enums. Incoming text has to map to
	 * one of their constants.
	 */
	private FeeRelatedCategory category;
	
	private String remark;
	
	/**
	 * dueDate and requestDate are read from JSON through DateDeserializer on their setters.
	 */
	private Date dueDate;
	
	private WSNameValue billFeePlanRuleStage;
	
	private WSNameValue feeStageHeadConfiguration;
	
	private WSNameValue sponsor;
	
	/**
	 * user and student are name-value references, not full entities.
	 */
	private WSNameValue user;
	
	private WSNameValue student;
	
	/**
	 * These waiver amounts are Double, unlike the BigDecimal amounts elsewhere in this package, so
	 * they carry binary rounding. For example, 0.1 + 0.2 yields 0.30000000000000004.
	 */
	private Double waiverAmountRequested;
	
	/**
	 * Stored independently of waiverAmountRequested. Nothing here holds the approved amount at or
	 * below the requested one.
	 */
	private Double waiverAmountApproved;
	
	private Date requestDate;
	
	private RequestFor requestFor;
	
	private ServiceRequestStage status;
	
	private FeeRequestAgainst feeRequestAgainst;
	
	private WSNameValue feePlanSubmissionSchedule;

	/**
	 * Starts empty, so getInstallmentDetails is non-null on a fresh object. The setter stores
	 * whatever set it receives, null included.
	 */
	private Set<WSInstallmentDetails> installmentDetails = new HashSet<WSInstallmentDetails>(0);
	
	private WSNameValue discountCode;
	
	public WSNameValue getFeePlanSubmissionSchedule() {
		return feePlanSubmissionSchedule;
	}

	public void setFeePlanSubmissionSchedule(WSNameValue feePlanSubmissionSchedule) {
		this.feePlanSubmissionSchedule = feePlanSubmissionSchedule;
	}

	public WSNameValue getDiscountCode() {
		return discountCode;
	}

	public void setDiscountCode(WSNameValue discountCode) {
		this.discountCode = discountCode;
	}

	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}
	
	/**
	 * @return the billFeePlanRuleStage
	 */
	public WSNameValue getBillFeePlanRuleStage() {
		return billFeePlanRuleStage;
	}

	/**
	 * @param billFeePlanRuleStage the billFeePlanRuleStage to set
	 */
	public void setBillFeePlanRuleStage(WSNameValue billFeePlanRuleStage) {
		this.billFeePlanRuleStage = billFeePlanRuleStage;
	}

	/**
	 * @return the feeStageHeadConfiguration
	 */
	public WSNameValue getFeeStageHeadConfiguration() {
		return feeStageHeadConfiguration;
	}

	/**
	 * @param feeStageHeadConfiguration the feeStageHeadConfiguration to set
	 */
	public void setFeeStageHeadConfiguration(WSNameValue feeStageHeadConfiguration) {
		this.feeStageHeadConfiguration = feeStageHeadConfiguration;
	}

	/**
	 * @return the sponsor
	 */
	public WSNameValue getSponsor() {
		return sponsor;
	}

	/**
	 * @param sponsor the sponsor to set
	 */
	public void setSponsor(WSNameValue sponsor) {
		this.sponsor = sponsor;
	}

	/**
	 * @return the user
	 */
	public WSNameValue getUser() {
		return user;
	}

	/**
	 * @param user the user to set
	 */
	public void setUser(WSNameValue user) {
		this.user = user;
	}

	/**
	 * @return the student
	 */
	public WSNameValue getStudent() {
		return student;
	}

	/**
	 * @param student the student to set
	 */
	public void setStudent(WSNameValue student) {
		this.student = student;
	}

	/**
	 * @return the waiverAmountRequested
	 */
	public Double getWaiverAmountRequested() {
		return waiverAmountRequested;
	}

	/**
	 * @param waiverAmountRequested the waiverAmountRequested to set
	 */
	public void setWaiverAmountRequested(Double waiverAmountRequested) {
		this.waiverAmountRequested = waiverAmountRequested;
	}

	/**
	 * @return the waiverAmountApproved
	 */
	public Double getWaiverAmountApproved() {
		return waiverAmountApproved;
	}

	/**
	 * @param waiverAmountApproved the waiverAmountApproved to set
	 */
	public void setWaiverAmountApproved(Double waiverAmountApproved) {
		this.waiverAmountApproved = waiverAmountApproved;
	}

	/**
	 * @return the requestDate
	 */
	public Date getRequestDate() {
		return requestDate;
	}

	/**
	 * @param requestDate the requestDate to set
	 */
	@JsonDeserialize(using=DateDeserializer.class)
	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}

	/**
	 * @return the requestFor
	 */
	public RequestFor getRequestFor() {
		return requestFor;
	}

	/**
	 * @param requestFor the requestFor to set
	 */
	public void setRequestFor(RequestFor requestFor) {
		this.requestFor = requestFor;
	}

	/**
	 * @return the status
	 */
	public ServiceRequestStage getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(ServiceRequestStage status) {
		this.status = status;
	}

	/**
	 * @return the feeRequestAgainst
	 */
	public FeeRequestAgainst getFeeRequestAgainst() {
		return feeRequestAgainst;
	}

	/**
	 * @param feeRequestAgainst the feeRequestAgainst to set
	 */
	public void setFeeRequestAgainst(FeeRequestAgainst feeRequestAgainst) {
		this.feeRequestAgainst = feeRequestAgainst;
	}

	/**
	 * @return the category
	 */
	public FeeRelatedCategory getCategory() {
		return category;
	}

	/**
	 * @param category the category to set
	 */
	public void setCategory(FeeRelatedCategory category) {
		this.category = category;
	}

	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @param remark the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * @return the dueDate
	 */
	public Date getDueDate() {
		return dueDate;
	}

	/**
	 * @param dueDate the dueDate to set
	 */
	@JsonDeserialize(using=DateDeserializer.class)
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	/**
	 * @return the installmentDetails
	 */
	public Set<WSInstallmentDetails> getInstallmentDetails() {
		return installmentDetails;
	}

	/**
	 * @param installmentDetails the installmentDetails to set
	 */
	public void setInstallmentDetails(Set<WSInstallmentDetails> installmentDetails) {
		this.installmentDetails = installmentDetails;
	}
	
	
	
}
