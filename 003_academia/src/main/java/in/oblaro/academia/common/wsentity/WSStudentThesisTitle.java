/*
 * Carries a student's thesis title record: the title text, two summaries, a classified flag,
 * approval details, audit data, research activity selections, a unit of assessment and a
 * supervisor identifier with a proportion. References to other records are held as WSNameValue
 * pairs rather than full objects. JPA mapping annotations sit on some of the getters rather than
 * on the fields, and the other getters carry none. State lives only in the fields, and each
 * accessor reads or writes one field with no checks, so calls may come in any order.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB can marshal an instance as a document root, and with its default access each public getter
 * and setter pair becomes an element.
 */
@XmlRootElement
public class WSStudentThesisTitle extends WSBaseEntity{
	private WSPerson person;
	private String title;
	private String shortSummaryForGraduation;
	private String supervisorSummaryForReading;
	/**
	 * This is a wrapper type, so null stands for a flag that was never set, as distinct from
	 * false.
	 */
	private Boolean classified;
	private WSNameValue approvalBody;
	private WSNameValue programId;
	private WSNameValue approvalStatus;
	private Date approvalDate;
	private Date auditDate;
	private WSNameValue auditId;	
	/**
	 * The list starts empty rather than null, so a new object can be iterated without a null
	 * check. The zero capacity holds off allocation until the first add.
	 */
	private List<WSResearchActivityMultiselect> researchActivityMultiselect=new ArrayList<WSResearchActivityMultiselect>(0);
	private WSNameValue unitOfAssessment;
	private String supervisorIdentifier;
	/**
	 * This is a nullable Float, and nothing here bounds its range.
	 */
	private Float supervisorProportion;
	
	public WSPerson getPerson() {
		return person;
	}
	public void setPerson(WSPerson person) {
		this.person = person;
	}

	@Column(name="title")
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	@Column(name="shortSummaryForGraduation")
	public String getShortSummaryForGraduation() {
		return shortSummaryForGraduation;
	}
	public void setShortSummaryForGraduation(String shortSummaryForGraduation) {
		this.shortSummaryForGraduation = shortSummaryForGraduation;
	}

	@Column(name="supervisorSummaryForReading")
	public String getSupervisorSummaryForReading() {
		return supervisorSummaryForReading;
	}
	public void setSupervisorSummaryForReading(String supervisorSummaryForReading) {
		this.supervisorSummaryForReading = supervisorSummaryForReading;
	}

	@Column(name="classified")
	public Boolean getClassified() {
		return classified;
	}
	public void setClassified(Boolean classified) {
		this.classified = classified;
	}

	public WSNameValue getApprovalBody() {
		return approvalBody;
	}
	public void setApprovalBody(WSNameValue approvalBody) {
		this.approvalBody = approvalBody;
	}
	
	public WSNameValue getApprovalStatus() {
		return approvalStatus;
	}
	public void setApprovalStatus(WSNameValue approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	/**
	 * TemporalType.DATE marks the value as a calendar date, so any time of day held in the Date is
	 * not part of the mapped value.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name="approvalDate")
	public Date getApprovalDate() {
		return approvalDate;
	}
	public void setApprovalDate(Date approvalDate) {
		this.approvalDate = approvalDate;
	}
	
	/**
	 * This is mapped as a date only, like approvalDate. The column length is given as 10.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name="auditDate", length=10)
	public Date getAuditDate() {
		return auditDate;
	}
	public void setAuditDate(Date auditDate) {
		this.auditDate = auditDate;
	}
	
	/**
	 * This getter is marked as a lazily fetched many-to-one reference joined on the auditId
	 * column. It is the only WSNameValue getter here that carries a mapping annotation.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="auditId")
	public WSNameValue getAuditId() {
		return auditId;
	}
	public void setAuditId(WSNameValue auditId) {
		this.auditId = auditId;
	}
	
	public List<WSResearchActivityMultiselect> getResearchActivityMultiselect() {
		return researchActivityMultiselect;
	}
	/**
	 * The setter stores the given list itself, not a copy, so later changes by the caller show
	 * through the getter. Passing null replaces the empty default with null.
	 */
	public void setResearchActivityMultiselect(List<WSResearchActivityMultiselect> researchActivityMultiselect) {
		this.researchActivityMultiselect = researchActivityMultiselect;
	}
	
	public WSNameValue getProgramId() {
		return programId;
	}
	public void setProgramId(WSNameValue programId) {
		this.programId = programId;
	}
	
	public WSNameValue getUnitOfAssessment() {
		return unitOfAssessment;
	}
	public void setUnitOfAssessment(WSNameValue unitOfAssessment) {
		this.unitOfAssessment = unitOfAssessment;
	}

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
