/*
 * Maps a deletion record for one student to delete_student. It holds lazy many-to-one joins to the
 * program, batch, period configuration, academic term, intake year, program group and seat
 * configuration, alongside the student's code, name, contact number and email as text. Two Boolean
 * flags, whetherProcessed and status, are separate columns. Envers copies each change to
 * delete_student_history, and Hibernate reads and writes the row through the annotated getters.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("delete_student_history")
@Entity
@Table(name = "delete_student")
@SequenceGenerator(name = "generator", sequenceName = "delete_student_seq")
public class DeleteStudent extends BaseEntity {

	private Program program;
	private Batch batch;
	/**
	 * The property is named batchPeriodConfiguration and its column is batchPeriodConfigurationId,
	 * not periodId as in other entities that join the same type. Queries must therefore use this
	 * property name.
	 */
	private ProgramBatchPeriodConfiguration batchPeriodConfiguration;
	private AcademicTerm academicTerm;
	private IntakeYear intakeYear;
	private ProgramGroup programGroup;
	private ProgramBatchSeatConfiguration progBatchSeatConfig;
	private Boolean whetherProcessed;
	private String contactNo;
	private String studentCode;
	private String studentName;
	private String emailId;
	private Boolean status;

	/**
	 * Each join is lazy. The getter may return a proxy, and touching its fields after the session
	 * has closed throws LazyInitializationException.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchPeriodConfigurationId")
	public ProgramBatchPeriodConfiguration getBatchPeriodConfiguration() {
		return batchPeriodConfiguration;
	}

	public void setBatchPeriodConfiguration(ProgramBatchPeriodConfiguration batchPeriodConfiguration) {
		this.batchPeriodConfiguration = batchPeriodConfiguration;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academicTermId")
	public AcademicTerm getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(AcademicTerm academicTerm) {
		this.academicTerm = academicTerm;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "intakeYearId")
	public IntakeYear getIntakeYear() {
		return intakeYear;
	}

	public void setIntakeYear(IntakeYear intakeYear) {
		this.intakeYear = intakeYear;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programGroupId")
	public ProgramGroup getProgramGroup() {
		return programGroup;
	}

	public void setProgramGroup(ProgramGroup programGroup) {
		this.programGroup = programGroup;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "progBatchSeatConfigId")
	public ProgramBatchSeatConfiguration getProgBatchSeatConfig() {
		return progBatchSeatConfig;
	}

	public void setProgBatchSeatConfig(ProgramBatchSeatConfiguration progBatchSeatConfig) {
		this.progBatchSeatConfig = progBatchSeatConfig;
	}

	@Column(name = "whetherProcessed")
	public Boolean getWhetherProcessed() {
		return whetherProcessed;
	}

	public void setWhetherProcessed(Boolean whetherProcessed) {
		this.whetherProcessed = whetherProcessed;
	}

	@Column(name = "contactNo")
	public String getContactNo() {
		return contactNo;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	@Column(name = "studentCode")
	public String getStudentCode() {
		return studentCode;
	}

	/**
	 * The student code is stored as text with no join to a student row, so the record keeps the
	 * code on its own.
	 */
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	@Column(name = "studentName")
	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	@Column(name = "emailId")
	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	/**
	 * Unlike DeleteApplication, where status is a String, this status is a Boolean column and may
	 * be null, so the two status fields can't be copied across directly.
	 */
	@Column(name = "status")
	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}
}
