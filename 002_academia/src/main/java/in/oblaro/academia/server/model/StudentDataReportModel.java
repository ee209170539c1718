/*
 * Holds one row of a student data report as a mutable bean, with nearly every field paired with a
 * getter and setter that store and return the value unchanged. Two getters reshape their field on
 * the way out. The Gender enum comes back as its code value, and the exam Date comes back as
 * formatted text, so callers read Strings even though those setters take richer types. Several
 * String fields start at "0", so an unset column reads as "0" rather than null. A row can also
 * carry a list of further rows of the same type, so one instance can group child rows beneath it.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.Gender;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * Extends GenricCustomDataValueModel, so each instance carries whatever that base class holds
 * alongside the fields declared here.
 */
public class StudentDataReportModel extends GenricCustomDataValueModel {

	private String studentName;

	private String studentCode;

	private String printName;

	/**
	 * Starts at "0", so a row whose setter is never called still yields "0" instead of null.
	 */
	private String EMIRatesId = "0";

	private String academicYear;

	private String tenure;

	/**
	 * Kept as the enum internally, but getGender hands out only its code value, so the enum itself
	 * is not readable through this class.
	 */
	private Gender gender;

		
	/**
	 * Independent of the specialization field further down; neither setter touches the other, so
	 * the two can hold different values.
	 */
	private String specializationName;

	public String getSpecializationName() {
		return specializationName;
	}

	public void setSpecializationName(String specializationName) {
		this.specializationName = specializationName;
	}

	/**
	 * Holds a Date as given, and nothing in this class computes an age from it.
	 */
	private Date age;

	private String emailId;

	private String mobileNo;

	private String nationality;

	/**
	 * Defaults to "0" for the same reason as EMIRatesId: unset rows read as "0", not null.
	 */
	private String homeEMI = "0";

	private String academyName;

	private String academyLocation;

	private String programGroup;

	private String programName;

	private String batchnName;

	private String periodName;

	/**
	 * Defaults to "0"; major, CIP, transferCredit, transferInstitute and both marker fields follow
	 * the same pattern.
	 */
	private String studentsType = "0";

	private String firstPeriod;

	/**
	 * Nullable Integer; unboxing it into an int before it is set throws NullPointerException.
	 */
	private Integer academicPeriods;

	private String supplementPeriods;

	private String specialization;

	private String major = "0";

	private String CIP = "0";

	private Float programCredits;

	/**
	 * Typed Double while the other credit fields are Float, so callers must pass a Double here and
	 * cannot hand over a Float.
	 */
	private Double periodCredits;

	private Float lastPeriodCredits;
	
	private Float lastAchievedCredits;

	private Float currentPeriodCredits;

	private Float allCredits;

	/**
	 * Stays null until set; there is no default of 0.0.
	 */
	private Double CGPA;

	private String transferCredit = "0";

	private String transferInstitute = "0";

	/**
	 * Only readable through getExamDate as formatted text, never as the Date itself.
	 */
	private Date examDate;

	private String examName;

	private String examScore;

	private String universityOrBoard;

	private String marksOrGrade;

	private String trianingOrganication;

	private String trianingStream;

	private String scholarOrganization;

	/**
	 * Nullable Double with no default, unlike the String fields that start at "0".
	 */
	private Double scholarShipAmont;

	private String abroadMarker = "0";

	private String visitingMarker = "0";
	
	private Long batchId;
	
	private Long programId;
	
	private Long periodId;
	
	private String maxPeriod;
	
	private Long personId;
	
	/**
	 * Stored and returned as plain text with no formatting applied, unlike examDate, which is
	 * formatted on read.
	 */
	private String dateOfBirth;
	
	private Integer programPeriodSeq;
	
	/**
	 * Boxed Boolean that starts null, so a caller testing it directly in an if statement throws
	 * NullPointerException until a value is set.
	 */
	private Boolean isCurrentPeriod;
	
	private Integer firstPeriodSeq;
	
	/**
	 * Lets a row hold child rows of its own type; the getter and setter pass the same list
	 * reference through.
	 */
	private List<StudentDataReportModel> studentDataReportModels;
	
	private Long admissionId;
	
	private String studyMode;
	
