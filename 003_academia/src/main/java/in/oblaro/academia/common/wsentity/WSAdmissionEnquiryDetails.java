/*
 * Describes one admission enquiry: its academy location, program, batch, seat type, seat
 * configuration, intake year and program category, the enquiring student, closure details, and
 * registration-type and delivery-mode choices. Most references are WSNameValue pairs, with plain
 * Strings and Boolean flags beside them. It extends WSCustomFieldVersionableEntity and overrides
 * that type's id accessors to keep the id in its own field. Only the closure date has custom JSON
 * parsing; every other accessor stores and returns its value unchanged.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSAdmissionEnquiryDetails extends WSCustomFieldVersionableEntity {

	/**
	 * Backs the overridden getId/setId, so the superclass's id accessors resolve to this field for
	 * this type.
	 */
	private Long id;
	private WSNameValue academyLocation;
	private WSNameValue program;
	private WSNameValue batch;
	/**
	 * whetherDeleted is only stored, and nothing in this class hides or filters on it. As a boxed
	 * Boolean it may also be null.
	 */
	private Boolean whetherDeleted;
	private WSNameValue enquiryStudentDetail;
	private WSNameValue seatType;
	private WSNameValue programBatchSeatConfiguration;
	private WSNameValue intakeYear;
	private WSNameValue programCategory;
	/**
	 * These Strings and the two name Strings below are kept beside the WSNameValue references, not
	 * derived from them. academyName and locationName can therefore disagree with academyLocation
	 * unless the filling code keeps them aligned.
	 */
	private String reservationCategoryCode;
	private String reasonRemark;
	private String programIntakeCombo;
	private String academyName;
	private String locationName;
	private Date closureDate;
	private WSNameValue enquiryClosureReason;
	/**
	 * status is a plain String here, not an enum, so any text is accepted and comparisons must
	 * match it exactly.
	 */
	private String status;
	private Boolean batchPartTime;
	private String fieldOfInterest;
	private Boolean whetherProgramOtherSelected;
	private WSNameValue registrationTypeCSM;
	private WSNameValue modeOfDeliveryCSM;
	/**
	 * This field holds a Boolean, so it carries true, false or null. registrationTypeCSM is a
	 * separate WSNameValue, and neither is set from the other.
	 */
	private Boolean registrationTypeEnum;

	public WSNameValue getProgramCategory() {
		return programCategory;
	}

	public void setProgramCategory(WSNameValue programCategory) {
		this.programCategory = programCategory;
	}

	public WSNameValue getIntakeYear() {
		return intakeYear;
	}

	public void setIntakeYear(WSNameValue intakeYear) {
		this.intakeYear = intakeYear;
	}

	public Date getClosureDate() {
		return closureDate;
	}

	/**
	 * Jackson parses this date with DateDeserializer when reading JSON. No other setter in this
	 * class has custom parsing.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setClosureDate(Date closureDate) {
		this.closureDate = closureDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getReservationCategoryCode() {
		return reservationCategoryCode;
	}

	public void setReservationCategoryCode(String reservationCategoryCode) {
		this.reservationCategoryCode = reservationCategoryCode;
	}

	public WSNameValue getSeatType() {
		return seatType;
	}

	public void setSeatType(WSNameValue seatType) {
		this.seatType = seatType;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public WSNameValue getProgram() {
		return program;
	}

	public void setProgram(WSNameValue program) {
		this.program = program;
	}

	public WSNameValue getEnquiryStudentDetail() {
		return enquiryStudentDetail;
	}

	public void setEnquiryStudentDetail(WSNameValue enquiryStudentDetail) {
		this.enquiryStudentDetail = enquiryStudentDetail;
	}

	public WSNameValue getBatch() {
		return batch;
	}

	public void setBatch(WSNameValue batch) {
		this.batch = batch;
	}

	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}

	public WSNameValue getProgramBatchSeatConfiguration() {
		return programBatchSeatConfiguration;
	}

	public void setProgramBatchSeatConfiguration(WSNameValue programBatchSeatConfiguration) {
		this.programBatchSeatConfiguration = programBatchSeatConfiguration;
	}

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

	public String getAcademyName() {
		return academyName;
	}

	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public WSNameValue getEnquiryClosureReason() {
		return enquiryClosureReason;
	}

	public void setEnquiryClosureReason(WSNameValue enquiryClosureReason) {
		this.enquiryClosureReason = enquiryClosureReason;
	}

	public String getReasonRemark() {
		return reasonRemark;
	}

	public void setReasonRemark(String reasonRemark) {
		this.reasonRemark = reasonRemark;
	}

	public String getProgramIntakeCombo() {
		return programIntakeCombo;
	}

	public void setProgramIntakeCombo(String programIntakeCombo) {
		this.programIntakeCombo = programIntakeCombo;
	}

	public Boolean getBatchPartTime() {
		return batchPartTime;
	}

	public void setBatchPartTime(Boolean batchPartTime) {
		this.batchPartTime = batchPartTime;
	}

	public String getFieldOfInterest() {
		return fieldOfInterest;
	}

	public void setFieldOfInterest(String fieldOfInterest) {
		this.fieldOfInterest = fieldOfInterest;
	}

	public Boolean getWhetherProgramOtherSelected() {
		return whetherProgramOtherSelected;
	}

	public void setWhetherProgramOtherSelected(Boolean whetherProgramOtherSelected) {
		this.whetherProgramOtherSelected = whetherProgramOtherSelected;
	}

	public WSNameValue getRegistrationTypeCSM() {
		return registrationTypeCSM;
	}

	public void setRegistrationTypeCSM(WSNameValue registrationTypeCSM) {
		this.registrationTypeCSM = registrationTypeCSM;
	}

	public WSNameValue getModeOfDeliveryCSM() {
		return modeOfDeliveryCSM;
	}

	public void setModeOfDeliveryCSM(WSNameValue modeOfDeliveryCSM) {
		this.modeOfDeliveryCSM = modeOfDeliveryCSM;
	}

	public Boolean getRegistrationTypeEnum() {
		return registrationTypeEnum;
	}

	public void setRegistrationTypeEnum(Boolean registrationTypeEnum) {
		this.registrationTypeEnum = registrationTypeEnum;
	}

}
