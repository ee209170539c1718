/*
 * Counts for one stage and quota of a selection process. It holds applications received and the
 * numbers of students selected, wait-listed, rejected, withdrawn and replaced, along with the seat
 * type and a violation value. Each field is stored and returned as set. No totals or checks are
 * computed here.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSProgramSelectionStageStatistic extends WSVersionableEntity {

	/**
	 * The stage is referenced by id, while the quota is held as a full object. A caller fills the
	 * two independently, and nothing makes them agree.
	 */
	private Long programSelectionProcessStageId;

	private WSProgramSelectionProcesStageQuota programSelectionProcesStageQuota;

	/**
	 * Each count is a nullable Integer, so an unset count reads as null, not zero. Arithmetic on
	 * the getters must handle null before unboxing, or it throws NullPointerException.
	 */
	private Integer numberOfApplication;

	private Integer numberOfSelectedStudents;

	private Integer numberOfStudentsInWaitList;

	private Integer numberOfStudentsRejected;

	private Integer numberOfStudentsWithdrawn;

	private Integer numberOfStudentsReplaced;

	private WSNameValue seatType;

	/**
	 * Stored as a Long, unlike the Integer counts beside it. This class only stores and returns
	 * the value.
	 */
	private Long violation;

	public Long getProgramSelectionProcessStageId() {
		return programSelectionProcessStageId;
	}

	public void setProgramSelectionProcessStageId(Long programSelectionProcessStageId) {
		this.programSelectionProcessStageId = programSelectionProcessStageId;
	}

	public WSProgramSelectionProcesStageQuota getProgramSelectionProcesStageQuota() {
		return programSelectionProcesStageQuota;
	}

	public void setProgramSelectionProcesStageQuota(WSProgramSelectionProcesStageQuota programSelectionProcesStageQuota) {
		this.programSelectionProcesStageQuota = programSelectionProcesStageQuota;
	}

	public Integer getNumberOfApplication() {
		return numberOfApplication;
	}

	public void setNumberOfApplication(Integer numberOfApplication) {
		this.numberOfApplication = numberOfApplication;
	}

	public Integer getNumberOfSelectedStudents() {
		return numberOfSelectedStudents;
	}

	public void setNumberOfSelectedStudents(Integer numberOfSelectedStudents) {
		this.numberOfSelectedStudents = numberOfSelectedStudents;
	}

	public Integer getNumberOfStudentsInWaitList() {
		return numberOfStudentsInWaitList;
	}

	public void setNumberOfStudentsInWaitList(Integer numberOfStudentsInWaitList) {
		this.numberOfStudentsInWaitList = numberOfStudentsInWaitList;
	}

	public Integer getNumberOfStudentsRejected() {
		return numberOfStudentsRejected;
	}

	public void setNumberOfStudentsRejected(Integer numberOfStudentsRejected) {
		this.numberOfStudentsRejected = numberOfStudentsRejected;
	}

	public Integer getNumberOfStudentsWithdrawn() {
		return numberOfStudentsWithdrawn;
	}

	public void setNumberOfStudentsWithdrawn(Integer numberOfStudentsWithdrawn) {
		this.numberOfStudentsWithdrawn = numberOfStudentsWithdrawn;
	}

	public Integer getNumberOfStudentsReplaced() {
		return numberOfStudentsReplaced;
	}

	public void setNumberOfStudentsReplaced(Integer numberOfStudentsReplaced) {
		this.numberOfStudentsReplaced = numberOfStudentsReplaced;
	}

	public WSNameValue getSeatType() {
		return seatType;
	}

	public void setSeatType(WSNameValue seatType) {
		this.seatType = seatType;
	}

	public Long getViolation() {
		return violation;
	}

	public void setViolation(Long violation) {
		this.violation = violation;
	}

}
