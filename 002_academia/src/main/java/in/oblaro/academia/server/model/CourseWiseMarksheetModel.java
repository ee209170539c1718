/*
 * Holds one row of a course-wise marksheet as plain mutable state: who the student is, where they
 * sit (location, program, batch, period, section), the course and its marks or grade at several
 * levels, credits, and SGPA and CGPA values. Every field starts as null, and each setter stores
 * its argument unchanged, with no parsing, validation or cross-field checks, so whatever fills the
 * row decides how fields relate. Marks, grades and GPA values are kept as text, while credits and
 * counts use boxed numbers that may be null.
 */
package in.oblaro.academia.server.model;

public class CourseWiseMarksheetModel {

	/**
	 * Boxed Integer that stays null until set; unboxing getCount() into an int while it is unset
	 * throws a NullPointerException, and the same holds for every Long, Float and Integer field
	 * here.
	 */
	private Integer count;
	private Long admissionId;
	private String admissionCode;
	private String studentCode;
	/**
	 * studentName is stored apart from firstName, middleName and lastName; nothing here joins or
	 * splits names, so the two forms agree only if the caller sets both.
	 */
	private String studentName;
	private String academyLocationName;
	private String programName;
	private String batchName;
	private String periodName;
	private String sectionName;
	private String courseName;
	/**
	 * Marks and grades are Strings, so one field can hold a number or a grade letter alike;
	 * compared as text, "9" sorts after "10", so numeric work needs parsing first.
	 */
	private String maxMarksOrGrade;
	private String finalMarksOrGrade;
	private String resultStatus;
	private String typeName;
	private String subTypeName;
	private String methodName;
	private String eventName;
	/**
	 * The field names start with two capitals, so the JavaBeans property names derived from
	 * getSGPA and getCGPA stay "SGPA" and "CGPA"; renaming the accessors would change the property
	 * names that any name-based mapper or template relies on.
	 */
	private String SGPA;
	private String CGPA;
	private String headerName;
	private String finalGrade;
	/**
	 * Course totals and per-course credits sit side by side, with nothing keeping the totals equal
	 * to any sum; as Float they hold about seven significant digits, so values such as 0.1 are not
	 * exact.
	 */
	private Float totalCreditOffered;
	private Float totalCreditAllotted;
	private Float creditOffered;
	private Float creditAllotted;
	private Integer totalCourseAllotted;
	/**
	 * Penalty, grace, obtained, effective and out-of marks are each set independently; no
	 * arithmetic here derives effective marks from the others.
	 */
	private String penultyMarksGiven;
	private String graceMarksGiven;
	private String obtainedMarks;
	private String effectiveMarks;
	private String outOfMarks;
	/**
	 * Maximum marks or grade at four levels (plan, type, subtype and method), held beside
	 * typeName, subTypeName and methodName for the same row.
	 */
	private String planMaxMarksOrGrade;
	private String typeMaxMarksOrGrade;
	private String subTypeMaxMarksOrGrade;
	private String methodMaxMarksOrGrade;
	private String planEffectiveMarks;
	private String firstName;
	private String middleName;
	private String lastName;
	/**
	 * Held as a String, not a Boolean, so any flag meaning is decided by the code that reads it.
	 */
	private String printCSGPA;
	private String marksOrGrade;
	
	
	
