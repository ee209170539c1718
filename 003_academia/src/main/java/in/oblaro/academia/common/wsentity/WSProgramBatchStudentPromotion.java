/*
 * Holds one student's standing in a program batch period for promotion: section, period and seat
 * configurations, batch, current and succeeding programs, exam status, transfer, entry and exit
 * dates, three status flags, course enrollments and an endorsement certificate name.
 * studentProgramList nests further instances of this same type, so one object can carry a tree of
 * records. The class only stores values: every getter returns its field and every setter replaces
 * it, with no defaults or checks, so any field may be null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.StudentProgramExamStatus;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSProgramBatchStudentPromotion extends WSBaseEntity {

	/**
	 * Section and period configuration are held as full WSSection and
	 * WSProgramBatchPeriodConfiguration objects, so bean serializers write their nested fields as
	 * part of this object.
	 */
	private WSSection section;
	private WSProgramBatchPeriodConfiguration programBatchPeriodConfiguration;

	private Date dateOfTransfer;
	private StudentProgramExamStatus studentProgramExamStatus;
	private WSProgram succeedingProgram;
	/**
	 * The getter hands back the stored list itself and the setter keeps the caller's list, so
	 * edits on either side are shared. A chain of lists that led back to an enclosing instance
	 * would make recursive serialization loop.
	 */
	private List<WSProgramBatchStudentPromotion> studentProgramList;
	private WSProgram currentProgram;
	private WSProgramBatchSeatConfiguration programBatchSeatConfiguration;
	private Date entryDate;
	/**
	 * Entry and exit dates are set independently, with no ordering check between them.
	 */
	private Date exitDate;
	/**
	 * Boxed flag; null is possible and distinct from false, as for the two flags below.
	 */
	private Boolean isCurrentPeriod;

	private Boolean isCurrentSection;
	private Boolean isPeriodCompleted;
	private WSBatch batch;
	/**
	 * Each enrollment is an untyped String-to-Object map, so key names and value types are fixed
	 * only by the code that fills and reads it, and serializers write the maps as they stand.
	 */
	private List<Map<String, Object>> studentCourseEnrollments;
	private String endorsmentCertificateName;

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

	public List<WSProgramBatchStudentPromotion> getStudentProgramList() {
		return studentProgramList;
	}

	public void setStudentProgramList(List<WSProgramBatchStudentPromotion> studentProgramList) {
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

	public List<Map<String, Object>> getStudentCourseEnrollments() {
		return studentCourseEnrollments;
	}

	public void setStudentCourseEnrollments(List<Map<String, Object>> studentCourseEnrollments) {
		this.studentCourseEnrollments = studentCourseEnrollments;
	}

	public String getEndorsmentCertificateName() {
		return endorsmentCertificateName;
	}

	public void setEndorsmentCertificateName(String endorsmentCertificateName) {
		this.endorsmentCertificateName = endorsmentCertificateName;
	}

}
