/*
 * Audited entity carrying the leave-of-absence specifics of a service request. It is joined to its
 * BaseServiceRequestDetail parent row through the detailId primary-key column. It references
 * program, batch, seat type, period, admission, location and two academic terms by foreign keys,
 * and collects LeaveOfAbsenceMultipleReason rows through their back-reference. Mapping annotations
 * sit on getters, so Hibernate reads and writes state through these accessors, and a renamed
 * getter changes the mapped property.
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

import java.util.Date;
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
@AuditTable("leave_of_absence_request_details_history")
@Entity
@Table(name = "leave_of_absence_request_details")
@PrimaryKeyJoinColumn(name = "detailId")
@SequenceGenerator(name = "generator", sequenceName = "leave_of_absence_request_details_seq")
public class LeaveOfAbsenceRequestDetail extends BaseServiceRequestDetail {

    private static final long serialVersionUID = 1L;

    private Program program;
    private Batch batch;
    private SeatType seatType;
    private ProgramBatchPeriodConfiguration period;
    private Admission admission;
    private DropDown studentReturnStatus;
    private AcademyLocation academyLocation;
    private AcademicTerm academicTerm;
    private AcademicTerm startAcademicTerm;
    private Date startDate;
	private Boolean isLoaRequesterDeclarationSecond;
	private Boolean isLoaStudentconfirmation;
	/**
	 * Starts as an empty set rather than null, so reasons can be added to a new detail before it
	 * is saved without a null check.
	 */
	private Set<LeaveOfAbsenceMultipleReason> leaveOfAbsenceRequestMultipleReason = new HashSet<LeaveOfAbsenceMultipleReason>();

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
	@JoinColumn(name = "seatTypeId")
	public SeatType getSeatType() {
		return seatType;
	}

	public void setSeatType(SeatType seatType) {
		this.seatType = seatType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	/**
	 * Declared one-to-one, unlike the other references here, and loaded lazily through
	 * admissionId.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	/**
	 * The only eager reference in this class, so loading a detail also fetches its return-status
	 * DropDown, even outside an open session.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "studentReturnStatus")
	public DropDown getStudentReturnStatus() {
		return studentReturnStatus;
	}

	public void setStudentReturnStatus(DropDown studentReturnStatus) {
		this.studentReturnStatus = studentReturnStatus;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * academicTerm and startAcademicTerm both point to AcademicTerm, through the separate columns
	 * academicTermId and startAcademicTermId, so the two terms are stored independently and may
	 * differ.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academicTermId")
    public AcademicTerm getAcademicTerm() {
        return academicTerm;
    }

    public void setAcademicTerm(AcademicTerm academicTerm) {
        this.academicTerm = academicTerm;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

	/**
	 * Inverse side: mappedBy names LeaveOfAbsenceMultipleReason.leaveOfAbsenceRequestDetail.
	 * Adding a reason to this set alone writes no foreign key, so each reason's parent must also
	 * be set. With no cascade, each reason has to be persisted on its own.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "leaveOfAbsenceRequestDetail")
	public Set<LeaveOfAbsenceMultipleReason> getLeaveOfAbsenceRequestMultipleReason() {
		return leaveOfAbsenceRequestMultipleReason;
	}

	public void setLeaveOfAbsenceRequestMultipleReason(
			Set<LeaveOfAbsenceMultipleReason> leaveOfAbsenceRequestMultipleReason) {
		this.leaveOfAbsenceRequestMultipleReason = leaveOfAbsenceRequestMultipleReason;
	}

	/**
	 * Boxed Boolean, so the value may be null as well as true or false, and callers that unbox it
	 * must handle null.
	 */
	public Boolean getIsLoaRequesterDeclarationSecond() {
		return isLoaRequesterDeclarationSecond;
	}

	public void setIsLoaRequesterDeclarationSecond(Boolean isLoaRequesterDeclarationSecond) {
		this.isLoaRequesterDeclarationSecond = isLoaRequesterDeclarationSecond;
	}

	/**
	 * Same three-state Boolean behaviour as the declaration flag above.
	 */
	public Boolean getIsLoaStudentconfirmation() {
		return isLoaStudentconfirmation;
	}

	public void setIsLoaStudentconfirmation(Boolean isLoaStudentconfirmation) {
		this.isLoaStudentconfirmation = isLoaStudentconfirmation;
	}

	/**
	 * Lazily loaded through startAcademicTermId, separately from academicTerm.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "startAcademicTermId")
	public AcademicTerm getStartAcademicTerm() {
		return startAcademicTerm;
	}

	public void setStartAcademicTerm(AcademicTerm startAcademicTerm) {
		this.startAcademicTerm = startAcademicTerm;
	}

    
}
