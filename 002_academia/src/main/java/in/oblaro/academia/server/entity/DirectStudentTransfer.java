/*
 * Records one move of an admission from a source academy location, program, batch and seat
 * configuration to a target set of the same four, each a lazy foreign key. It also holds the
 * transfer date, an inactive-reason code and two option flags, and the from and to groups mirror
 * each other column for column. Every change is audited into direct_student_transfer_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;

import java.util.Date;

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
@AuditTable(value = "direct_student_transfer_history")
@Entity
@Table(name = "direct_student_transfer")
@SequenceGenerator(name = "generator", sequenceName = "direct_student_transfer_seq")
public class DirectStudentTransfer extends BaseEntity {

	/**
	 * The entity stores both sides as given. It does not check that they differ or that the
	 * location, program, batch and seat configuration on one side belong together.
	 */
	private Admission admission;
	private AcademyLocation fromAcademyLocation;
	private Program fromProgram;
	private Batch fromBatch;
	private ProgramBatchSeatConfiguration fromProgramBatchSeatConfiguration;
	private AcademyLocation toAcademyLocation;
	private Program toProgram;
	private Batch toBatch;
	private ProgramBatchSeatConfiguration toProgramBatchSeatConfiguration;
	private Date transferDate;
	private AdmissionInactiveReason inactiveReasonCode;
	/**
	 * Both option flags start false, so a transfer created without setting them stores false
	 * rather than null.
	 */
	private Boolean isCalculateSeparateCGPAndSGPA = false;
	private Boolean isRetainExaminationData = false;
	
	/**
	 * Like every association here, this is fetched lazily, and the getter may return a proxy that
	 * needs an open session to read.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}
	public void setAdmission(Admission admission) {
		this.admission = admission;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fromAcademyLocationId")
	public AcademyLocation getFromAcademyLocation() {
		return fromAcademyLocation;
	}
	public void setFromAcademyLocation(AcademyLocation fromAcademyLocation) {
		this.fromAcademyLocation = fromAcademyLocation;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fromProgramId")
	public Program getFromProgram() {
		return fromProgram;
	}
	public void setFromProgram(Program fromProgram) {
		this.fromProgram = fromProgram;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fromBatchId")
	public Batch getFromBatch() {
		return fromBatch;
	}
	public void setFromBatch(Batch fromBatch) {
		this.fromBatch = fromBatch;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fromProgramBatchSeatConfigurationId")
	public ProgramBatchSeatConfiguration getFromProgramBatchSeatConfiguration() {
		return fromProgramBatchSeatConfiguration;
	}
	public void setFromProgramBatchSeatConfiguration(ProgramBatchSeatConfiguration fromProgramBatchSeatConfiguration) {
		this.fromProgramBatchSeatConfiguration = fromProgramBatchSeatConfiguration;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "toAcademyLocationId")
	public AcademyLocation getToAcademyLocation() {
		return toAcademyLocation;
	}
	public void setToAcademyLocation(AcademyLocation toAcademyLocation) {
		this.toAcademyLocation = toAcademyLocation;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "toProgramId")
	public Program getToProgram() {
		return toProgram;
	}
	public void setToProgram(Program toProgram) {
		this.toProgram = toProgram;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "toBatchId")
	public Batch getToBatch() {
		return toBatch;
	}
	public void setToBatch(Batch toBatch) {
		this.toBatch = toBatch;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "toProgramBatchSeatConfigurationId")
	public ProgramBatchSeatConfiguration getToProgramBatchSeatConfiguration() {
		return toProgramBatchSeatConfiguration;
	}
	public void setToProgramBatchSeatConfiguration(ProgramBatchSeatConfiguration toProgramBatchSeatConfiguration) {
		this.toProgramBatchSeatConfiguration = toProgramBatchSeatConfiguration;
	}
	@Column(name = "transferDate")
	public Date getTransferDate() {
		return transferDate;
	}
	public void setTransferDate(Date transferDate) {
		this.transferDate = transferDate;
	}
	@Column(name = "inactiveReasonCode")
	public AdmissionInactiveReason getInactiveReasonCode() {
		return inactiveReasonCode;
	}
	public void setInactiveReasonCode(AdmissionInactiveReason inactiveReasonCode) {
		this.inactiveReasonCode = inactiveReasonCode;
	}
	
	@Column(name = "isCalculateSeparateCGPAndSGPA")
	public Boolean getIsCalculateSeparateCGPAndSGPA() {
		return isCalculateSeparateCGPAndSGPA;
	}
	public void setIsCalculateSeparateCGPAndSGPA(Boolean isCalculateSeparateCGPAndSGPA) {
		this.isCalculateSeparateCGPAndSGPA = isCalculateSeparateCGPAndSGPA;
	}
	
	@Column(name = "isRetainExaminationData")
	public Boolean getIsRetainExaminationData() {
		return isRetainExaminationData;
	}
	public void setIsRetainExaminationData(Boolean isRetainExaminationData) {
		this.isRetainExaminationData = isRetainExaminationData;
	}
	
}
