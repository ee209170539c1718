/*
 * Persists a student's thesis title record in student_thesis_title, and Hibernate Envers writes
 * each change to student_thesis_title_history. JPA reads the mapping from the getter annotations,
 * so each getter/setter pair is one column or association and the fields hold no logic. Every
 * title must point to a person and a program, because both join columns are non-null. Approval
 * body, approval status, unit of assessment and the audit user are optional lazy links, and
 * research-activity rows hang off the title through a cascading one-to-many that the child side
 * owns.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The generator is named generator and draws ids from student_thesis_title_seq; each entity below
 * declares the same generator name with its own sequence.
 */
@Audited
@AuditTable("student_thesis_title_history")
@Entity
@Table(name = "student_thesis_title")
@SequenceGenerator(name = "generator", sequenceName = "student_thesis_title_seq")
public class StudentThesisTitle extends BaseEntity {

	private Person person;
	private String title;
	private String shortSummaryForGraduation;
	private String supervisorSummaryForReading;
	private Boolean classified;
	private ThesisApprovalBody approvalBody;
	private ThesisApprovalStatus approvalStatus;
	private Date approvalDate;
	private Date auditDate;
	private User auditId;
	private Program programId;
	/**
	 * Starts as an empty set rather than null, so research activities can be added to a new title
	 * without a null check.
	 */
	private Set<ResearchActivityMultiselect> researchActivityMultiselect = new HashSet<>(0);
	private UnitOfAssessment unitOfAssessment;
	private String supervisorIdentifier;
	private Float supervisorProportion;
	
	/**
	 * Lazy, so the person stays a proxy until it is first touched, and reading it after the
	 * session closes fails with Hibernate's lazy initialisation error.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId", nullable = false)
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}
	
	@Column(name = "title")
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Column(name = "shortSummaryForGraduation")
	public String getShortSummaryForGraduation() {
		return shortSummaryForGraduation;
	}

	public void setShortSummaryForGraduation(String shortSummaryForGraduation) {
		this.shortSummaryForGraduation = shortSummaryForGraduation;
	}

	@Column(name = "supervisorSummaryForReading")
	public String getSupervisorSummaryForReading() {
		return supervisorSummaryForReading;
	}

	public void setSupervisorSummaryForReading(String supervisorSummaryForReading) {
		this.supervisorSummaryForReading = supervisorSummaryForReading;
	}

	@Column(name = "classified")
	public Boolean getClassified() {
		return classified;
	}

	public void setClassified(Boolean classified) {
		this.classified = classified;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "approvalBody")
	public ThesisApprovalBody getApprovalBody() {
		return approvalBody;
	}

	public void setApprovalBody(ThesisApprovalBody approvalBody) {
		this.approvalBody = approvalBody;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "approvalStatus")
	public ThesisApprovalStatus getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(ThesisApprovalStatus approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	/**
	 * Stores only the calendar date, so any time of day on the Date is dropped on save.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "approvalDate")
	public Date getApprovalDate() {
		return approvalDate;
	}

	public void setApprovalDate(Date approvalDate) {
		this.approvalDate = approvalDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "auditDate", length = 10)
	public Date getAuditDate() {
		return auditDate;
	}

	public void setAuditDate(Date auditDate) {
		this.auditDate = auditDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "auditId")
	public User getAuditId() {
		return auditId;
	}

	public void setAuditId(User auditId) {
		this.auditId = auditId;
	}

	/**
	 * Because of mappedBy, ResearchActivityMultiselect's studentThesisTitle property owns the
	 * foreign key, so a child added here is only linked once that property is set too.
	 * CascadeType.ALL saves, merges and deletes the children along with this title.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "studentThesisTitle", cascade = CascadeType.ALL)
	public Set<ResearchActivityMultiselect> getResearchActivityMultiselect() {
		return researchActivityMultiselect;
	}

	public void setResearchActivityMultiselect(Set<ResearchActivityMultiselect> researchActivityMultiselect) {
		this.researchActivityMultiselect = researchActivityMultiselect;
	}

	/**
	 * Holds the Program entity itself rather than a key, and the required programId column makes a
	 * program mandatory.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId", nullable = false)
	public Program getProgramId() {
		return programId;
	}

	public void setProgramId(Program programId) {
		this.programId = programId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "unitOfAssessmentId")
	public UnitOfAssessment getUnitOfAssessment() {
		return unitOfAssessment;
	}

	public void setUnitOfAssessment(UnitOfAssessment unitOfAssessment) {
		this.unitOfAssessment = unitOfAssessment;
	}

	/**
	 * supervisorIdentifier and supervisorProportion have no mapping annotation, so they get the
	 * provider's default basic column named after the property.
	 */
	public String getSupervisorIdentifier() {
		return supervisorIdentifier;
	}

	public void setSupervisorIdentifier(String supervisorIdentifier) {
		this.supervisorIdentifier = supervisorIdentifier;
	}


	public Float getSupervisorProportion() {
		return supervisorProportion;
	}

	public void setSupervisorProportion(Float supervisorProportion) {
		this.supervisorProportion = supervisorProportion;
	}

}
