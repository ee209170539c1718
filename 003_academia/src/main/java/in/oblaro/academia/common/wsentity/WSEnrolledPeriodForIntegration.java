/*
 * A flat record that JAXB can bind. It carries one student's enrolment in a period, plus the
 * intake, programme, faculty, campus, department, admission and section data around it, so all of
 * it can travel as one XML document. It holds no logic: every member is a field with a plain
 * getter and setter, and nothing checks or links one field to another. Dates are held twice: as
 * String fields that are part of the XML form, and as java.util.Date fields that are kept out of
 * it. The class never converts between the two, so a caller who needs both must fill both. Only
 * the enrolment status starts with a value; every other field starts as null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Marked as an XML root so that one instance can be marshalled or unmarshalled on its own, with
 * its element name derived from the class name by JAXB's default rules.
 */
@XmlRootElement
public class WSEnrolledPeriodForIntegration  extends WSBaseEntity {

	/**
	 * Identifiers, names, email addresses and phone parts are plain Strings with no format or
	 * length checks; null and duplicate values are stored as given.
	 */
	private String studentID;
	private String externalReference1;
	private String firstName;
	private String lastName;
	private String preferredName;
	private String emailAddressPrimary;
	private String emailAddressAlternate;
	private String mobileNumberCountryCode;
	private String mobileNumber;
	private String periodCode;
	private String periodNameEng;
	/**
	 * Numeric identifiers use the Long wrapper, so an unset ID stays null rather than zero, and
	 * callers that unbox it must check for null first.
	 */
	private Long periodEnrolmentID;	
	/**
	 * Defaults to ENROLLED, so a new object, or one unmarshalled from XML that lacks this element,
	 * reports ENROLLED until the setter is called; passing null to the setter clears that default.
	 */
	private PromotionEnrollmentStatus periodEnrolmentStatus = PromotionEnrollmentStatus.ENROLLED;
	/**
	 * Enrolment, start, end and admission dates are carried as Strings; this class neither parses
	 * nor formats them, so their layout is whatever the caller puts in.
	 */
	private String periodEnrolmentDate;
	private Long periodAcademicTermID;
	private String periodAcademicTermValue;
	private String correspondenceLanguage;
	private String periodStartDate;
	private String periodEndDate;
	private String periodPeriodYearCode;
	private String periodPeriodYearValue;
	private String intakeCode;
	private String intakeNameEng;
	private String intakeIntakeYearCode;
	private String intakeIntakeYearValue;
	private String intakeModeOfDeliveryCode;
	private String intakeModeOfDeliveryNameEng;	
	private String programmeCode;
	private String programmeNameEng;
	private String programmeGroupCode;
	private String programmeGroupNameEng;
	/**
	 * Unlike the other code fields this one is a Long, so it is set and compared as a number and a
	 * missing value is null.
	 */
	private Long facultyCampusCode;
	private String facultyCampusNameEng;
	private String facultyCode;
	private String facultyNameEng;
	private String campusCode;
	private String campusNameEng;
	private String departmentCode;
	private String departmentNameEng;
	private Long admissionID;
	private String admissionCode;
	private String admissionDate;
	private String admissionSeatTypeCode;
	private String admissionSeatTypeNameEng;
	private String sectionCode;
	private  String programCUA;
	@XmlTransient
	private Date perStartDate;
	@XmlTransient
	private Date perEndDate;
	@XmlTransient
	private Date perEnrollDate;
	@XmlTransient
	private Date admDate;
	
	/**
	 * The annotation is repeated on the getter because under property or public-member access JAXB
	 * would otherwise bind the public getter/setter pair as an XML property.
	 */
	@XmlTransient
	public Date getPerStartDate() {
		return perStartDate;
	}
	public void setPerStartDate(Date perStartDate) {
		this.perStartDate = perStartDate;
	}
	@XmlTransient
	public Date getPerEndDate() {
		return perEndDate;
	}
	public void setPerEndDate(Date perEndDate) {
		this.perEndDate = perEndDate;
	}
	@XmlTransient
	public Date getPerEnrollDate() {
		return perEnrollDate;
	}
	public void setPerEnrollDate(Date perEnrollDate) {
		this.perEnrollDate = perEnrollDate;
	}
	
