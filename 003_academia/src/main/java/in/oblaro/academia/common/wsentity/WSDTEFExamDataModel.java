/*
 * Carries one student's exam-period record as a web-service payload. It holds identity and name
 * parts, academy, location, program, batch and period, the period's status and result, a list of
 * per-course entries, and a response status, text and date. Every field is read and written
 * through plain getter and setter pairs with no logic between them, so any field may be null
 * except the course list, which starts empty. @XmlRootElement lets JAXB marshal an instance as a
 * top-level XML element, and the accessor names set the element names, so renaming an accessor
 * changes the wire format.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSDTEFExamDataModel extends WSBaseEntity{
	
	private String studentCode;
	/**
	 * Kept apart from studentFirstName, studentMidName and studentLastName below, and nothing here
	 * builds one from the others, so a producer has to fill every form a consumer reads.
	 */
	private String studentName;
	private String academy;
	private String location;
	private String programName;
	private String batchName;
	private String seatTypeName;
	private String programPeriodName;
	private String courseCodeNew;
	private String periodStatus;
	/**
	 * A boxed Long, so it is null until set, and it is carried as given rather than counted from
	 * the course list.
	 */
	private Long totalCount;
	private Long admissionId;
	private Long periodId;
	private String courseName; 
	private String periodResult;
	/**
	 * Starts as an empty ArrayList, so a fresh instance returns an empty list rather than null; it
	 * becomes null only if null is passed to the setter.
	 */
	private List<WSCoursesModelExam> wSCoursesModelExam = new ArrayList<WSCoursesModelExam>();
	/**
	 * responceStatus, responce and responceDate travel together as outcome fields but are set one
	 * by one, with nothing checking that they agree.
	 */
	private String responceStatus;
	private String responce;
	private Date responceDate;
	private String nationalId;
	private String studentFirstName;
	private String studentMidName;
	private String studentLastName;
	private String studyYear;
	/**
	 * An Integer while studyYear is a String, so a semester compares as a number and a year only
	 * as text.
	 */
	private Integer studySemester;
	/**
	 * Both ids are boxed Longs that stay null until set, and nothing here checks them against
	 * admissionId or periodId.
	 */
	private Long dtefExamResultMapId;
	private Long evalPeriodRankId;
	
	
	public String getPeriodStatus() {
		return periodStatus;
	}
	public void setPeriodStatus(String periodStatus) {
		this.periodStatus = periodStatus;
	}
	public String getCourseCodeNew() {
		return courseCodeNew;
	}
	public void setCourseCodeNew(String courseCodeNew) {
		this.courseCodeNew = courseCodeNew;
	}
	public Long getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(Long totalCount) {
		this.totalCount = totalCount;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getPeriodResult() {
		return periodResult;
	}
	public void setPeriodResult(String periodResult) {
		this.periodResult = periodResult;
	}
	public Long getAdmissionId() {
		return admissionId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	public Long getPeriodId() {
		return periodId;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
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
	public String getAcademy() {
		return academy;
	}
	public void setAcademy(String academy) {
		this.academy = academy;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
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
	public String getSeatTypeName() {
		return seatTypeName;
	}
	public void setSeatTypeName(String seatTypeName) {
		this.seatTypeName = seatTypeName;
	}
	public String getProgramPeriodName() {
		return programPeriodName;
	}
	public void setProgramPeriodName(String programPeriodName) {
		this.programPeriodName = programPeriodName;
	}
	public String getResponceStatus() {
		return responceStatus;
	}
	public void setResponceStatus(String responceStatus) {
		this.responceStatus = responceStatus;
	}
	public String getResponce() {
		return responce;
	}
	public void setResponce(String responce) {
		this.responce = responce;
	}
	public Date getResponceDate() {
		return responceDate;
	}
	public void setResponceDate(Date responceDate) {
		this.responceDate = responceDate;
	}
	/**
	 * Returns the live list, not a copy, so adding to it changes this object; the lowercase w
	 * after get sets the property name that bean serializers derive.
	 */
	public List<WSCoursesModelExam> getwSCoursesModelExam() {
		return wSCoursesModelExam;
	}
	/**
	 * Stores the caller's reference without copying, so later changes to that list show here, and
	 * passing null replaces the empty default.
	 */
	public void setwSCoursesModelExam(List<WSCoursesModelExam> wSCoursesModelExam) {
		this.wSCoursesModelExam = wSCoursesModelExam;
	}
	public String getNationalId() {
		return nationalId;
	}
	public void setNationalId(String nationalId) {
		this.nationalId = nationalId;
	}
	public String getStudentFirstName() {
		return studentFirstName;
	}
	public void setStudentFirstName(String studentFirstName) {
		this.studentFirstName = studentFirstName;
	}
	public String getStudentMidName() {
		return studentMidName;
	}
	public void setStudentMidName(String studentMidName) {
		this.studentMidName = studentMidName;
	}
	public String getStudentLastName() {
		return studentLastName;
	}
	public void setStudentLastName(String studentLastName) {
		this.studentLastName = studentLastName;
	}
	public String getStudyYear() {
		return studyYear;
	}
	public void setStudyYear(String studyYear) {
		this.studyYear = studyYear;
	}

	public Integer getStudySemester() {
		return studySemester;
	}
	public void setStudySemester(Integer studySemester) {
		this.studySemester = studySemester;
	}
	public Long getDtefExamResultMapId() {
		return dtefExamResultMapId;
	}
	public void setDtefExamResultMapId(Long dtefExamResultMapId) {
		this.dtefExamResultMapId = dtefExamResultMapId;
	}
	public Long getEvalPeriodRankId() {
		return evalPeriodRankId;
	}
	public void setEvalPeriodRankId(Long evalPeriodRankId) {
		this.evalPeriodRankId = evalPeriodRankId;
	}
	
	
}