	/**
	 * A separate String set only through its own setter; it is not derived from the gender enum.
	 */
	private String genderCSM;
	
	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public String getPrintName() {
		return printName;
	}

	public void setPrintName(String printName) {
		this.printName = printName;
	}

	public String getEMIRatesId() {
		return EMIRatesId;
	}

	/**
	 * The field name is capitalised while the parameter starts lowercase, so the assignment needs
	 * no this qualifier.
	 */
	public void setEMIRatesId(String eMIRatesId) {
		EMIRatesId = eMIRatesId;
	}

	public String getAcademicYear() {
		return academicYear;
	}

	public void setAcademicYear(String academicYear) {
		this.academicYear = academicYear;
	}

	public String getTenure() {
		return tenure;
	}

	public void setTenure(String tenure) {
		this.tenure = tenure;
	}

	/**
	 * Converts on read: with a Gender set, it returns that constant's code value; with none set,
	 * it returns null rather than throwing.
	 */
	public String getGender() {
		
		if(gender != null) {
			return gender.getCodeValue();
		}
		return null;
	}

	/**
	 * Takes the enum even though the getter returns a String, so the getter and setter do not
	 * share a type.
	 */
	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public Date getAge() {
		return age;
	}

	public void setAge(Date age) {
		this.age = age;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public String getHomeEMI() {
		return homeEMI;
	}

	public void setHomeEMI(String homeEMI) {
		this.homeEMI = homeEMI;
	}

	public String getAcademyName() {
		return academyName;
	}

	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}

	public String getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(String academyLocation) {
		this.academyLocation = academyLocation;
	}

	public String getProgramGroup() {
		return programGroup;
	}

