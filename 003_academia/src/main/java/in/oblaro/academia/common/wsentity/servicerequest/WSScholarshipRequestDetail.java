/*
 * Holds a scholarship request as a plain bean extending WSServiceRequestDetail. It records the
 * scholarship, the admission and course variant it applies to, the requested and approved amounts,
 * and the dates of award, application and validity. Every Date setter is annotated, so when
 * Jackson 1.x binds JSON into this object, those dates are parsed by DateDeserializer instead of
 * Jackson's default date handling.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSScholarshipRequestDetail extends WSServiceRequestDetail {

	private Long scholarshipId;

	private Date awardDate;

	private Long admissionId;

	private Long courseVariantId;

	/**
	 * Requested and approved amounts are separate fields, so the approved value can differ from
	 * the requested one. As doubles they carry binary rounding; 0.1, for example, is not stored
	 * exactly.
	 */
	private Double scholarshipAmount;

	private Double approvedScholarshipAmount;

	private Date appliedOn;

	private Date validFrom;

	private Date validUpto;

	private String scholarshipName;

	public Long getScholarshipId() {
		return scholarshipId;
	}

	public void setScholarshipId(Long scholarshipId) {
		this.scholarshipId = scholarshipId;
	}

	public Date getAwardDate() {
		return awardDate;
	}

	/**
	 * The annotation sits on the setter, which Jackson calls on input, so only reading JSON uses
	 * DateDeserializer; writing through the getter is unaffected.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setAwardDate(Date awardDate) {
		this.awardDate = awardDate;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Double getScholarshipAmount() {
		return scholarshipAmount;
	}

	public void setScholarshipAmount(Double scholarshipAmount) {
		this.scholarshipAmount = scholarshipAmount;
	}

	public Double getApprovedScholarshipAmount() {
		return approvedScholarshipAmount;
	}

	public void setApprovedScholarshipAmount(Double approvedScholarshipAmount) {
		this.approvedScholarshipAmount = approvedScholarshipAmount;
	}

	public Date getAppliedOn() {
		return appliedOn;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setAppliedOn(Date appliedOn) {
		this.appliedOn = appliedOn;
	}

	public Date getValidFrom() {
		return validFrom;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

	public Date getValidUpto() {
		return validUpto;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setValidUpto(Date validUpto) {
		this.validUpto = validUpto;
	}

	public String getScholarshipName() {
		return scholarshipName;
	}

	public void setScholarshipName(String scholarshipName) {
		this.scholarshipName = scholarshipName;
	}

}
