/*
 * Holds the data for one exchange-semester job. It keeps a group of from fields (program, batch,
 * seat type, period, academy location) and a matching group of to fields plus a campus, with the
 * student, admission, service request, execution date, academic term and period sequence. Unlike
 * the other models here it does not extend BaseEntity, and it declares its own id. All fields are
 * boxed and start as null. The accessors store and return values with no checks, no copies and no
 * link between the from and to sides.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class ExchangeSemesterJobModel {
	
	private Long studentId;
	private Long fromProgramId;
	private Long fromBatchId;
	private Long fromSeatTypeId;
	private Long fromPeriodId;
	private Long serviceRequestId;
	/**
	 * The setter keeps the caller's Date object itself, so changing that Date afterwards changes
	 * this job's executionDate.
	 */
	private Date executionDate;
	private Long academicTermId;
	/**
	 * academicTermSeq is a String while periodSeq is an Integer, so comparing or ordering them
	 * needs a conversion the class does not do.
	 */
	private String academicTermSeq;
	private Integer periodSeq;
	private Long id;
	private Long admissionId;
	private Long fromAcademyLocationId;
	
	private Long toAcademyLocationId;
	/**
	 * toCampus is a String beside the separate Long campusId; nothing ties the two, and the from
	 * side has no campus field.
	 */
	private String toCampus;
	private Long  toProgramId;
	private Long toBatchId;
	private Long campusId;
	private Long toPeriodId;
	/**
	 * toSeatType is a Long like fromSeatTypeId, so carrying the seat type over unchanged means
	 * calling setToSeatType(getFromSeatTypeId()).
	 */
	private Long toSeatType;
	/**
	 * Boolean wrappers: a null studentStatus or isStudentJourney unboxed in a condition throws
	 * NullPointerException.
	 */
	private Boolean studentStatus;
	private Boolean isStudentJourney;
	
	
	public Long getStudentId() {
		return studentId;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	public Long getFromProgramId() {
		return fromProgramId;
	}
	public void setFromProgramId(Long fromProgramId) {
		this.fromProgramId = fromProgramId;
	}
	public Long getFromBatchId() {
		return fromBatchId;
	}
	public void setFromBatchId(Long fromBatchId) {
		this.fromBatchId = fromBatchId;
	}
	public Long getFromSeatTypeId() {
		return fromSeatTypeId;
	}
	public void setFromSeatTypeId(Long fromSeatTypeId) {
		this.fromSeatTypeId = fromSeatTypeId;
	}
	public Long getFromPeriodId() {
		return fromPeriodId;
	}
	public void setFromPeriodId(Long fromPeriodId) {
		this.fromPeriodId = fromPeriodId;
	}
	public Long getServiceRequestId() {
		return serviceRequestId;
	}
	public void setServiceRequestId(Long serviceRequestId) {
		this.serviceRequestId = serviceRequestId;
	}
	public Date getExecutionDate() {
		return executionDate;
	}
	public void setExecutionDate(Date executionDate) {
		this.executionDate = executionDate;
	}
	public Long getAcademicTermId() {
		return academicTermId;
	}
	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}
	public String getAcademicTermSeq() {
		return academicTermSeq;
	}
	public void setAcademicTermSeq(String academicTermSeq) {
		this.academicTermSeq = academicTermSeq;
	}
	public Integer getPeriodSeq() {
		return periodSeq;
	}
	public void setPeriodSeq(Integer periodSeq) {
		this.periodSeq = periodSeq;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getAdmissionId() {
		return admissionId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	public Long getFromAcademyLocationId() {
		return fromAcademyLocationId;
	}
	public void setFromAcademyLocationId(Long fromAcademyLocationId) {
		this.fromAcademyLocationId = fromAcademyLocationId;
	}
	public Long getToAcademyLocationId() {
		return toAcademyLocationId;
	}
	public void setToAcademyLocationId(Long toAcademyLocationId) {
		this.toAcademyLocationId = toAcademyLocationId;
	}
	public String getToCampus() {
		return toCampus;
	}
	public void setToCampus(String toCampus) {
		this.toCampus = toCampus;
	}
	public Long getToProgramId() {
		return toProgramId;
	}
	public void setToProgramId(Long toProgramId) {
		this.toProgramId = toProgramId;
	}
	public Long getToBatchId() {
		return toBatchId;
	}
	public void setToBatchId(Long toBatchId) {
		this.toBatchId = toBatchId;
	}
	public Long getCampusId() {
		return campusId;
	}
	public void setCampusId(Long campusId) {
		this.campusId = campusId;
	}
	public Long getToPeriodId() {
		return toPeriodId;
	}
	public void setToPeriodId(Long toPeriodId) {
		this.toPeriodId = toPeriodId;
	}
	public Long getToSeatType() {
		return toSeatType;
	}
	public void setToSeatType(Long toSeatType) {
		this.toSeatType = toSeatType;
	}
	
	public Boolean getStudentStatus() {
		return studentStatus;
	}
	public void setStudentStatus(Boolean studentStatus) {
		this.studentStatus = studentStatus;
	}
	/**
	 * Under JavaBeans naming, this getter exposes a property called isStudentJourney, because the
	 * is prefix marks a getter only for a primitive boolean.
	 */
	public Boolean getIsStudentJourney() {
		return isStudentJourney;
	}
	public void setIsStudentJourney(Boolean isStudentJourney) {
		this.isStudentJourney = isStudentJourney;
	}

	

}
