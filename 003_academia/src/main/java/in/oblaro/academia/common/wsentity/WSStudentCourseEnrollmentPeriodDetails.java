/*
 * Describes one enrollment period for a student: its name and bounds, course and credit limits,
 * section, progress figures, selection and registration windows, add/drop permissions and
 * previously opted courses. Every field is private and reached only through its getter and setter,
 * which copy nothing and check nothing, so the object holds exactly the references callers pass
 * in. Many counts are held as String, while credit values are Float and some counts are Long, so
 * callers must parse or convert before comparing. It has no base class besides Object and no JAXB
 * annotation.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class WSStudentCourseEnrollmentPeriodDetails {

	/**
	 * periodId, the course counts below and the period bounds are all text, and an unset one is
	 * null. A caller doing arithmetic must parse it: for example, "6" becomes 6 through
	 * Integer.parseInt, which throws NumberFormatException on a non-numeric value.
	 */
	private String periodId;
	
	private String periodName;
	
	private String periodStart;

	private String periodEnd;
	
	private String periodMinCourses;

	private String periodMaxCourses;
	
	/**
	 * Credit limits use Float, so fractional values such as 0.5 are kept. Sums of several values
	 * can pick up binary rounding, so an exact equality check against a computed total can fail.
	 */
	private Float periodMinCredits;
	
	private Float periodMaxCredits;
	
	private String sectionId;
	
	private String sectionCode;
	
	/**
	 * creditsEarned is also Float, while maxCreditForRegularCourses and maxCreditForABRCourses
	 * below are Integer, so comparing them needs a conversion on one side.
	 */
	private Float creditsEarned;
	
	/**
	 * The opted, audit and additional course counts are text like periodMinCourses, not numbers.
	 */
	private String totalNoOfoptedCourses;
	
	private String totalNoOfAuditCourses;
	
	private Float periodMinCreditsTobeEarned;
	
	private Float periodMaxCreditsThatCanbeEarned;
	
	private String periodNoOfCoursesThatCanbeOpted;
	
	/**
	 * These two remaining-figures are Long, unlike the String course counts above. An unset value
	 * is null, and unboxing it throws NullPointerException.
	 */
	private Long noOfPeriodsRemaining;
	
	private Long minNoOfCoursesRemaining;
	
	private Float minCreditsToBeEarnedForProgram;
	
	/**
	 * Date fields here and below are mutable java.util.Date objects. Each getter hands back the
	 * stored instance, so changing the result in place changes this object too.
	 */
	private Date enrollmentLastDate;
	
	private String programName;

	private String batchName;
	
	/**
	 * The selection window is kept both as date fields and as separate time fields, each a full
	 * Date. Nothing here keeps a start before its end or keeps the two pairs consistent with each
	 * other.
	 */
	private  Date studentCourseSelectionStartDate;

	private Date studentCourseSelectionEndDate;
	
	/**
	 * The field name currnetDate fixes the bean property name through getCurrnetDate and
	 * setCurrnetDate, so anything that reads or writes it by name must use that spelling.
	 */
	private Date currnetDate;
	
	private Date studentCourseSelectionStartTime;
	
	private Date studentCourseSelectionEndTime;
	
	/**
	 * registrationStart and registrationEnd are stored flags, not computed from the dates above,
	 * and they change only when a setter is called.
	 */
	private Boolean registrationStart;
	
	private Boolean registrationEnd;
		
	/**
	 * These two fields hold the enrollment window as text, apart from the Date fields, and nothing
	 * converts between the two forms.
	 */
	private String enrollmentStartDateTime;
	
	private String enrollmentEndDateTime;
	
	/**
	 * A Long that may be null; nothing here derives it from the dates above.
	 */
	private Long seconds;
	
	/**
	 * The field name starts with a capital letter, so the setter can assign it without this. The
	 * getter/setter pair still exposes the bean property as financeHoldStatus.
	 */
	private String FinanceHoldStatus;
	
	/**
	 * The student and admin windows are separate Date pairs, stored apart from the selection
	 * window above.
	 */
	private Date studentStartDateTime;
	
	private Date studentEndDateTime;
	
	private String registrationTerm;
	
	private Date adminStartDateTime;
	
	private Date adminEndDateTime;
	
	private Boolean registrationProcessReq;
	
	/**
	 * Add and drop permissions are separate nullable flags. A null one is neither true nor false,
	 * so the caller must decide its default.
	 */
	private Boolean whetherAllowAdd;
	
	private Boolean whetherAllowDrop;
	
	private String periodEnrollmentStatus;
	
	private String totalNoOfAdditionalCourses;
	
	/**
	 * Whole-number credit caps, held as Integer unlike the Float credit fields above.
	 */
	private Integer maxCreditForRegularCourses;

	private Integer maxCreditForABRCourses;
	
	/**
	 * Null until set. Keys and values are both String, so the reader must parse any numeric
	 * content.
	 */
	private Map<String, String> optedCourseAndMarksMap;
	
	private List<String> listOfPreviousSemOptedCourse;
	
	public String getPeriodId() {
		return periodId;
	}

	public String getPeriodName() {
		return periodName;
	}

	public String getPeriodStart() {
		return periodStart;
	}

	public String getPeriodEnd() {
		return periodEnd;
	}

	public String getPeriodMinCourses() {
		return periodMinCourses;
	}

	public String getPeriodMaxCourses() {
		return periodMaxCourses;
	}

	public Float getPeriodMinCredits() {
		return periodMinCredits;
	}

	public Float getPeriodMaxCredits() {
		return periodMaxCredits;
	}

	public void setPeriodId(String periodId) {
		this.periodId = periodId;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public void setPeriodStart(String periodStart) {
		this.periodStart = periodStart;
	}

	public void setPeriodEnd(String periodEnd) {
		this.periodEnd = periodEnd;
	}

	public void setPeriodMinCourses(String periodMinCourses) {
		this.periodMinCourses = periodMinCourses;
	}

	public void setPeriodMaxCourses(String periodMaxCourses) {
		this.periodMaxCourses = periodMaxCourses;
	}

	public void setPeriodMinCredits(Float periodMinCredits) {
		this.periodMinCredits = periodMinCredits;
	}

	public void setPeriodMaxCredits(Float periodMaxCredits) {
		this.periodMaxCredits = periodMaxCredits;
	}

	public String getSectionId() {
		return sectionId;
	}

	public String getSectionCode() {
		return sectionCode;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}

	public Float getCreditsEarned() {
		return creditsEarned;
	}

	public void setCreditsEarned(Float creditsEarned) {
		this.creditsEarned = creditsEarned;
	}

	public String getTotalNoOfoptedCourses() {
		return totalNoOfoptedCourses;
	}

	public void setTotalNoOfoptedCourses(String totalNoOfoptedCourses) {
		this.totalNoOfoptedCourses = totalNoOfoptedCourses;
	}

	public String getTotalNoOfAuditCourses() {
		return totalNoOfAuditCourses;
	}

	public void setTotalNoOfAuditCourses(String totalNoOfAuditCourses) {
		this.totalNoOfAuditCourses = totalNoOfAuditCourses;
	}

	public Float getPeriodMinCreditsTobeEarned() {
		return periodMinCreditsTobeEarned;
	}

	public void setPeriodMinCreditsTobeEarned(Float periodMinCreditsTobeEarned) {
		this.periodMinCreditsTobeEarned = periodMinCreditsTobeEarned;
	}

	public Float getPeriodMaxCreditsThatCanbeEarned() {
		return periodMaxCreditsThatCanbeEarned;
	}

	public void setPeriodMaxCreditsThatCanbeEarned(Float periodMaxCreditsThatCanbeEarned) {
		this.periodMaxCreditsThatCanbeEarned = periodMaxCreditsThatCanbeEarned;
	}

	public String getPeriodNoOfCoursesThatCanbeOpted() {
		return periodNoOfCoursesThatCanbeOpted;
	}

	public void setPeriodNoOfCoursesThatCanbeOpted(String periodNoOfCoursesThatCanbeOpted) {
		this.periodNoOfCoursesThatCanbeOpted = periodNoOfCoursesThatCanbeOpted;
	}

	public Long getNoOfPeriodsRemaining() {
		return noOfPeriodsRemaining;
	}

	public void setNoOfPeriodsRemaining(Long noOfPeriodsRemaining) {
		this.noOfPeriodsRemaining = noOfPeriodsRemaining;
	}

	public Long getMinNoOfCoursesRemaining() {
		return minNoOfCoursesRemaining;
	}

	public void setMinNoOfCoursesRemaining(Long minNoOfCoursesRemaining) {
		this.minNoOfCoursesRemaining = minNoOfCoursesRemaining;
	}

	public Float getMinCreditsToBeEarnedForProgram() {
		return minCreditsToBeEarnedForProgram;
	}

	public void setMinCreditsToBeEarnedForProgram(Float minCreditsToBeEarnedForProgram) {
		this.minCreditsToBeEarnedForProgram = minCreditsToBeEarnedForProgram;
	}

	public Date getEnrollmentLastDate() {
		return enrollmentLastDate;
	}

	public void setEnrollmentLastDate(Date enrollmentLastDate) {
		this.enrollmentLastDate = enrollmentLastDate;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public Date getStudentCourseSelectionStartDate() {
		return studentCourseSelectionStartDate;
	}

	public void setStudentCourseSelectionStartDate(Date date) {
		this.studentCourseSelectionStartDate = date;
	}

	public Date getStudentCourseSelectionEndDate() {
		return studentCourseSelectionEndDate;
	}

	public void setStudentCourseSelectionEndDate(Date studentCourseSelectionEndDate) {
		this.studentCourseSelectionEndDate = studentCourseSelectionEndDate;
	}

	public Date getCurrnetDate() {
		return currnetDate;
	}

	public void setCurrnetDate(Date date) {
		this.currnetDate = date;
	}

	public Date getStudentCourseSelectionStartTime() {
		return studentCourseSelectionStartTime;
	}

	public void setStudentCourseSelectionStartTime(Date studentCourseSelectionStartTime) {
		this.studentCourseSelectionStartTime = studentCourseSelectionStartTime;
	}

	public Date getStudentCourseSelectionEndTime() {
		return studentCourseSelectionEndTime;
	}

	public void setStudentCourseSelectionEndTime(Date studentCourseSelectionEndTime) {
		this.studentCourseSelectionEndTime = studentCourseSelectionEndTime;
	}

	public Boolean getRegistrationStart() {
		return registrationStart;
	}

	public void setRegistrationStart(Boolean registrationStart) {
		this.registrationStart = registrationStart;
	}

	public Boolean getRegistrationEnd() {
		return registrationEnd;
	}

	public void setRegistrationEnd(Boolean registrationEnd) {
		this.registrationEnd = registrationEnd;
	}

	public String getEnrollmentStartDateTime() {
		return enrollmentStartDateTime;
	}

	public void setEnrollmentStartDateTime(String enrollmentStartDateTime) {
		this.enrollmentStartDateTime = enrollmentStartDateTime;
	}

	public String getEnrollmentEndDateTime() {
		return enrollmentEndDateTime;
	}

	public void setEnrollmentEndDateTime(String enrollmentEndDateTime) {
		this.enrollmentEndDateTime = enrollmentEndDateTime;
	}

	public Long getSeconds() {
		return seconds;
	}

	public void setSeconds(Long seconds) {
		this.seconds = seconds;
	}

	public String getFinanceHoldStatus() {
		return FinanceHoldStatus;
	}

	public void setFinanceHoldStatus(String financeHoldStatus) {
		FinanceHoldStatus = financeHoldStatus;
	}

	public Date getStudentStartDateTime() {
		return studentStartDateTime;
	}

	public void setStudentStartDateTime(Date studentStartDateTime) {
		this.studentStartDateTime = studentStartDateTime;
	}

	public Date getStudentEndDateTime() {
		return studentEndDateTime;
	}

	public void setStudentEndDateTime(Date studentEndDateTime) {
		this.studentEndDateTime = studentEndDateTime;
	}

	public String getRegistrationTerm() {
		return registrationTerm;
	}

	public void setRegistrationTerm(String registrationTerm) {
		this.registrationTerm = registrationTerm;
	}

	public Date getAdminStartDateTime() {
		return adminStartDateTime;
	}

	public void setAdminStartDateTime(Date adminStartDateTime) {
		this.adminStartDateTime = adminStartDateTime;
	}

	public Date getAdminEndDateTime() {
		return adminEndDateTime;
	}

	public void setAdminEndDateTime(Date adminEndDateTime) {
		this.adminEndDateTime = adminEndDateTime;
	}

	public Boolean getRegistrationProcessReq() {
		return registrationProcessReq;
	}

	public void setRegistrationProcessReq(Boolean registrationProcessReq) {
		this.registrationProcessReq = registrationProcessReq;
	}

	public Boolean getWhetherAllowAdd() {
		return whetherAllowAdd;
	}

	public void setWhetherAllowAdd(Boolean whetherAllowAdd) {
		this.whetherAllowAdd = whetherAllowAdd;
	}

	public Boolean getWhetherAllowDrop() {
		return whetherAllowDrop;
	}

	public void setWhetherAllowDrop(Boolean whetherAllowDrop) {
		this.whetherAllowDrop = whetherAllowDrop;
	}

	public String getPeriodEnrollmentStatus() {
		return periodEnrollmentStatus;
	}

	public void setPeriodEnrollmentStatus(String periodEnrollmentStatus) {
		this.periodEnrollmentStatus = periodEnrollmentStatus;
	}

	public String getTotalNoOfAdditionalCourses() {
		return totalNoOfAdditionalCourses;
	}

	public void setTotalNoOfAdditionalCourses(String totalNoOfAdditionalCourses) {
		this.totalNoOfAdditionalCourses = totalNoOfAdditionalCourses;
	}

	public Integer getMaxCreditForRegularCourses() {
		return maxCreditForRegularCourses;
	}

	public void setMaxCreditForRegularCourses(Integer maxCreditForRegularCourses) {
		this.maxCreditForRegularCourses = maxCreditForRegularCourses;
	}

	public Integer getMaxCreditForABRCourses() {
		return maxCreditForABRCourses;
	}

	public void setMaxCreditForABRCourses(Integer maxCreditForABRCourses) {
		this.maxCreditForABRCourses = maxCreditForABRCourses;
	}

	public Map<String, String> getOptedCourseAndMarksMap() {
		return optedCourseAndMarksMap;
	}

	/**
	 * Stores the caller's map itself, not a copy, so later changes the caller makes to it show
	 * through getOptedCourseAndMarksMap, and the reverse.
	 */
	public void setOptedCourseAndMarksMap(Map<String, String> optedCourseAndMarksMap) {
		this.optedCourseAndMarksMap = optedCourseAndMarksMap;
	}

	public List<String> getListOfPreviousSemOptedCourse() {
		return listOfPreviousSemOptedCourse;
	}

	/**
	 * Keeps the passed list by reference, the same way as the map above, and it is null until this
	 * is called.
	 */
	public void setListOfPreviousSemOptedCourse(List<String> listOfPreviousSemOptedCourse) {
		this.listOfPreviousSemOptedCourse = listOfPreviousSemOptedCourse;
	}

}
