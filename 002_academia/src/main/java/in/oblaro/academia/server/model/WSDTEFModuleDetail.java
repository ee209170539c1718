/*
 * Holds one row of student, programme, semester and module data together with a response status
 * and text, as a mutable bean with plain field accessors. Most String fields start as empty
 * strings, so they read as "" rather than null until set, while nationalid and study_year start
 * null. Numeric ids use BigInteger, so they have no fixed size limit, and nothing here checks that
 * related ids agree.
 */
package in.oblaro.academia.server.model;

import java.math.BigInteger;
import java.util.Date;

public class WSDTEFModuleDetail {

	/**
	 * nationalid and study_year have no initializer, unlike most other Strings here, so code that
	 * compares or concatenates them must handle null.
	 */
	private String nationalid;
	private String names = "";
	private String surname = "";
	private String prog_name = "";
	private String program_code = "";
	private String inst = "";
	private String campus = "";
	private String accomo = "";
	private String study_year;
	/**
	 * Boxed Integer, so an unset semester is null; unboxing it into an int, for example in
	 * arithmetic, throws NullPointerException.
	 */
	private Integer study_semester;
	/**
	 * Date values are stored and returned as the same object, so mutating a Date obtained from a
	 * getter changes this bean too.
	 */
	private Date sem_start_date;
	private Date sem_end_date;
	private String modules = "";
	private BigInteger admissionId;
	private BigInteger periodid;
	/**
	 * stuCourseEnrollId and studentCourseEnrollmentIds are separate fields, as are progBatchStuId
	 * and programBatchStudentId; each setter writes only its own field, so filling one of a pair
	 * leaves the other null.
	 */
	private BigInteger stuCourseEnrollId;
	private BigInteger progBatchStuId;
	private BigInteger dmapid;
	private BigInteger studentCourseEnrollmentIds;
	private BigInteger programBatchStudentId;
	/**
	 * responseStatus and response start as "", so an instance that never received a response reads
	 * as empty text, while responseDate stays null until set.
	 */
	private String responseStatus = "";
	private String response = "";
	private Date responseDate;
	private Date lastUpdate;
	private BigInteger lastUpdatedBy;

	public String getNationalid() {
		return nationalid;
	}

	public void setNationalid(String nationalid) {
		this.nationalid = nationalid;
	}

	public String getNames() {
		return names;
	}

	public void setNames(String names) {
		this.names = names;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getProg_name() {
		return prog_name;
	}

	public void setProg_name(String prog_name) {
		this.prog_name = prog_name;
	}

	public String getProgram_code() {
		return program_code;
	}

	public void setProgram_code(String program_code) {
		this.program_code = program_code;
	}

	public String getInst() {
		return inst;
	}

	public void setInst(String inst) {
		this.inst = inst;
	}

	public String getCampus() {
		return campus;
	}

	public void setCampus(String campus) {
		this.campus = campus;
	}

	public String getAccomo() {
		return accomo;
	}

	public void setAccomo(String accomo) {
		this.accomo = accomo;
	}

	public String getStudy_year() {
		return study_year;
	}

	public void setStudy_year(String study_year) {
		this.study_year = study_year;
	}

	public Integer getStudy_semester() {
		return study_semester;
	}

	public void setStudy_semester(Integer study_semester) {
		this.study_semester = study_semester;
	}

	public Date getSem_start_date() {
		return sem_start_date;
	}

	public void setSem_start_date(Date sem_start_date) {
		this.sem_start_date = sem_start_date;
	}

	public Date getSem_end_date() {
		return sem_end_date;
	}

	public void setSem_end_date(Date sem_end_date) {
		this.sem_end_date = sem_end_date;
	}

	public String getModules() {
		return modules;
	}

	/**
	 * modules is a single String with no parsing here, so whatever format it carries is kept
	 * exactly as given.
	 */
	public void setModules(String modules) {
		this.modules = modules;
	}

	public BigInteger getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(BigInteger admissionId) {
		this.admissionId = admissionId;
	}

	public BigInteger getPeriodid() {
		return periodid;
	}

	public void setPeriodid(BigInteger periodid) {
		this.periodid = periodid;
	}

	public BigInteger getStuCourseEnrollId() {
		return stuCourseEnrollId;
	}

	public void setStuCourseEnrollId(BigInteger stuCourseEnrollId) {
		this.stuCourseEnrollId = stuCourseEnrollId;
	}

	public BigInteger getProgBatchStuId() {
		return progBatchStuId;
	}

	public void setProgBatchStuId(BigInteger progBatchStuId) {
		this.progBatchStuId = progBatchStuId;
	}

	public BigInteger getDmapid() {
		return dmapid;
	}

	public void setDmapid(BigInteger dmapid) {
		this.dmapid = dmapid;
	}

	public BigInteger getStudentCourseEnrollmentIds() {
		return studentCourseEnrollmentIds;
	}

	public void setStudentCourseEnrollmentIds(BigInteger studentCourseEnrollmentIds) {
		this.studentCourseEnrollmentIds = studentCourseEnrollmentIds;
	}

	public BigInteger getProgramBatchStudentId() {
		return programBatchStudentId;
	}

	public void setProgramBatchStudentId(BigInteger programBatchStudentId) {
		this.programBatchStudentId = programBatchStudentId;
	}

	public String getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(String responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public Date getResponseDate() {
		return responseDate;
	}

	public void setResponseDate(Date responseDate) {
		this.responseDate = responseDate;
	}

	public Date getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public BigInteger getLastUpdatedBy() {
		return lastUpdatedBy;
	}

	/**
	 * lastUpdatedBy and lastUpdate are set independently; nothing here stamps them when other
	 * fields change.
	 */
	public void setLastUpdatedBy(BigInteger lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}

	
}
