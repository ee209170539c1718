/*
 * Carries one flat enrollment record of student contact, period, intake, programme, faculty,
 * campus, department, admission and event values, each behind a plain getter and setter with no
 * checks or derived values. Most fields are Strings, including the period, enrolment and admission
 * dates, while a separate set of transient Date fields holds date values that Java serialization
 * skips. Nothing links a String date to its Date counterpart, so code that fills one must fill the
 * other itself. Only periodEnrolmentStatus has a default, and every other field is null until it
 * is set.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;

import java.util.Date;

public class StudentEnrollmentModel {

	private String studentID;
	private String externalReference1;
	private String firstName;
	private String lastName;
	private String preferredName;
	private String emailAddressPrimary;
	private String emailAddressAlternate;
	private String mobileNumberCountryCode;
	private String mobileNumber;
	private String correspondenceLanguage;
	private String periodCode;
	private String periodNameEng;
	/**
	 * Marked transient, as are intakeNameAfr, facultyCampusNameAfr, facultyNameAfr, campusNameAfr
	 * and departmentNameAfr, so Java serialization leaves them out and a deserialized copy has
	 * them null. The other Afr name fields, such as intakeModeOfDeliveryNameAfr and
	 * programmeNameAfr, are not transient and are kept.
	 */
	private transient String periodNameAfr;
	/**
	 * Start and end dates are kept as text, with no format enforced here, and perStartDate and
	 * perEndDate hold the Date form separately.
	 */
	private String periodStartDate;
	private String periodEndDate;
	private String periodPeriodYearCode;
	private String periodPeriodYearValue;
	private String intakeCode;
	private String intakeNameEng;
	private transient String intakeNameAfr;
	private String intakeIntakeYearCode;
	private String intakeIntakeYearValue;
	private String intakeModeOfDeliveryCode;
	private String intakeModeOfDeliveryNameEng;
	private String intakeModeOfDeliveryNameAfr;
	/**
	 * Reached only through getProgrameCode and setProgrameCode, so JavaBeans introspection, and
	 * frameworks built on it, see the property as programeCode rather than programmeCode.
	 */
	private String programmeCode;
	private String programmeNameEng;
	private String programmeNameAfr;
	private String programmeGroupCode;
	private String programmeGroupNameEng;
	private String programmeGroupNameAfr;
	/**
	 * Unlike the other code fields, this one is a Long, so a text code cannot be stored and null
	 * means unset.
	 */
	private Long facultyCampusCode;
	private String facultyCampusNameEng;
	private transient String facultyCampusNameAfr;
	private String facultyCode;
	private String facultyNameEng;
	private transient String facultyNameAfr;
	private String campusCode;
	private String campusNameEng;
	private transient String campusNameAfr;
	private String departmentCode;
	private String departmentNameEng;
	private transient String departmentNameAfr;
	/**
	 * periodEnrolmentID is a Long, while admissionID and eventID are Strings.
	 */
	private Long periodEnrolmentID;
	/**
	 * This is the only field with a default: a new model reports ENROLLED until
	 * setPeriodEnrolmentStatus changes it.
	 */
	private PromotionEnrollmentStatus periodEnrolmentStatus = PromotionEnrollmentStatus.ENROLLED;
	private String periodEnrolmentDate;
	private String periodAcademicTermID;
	private String periodAcademicTermValue;
	private String admissionID;
	private String admissionDate;
	private String admissionSeatTypeCode;
	private String admissionSeatTypeNameEng;
	private String admissionSeatTypeNameAfr;
	private String eventID;
	private String eventTime;
	private String eventType;
	private String trigger;
	/**
	 * Reached only through getEventUSerSource and setEventUSerSource, so bean introspection
	 * derives the property name eventUSerSource from them rather than eventUserSource.
	 */
	private String eventUserSource;
	/**
	 * These five Date fields are transient, so Java serialization drops them and a deserialized
	 * copy has all five null, while the non-transient String dates such as periodStartDate and
	 * admissionDate survive.
	 */
	private transient Date exitDate;
	private transient Date perStartDate;
	private transient Date perEndDate;
	private transient Date enrollDate;
	private transient Date admDate;
	private String programCUA;

	/**
	 * Returns the stored Date object itself rather than a copy, so changing it through the
	 * returned reference also changes this model; the same holds for the other Date getters and
	 * setters.
	 */
	public Date getAdmDate() {
		return admDate;
	}

	/**
	 * Stores the reference as given, and nothing keeps admissionDate, the text form, in step with
	 * it.
	 */
	public void setAdmDate(Date admDate) {
		this.admDate = admDate;
	}

	public Date getPerStartDate() {
		return perStartDate;
	}

	/**
	 * Nothing checks that perStartDate comes before perEndDate, so any pair, or null, is accepted.
	 */
	public void setPerStartDate(Date perStartDate) {
		this.perStartDate = perStartDate;
	}

	public Date getPerEndDate() {
		return perEndDate;
	}

	public void setPerEndDate(Date perEndDate) {
		this.perEndDate = perEndDate;
	}

	public Date getEnrollDate() {
		return enrollDate;
	}

	/**
	 * enrollDate and periodEnrolmentDate are set independently, and updating one leaves the other
	 * as it was.
	 */
	public void setEnrollDate(Date enrollDate) {
		this.enrollDate = enrollDate;
	}

	public Date getExitDate() {
		return exitDate;
	}

	/**
	 * exitDate has no String counterpart in this class, so it exists only in transient form and is
	 * lost on Java serialization.
	 */
	public void setExitDate(Date exitDate) {
		this.exitDate = exitDate;
	}

	public String getStudentID() {
		return studentID;
	}

	/**
	 * Stores the id as given, without trimming or null checks, and every setter in this class
	 * behaves the same way.
	 */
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

	/**
	 * Country code and number are stored separately with no format checks, so callers must join
	 * them when they need the full number.
	 */
	public void setMobileNumberCountryCode(String mobileNumberCountryCode) {
		this.mobileNumberCountryCode = mobileNumberCountryCode;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getCorrespondenceLanguage() {
		return correspondenceLanguage;
	}

	public void setCorrespondenceLanguage(String correspondenceLanguage) {
		this.correspondenceLanguage = correspondenceLanguage;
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

	/**
	 * Because periodNameAfr is transient, a value set here does not survive Java serialization of
	 * this model.
	 */
	public String getPeriodNameAfr() {
		return periodNameAfr;
	}

	public void setPeriodNameAfr(String periodNameAfr) {
		this.periodNameAfr = periodNameAfr;
	}

	public String getPeriodStartDate() {
		return periodStartDate;
	}

	public void setPeriodStartDate(String periodStartDate) {
		this.periodStartDate = periodStartDate;
	}

	public String getPeriodEndDate() {
		return periodEndDate;
	}

	public void setPeriodEndDate(String periodEndDate) {
		this.periodEndDate = periodEndDate;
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

	public String getIntakeNameAfr() {
		return intakeNameAfr;
	}

	public void setIntakeNameAfr(String intakeNameAfr) {
		this.intakeNameAfr = intakeNameAfr;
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

	public String getIntakeModeOfDeliveryNameAfr() {
		return intakeModeOfDeliveryNameAfr;
	}

	public void setIntakeModeOfDeliveryNameAfr(String intakeModeOfDeliveryNameAfr) {
		this.intakeModeOfDeliveryNameAfr = intakeModeOfDeliveryNameAfr;
	}

	public String getProgrameCode() {
		return programmeCode;
	}

	/**
	 * Writes programmeCode, the field behind the Programe-spelled accessors, because no setter is
	 * named after the field itself. Renaming this pair changes the bean property name that any
	 * binding code relies on.
	 */
	public void setProgrameCode(String programeCode) {
		this.programmeCode = programeCode;
	}

	public String getProgrammeNameEng() {
		return programmeNameEng;
	}

	public void setProgrammeNameEng(String programmeNameEng) {
		this.programmeNameEng = programmeNameEng;
	}

	public String getProgrammeNameAfr() {
		return programmeNameAfr;
	}

	public void setProgrammeNameAfr(String programmeNameAfr) {
		this.programmeNameAfr = programmeNameAfr;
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

	public String getProgrammeGroupNameAfr() {
		return programmeGroupNameAfr;
	}

	public void setProgrammeGroupNameAfr(String programmeGroupNameAfr) {
		this.programmeGroupNameAfr = programmeGroupNameAfr;
	}

	/**
	 * Returns a Long, so unboxing a null result to long throws NullPointerException.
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

	public String getFacultyCampusNameAfr() {
		return facultyCampusNameAfr;
	}

	public void setFacultyCampusNameAfr(String facultyCampusNameAfr) {
		this.facultyCampusNameAfr = facultyCampusNameAfr;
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

	public String getFacultyNameAfr() {
		return facultyNameAfr;
	}

	public void setFacultyNameAfr(String facultyNameAfr) {
		this.facultyNameAfr = facultyNameAfr;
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

	public String getCampusNameAfr() {
		return campusNameAfr;
	}

	/**
	 * campusNameAfr is transient, so a value set here is lost through Java serialization, while
	 * campusNameEng beside it is kept.
	 */
	public void setCampusNameAfr(String campusNameAfr) {
		this.campusNameAfr = campusNameAfr;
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

	public String getDepartmentNameAfr() {
		return departmentNameAfr;
	}

	public void setDepartmentNameAfr(String departmentNameAfr) {
		this.departmentNameAfr = departmentNameAfr;
	}

	public Long getPeriodEnrolmentID() {
		return periodEnrolmentID;
	}

	public void setPeriodEnrolmentID(Long periodEnrolmentID) {
		this.periodEnrolmentID = periodEnrolmentID;
	}

	/**
	 * Returns ENROLLED on a new model even if no setter has run.
	 */
	public PromotionEnrollmentStatus getPeriodEnrolmentStatus() {
		return periodEnrolmentStatus;
	}

	/**
	 * Accepts null, which replaces the ENROLLED default, so callers reading the status must then
	 * handle null.
	 */
	public void setPeriodEnrolmentStatus(PromotionEnrollmentStatus periodEnrolmentStatus) {
		this.periodEnrolmentStatus = periodEnrolmentStatus;
	}

	public String getPeriodEnrolmentDate() {
		return periodEnrolmentDate;
	}

	public void setPeriodEnrolmentDate(String periodEnrolmentDate) {
		this.periodEnrolmentDate = periodEnrolmentDate;
	}

	public String getPeriodAcademicTermID() {
		return periodAcademicTermID;
	}

	public void setPeriodAcademicTermID(String periodAcademicTermID) {
		this.periodAcademicTermID = periodAcademicTermID;
	}

	public String getPeriodAcademicTermValue() {
		return periodAcademicTermValue;
	}

	public void setPeriodAcademicTermValue(String periodAcademicTermValue) {
		this.periodAcademicTermValue = periodAcademicTermValue;
	}

	public String getAdmissionID() {
		return admissionID;
	}

	public void setAdmissionID(String admissionID) {
		this.admissionID = admissionID;
	}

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

	public String getAdmissionSeatTypeNameAfr() {
		return admissionSeatTypeNameAfr;
	}

	public void setAdmissionSeatTypeNameAfr(String admissionSeatTypeNameAfr) {
		this.admissionSeatTypeNameAfr = admissionSeatTypeNameAfr;
	}

	public String getEventID() {
		return eventID;
	}

	public void setEventID(String eventID) {
		this.eventID = eventID;
	}

	public String getEventTime() {
		return eventTime;
	}

	/**
	 * eventTime is plain text with no format enforced, and this class never parses it.
	 */
	public void setEventTime(String eventTime) {
		this.eventTime = eventTime;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getTrigger() {
		return trigger;
	}

	public void setTrigger(String trigger) {
		this.trigger = trigger;
	}

	/**
	 * Returns eventUserSource, and this accessor pair is the only way to reach the field, so its
	 * spelling sets the bean property name.
	 */
	public String getEventUSerSource() {
		return eventUserSource;
	}

	/**
	 * Parameter and method names follow the eventUSerSource spelling, but the value is stored in
	 * eventUserSource.
	 */
	public void setEventUSerSource(String eventUSerSource) {
		this.eventUserSource = eventUSerSource;
	}

	public String getProgramCUA() {
		return programCUA;
	}

	public void setProgramCUA(String programCUA) {
		this.programCUA = programCUA;
	}

}
