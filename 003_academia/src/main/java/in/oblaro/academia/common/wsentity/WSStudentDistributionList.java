/*
 * Holds one student's entry on a distribution list as it passes through the web-service layer. It
 * adds fields for sending, approval, handover, receipt and return to the fields inherited from
 * WSCustomFieldVersionableEntity. The class has no logic: JAXB and Jackson read and write each
 * property through its public getter and setter pair, so every wire name comes from the accessor
 * names. Four date setters send JSON input through DateDeserializer, and the other properties
 * declared here use the mapper's default handling.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Lets JAXB marshal and unmarshal an instance directly as a document's root element, not only as a
 * value nested inside another one.
 */
@XmlRootElement
public class WSStudentDistributionList extends WSCustomFieldVersionableEntity{

	private WSNameValue distributionList;
	private Long sentSequence;
	/**
	 * Sending and receiving statuses are free-form strings rather than enums, so nothing here
	 * limits their values and both ends must agree on the exact text.
	 */
	private String sendingStatus;
	private String recivingStatus;
	/**
	 * This flag, whetherReturn and autoApprovedStatus are boxed Booleans that stay null until set,
	 * so code that unboxes them must treat null as a third state.
	 */
	private Boolean approveFlag;
	private WSNameValue approvedBy;
	private Date approveDate;
	private String approveReason;
	private WSNameValue sender;
	private Date sentDate;
	private String serviceProvider;
	private String consignmentRef;
	private WSNameValue handoverTo;
	private String remarks;
	private Date receivedDate;
	private Boolean whetherReturn;
	private Date returnDate;
	private WSNameValue admission;
	private Boolean autoApprovedStatus;
	private WSNameValue student;
	
	public WSNameValue getStudent() {
		return student;
	}
	public void setStudent(WSNameValue student) {
		this.student = student;
	}
	public Boolean getAutoApprovedStatus() {
		return autoApprovedStatus;
	}
	public void setAutoApprovedStatus(Boolean autoApprovedStatus) {
		this.autoApprovedStatus = autoApprovedStatus;
	}
	public WSNameValue getAdmission() {
		return admission;
	}
	public void setAdmission(WSNameValue admission) {
		this.admission = admission;
	}
	public WSNameValue getDistributionList() {
		return distributionList;
	}
	public void setDistributionList(WSNameValue distributionList) {
		this.distributionList = distributionList;
	}
	public Long getSentSequence() {
		return sentSequence;
	}
	public void setSentSequence(Long sentSequence) {
		this.sentSequence = sentSequence;
	}
	public String getSendingStatus() {
		return sendingStatus;
	}
	public void setSendingStatus(String sendingStatus) {
		this.sendingStatus = sendingStatus;
	}
	/**
	 * The wire key is taken from this accessor pair, so it is recivingStatus exactly as the
	 * methods spell it, and renaming the methods changes the key that clients must send.
	 */
	public String getRecivingStatus() {
		return recivingStatus;
	}
	public void setRecivingStatus(String recivingStatus) {
		this.recivingStatus = recivingStatus;
	}
	public Boolean getApproveFlag() {
		return approveFlag;
	}
	public void setApproveFlag(Boolean approveFlag) {
		this.approveFlag = approveFlag;
	}
	public WSNameValue getApprovedBy() {
		return approvedBy;
	}
	public void setApprovedBy(WSNameValue approvedBy) {
		this.approvedBy = approvedBy;
	}
	public Date getApproveDate() {
		return approveDate;
	}
	
	/**
	 * Only the setter carries the annotation, so DateDeserializer is used when JSON is read into
	 * approveDate, while writing it out falls back to Jackson's default Date serialization.
	 * sentDate, receivedDate and returnDate follow the same pattern.
	 */
	@JsonDeserialize(using=DateDeserializer.class)
	public void setApproveDate(Date approveDate) {
		this.approveDate = approveDate;
	}
	public String getApproveReason() {
		return approveReason;
	}
	public void setApproveReason(String approveReason) {
		this.approveReason = approveReason;
	}
	public WSNameValue getSender() {
		return sender;
	}
	public void setSender(WSNameValue sender) {
		this.sender = sender;
	}
	public Date getSentDate() {
		return sentDate;
	}
	
	@JsonDeserialize(using=DateDeserializer.class)
	public void setSentDate(Date sentDate) {
		this.sentDate = sentDate;
	}
	public String getServiceProvider() {
		return serviceProvider;
	}
	public void setServiceProvider(String serviceProvider) {
		this.serviceProvider = serviceProvider;
	}
	public String getConsignmentRef() {
		return consignmentRef;
	}
	public void setConsignmentRef(String consignmentRef) {
		this.consignmentRef = consignmentRef;
	}
	public WSNameValue getHandoverTo() {
		return handoverTo;
	}
	public void setHandoverTo(WSNameValue handoverTo) {
		this.handoverTo = handoverTo;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public Date getReceivedDate() {
		return receivedDate;
	}
	
	@JsonDeserialize(using=DateDeserializer.class)
	public void setReceivedDate(Date receivedDate) {
		this.receivedDate = receivedDate;
	}
	public Boolean getWhetherReturn() {
		return whetherReturn;
	}
	public void setWhetherReturn(Boolean whetherReturn) {
		this.whetherReturn = whetherReturn;
	}
	public Date getReturnDate() {
		return returnDate;
	}
	
	@JsonDeserialize(using=DateDeserializer.class)
	public void setReturnDate(Date returnDate) {
		this.returnDate = returnDate;
	}
}
