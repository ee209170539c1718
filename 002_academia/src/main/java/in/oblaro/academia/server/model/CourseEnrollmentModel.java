/*
 * Carries a single enrolment record as a flat, mutable bean: the student's identity and contact
 * details, the period and intake, the programme and its group, the faculty, campus and department,
 * the course, component and section, and the event fields attached to the record. Each field is
 * read and written only through its own getter and setter, with no validation, parsing or defaults
 * except the empty instruction-language set. Fields marked transient, among them several NameAfr
 * values and all four Date fields, are left out by any serializer that honours that modifier.
 * Nothing ties related fields together, so a caller filling the record must set each value it
 * needs.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * No equals, hashCode or toString is declared, so two instances with identical values are still
 * unequal and stay separate in a set. The only constructor is the implicit no-argument one, which
 * leaves every field null apart from instructionLanguages.
 */
public class CourseEnrollmentModel {
	/**
	 * Identifiers are kept as strings here, while enrolmentID, sectionAcademicTermID,
	 * facultyCampusCode and parentCourseId are boxed Longs. Those four can be null, and unboxing a
	 * null one into a long throws NullPointerException.
	 */
	private String studentID;
	private String externalReference1;
	private String firstName;
	private String lastName;
	private String preferredName;
	private String emailAddressPrimary;
	private String emailAddressAlternate;
	private String mobileNumberCountryCode;
	/**
	 * Country code and number are held apart, and no getter joins them, so a caller builds any
	 * full number itself.
	 */
	private String mobileNumber;
	private String correspondenceLanguage;
	private String periodCode;
	private String periodNameEng;
	/**
	 * Transient, unlike periodNameEng beside it. The same split holds for intakeNameAfr,
	 * facultyCampusNameAfr, facultyNameAfr, campusNameAfr and departmentNameAfr. Meanwhile
	 * intakeModeOfDeliveryNameAfr, programmeNameAfr, programmeGroupNameAfr and courseNameAfr are
	 * not transient and travel with their Eng partners.
	 */
	private transient String periodNameAfr;
	/**
	 * Period start and end are text with no format enforced. The Date fields perStartDate and
	 * perEndDate are separate, and no setter parses or copies between the two forms, so each form
	 * must be filled on its own.
	 */
	private String periodStartDate;
	private String periodEndDate;
	private String periodPeriodYearCode;
	private String periodPeriodYearValue;
	private String intakeCode;
	private String intakeNameEng;
	private transient String intakeNameAfr;
	/**
	 * Year code and year value for the intake are two independent strings; neither is derived from
	 * the other.
	 */
	private String intakeIntakeYearCode;
	private String intakeIntakeYearValue;
	private String intakeModeOfDeliveryCode;
	private String intakeModeOfDeliveryNameEng;
	private String intakeModeOfDeliveryNameAfr;
	private String programmeCode;
	private String programmeNameEng;
	private String programmeNameAfr;
	private String programmeGroupCode;
	private String programmeGroupNameEng;
	private String programmeGroupNameAfr;
	
	/**
	 * A Long here, while CourseFacultyInfoModel keeps the same-named field as a String. Copying
	 * between the two therefore needs an explicit conversion such as Long.valueOf, which throws
	 * NumberFormatException on non-numeric text.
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
	private Long enrolmentID;
	/**
	 * Text form of the enrolment date. The transient enrollDate holds a Date separately, and
	 * neither setter updates the other.
	 */
	private String enrolmentDate;
	private String courseCode;
	private String courseNameEng;
	private String courseNameAfr;
	private String componentCode;
	private String componentType;
	private String componentTypeAbbreviation;
	private String sectionCode;
	private String sectionName;
	private Long sectionAcademicTermID;
	private String sectionAcademicTermValue;
	/**
	 * Starts as an empty HashSet with initial capacity 0, so the getter returns a non-null set
	 * until setInstructionLanguages replaces it. A HashSet drops duplicate values and keeps no
	 * iteration order.
	 */
	private Set<String> instructionLanguages = new HashSet<>(0);
	
	private String admissionID;	
	
	private String eventID;
	private String eventTime;
	private String eventType;
	private String trigger;
	private String eventUserSource;

	/**
	 * Transient and independent of correspondenceLanguage and instructionLanguages; nothing here
	 * derives one from the others.
	 */
	private transient String languageName;
	//Exit date
	private transient Date exitDate;
	/**
	 * Date counterparts of periodStartDate, periodEndDate and enrolmentDate, all transient. The
	 * Date objects are stored and returned by reference, so a caller that calls setTime on one
	 * changes the value this record holds.
	 */
	private transient Date perStartDate;
	private transient Date perEndDate;
	private transient Date enrollDate;

	
	private String programCUA;
	
	/**
	 * The three parent-course fields are transient and unrelated to courseCode and courseNameEng
	 * in this class; they stay null unless set.
	 */
	private transient Long parentCourseId;
	private transient String parentCourseName;
	private transient String parentCourseCode;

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

	public String getProgrammeCode() {
		return programmeCode;
	}

