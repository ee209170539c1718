/*
 * Maps one row of independent_nonexamining_chairperson for a required person, with an audit date,
 * the User tied to that audit and a set of attached document links. Envers keeps its history in
 * the matching history table, and the document link rows cascade from this entity.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("independent_nonexamining_chairperson_history")
@Entity
@Table(name = "independent_nonexamining_chairperson")
@SequenceGenerator(name = "generator", sequenceName = "independent_nonexamining_chairperson_seq")
public class IndependentNonExaminingChairPerson extends BaseEntity {

	private Person person;
	private Date auditDate;
	/**
	 * Despite the name, this holds a User entity joined on auditId and fetched eagerly, so loading
	 * the record also loads that user.
	 */
	private User auditId;
	private Set<IndependentNonExaminingChairPersonDoc> independentNonExaminingChairPersonDocs = new HashSet<IndependentNonExaminingChairPersonDoc>(0);

	@ManyToOne
	@JoinColumn(name = "personId", nullable = false)
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	public Date getAuditDate() {
		return auditDate;
	}

	public void setAuditDate(Date auditDate) {
		this.auditDate = auditDate;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "auditId")
	public User getAuditId() {
		return auditId;
	}

	public void setAuditId(User auditId) {
		this.auditId = auditId;
	}

	/**
	 * With mappedBy, each IndependentNonExaminingChairPersonDoc must set its
	 * independentNonExaminingChairPerson property for the link to be stored. Cascade ALL saves and
	 * deletes those doc rows together with this record. Lazy, so the set loads on first access.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "independentNonExaminingChairPerson", cascade = CascadeType.ALL)
	public Set<IndependentNonExaminingChairPersonDoc> getIndependentNonExaminingChairPersonDocs() {
		return independentNonExaminingChairPersonDocs;
	}

	public void setIndependentNonExaminingChairPersonDocs(
			Set<IndependentNonExaminingChairPersonDoc> independentNonExaminingChairPersonDocs) {
		this.independentNonExaminingChairPersonDocs = independentNonExaminingChairPersonDocs;
	}

}
