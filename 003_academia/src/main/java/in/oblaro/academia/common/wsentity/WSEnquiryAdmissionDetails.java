/*
 * Holds the admission choices attached to an enquiry, such as location, program, batch, seat
 * configuration and delivery and registration settings, as a plain data holder with no logic. Most
 * related records are held as WSNameValue values, while intakeYearId is a bare Long and the chosen
 * courses are kept as a set of WSAdmissionEnquiryCourses. Every accessor stores or returns its
 * field directly, and JAXB can marshal the class as a root XML element.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.CampaignModeOfDeliveryEnum;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSEnquiryAdmissionDetails {
	private Long id;
	private WSNameValue academyLocation;
	private WSNameValue program;
	private WSNameValue batch;
	private WSNameValue programBatchSeatConfiguration;
	/**
	 * A WSNameValue for the student detail rather than the detail object, so serializing this
	 * class does not nest that object.
	 */
	private WSNameValue enquiryStudentDetail;
	/**
	 * Boolean wrapper, so null is distinct from false; code that unboxes it must check for null
	 * first.
	 */
	private Boolean whetherDeleted;
	/**
	 * The enum-typed delivery mode and the WSNameValue in modeOfDeliveryCSM are separate fields;
	 * this class sets neither from the other, so a caller must fill whichever one it reads.
	 */
	private CampaignModeOfDeliveryEnum modeofDelivery;
	private Boolean batchPartTime;
	private String fieldOfInterest;
	private Boolean whetherProgramOtherSelected;
	/**
	 * A raw Long id, unlike the WSNameValue values held for location, program and batch, so it
	 * carries no name alongside the value.
	 */
	private Long intakeYearId;
	private WSNameValue modeOfDeliveryCSM;
	private WSNameValue registrationTypeCSM;
	/**
	 * Despite its type differing from registrationTypeCSM, this is a separate Boolean that can be
	 * true, false or null, and it is not kept in step with that field.
	 */
	private Boolean registrationTypeEnum;
	/**
	 * Created as an empty HashSet with initial capacity 0, so the getter returns a non-null set
	 * that callers can add to until the setter is given null.
	 */
	private Set<WSAdmissionEnquiryCourses> admissionEnquiryCourses = new HashSet<WSAdmissionEnquiryCourses>(0);

	public Long getId() {
		return id;
	}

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

	public WSNameValue getProgramBatchSeatConfiguration() {
		return programBatchSeatConfiguration;
	}

	public void setProgramBatchSeatConfiguration(WSNameValue programBatchSeatConfiguration) {
		this.programBatchSeatConfiguration = programBatchSeatConfiguration;
	}

	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

	public CampaignModeOfDeliveryEnum getModeofDelivery() {
		return modeofDelivery;
	}

	public void setModeofDelivery(CampaignModeOfDeliveryEnum modeofDelivery) {
		this.modeofDelivery = modeofDelivery;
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

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

	public WSNameValue getModeOfDeliveryCSM() {
		return modeOfDeliveryCSM;
	}

	public void setModeOfDeliveryCSM(WSNameValue modeOfDeliveryCSM) {
		this.modeOfDeliveryCSM = modeOfDeliveryCSM;
	}

	public WSNameValue getRegistrationTypeCSM() {
		return registrationTypeCSM;
	}

	public void setRegistrationTypeCSM(WSNameValue registrationTypeCSM) {
		this.registrationTypeCSM = registrationTypeCSM;
	}

	public Boolean getRegistrationTypeEnum() {
		return registrationTypeEnum;
	}

	public void setRegistrationTypeEnum(Boolean registrationTypeEnum) {
		this.registrationTypeEnum = registrationTypeEnum;
	}

	/**
	 * Returns the stored set itself, not a copy, so changes made through it are seen by this
	 * object.
	 */
	public Set<WSAdmissionEnquiryCourses> getAdmissionEnquiryCourses() {
		return admissionEnquiryCourses;
	}

	public void setAdmissionEnquiryCourses(Set<WSAdmissionEnquiryCourses> admissionEnquiryCourses) {
		this.admissionEnquiryCourses = admissionEnquiryCourses;
	}	

	

}