	public void setProgramGroup(String programGroup) {
		this.programGroup = programGroup;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getBatchnName() {
		return batchnName;
	}

	public void setBatchnName(String batchnName) {
		this.batchnName = batchnName;
	}

	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public String getStudentsType() {
		return studentsType;
	}

	public void setStudentsType(String studentsType) {
		this.studentsType = studentsType;
	}

	public String getFirstPeriod() {
		return firstPeriod;
	}

	public void setFirstPeriod(String firstPeriod) {
		this.firstPeriod = firstPeriod;
	}

	public Integer getAcademicPeriods() {
		return academicPeriods;
	}

	public void setAcademicPeriods(Integer academicPeriods) {
		this.academicPeriods = academicPeriods;
	}

	public String getSupplementPeriods() {
		return supplementPeriods;
	}

	public void setSupplementPeriods(String supplementPeriods) {
		this.supplementPeriods = supplementPeriods;
	}

	public String getSpecialization() {
		return specialization;
	}

	public void setSpecialization(String specialization) {
		this.specialization = specialization;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getCIP() {
		return CIP;
	}

	/**
	 * Same naming pattern as setEMIRatesId: the uppercase field differs from the parameter, so a
	 * direct assignment works.
	 */
	public void setCIP(String cIP) {
		CIP = cIP;
	}

	public Float getProgramCredits() {
		return programCredits;
	}

	public void setProgramCredits(Float programCredits) {
		this.programCredits = programCredits;
	}

	public Double getPeriodCredits() {
		return periodCredits;
	}

	public void setPeriodCredits(Double periodCredits) {
		this.periodCredits = periodCredits;
	}

	public Float getLastPeriodCredits() {
		return lastPeriodCredits;
	}

	public void setLastPeriodCredits(Float lastPeriodCredits) {
		this.lastPeriodCredits = lastPeriodCredits;
	}

	public Float getLastAchievedCredits() {
		return lastAchievedCredits;
	}

	public void setLastAchievedCredits(Float lastAchievedCredits) {
		this.lastAchievedCredits = lastAchievedCredits;
	}

	public Float getCurrentPeriodCredits() {
		return currentPeriodCredits;
	}

	public void setCurrentPeriodCredits(Float currentPeriodCredits) {
		this.currentPeriodCredits = currentPeriodCredits;
	}

	public Float getAllCredits() {
		return allCredits;
	}

	public void setAllCredits(Float allCredits) {
		this.allCredits = allCredits;
	}

	public Double getCGPA() {
		return CGPA;
	}

	public void setCGPA(Double cGPA) {
		CGPA = cGPA;
	}

	public String getTransferCredit() {
		return transferCredit;
	}

	public void setTransferCredit(String transferCredit) {
		this.transferCredit = transferCredit;
	}

	public String getTransferInstitute() {
		return transferInstitute;
	}

	public void setTransferInstitute(String transferInstitute) {
		this.transferInstitute = transferInstitute;
	}

	/**
	 * Formats with the pattern dd-MM-yyyy: a two-digit day, two-digit month and four-digit year
	 * joined by hyphens. DateFormatUtils applies the JVM's default time zone. An unset date
	 * returns null instead of an empty string.
	 */
	public String getExamDate() {
		if(examDate != null) {
			return (DateFormatUtils.format(examDate, "dd-MM-yyyy"));
		}
		return null;		
	}

	/**
	 * Stores the caller's Date reference as passed; later changes to that Date object show up in
	 * getExamDate.
	 */
	public void setExamDate(Date examDate) {
		this.examDate = examDate;
	}

	public String getExamName() {
		return examName;
	}

	public void setExamName(String examName) {
		this.examName = examName;
	}

	public String getExamScore() {
		return examScore;
	}

	public void setExamScore(String examScore) {
		this.examScore = examScore;
	}

	public String getUniversityOrBoard() {
		return universityOrBoard;
	}

	public void setUniversityOrBoard(String universityOrBoard) {
		this.universityOrBoard = universityOrBoard;
	}

	public String getMarksOrGrade() {
		return marksOrGrade;
	}

	public void setMarksOrGrade(String marksOrGrade) {
		this.marksOrGrade = marksOrGrade;
	}

	public String getTrianingOrganication() {
		return trianingOrganication;
	}

	public void setTrianingOrganication(String trianingOrganication) {
		this.trianingOrganication = trianingOrganication;
	}

	public String getTrianingStream() {
		return trianingStream;
	}

	public void setTrianingStream(String trianingStream) {
		this.trianingStream = trianingStream;
	}

	public String getScholarOrganization() {
		return scholarOrganization;
	}

	public void setScholarOrganization(String scholarOrganization) {
		this.scholarOrganization = scholarOrganization;
	}

	public Double getScholarShipAmont() {
		return scholarShipAmont;
	}

	public void setScholarShipAmont(Double scholarShipAmont) {
		this.scholarShipAmont = scholarShipAmont;
	}

	public String getAbroadMarker() {
		return abroadMarker;
	}

	public void setAbroadMarker(String abroadMarker) {
		this.abroadMarker = abroadMarker;
	}

	public String getVisitingMarker() {
		return visitingMarker;
	}

	public void setVisitingMarker(String visitingMarker) {
		this.visitingMarker = visitingMarker;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public String getMaxPeriod() {
		return maxPeriod;
	}

	public void setMaxPeriod(String maxPeriod) {
		this.maxPeriod = maxPeriod;
	}

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public Integer getProgramPeriodSeq() {
		return programPeriodSeq;
	}

	public void setProgramPeriodSeq(Integer programPeriodSeq) {
		this.programPeriodSeq = programPeriodSeq;
	}

	/**
	 * Returns the boxed value directly, so a null result means the flag was never set.
	 */
	public Boolean getIsCurrentPeriod() {
		return isCurrentPeriod;
	}

	public void setIsCurrentPeriod(Boolean isCurrentPeriod) {
		this.isCurrentPeriod = isCurrentPeriod;
	}

	public Integer getFirstPeriodSeq() {
		return firstPeriodSeq;
	}

	public void setFirstPeriodSeq(Integer firstPeriodSeq) {
		this.firstPeriodSeq = firstPeriodSeq;
	}

	public List<StudentDataReportModel> getStudentDataReportModels() {
		return studentDataReportModels;
	}

	/**
	 * Assigns the caller's list reference, so adding to or removing from that list afterwards
	 * changes this row's children.
	 */
	public void setStudentDataReportModels(List<StudentDataReportModel> studentDataReportModels) {
		this.studentDataReportModels = studentDataReportModels;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public String getStudyMode() {
		return studyMode;
	}

	public void setStudyMode(String studyMode) {
		this.studyMode = studyMode;
	}

	public String getGenderCSM() {
		return genderCSM;
	}

	public void setGenderCSM(String genderCSM) {
		this.genderCSM = genderCSM;
	}
}
