/*
 * Carries one enquiry re-open record: its id, the enquiry and reason as name-value pairs, two Long
 * links to detail records, the re-open date, a remark and a deletion flag. It is a mutable
 * XML-root bean with a custom JSON deserializer on the date setter. No field is checked or
 * defaulted, so all of them start null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSEnquiryReOpenReason {
	private Long id;

	private WSNameValue enquiry;

	private WSNameValue reOpenReason;

	private Long enquiryStudentDetailId;

	private Long admissionEnqDetailsId;

	private Date reopenDate;

	private String reasonRemark;

	/**
	 * This is a Boolean wrapper, so null is a third state separate from false, and unboxing a null
	 * in a condition throws NullPointerException.
	 */
	private Boolean whetherDeleted;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public WSNameValue getEnquiry() {
		return enquiry;
	}

	public void setEnquiry(WSNameValue enquiry) {
		this.enquiry = enquiry;
	}

	public WSNameValue getReOpenReason() {
		return reOpenReason;
	}

	public void setReOpenReason(WSNameValue reOpenReason) {
		this.reOpenReason = reOpenReason;
	}

	public Long getEnquiryStudentDetailId() {
		return enquiryStudentDetailId;
	}

	public void setEnquiryStudentDetailId(Long enquiryStudentDetailId) {
		this.enquiryStudentDetailId = enquiryStudentDetailId;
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

	/**
	 * The deserializer is attached only to the setter, so it governs how the codehaus mapper reads
	 * reopenDate from JSON, while writing uses that mapper's default date handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setReopenDate(Date reopenDate) {
		this.reopenDate = reopenDate;
	}

	public String getReasonRemark() {
		return reasonRemark;
	}

	public void setReasonRemark(String reasonRemark) {
		this.reasonRemark = reasonRemark;
	}

	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}

}
