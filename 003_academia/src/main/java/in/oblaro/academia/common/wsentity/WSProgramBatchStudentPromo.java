/*
 * Carries one student's place in a program batch period for promotion handling: the section,
 * period configuration, seat configuration, batch, current and succeeding programs, exam status,
 * transfer, entry and exit dates, and flags for current period, current section and completed
 * period. The object can nest further instances of its own type through studentProgramList, so one
 * record can hold a list of related records, each of which may hold its own list. Every accessor
 * simply reads or writes one field; nothing is derived, defaulted or checked, and any boxed field
 * may be null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.StudentProgramExamStatus;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSProgramBatchStudentPromo extends WSBaseEntity {

	/**
	 * Section and period configuration are full WSSection and WSProgramBatchPeriodConfiguration
	 * objects rather than id references, so a serializer that walks bean properties writes their
	 * nested fields as well.
	 */
	private WSSection section;

	private WSProgramBatchPeriodConfiguration programBatchPeriodConfiguration;

	private Date dateOfTransfer;
	private StudentProgramExamStatus studentProgramExamStatus;

	private WSProgram succeedingProgram;
	/**
	 * A list of this same type: the getter returns the stored list itself and the setter keeps the
	 * caller's reference, so changes made through either side show in both. A list that reached
	 * back to an enclosing instance would make a recursive serializer loop.
	 */
	private List<WSProgramBatchStudentPromo> studentProgramList;
	private WSProgram currentProgram;
	private WSProgramBatchSeatConfiguration programBatchSeatConfiguration;
	private Date entryDate;
	private Date exitDate;
	/**
	 * The three status flags are boxed, so null is a third state distinct from false; callers that
	 * unbox them must handle null.
	 */
	private Boolean isCurrentPeriod;

	private Boolean isCurrentSection;
	private Boolean isPeriodCompleted;
	private WSBatch batch;
	private String endorsmentCertificateName;
	private String programPhaseValue;
	/**
	 * Plain id of the admission, with no admission object held alongside it.
	 */
	private Long admissionId;

	public WSSection getSection() {
		return section;
	}

	public void setSection(WSSection section) {
		this.section = section;
	}

	public WSProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
		return programBatchPeriodConfiguration;
	}

	public void setProgramBatchPeriodConfiguration(WSProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}

	public Date getDateOfTransfer() {
		return dateOfTransfer;
	}

	public void setDateOfTransfer(Date dateOfTransfer) {
		this.dateOfTransfer = dateOfTransfer;
	}

	public StudentProgramExamStatus getStudentProgramExamStatus() {
		return studentProgramExamStatus;
	}

	public void setStudentProgramExamStatus(StudentProgramExamStatus studentProgramExamStatus) {
		this.studentProgramExamStatus = studentProgramExamStatus;
	}

	public WSProgram getSucceedingProgram() {
		return succeedingProgram;
	}

	public void setSucceedingProgram(WSProgram succeedingProgram) {
		this.succeedingProgram = succeedingProgram;
	}

	public List<WSProgramBatchStudentPromo> getStudentProgramList() {
		return studentProgramList;
	}

	public void setStudentProgramList(List<WSProgramBatchStudentPromo> studentProgramList) {
		this.studentProgramList = studentProgramList;
	}

	public WSProgram getCurrentProgram() {
		return currentProgram;
	}

	public void setCurrentProgram(WSProgram currentProgram) {
		this.currentProgram = currentProgram;
	}

	public WSProgramBatchSeatConfiguration getProgramBatchSeatConfiguration() {
		return programBatchSeatConfiguration;
	}

	public void setProgramBatchSeatConfiguration(WSProgramBatchSeatConfiguration programBatchSeatConfiguration) {
		this.programBatchSeatConfiguration = programBatchSeatConfiguration;
	}

	public Date getEntryDate() {
		return entryDate;
	}

	public void setEntryDate(Date entryDate) {
		this.entryDate = entryDate;
	}

	public Date getExitDate() {
		return exitDate;
	}

	public void setExitDate(Date exitDate) {
		this.exitDate = exitDate;
	}

	public Boolean getIsCurrentPeriod() {
		return isCurrentPeriod;
	}

	public void setIsCurrentPeriod(Boolean isCurrentPeriod) {
		this.isCurrentPeriod = isCurrentPeriod;
	}

	public Boolean getIsCurrentSection() {
		return isCurrentSection;
	}

	public void setIsCurrentSection(Boolean isCurrentSection) {
		this.isCurrentSection = isCurrentSection;
	}

	public Boolean getIsPeriodCompleted() {
		return isPeriodCompleted;
	}

	public void setIsPeriodCompleted(Boolean isPeriodCompleted) {
		this.isPeriodCompleted = isPeriodCompleted;
	}

	public WSBatch getBatch() {
		return batch;
	}

	public void setBatch(WSBatch batch) {
		this.batch = batch;
	}

	public String getEndorsmentCertificateName() {
		return endorsmentCertificateName;
	}

	public void setEndorsmentCertificateName(String endorsmentCertificateName) {
		this.endorsmentCertificateName = endorsmentCertificateName;
	}

	public String getProgramPhaseValue() {
		return programPhaseValue;
	}

	public void setProgramPhaseValue(String programPhaseValue) {
		this.programPhaseValue = programPhaseValue;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

}
