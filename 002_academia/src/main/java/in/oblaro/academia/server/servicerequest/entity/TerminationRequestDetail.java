/*
 * Maps the termination-specific part of a service request to its own table, joined to the
 * BaseServiceRequestDetail row through the detailId key, with every change recorded by Envers in
 * termination_request_details_history. The mapping annotations sit on the getters, so the
 * persistence provider reads and writes state through these accessors. The program, admission,
 * initiating user and single reason are lazy links. The set of multiple reasons is stored on the
 * TerminationRequestMultipleReason side.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.TerminationReason;
import in.oblaro.academia.server.entity.TerminationRequestMultipleReason;
import in.oblaro.academia.server.entity.User;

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

/**
 * The implementation of ability to handle the multiple reason for termination
 *
 */
@Audited
@AuditTable("termination_request_details_history")
@Entity
@Table(name = "termination_request_details")
@PrimaryKeyJoinColumn(name="detailId")
@SequenceGenerator(name = "generator", sequenceName = "termination_request_details_seq")
public class TerminationRequestDetail extends BaseServiceRequestDetail {

	private Program program;
	private TerminationReason terminationReason;
	private User initiatedByUser;
	private String studentRemark;
	private String terminationRemark;
	private Admission admission;
	/**
	 * New instances start as not completed; a loaded row overwrites this with its stored value.
	 */
	private Boolean whetherCompleted = false;
	/**
	 * Starts as an empty set so a new detail can be filled without a null check; the setter can
	 * still replace it with any set, including null.
	 */
	private Set<TerminationRequestMultipleReason> terminationRequestMultipleReason = new HashSet<>();
	
	
	public TerminationRequestDetail() {
		super();
	}

	public Boolean getWhetherCompleted() {
		return whetherCompleted;
	}

	public void setWhetherCompleted(Boolean whetherCompleted) {
		this.whetherCompleted = whetherCompleted;
	}

	/**
	 * Fetched lazily, only when the user is first accessed; the foreign key is the initiatedBy
	 * column of this table.
	 */
	@OneToOne(fetch =FetchType.LAZY)
	@JoinColumn(name="initiatedBy")
	public User getInitiatedByUser() {
		return initiatedByUser;
	}

	public void setInitiatedByUser(User initiatedByUser) {
		this.initiatedByUser = initiatedByUser;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="programId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="terminationReasonId")
	public TerminationReason getTerminationReason() {
		return terminationReason;
	}

	public void setTerminationReason(TerminationReason terminationReason) {
		this.terminationReason = terminationReason;
	}

	public String getTerminationRemark() {
		return terminationRemark;
	}

	public void setTerminationRemark(String terminationRemark) {
		this.terminationRemark = terminationRemark;
	}
	
	public String getStudentRemark() {
		return studentRemark;
	}

	public void setStudentRemark(String studentRemark) {
		this.studentRemark = studentRemark;
	}
	
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	/**
	 * This is the inverse side: the foreign key lives on each TerminationRequestMultipleReason's
	 * terminationRequestDetail property, so adding to this set alone stores no link. There is no
	 * cascade, so each reason must be persisted on its own.
	 */
	@OneToMany(fetch = FetchType.LAZY,mappedBy = "terminationRequestDetail")
	public Set<TerminationRequestMultipleReason> getTerminationRequestMultipleReason() {
		return terminationRequestMultipleReason;
	}

	public void setTerminationRequestMultipleReason(Set<TerminationRequestMultipleReason> terminationRequestMultipleReason) {
		this.terminationRequestMultipleReason = terminationRequestMultipleReason;
	}

	
}
