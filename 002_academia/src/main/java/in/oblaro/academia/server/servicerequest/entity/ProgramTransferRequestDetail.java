/*
 * Persists the details of one program transfer request: the admission being moved, its source
 * program and batch, the target program, batch, seat type and period, the transfer date, an
 * academic term, a set of reasons and several yes/no declarations. Each association is a lazily
 * loaded reference to another entity, so reading one after its persistence session has closed can
 * fail with a lazy-initialization error. Envers copies every change into
 * program_xfer_request_details_history. When the hierarchy uses joined tables, the detailId column
 * joins each row to its parent row. ProgramTransferServiceRequest reaches this row through the
 * serviceRequest property named in its mappedBy.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.entity.ProgramTransferMultipleReason;
import in.oblaro.academia.server.entity.SeatType;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * ProgramTransferRequestDetail entity
 */
@Audited
@AuditTable("program_xfer_request_details_history")
@Entity
@Table(name = "program_xfer_request_details")
@PrimaryKeyJoinColumn(name = "detailId")
@SequenceGenerator(name = "generator", sequenceName = "program_xfer_request_details_seq")
public class ProgramTransferRequestDetail extends BaseServiceRequestDetail {

	/**
	 * To allow serialization
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The from and to pairs are independent references, each with its own foreign-key column; any
	 * of them may be null, and the entity does not require the source and target to differ.
	 */
	private Program fromProgram;
	private Program toProgram;
	private Batch toBatch;
	private SeatType toSeatType;
	private Batch fromBatch;
	private Admission admission;
	private ProgramBatchPeriodConfiguration toPeriod;
	private Date programTransferDate;
	/**
	 * The Boolean flags start as false on a new instance, but a setter or a loaded row with a null
	 * column can leave them null. Test them with Boolean.TRUE.equals rather than unboxing, which
	 * throws on null.
	 */
	private Boolean isCalculateSeparateCGPAndSGPA = false;
	private ProgramGroup programGroup;
	private Boolean isConfirmation = false;
	/**
	 * Starts as an empty set so a new detail can collect reasons without a null check. The setter
	 * replaces the whole set, and on load Hibernate puts its own collection wrapper here.
	 */
	private Set<ProgramTransferMultipleReason> programTransferMultipleReason = new HashSet<ProgramTransferMultipleReason>();
	private Boolean isAuthorizeDeclaration = false;
	private Boolean isHealthInsurance = false;
	private Boolean isScholarship = false;
	private Boolean isMedicalIssues = false;
	private Boolean isUpToDateDetails = false;
	/**
	 * Stored as a bare id rather than a mapped Admission, so no join or lazy loading applies and
	 * this mapping does not check the value against existing admissions.
	 */
	private Long toAdmissionId;
	private AcademicTerm academicTerm;


	/**
	 * ManyToOne lets many transfer details name the same source program; the foreign key is this
	 * table's fromProgramId column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fromProgramId")
	public Program getFromProgram() {
		return fromProgram;
	}

	public void setFromProgram(Program fromProgram) {
		this.fromProgram = fromProgram;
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
	@JoinColumn(name = "toSeatTypeId")
	public SeatType getToSeatType() {
		return toSeatType;
	}

	public void setToSeatType(SeatType toSeatType) {
		this.toSeatType = toSeatType;
	}

	/**
	 * Mapped OneToOne, unlike toBatch, with the foreign key in this table's fromBatchId column.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fromBatchId")
	public Batch getFromBatch() {
		return fromBatch;
	}

	public void setFromBatch(Batch fromBatch) {
		this.fromBatch = fromBatch;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "toPeriodId")
	public ProgramBatchPeriodConfiguration getToPeriod() {
		return toPeriod;
	}

	public void setToPeriod(ProgramBatchPeriodConfiguration toPeriod) {
		this.toPeriod = toPeriod;
	}

	@JoinColumn(name = "programTransferDate")
	public Date getProgramTransferDate() {
		return programTransferDate;
	}

	public void setProgramTransferDate(Date programTransferDate) {
		this.programTransferDate = programTransferDate;
	}

	@Column(name = "isCalculateSeparateCGPAndSGPA")
	public Boolean getIsCalculateSeparateCGPAndSGPA() {
		return isCalculateSeparateCGPAndSGPA;
	}

	public void setIsCalculateSeparateCGPAndSGPA(Boolean isCalculateSeparateCGPAndSGPA) {
		this.isCalculateSeparateCGPAndSGPA = isCalculateSeparateCGPAndSGPA;
	}

	/**
	 * The reason rows own this link through their programTransferRequestDetail property, so a
	 * reason added only to this set is not stored; set that property on the reason as well. No
	 * cascade is declared, so reasons are saved and removed on their own.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programTransferRequestDetail")
	public Set<ProgramTransferMultipleReason> getProgramTransferMultipleReason() {
		return programTransferMultipleReason;
	}

	public void setProgramTransferMultipleReason(
			Set<ProgramTransferMultipleReason> programTransferMultipleReason) {
		this.programTransferMultipleReason = programTransferMultipleReason;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programGroupId")
	public ProgramGroup getProgramGroup() {
		return programGroup;
	}

	public void setProgramGroup(ProgramGroup programGroup) {
		this.programGroup = programGroup;
	}

	/**
	 * Properties with no annotation, such as this flag and toAdmissionId, are still mapped by
	 * default to columns named from the property.
	 */
	public Boolean getIsConfirmation() {
		return isConfirmation;
	}

	public void setIsConfirmation(Boolean isConfirmation) {
		this.isConfirmation = isConfirmation;
	}

	public Boolean getIsAuthorizeDeclaration() {
		return isAuthorizeDeclaration;
	}

	public void setIsAuthorizeDeclaration(Boolean isAuthorizeDeclaration) {
		this.isAuthorizeDeclaration = isAuthorizeDeclaration;
	}

	public Boolean getIsHealthInsurance() {
		return isHealthInsurance;
	}

	public void setIsHealthInsurance(Boolean isHealthInsurance) {
		this.isHealthInsurance = isHealthInsurance;
	}

	public Boolean getIsScholarship() {
		return isScholarship;
	}

	public void setIsScholarship(Boolean isScholarship) {
		this.isScholarship = isScholarship;
	}

	public Boolean getIsMedicalIssues() {
		return isMedicalIssues;
	}

	public void setIsMedicalIssues(Boolean isMedicalIssues) {
		this.isMedicalIssues = isMedicalIssues;
	}

	public Boolean getIsUpToDateDetails() {
		return isUpToDateDetails;
	}

	public void setIsUpToDateDetails(Boolean isUpToDateDetails) {
		this.isUpToDateDetails = isUpToDateDetails;
	}

	public Long getToAdmissionId() {
		return toAdmissionId;
	}

	public void setToAdmissionId(Long toAdmissionId) {
		this.toAdmissionId = toAdmissionId;
	}

	/**
	 * ManyToOne, so many transfer details can point to one academic term through academicTermId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academicTermId")
	public AcademicTerm getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(AcademicTerm academicTerm) {
		this.academicTerm = academicTerm;
	}
	
}
