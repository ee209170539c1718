/*
 * A JPA entity holding the data of one student transfer service request, audited by Hibernate
 * Envers. It extends BaseServiceRequestDetail and shares its key with that parent row. It records
 * where the student moves from and to: program, batch, period, academy location, seat type,
 * admission and term. It also records a reason for leaving, a set of multiple reasons and a group
 * of yes/no declaration flags. StudentTransferServiceRequest reaches this detail through a
 * one-to-one mapped by serviceRequest, so the detail side holds that link.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.entity.StudentTransferMultipleReason;

import java.util.HashSet;
import java.util.Set;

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

@Audited
@AuditTable("student_transfer_request_details_history")
@Entity
@Table(name = "student_transfer_request_details")
@PrimaryKeyJoinColumn(name = "detailId")
@SequenceGenerator(name = "generator", sequenceName = "student_transfer_request_details_seq")
public class StudentTransferRequestDetail extends BaseServiceRequestDetail {

	/**
	 * Each from/to pair names the same kind of entity, once for the source and once for the target
	 * of the transfer.
	 */
	private Program fromProgram;
	private Program toProgram;
	private Batch toBatch;
	private ProgramBatchPeriodConfiguration toPeriod;
	private ProgramBatchPeriodConfiguration fromPeriodId;
	/**
	 * fromAL and toAL are locations, mapped to the join columns fromALId and toALId.
	 */
	private AcademyLocation fromAL;
	private AcademyLocation toAL;
	private SeatType toSeatType;
	private Admission fromAdmission;
	private Batch fromBatch;
	/**
	 * Despite the Id suffix, this is an AcademicTerm entity joined on column academicTermId.
	 */
	private AcademicTerm academicTermId;
	/**
	 * This is the only eagerly fetched single reference in the class, so it loads with every
	 * detail row.
	 */
	private DropDown reasonForLeaving;
	/**
	 * The flags start as false on new objects, so an unset declaration reads as not given. Because
	 * they are Boolean wrappers, a setter can still store null.
	 */
	private Boolean isConfirmation = false;
	/**
	 * The set starts empty so that reads on a new detail return a set rather than null.
	 */
	private Set<StudentTransferMultipleReason> studentTransferMultipleReason = new HashSet<>();
	private Boolean isAuthorizeDeclaration = false;
	private Boolean visaRefusal = false;
	private Boolean studiedInUk = false;
	private Boolean isHealthInsurance = false;
	private Boolean isScholarship = false;
	private Boolean isMedicalIssues = false;
	private Boolean isUpToDateDetails = false;

	/**
	 * Every reference without a nullable flag may be null, and a lazy reference loads on first
	 * access inside an open session.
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
	@JoinColumn(name = "fromALId")
	public AcademyLocation getFromAL() {
		return fromAL;
	}

	public void setFromAL(AcademyLocation fromAL) {
		this.fromAL = fromAL;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "toALId")
	public AcademyLocation getToAL() {
		return toAL;
	}

	public void setToAL(AcademyLocation toAL) {
		this.toAL = toAL;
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
	 * fromAdmission and fromBatch are mapped one-to-one, while the to-side references are
	 * many-to-one.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fromAdmissionId")
	public Admission getFromAdmission() {
		return fromAdmission;
	}

	public void setFromAdmission(Admission fromAdmission) {
		this.fromAdmission = fromAdmission;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fromBatchId")
	public Batch getFromBatch() {
		return fromBatch;
	}

	public void setFromBatch(Batch fromBatch) {
		this.fromBatch = fromBatch;
	}

	/**
	 * EAGER here means the chosen DropDown entry is fetched together with the detail.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "reasonForLeaving")
	public DropDown getReasonForLeaving() {
		return reasonForLeaving;
	}

	public void setReasonForLeaving(DropDown reasonForLeaving) {
		this.reasonForLeaving = reasonForLeaving;
	}

	/**
	 * The target period is mapped on column toPeriodId; the source period is mapped near the end
	 * of the class.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "toPeriodId")
	public ProgramBatchPeriodConfiguration getToPeriod() {
		return toPeriod;
	}

	public void setToPeriod(ProgramBatchPeriodConfiguration toPeriod) {
		this.toPeriod = toPeriod;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academicTermId")
	public AcademicTerm getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(AcademicTerm academicTermId) {
		this.academicTermId = academicTermId;
	}

	public Boolean getIsConfirmation() {
		return isConfirmation;
	}

	public void setIsConfirmation(Boolean isConfirmation) {
		this.isConfirmation = isConfirmation;
	}

	/**
	 * The reasons own the link through their studentTransferMultipleReason-detail property, and
	 * there is no cascade, so each reason must be saved separately and must reference this detail.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "studentTransferRequestDetail")
	public Set<StudentTransferMultipleReason> getStudentTransferMultipleReason() {
		return studentTransferMultipleReason;
	}

	public void setStudentTransferMultipleReason(
			Set<StudentTransferMultipleReason> studentTransferMultipleReason) {
		this.studentTransferMultipleReason = studentTransferMultipleReason;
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

	public Boolean getVisaRefusal() {
		return visaRefusal;
	}

	public void setVisaRefusal(Boolean visaRefusal) {
		this.visaRefusal = visaRefusal;
	}

	public Boolean getStudiedInUk() {
		return studiedInUk;
	}

	public void setStudiedInUk(Boolean studiedInUk) {
		this.studiedInUk = studiedInUk;
	}

	/**
	 * This maps column fromPeriodId to a period entity, the source counterpart of toPeriod.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fromPeriodId")
	public ProgramBatchPeriodConfiguration getFromPeriodId() {
		return fromPeriodId;
	}

	public void setFromPeriodId(ProgramBatchPeriodConfiguration fromPeriodId) {
		this.fromPeriodId = fromPeriodId;
	}

}
