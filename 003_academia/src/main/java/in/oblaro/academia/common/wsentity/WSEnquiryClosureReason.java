/*
 * Closing or reopening of an enquiry as exchanged with clients. It holds the closure date and
 * reason, the reopen date and reason, a free remark, and links to the enquiry, application and
 * student detail. Accessors are hand-written and only store or return the field. Both date setters
 * send incoming JSON through DateDeserializer, while the getters carry no serializer, so outgoing
 * dates use the mapper's default Date handling. enquiryIds lets one instance name several
 * enquiries at once, beside the single enquiry reference.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Web-service twin of the EnquiryClosureReason entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSEnquiryClosureReason extends WSBaseEntity {

	/**
	 * Serialization stream version; keep it fixed so earlier serialized copies can still be read.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A bare id held apart from the enquiry reference below; nothing here keeps the two
	 * consistent.
	 */
	private Long tempEnqId;

	private WSNameValue enquiry;

	private Long enquiryStudentDetailId;

	private String status;

	private Long admissionEnqDetailsId;

	private Date reopenDate;

	private WSNameValue reOpenReason;

	private String reasonRemark;

	private Date closureDate;

	private WSNameValue closureReason;

	private WSNameValue application;

	/**
	 * The getter and setter hand over the same list reference, so changes made through the
	 * returned list change this object's state.
	 */
	private List<Long> enquiryIds;

	/**
	 * Boxed flag, so null when unset, which differs from false.
	 */
	private Boolean whetherDeleted;

	public Long getTempEnqId() {
		return tempEnqId;
	}

	public void setTempEnqId(Long tempEnqId) {
		this.tempEnqId = tempEnqId;
	}

	public WSNameValue getEnquiry() {
		return enquiry;
	}

	public void setEnquiry(WSNameValue enquiry) {
		this.enquiry = enquiry;
	}

	public Long getEnquiryStudentDetailId() {
		return enquiryStudentDetailId;
	}

	public void setEnquiryStudentDetailId(Long enquiryStudentDetailId) {
		this.enquiryStudentDetailId = enquiryStudentDetailId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Long getAdmissionEnqDetailsId() {
		return admissionEnqDetailsId;
	}

	public void setAdmissionEnqDetailsId(Long admissionEnqDetailsId) {
		this.admissionEnqDetailsId = admissionEnqDetailsId;
	}

	public Date getReopenDate() {
		return reopenDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setReopenDate(Date reopenDate) {
		this.reopenDate = reopenDate;
	}

	public WSNameValue getReOpenReason() {
		return reOpenReason;
	}

	public void setReOpenReason(WSNameValue reOpenReason) {
		this.reOpenReason = reOpenReason;
	}

	public String getReasonRemark() {
		return reasonRemark;
	}

	public void setReasonRemark(String reasonRemark) {
		this.reasonRemark = reasonRemark;
	}

	public Date getClosureDate() {
		return closureDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setClosureDate(Date closureDate) {
		this.closureDate = closureDate;
	}

	public WSNameValue getClosureReason() {
		return closureReason;
	}

	public void setClosureReason(WSNameValue closureReason) {
		this.closureReason = closureReason;
	}

	public WSNameValue getApplication() {
		return application;
	}

	public void setApplication(WSNameValue application) {
		this.application = application;
	}

	public List<Long> getEnquiryIds() {
		return enquiryIds;
	}

	public void setEnquiryIds(List<Long> enquiryIds) {
		this.enquiryIds = enquiryIds;
	}

	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}
}
