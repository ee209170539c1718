/*
 * Holds the detail of a leave-of-absence request. It stores the student's program, batch, seat
 * type, admission, period, location and academic terms as plain ids, a return status, a start
 * date, two declaration flags, the set of chosen reasons and a portal id. Each accessor only reads
 * or writes its field, with no validation, and it has no XML root annotation.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSLeaveOfAbsenceRequestMultipleReason;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class WSLeaveOfAbsenceRequestDetail extends WSServiceRequestDetail {

	/**
	 * A fixed serialVersionUID keeps Java serialisation compatible across builds while fields
	 * change compatibly. It matters only if the class is Serializable through its parent.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * All of these are bare ids, so no link between program, batch, seat type and admission is
	 * checked here.
	 */
	private Long programId;
	private Long batchId;
	private Long seatTypeId;
	private Long admissionId;
	private Long periodId;
	private WSNameValue studentReturnStatus;
	private Long academyLocationId;
	private Long academicTermId;
	/**
	 * Kept apart from academicTermId, and nothing here relates the two terms or checks startDate
	 * against either.
	 */
	private Long startAcademicTermId;
	private Date startDate;
	/**
	 * Boolean wrappers, so each declaration can be true, false or null (not answered), and
	 * unboxing a null would throw.
	 */
	private Boolean isLoaRequesterDeclarationSecond;
	private Boolean isLoaStudentconfirmation;
	/**
	 * Package-private, so other classes in this package can reach the set directly and bypass the
	 * accessors. It starts as an empty HashSet, so it is non-null unless a caller sets null.
	 */
	Set<WSLeaveOfAbsenceRequestMultipleReason> leaveOfAbsenceRequestMultipleReason = new HashSet<WSLeaveOfAbsenceRequestMultipleReason>();
	/**
	 * A String here, while WSHREmpLeaveRequest holds portalId as a Long, so moving a value between
	 * them needs conversion.
	 */
	private String portalId;
	
	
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

	public Long getSeatTypeId() {
		return seatTypeId;
	}

	public void setSeatTypeId(Long seatTypeId) {
		this.seatTypeId = seatTypeId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	/**
	 * @return the periodId
	 */
	public Long getPeriodId() {
		return periodId;
	}

	/**
	 * @param periodId the periodId to set
	 */
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	/**
	 * @return the studentReturnStatus
	 */
	public WSNameValue getStudentReturnStatus() {
		return studentReturnStatus;
	}

	/**
	 * @param studentReturnStatus the studentReturnStatus to set
	 */
	public void setStudentReturnStatus(WSNameValue studentReturnStatus) {
		this.studentReturnStatus = studentReturnStatus;
	}

	/**
	 * @return the academyLocationId
	 */
	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	/**
	 * @param academyLocationId the academyLocationId to set
	 */
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	/**
	 * @return the academicTermId
	 */
	public Long getAcademicTermId() {
		return academicTermId;
	}

	/**
	 * @param academicTermId the academicTermId to set
	 */
	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	/**
	 * @return the startDate
	 */
	public Date getStartDate() {
		return startDate;
	}

	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Set<WSLeaveOfAbsenceRequestMultipleReason> getLeaveOfAbsenceRequestMultipleReason() {
		return leaveOfAbsenceRequestMultipleReason;
	}

	/**
	 * Replaces the whole set with the caller's instance rather than merging into the existing one.
	 */
	public void setLeaveOfAbsenceRequestMultipleReason(
			Set<WSLeaveOfAbsenceRequestMultipleReason> leaveOfAbsenceRequestMultipleReason) {
		this.leaveOfAbsenceRequestMultipleReason = leaveOfAbsenceRequestMultipleReason;
	}

	public Boolean getIsLoaRequesterDeclarationSecond() {
		return isLoaRequesterDeclarationSecond;
	}

	public void setIsLoaRequesterDeclarationSecond(Boolean isLoaRequesterDeclarationSecond) {
		this.isLoaRequesterDeclarationSecond = isLoaRequesterDeclarationSecond;
	}

	public Boolean getIsLoaStudentconfirmation() {
		return isLoaStudentconfirmation;
	}

	public void setIsLoaStudentconfirmation(Boolean isLoaStudentconfirmation) {
		this.isLoaStudentconfirmation = isLoaStudentconfirmation;
	}

	public Long getStartAcademicTermId() {
		return startAcademicTermId;
	}

	public void setStartAcademicTermId(Long startAcademicTermId) {
		this.startAcademicTermId = startAcademicTermId;
	}

	public String getPortalId() {
		return portalId;
	}

	public void setPortalId(String portalId) {
		this.portalId = portalId;
	}
	
	
}
