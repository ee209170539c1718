/*
 * Persists the details of one program withdrawal request: the admission and program being left,
 * the withdrawal date, the period and academic term, a set of reasons and several yes/no flags.
 * Envers copies every change into program_withdraw_req_details_history. Equality is defined by
 * database id. Two instances of this exact class with the same non-zero id are equal. Unsaved
 * instances fall back to the parent's equals and hashCode.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramWithdrawlMultipleReason;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * ProgramWithdrawalRequestDetail entity
 */
@Audited
@AuditTable("program_withdraw_req_details_history")
@Entity
@Table(name = "program_withdraw_req_details")
@SequenceGenerator(name = "generator", sequenceName = "program_withdraw_req_details_seq")
public class ProgramWithdrawalRequestDetail extends BaseServiceRequestDetail {

	/**
	 * To allow serialization
	 */
	private static final long serialVersionUID = 1L;
	
	private Admission admission;
	/**
	 * whetherCompleted and the other Boolean flags start false on a new instance but can be set to
	 * null through their setters.
	 */
	private Boolean whetherCompleted = false;
	private Program program;
	/**
	 * The reason rows own this link through their programWithdrawalRequestDetail property, so that
	 * property must be set on each reason for it to be stored. No cascade is declared, and the
	 * setter replaces the whole set.
	 */
	private Set<ProgramWithdrawlMultipleReason> programWithdrawlRequestMultipleReason = new HashSet<ProgramWithdrawlMultipleReason>();
	private Boolean isConfirmation = false;
	private Date withdrawDate;
	private Boolean isAuthorizeDeclaration = false;
	private Boolean isInactiveStudent = false;
	private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
	private AcademicTerm academicTerm;

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	public Boolean getWhetherCompleted() {
		return whetherCompleted;
	}

	public void setWhetherCompleted(Boolean whetherCompleted) {
		this.whetherCompleted = whetherCompleted;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programWithdrawalRequestDetail")
	public Set<ProgramWithdrawlMultipleReason> getProgramWithdrawlRequestMultipleReason() {
		return programWithdrawlRequestMultipleReason;
	}

	public void setProgramWithdrawlRequestMultipleReason(
			Set<ProgramWithdrawlMultipleReason> programWithdrawlRequestMultipleReason) {
		this.programWithdrawlRequestMultipleReason = programWithdrawlRequestMultipleReason;
	}

	public Boolean getIsConfirmation() {
		return isConfirmation;
	}

	public void setIsConfirmation(Boolean isConfirmation) {
		this.isConfirmation = isConfirmation;
	}

	public Date getWithdrawDate() {
		return withdrawDate;
	}

	public void setWithdrawDate(Date withdrawDate) {
		this.withdrawDate = withdrawDate;
	}

	public Boolean getIsAuthorizeDeclaration() {
		return isAuthorizeDeclaration;
	}

	public void setIsAuthorizeDeclaration(Boolean isAuthorizeDeclaration) {
		this.isAuthorizeDeclaration = isAuthorizeDeclaration;
	}

	public Boolean getIsInactiveStudent() {
		return isInactiveStudent;
	}

	public void setIsInactiveStudent(Boolean isInactiveStudent) {
		this.isInactiveStudent = isInactiveStudent;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
		return programBatchPeriodConfiguration;
	}

	public void setProgramBatchPeriodConfiguration(
			ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academicTermId")
	public AcademicTerm getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(AcademicTerm academicTerm) {
		this.academicTerm = academicTerm;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same runtime class, so an instance of a subclass never equals one of
		// this class.
		if (getClass() != obj.getClass())
			return false;
		ProgramWithdrawalRequestDetail programWithdrawalRequestDetail = (ProgramWithdrawalRequestDetail) obj;
		// A null id matches only another null id. Differing ids end the comparison with false, for
		// example 5 against 7 or 5 against null.
		if (id == null) {
			if (programWithdrawalRequestDetail.id != null)
				return false;
		} else if (!id.equals(programWithdrawalRequestDetail.id))
			return false;
		// Equal non-zero ids decide equality outright. When both ids are null, or both are 0, the
		// object counts as unsaved and the parent's equals decides.
		if (id != null && !id.equals(0L)) {
			return true;
		} else {
			return super.equals(obj);
		}
	}

	@Override
	public final int hashCode() {
		if (id != null && !id.equals(0L)) {
			final int prime = 31;
			int result = 1;
			result = prime * result + id.hashCode();
			return result;
		}
		return super.hashCode();
	}

}