	/**
	 * Returns the stored reference as is, with no defaulting; null if the setter was never called.
	 */
	public String getStudentID() {
		return studentID;
	}
	public void setStudentID(String studentID) {
		this.studentID = studentID;
	}
	public String getExternalReference1() {
		return externalReference1;
	}
	public void setExternalReference1(String externalReference1) {
		this.externalReference1 = externalReference1;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getPreferredName() {
		return preferredName;
	}
	public void setPreferredName(String preferredName) {
		this.preferredName = preferredName;
	}
	public String getEmailAddressPrimary() {
		return emailAddressPrimary;
	}
	public void setEmailAddressPrimary(String emailAddressPrimary) {
		this.emailAddressPrimary = emailAddressPrimary;
	}
	public String getEmailAddressAlternate() {
		return emailAddressAlternate;
	}
	public void setEmailAddressAlternate(String emailAddressAlternate) {
		this.emailAddressAlternate = emailAddressAlternate;
	}
	public String getMobileNumberCountryCode() {
		return mobileNumberCountryCode;
	}
	public void setMobileNumberCountryCode(String mobileNumberCountryCode) {
		this.mobileNumberCountryCode = mobileNumberCountryCode;
	}
	public String getMobileNumber() {
		return mobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	public String getPeriodCode() {
		return periodCode;
	}
	public void setPeriodCode(String periodCode) {
		this.periodCode = periodCode;
	}
	public String getPeriodNameEng() {
		return periodNameEng;
	}
	public void setPeriodNameEng(String periodNameEng) {
		this.periodNameEng = periodNameEng;
	}
	public Long getPeriodEnrolmentID() {
		return periodEnrolmentID;
	}
	public void setPeriodEnrolmentID(Long periodEnrolmentID) {
		this.periodEnrolmentID = periodEnrolmentID;
	}
	/**
	 * Returns ENROLLED unless it has been replaced, and null if the setter was given null.
	 */
	public PromotionEnrollmentStatus getPeriodEnrolmentStatus() {
		return periodEnrolmentStatus;
	}
	/**
	 * Accepts any PromotionEnrollmentStatus constant or null; no transition from one status to
	 * another is checked.
	 */
	public void setPeriodEnrolmentStatus(PromotionEnrollmentStatus periodEnrolmentStatus) {
		this.periodEnrolmentStatus = periodEnrolmentStatus;
	}
	public Long getPeriodAcademicTermID() {
		return periodAcademicTermID;
	}
	public void setPeriodAcademicTermID(Long periodAcademicTermID) {
		this.periodAcademicTermID = periodAcademicTermID;
	}
	public String getPeriodAcademicTermValue() {
		return periodAcademicTermValue;
	}
	public void setPeriodAcademicTermValue(String periodAcademicTermValue) {
		this.periodAcademicTermValue = periodAcademicTermValue;
	}
	public String getCorrespondenceLanguage() {
		return correspondenceLanguage;
	}
	public void setCorrespondenceLanguage(String correspondenceLanguage) {
		this.correspondenceLanguage = correspondenceLanguage;
	}
	public String getPeriodPeriodYearCode() {
		return periodPeriodYearCode;
	}
	public void setPeriodPeriodYearCode(String periodPeriodYearCode) {
		this.periodPeriodYearCode = periodPeriodYearCode;
	}
	public String getPeriodPeriodYearValue() {
		return periodPeriodYearValue;
	}
	public void setPeriodPeriodYearValue(String periodPeriodYearValue) {
		this.periodPeriodYearValue = periodPeriodYearValue;
	}
	public String getIntakeCode() {
		return intakeCode;
	}
	public void setIntakeCode(String intakeCode) {
		this.intakeCode = intakeCode;
	}
	public String getIntakeNameEng() {
		return intakeNameEng;
	}
	public void setIntakeNameEng(String intakeNameEng) {
		this.intakeNameEng = intakeNameEng;
	}
	public String getIntakeIntakeYearCode() {
		return intakeIntakeYearCode;
	}
	public void setIntakeIntakeYearCode(String intakeIntakeYearCode) {
		this.intakeIntakeYearCode = intakeIntakeYearCode;
	}
	public String getIntakeIntakeYearValue() {
		return intakeIntakeYearValue;
	}
	public void setIntakeIntakeYearValue(String intakeIntakeYearValue) {
		this.intakeIntakeYearValue = intakeIntakeYearValue;
	}
	public String getIntakeModeOfDeliveryCode() {
		return intakeModeOfDeliveryCode;
	}
	public void setIntakeModeOfDeliveryCode(String intakeModeOfDeliveryCode) {
		this.intakeModeOfDeliveryCode = intakeModeOfDeliveryCode;
	}
	public String getIntakeModeOfDeliveryNameEng() {
		return intakeModeOfDeliveryNameEng;
	}
	public void setIntakeModeOfDeliveryNameEng(String intakeModeOfDeliveryNameEng) {
		this.intakeModeOfDeliveryNameEng = intakeModeOfDeliveryNameEng;
	}
	public String getProgrammeNameEng() {
		return programmeNameEng;
	}
	public void setProgrammeNameEng(String programmeNameEng) {
		this.programmeNameEng = programmeNameEng;
	}
	public String getProgrammeCode() {
		return programmeCode;
	}
	public void setProgrammeCode(String programmeCode) {
		this.programmeCode = programmeCode;
	}
	public String getProgrammeGroupCode() {
		return programmeGroupCode;
	}
	public void setProgrammeGroupCode(String programmeGroupCode) {
		this.programmeGroupCode = programmeGroupCode;
	}
	public String getProgrammeGroupNameEng() {
		return programmeGroupNameEng;
	}
	public void setProgrammeGroupNameEng(String programmeGroupNameEng) {
		this.programmeGroupNameEng = programmeGroupNameEng;
	}
	/**
	 * Returns the Long directly; a caller that unboxes it to long gets a NullPointerException when
	 * it was never set.
	 */
	public Long getFacultyCampusCode() {
		return facultyCampusCode;
	}
	public void setFacultyCampusCode(Long facultyCampusCode) {
		this.facultyCampusCode = facultyCampusCode;
	}
	public String getFacultyCampusNameEng() {
		return facultyCampusNameEng;
	}
	public void setFacultyCampusNameEng(String facultyCampusNameEng) {
		this.facultyCampusNameEng = facultyCampusNameEng;
	}
	public String getFacultyCode() {
		return facultyCode;
	}
	public void setFacultyCode(String facultyCode) {
		this.facultyCode = facultyCode;
	}
	public String getFacultyNameEng() {
		return facultyNameEng;
	}
	public void setFacultyNameEng(String facultyNameEng) {
		this.facultyNameEng = facultyNameEng;
	}
	public String getCampusCode() {
		return campusCode;
	}
	public void setCampusCode(String campusCode) {
		this.campusCode = campusCode;
	}
	public String getCampusNameEng() {
		return campusNameEng;
	}
	public void setCampusNameEng(String campusNameEng) {
		this.campusNameEng = campusNameEng;
	}
	public String getDepartmentCode() {
		return departmentCode;
	}
	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}
	public String getDepartmentNameEng() {
		return departmentNameEng;
	}
	public void setDepartmentNameEng(String departmentNameEng) {
		this.departmentNameEng = departmentNameEng;
	}
	public Long getAdmissionID() {
		return admissionID;
	}
	public void setAdmissionID(Long admissionID) {
		this.admissionID = admissionID;
	}
	public String getAdmissionCode() {
		return admissionCode;
	}
	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}
	/**
	 * Independent of perEnrollDate: setting one does not update the other, so the XML value and
	 * the in-memory Date can disagree.
	 */
	public String getPeriodEnrolmentDate() {
		return periodEnrolmentDate;
	}
	public void setPeriodEnrolmentDate(String periodEnrolmentDate) {
		this.periodEnrolmentDate = periodEnrolmentDate;
	}
	/**
	 * Independent of perStartDate in the same way; the String is what goes into the XML, the Date
	 * stays behind.
	 */
	public String getPeriodStartDate() {
		return periodStartDate;
	}
	public void setPeriodStartDate(String periodStartDate) {
		this.periodStartDate = periodStartDate;
	}
	/**
	 * Paired loosely with perEndDate; neither setter touches the other field.
	 */
	public String getPeriodEndDate() {
		return periodEndDate;
	}
	public void setPeriodEndDate(String periodEndDate) {
		this.periodEndDate = periodEndDate;
	}
	/**
	 * Independent of admDate; only this String form is written to XML.
	 */
	public String getAdmissionDate() {
		return admissionDate;
	}
	public void setAdmissionDate(String admissionDate) {
		this.admissionDate = admissionDate;
	}
	public String getAdmissionSeatTypeCode() {
		return admissionSeatTypeCode;
	}
	public void setAdmissionSeatTypeCode(String admissionSeatTypeCode) {
		this.admissionSeatTypeCode = admissionSeatTypeCode;
	}
	public String getAdmissionSeatTypeNameEng() {
		return admissionSeatTypeNameEng;
	}
	public void setAdmissionSeatTypeNameEng(String admissionSeatTypeNameEng) {
		this.admissionSeatTypeNameEng = admissionSeatTypeNameEng;
	}
	public String getSectionCode() {
		return sectionCode;
	}
	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}
	@XmlTransient
	public Date getAdmDate() {
		return admDate;
	}
	public void setAdmDate(Date admDate) {
		this.admDate = admDate;
	}

	/**
	 * Returns the String as stored; like every String field here it has no default, so it is null
	 * until set.
	 */
	public String getProgramCUA() {
		return programCUA;
	}
	public void setProgramCUA(String programCUA) {
		this.programCUA = programCUA;
	}
}