	public void setProgrammeCode(String programmeCode) {
		this.programmeCode = programmeCode;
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

	public Long getEnrolmentID() {
		return enrolmentID;
	}

	/**
	 * Accepts null, which clears the ID; no range or sign check is made.
	 */
	public void setEnrolmentID(Long enrolmentID) {
		this.enrolmentID = enrolmentID;
	}

	public String getEnrolmentDate() {
		return enrolmentDate;
	}

	public void setEnrolmentDate(String enrolmentDate) {
		this.enrolmentDate = enrolmentDate;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getCourseNameEng() {
		return courseNameEng;
	}

	public void setCourseNameEng(String courseNameEng) {
		this.courseNameEng = courseNameEng;
	}

	public String getCourseNameAfr() {
		return courseNameAfr;
	}

	public void setCourseNameAfr(String courseNameAfr) {
		this.courseNameAfr = courseNameAfr;
	}

	public String getComponentCode() {
		return componentCode;
	}

	public void setComponentCode(String componentCode) {
		this.componentCode = componentCode;
	}

	public String getComponentType() {
		return componentType;
	}

	public void setComponentType(String componentType) {
		this.componentType = componentType;
	}

	public String getComponentTypeAbbreviation() {
		return componentTypeAbbreviation;
	}

	public void setComponentTypeAbbreviation(String componentTypeAbbreviation) {
		this.componentTypeAbbreviation = componentTypeAbbreviation;
	}

	public String getSectionCode() {
		return sectionCode;
	}

	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	/**
	 * Boxed like enrolmentID, so a missing term ID is null. sectionAcademicTermValue is set
	 * separately and is not derived from it.
	 */
	public Long getSectionAcademicTermID() {
		return sectionAcademicTermID;
	}

	public void setSectionAcademicTermID(Long sectionAcademicTermID) {
		this.sectionAcademicTermID = sectionAcademicTermID;
	}

	public String getSectionAcademicTermValue() {
		return sectionAcademicTermValue;
	}

	public void setSectionAcademicTermValue(String sectionAcademicTermValue) {
		this.sectionAcademicTermValue = sectionAcademicTermValue;
	}

	/**
	 * Returns the live set, not a copy, so adding to or clearing the result changes this record's
	 * languages directly.
	 */
	public Set<String> getInstructionLanguages() {
		return instructionLanguages;
	}

	/**
	 * Stores the caller's set by reference without copying. Passing null makes later
	 * getInstructionLanguages calls return null instead of the initial empty set.
	 */
	public void setInstructionLanguages(Set<String> instructionLanguages) {
		this.instructionLanguages = instructionLanguages;
	}

	public String getAdmissionID() {
		return admissionID;
	}

	public void setAdmissionID(String admissionID) {
		this.admissionID = admissionID;
	}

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

	public String getLanguageName() {
		return languageName;
	}

	public void setLanguageName(String languageName) {
		this.languageName = languageName;
	}

	/**
	 * exitDate has no String counterpart and is transient; it is null until set.
	 */
	public Date getExitDate() {
		return exitDate;
	}

	public void setExitDate(Date exitDate) {
		this.exitDate = exitDate;
	}

	/**
	 * trigger, like the other event fields, is free text with no check against any list of values.
	 */
	public String getTrigger() {
		return trigger;
	}

	public void setTrigger(String trigger) {
		this.trigger = trigger;
	}

	public Date getPerStartDate() {
		return perStartDate;
	}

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

	public void setEnrollDate(Date enrollDate) {
		this.enrollDate = enrollDate;
	}

	public String getEventID() {
		return eventID;
	}

	/**
	 * eventID is a String, unlike the numeric enrolmentID, so the two cannot be compared without
	 * conversion.
	 */
	public void setEventID(String eventID) {
		this.eventID = eventID;
	}

	/**
	 * Event time is kept as text; nothing here parses it or compares it with the Date fields.
	 */
	public String getEventTime() {
		return eventTime;
	}

	public void setEventTime(String eventTime) {
		this.eventTime = eventTime;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getEventUserSource() {
		return eventUserSource;
	}

	public void setEventUserSource(String eventUserSource) {
		this.eventUserSource = eventUserSource;
	}

	/**
	 * Stored and returned exactly as given. It is not transient, unlike the parent-course fields
	 * that follow it.
	 */
	public String getProgramCUA() {
		return programCUA;
	}

	public void setProgramCUA(String programCUA) {
		this.programCUA = programCUA;
	}

	public Long getParentCourseId() {
		return parentCourseId;
	}

	/**
	 * parentCourseId is boxed and may be null; setting it does not fill parentCourseName or
	 * parentCourseCode.
	 */
	public void setParentCourseId(Long parentCourseId) {
		this.parentCourseId = parentCourseId;
	}

	public String getParentCourseName() {
		return parentCourseName;
	}

	public void setParentCourseName(String parentCourseName) {
		this.parentCourseName = parentCourseName;
	}

	public String getParentCourseCode() {
		return parentCourseCode;
	}

	public void setParentCourseCode(String parentCourseCode) {
		this.parentCourseCode = parentCourseCode;
	}
	
	
}
