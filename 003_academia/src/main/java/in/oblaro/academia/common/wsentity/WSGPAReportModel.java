/*
 * Carries one row of a GPA report: the admission, student, program, batch, period and person ids
 * with their display names, period and cumulative scores, credit and grade-point sums, revised
 * values, a grade band and a standing. Every member is a plain field with a getter and setter. No
 * method computes, rounds or checks a value, so whoever fills the object must keep sums and
 * averages consistent. All fields are boxed types and start as null.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Lets JAXB marshal the object as an XML root element, taking its properties from the public
 * getter and setter pairs.
 */
@XmlRootElement
public class WSGPAReportModel extends WSBaseEntity {

	/**
	 * These are Long identifiers. The matching code and name strings below are separate fields, so
	 * setting an id does not fill in its name.
	 */
	private Long admissionId;
	private Long studentId;
	private Long programId;
	private Long batchId;
	private Long periodId;
	private Long personId;
	private Long progBatchSeatConfigId;

	/**
	 * These display strings sit next to the ids. studentName and the firstName, middleName and
	 * lastName fields are set independently, so none of them is built from the others.
	 */
	private String admissionCode;
	private String studentCode;
	private String studentName;
	private String programName;
	private String batchName;
	private String periodName;
	private String academyLocationName;

	/**
	 * sgpa and cgpa are Double while academicTermGpa, cpa and spa are Float, so copying a value
	 * between them needs an explicit conversion.
	 */
	private Double sgpa;
	private Double cgpa;
	/**
	 * periodRank stays null until it is set, and unboxing it to int in that state throws
	 * NullPointerException.
	 */
	private Integer periodRank;

	private Long marksObtainedFrom;
	private Double obtainedMarks;
	/**
	 * The credit sums are Float, and widening one to double keeps the float rounding. For example,
	 * a Float of 0.1 reads as 0.10000000149011612 once converted, which shows when it is combined
	 * with the Double grade-point sums.
	 */
	private Float creditSum;
	private Float obtainedCreditSum;
	private Double obtainedGradePointSum;
	private Double creditGradePointSum;
	private Float accumulatedCreditSum;
	private Double accumulatedCGPA;
	private String status;
	private String firstName;
	private String middleName;
	private String lastName;
	/**
	 * The revised values sit beside sgpa and accumulatedCGPA rather than replacing them, so a
	 * reader must choose which pair to show.
	 */
	private Double revisedSGPA;
	private Double revisedAccCGPA;
	private String activeInactiveStatus;
	private Float academicTermGpa;
	private String academicStanding;

	/**
	 * grade, minmarks and maxmarks are independent fields, and nothing here checks that minmarks
	 * does not exceed maxmarks.
	 */
	private String grade;
	private Double minmarks;
	private Double maxmarks;
	private Float cpa;
	private Float spa;

	/**
	 * Accessors return the stored object as is, so a value set to null comes back null rather than
	 * zero.
	 */
	public Float getCpa() {
		return cpa;
	}

	public void setCpa(Float cpa) {
		this.cpa = cpa;
	}

	public Float getSpa() {
		return spa;
	}

	public void setSpa(Float spa) {
		this.spa = spa;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public Double getMinmarks() {
		return minmarks;
	}

	public void setMinmarks(Double minmarks) {
		this.minmarks = minmarks;
	}

	public Double getMaxmarks() {
		return maxmarks;
	}

	public void setMaxmarks(Double maxmarks) {
		this.maxmarks = maxmarks;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	public Long getProgBatchSeatConfigId() {
		return progBatchSeatConfigId;
	}

	public void setProgBatchSeatConfigId(Long progBatchSeatConfigId) {
		this.progBatchSeatConfigId = progBatchSeatConfigId;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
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

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public Double getSgpa() {
		return sgpa;
	}

	public void setSgpa(Double sgpa) {
		this.sgpa = sgpa;
	}

	public Double getCgpa() {
		return cgpa;
	}

	public void setCgpa(Double cgpa) {
		this.cgpa = cgpa;
	}

	public Integer getPeriodRank() {
		return periodRank;
	}

	public void setPeriodRank(Integer periodRank) {
		this.periodRank = periodRank;
	}

	/**
	 * Long.equals against the Double obtainedMarks is always false, even when the numbers are
	 * equal.
	 */
	public Long getMarksObtainedFrom() {
		return marksObtainedFrom;
	}

	public void setMarksObtainedFrom(Long marksObtainedFrom) {
		this.marksObtainedFrom = marksObtainedFrom;
	}

	public Double getObtainedMarks() {
		return obtainedMarks;
	}

	public void setObtainedMarks(Double obtainedMarks) {
		this.obtainedMarks = obtainedMarks;
	}

	public Float getCreditSum() {
		return creditSum;
	}

	public void setCreditSum(Float creditSum) {
		this.creditSum = creditSum;
	}

	public Float getObtainedCreditSum() {
		return obtainedCreditSum;
	}

	public void setObtainedCreditSum(Float obtainedCreditSum) {
		this.obtainedCreditSum = obtainedCreditSum;
	}

	public Double getObtainedGradePointSum() {
		return obtainedGradePointSum;
	}

	public void setObtainedGradePointSum(Double obtainedGradePointSum) {
		this.obtainedGradePointSum = obtainedGradePointSum;
	}

	public Double getCreditGradePointSum() {
		return creditGradePointSum;
	}

	public void setCreditGradePointSum(Double creditGradePointSum) {
		this.creditGradePointSum = creditGradePointSum;
	}

	public Float getAccumulatedCreditSum() {
		return accumulatedCreditSum;
	}

	public void setAccumulatedCreditSum(Float accumulatedCreditSum) {
		this.accumulatedCreditSum = accumulatedCreditSum;
	}

	public Double getAccumulatedCGPA() {
		return accumulatedCGPA;
	}

	public void setAccumulatedCGPA(Double accumulatedCGPA) {
		this.accumulatedCGPA = accumulatedCGPA;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public Double getRevisedSGPA() {
		return revisedSGPA;
	}

	public void setRevisedSGPA(Double revisedSGPA) {
		this.revisedSGPA = revisedSGPA;
	}

	public Double getRevisedAccCGPA() {
		return revisedAccCGPA;
	}

	public void setRevisedAccCGPA(Double revisedAccCGPA) {
		this.revisedAccCGPA = revisedAccCGPA;
	}

	public String getActiveInactiveStatus() {
		return activeInactiveStatus;
	}

	public void setActiveInactiveStatus(String activeInactiveStatus) {
		this.activeInactiveStatus = activeInactiveStatus;
	}

	/**
	 * Returns a Float that is null until set, so assigning it straight to a float throws
	 * NullPointerException in that case.
	 */
	public Float getAcademicTermGpa() {
		return academicTermGpa;
	}

	public void setAcademicTermGpa(Float academicTermGpa) {
		this.academicTermGpa = academicTermGpa;
	}

	public String getAcademicStanding() {
		return academicStanding;
	}

	/**
	 * academicStanding is free text, and no list of allowed values is enforced here.
	 */
	public void setAcademicStanding(String academicStanding) {
		this.academicStanding = academicStanding;
	}

}