	public Integer getCount() {
		return count;
	}
	public void setCount(Integer count) {
		this.count = count;
	}
	public Long getAdmissionId() {
		return admissionId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	public String getAdmissionCode() {
		return admissionCode;
	}
	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public String getAcademyLocationName() {
		return academyLocationName;
	}
	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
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
	public String getPeriodName() {
		return periodName;
	}
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}
	public String getSectionName() {
		return sectionName;
	}
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getFinalMarksOrGrade() {
		return finalMarksOrGrade;
	}
	public void setFinalMarksOrGrade(String finalMarksOrGrade) {
		this.finalMarksOrGrade = finalMarksOrGrade;
	}
	public String getResultStatus() {
		return resultStatus;
	}
	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}
	public String getHeaderName() {
		return headerName;
	}
	public void setHeaderName(String headerName) {
		this.headerName = headerName;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getSubTypeName() {
		return subTypeName;
	}
	public void setSubTypeName(String subTypeName) {
		this.subTypeName = subTypeName;
	}
	public String getMethodName() {
		return methodName;
	}
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
	public String getSGPA() {
		return SGPA;
	}
	/**
	 * The parameter differs from the field only by case, so the plain assignment writes the field
	 * without needing this.
	 */
	public void setSGPA(String sGPA) {
		SGPA = sGPA;
	}
	public String getCGPA() {
		return CGPA;
	}
	public void setCGPA(String cGPA) {
		CGPA = cGPA;
	}
	public String getMaxMarksOrGrade() {
		return maxMarksOrGrade;
	}
	public void setMaxMarksOrGrade(String maxMarksOrGrade) {
		this.maxMarksOrGrade = maxMarksOrGrade;
	}
	
	public Float getTotalCreditOffered() {
		return totalCreditOffered;
	}
	public void setTotalCreditOffered(Float totalCreditOffered) {
		this.totalCreditOffered = totalCreditOffered;
	}
	public Float getTotalCreditAllotted() {
		return totalCreditAllotted;
	}
	public void setTotalCreditAllotted(Float totalCreditAllotted) {
		this.totalCreditAllotted = totalCreditAllotted;
	}
	
	public Float getCreditOffered() {
		return creditOffered;
	}
	public void setCreditOffered(Float creditOffered) {
		this.creditOffered = creditOffered;
	}
	public Float getCreditAllotted() {
		return creditAllotted;
	}
	public void setCreditAllotted(Float creditAllotted) {
		this.creditAllotted = creditAllotted;
	}
	
	public Integer getTotalCourseAllotted() {
		return totalCourseAllotted;
	}
	public void setTotalCourseAllotted(Integer totalCourseAllotted) {
		this.totalCourseAllotted = totalCourseAllotted;
	}
	public String getEventName() {
		return eventName;
	}
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	public String getPenultyMarksGiven() {
		return penultyMarksGiven;
	}
	public void setPenultyMarksGiven(String penultyMarksGiven) {
		this.penultyMarksGiven = penultyMarksGiven;
	}
	public String getGraceMarksGiven() {
		return graceMarksGiven;
	}
	public void setGraceMarksGiven(String graceMarksGiven) {
		this.graceMarksGiven = graceMarksGiven;
	}
	public String getObtainedMarks() {
		return obtainedMarks;
	}
	public void setObtainedMarks(String obtainedMarks) {
		this.obtainedMarks = obtainedMarks;
	}
	public String getEffectiveMarks() {
		return effectiveMarks;
	}
	public void setEffectiveMarks(String effectiveMarks) {
		this.effectiveMarks = effectiveMarks;
	}
	public String getOutOfMarks() {
		return outOfMarks;
	}
	public void setOutOfMarks(String outOfMarks) {
		this.outOfMarks = outOfMarks;
	}
	public String getFinalGrade() {
		return finalGrade;
	}
	public void setFinalGrade(String finalGrade) {
		this.finalGrade = finalGrade;
	}
	public String getStudentCode() {
		return studentCode;
	}
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}
	public String getPlanMaxMarksOrGrade() {
		return planMaxMarksOrGrade;
	}
	public void setPlanMaxMarksOrGrade(String planMaxMarksOrGrade) {
		this.planMaxMarksOrGrade = planMaxMarksOrGrade;
	}
	public String getTypeMaxMarksOrGrade() {
		return typeMaxMarksOrGrade;
	}
	public void setTypeMaxMarksOrGrade(String typeMaxMarksOrGrade) {
		this.typeMaxMarksOrGrade = typeMaxMarksOrGrade;
	}
	public String getSubTypeMaxMarksOrGrade() {
		return subTypeMaxMarksOrGrade;
	}
	public void setSubTypeMaxMarksOrGrade(String subTypeMaxMarksOrGrade) {
		this.subTypeMaxMarksOrGrade = subTypeMaxMarksOrGrade;
	}
	public String getMethodMaxMarksOrGrade() {
		return methodMaxMarksOrGrade;
	}
	public void setMethodMaxMarksOrGrade(String methodMaxMarksOrGrade) {
		this.methodMaxMarksOrGrade = methodMaxMarksOrGrade;
	}
	public String getMarksOrGrade() {
		return marksOrGrade;
	}
	public void setMarksOrGrade(String marksOrGrade) {
		this.marksOrGrade = marksOrGrade;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getMiddleName() {
		return middleName;
	}
	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	
	/**
	 * JavaBeans derives the property name printCSGPA from this getter, matching the field.
	 */
	public String getPrintCSGPA() {
		return printCSGPA;
	}
	
	public void setPrintCSGPA(String printCSGPA) {
		this.printCSGPA = printCSGPA;
	}
	/**
	 * Accessors do not follow field order; planEffectiveMarks is declared with the other plan
	 * fields but its pair comes last, so find members by name.
	 */
	public String getPlanEffectiveMarks() {
		return planEffectiveMarks;
	}
	public void setPlanEffectiveMarks(String planEffectiveMarks) {
		this.planEffectiveMarks = planEffectiveMarks;
	}
	
}
