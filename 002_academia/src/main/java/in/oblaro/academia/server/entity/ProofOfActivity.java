/*
 * Records a research activity for a Person, held both as a ResearchActivityCSM reference and as a
 * free-text name, with its date, an audit date and the User joined through auditId. It also owns
 * the set of ProofOfActivityDocument rows attached to it. The document rows hold the foreign key,
 * while this side cascades every operation to them and deletes any that are dropped from the set.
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

@Audited
@AuditTable(value = "proof_of_activity_history")
@Entity
@Table(name = "proof_of_activity")
@SequenceGenerator(name = "generator", sequenceName = "proof_of_activity_seq")
public class ProofOfActivity extends BaseEntity {

	private Person person;
	private ResearchActivityCSM researchActivity;
	private String researchActivityName;
	private Date researchActivityDate;
	private Date auditDate;
	private User auditId;
	/**
	 * Starts as an empty set so a new instance can take documents without a null check; each added
	 * document must also have setProofOfActivity called, because the key is written from that
	 * side.
	 */
	private Set<ProofOfActivityDocument> proofOfActivityDocuments = new HashSet<ProofOfActivityDocument>(0);

	/**
	 * Many-to-one defaults to eager loading; the join column is declared non-null, so a person
	 * must be set before the row is written.
	 */
	@ManyToOne
	@JoinColumn(name = "personId", nullable = false)
	public Person getPerson() {
		return this.person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	/**
	 * The DATE temporal type stores only the calendar day, so any time of day in the Date is
	 * dropped on save and absent on reload.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "researchActivityDate", length = 10)
	public Date getResearchActivityDate() {
		return this.researchActivityDate;
	}

	public void setResearchActivityDate(Date researchActivityDate) {
		this.researchActivityDate = researchActivityDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "auditDate", length = 10)
	public Date getAuditDate() {
		return this.auditDate;
	}

	public void setAuditDate(Date auditDate) {
		this.auditDate = auditDate;
	}

	/**
	 * Despite its name, this holds a User entity, which is loaded eagerly with each
	 * ProofOfActivity.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "auditId")
	public User getAuditId() {
		return this.auditId;
	}

	public void setAuditId(User auditId) {
		this.auditId = auditId;
	}

	/**
	 * CascadeType.ALL plus orphanRemoval means saving or deleting this entity does the same to its
	 * documents, and removing a document from the set deletes its row; Hibernate tracks the loaded
	 * set instance, so change it in place rather than passing a new set to the setter.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "proofOfActivity", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<ProofOfActivityDocument> getProofOfActivityDocuments() {
		return this.proofOfActivityDocuments;
	}

	public void setProofOfActivityDocuments(Set<ProofOfActivityDocument> proofOfActivityDocuments) {
		this.proofOfActivityDocuments = proofOfActivityDocuments;
	}

	@Column(name = "researchActivityName")
	public String getResearchActivityName() {
		return researchActivityName;
	}

	public void setResearchActivityName(String researchActivityName) {
		this.researchActivityName = researchActivityName;
	}

	/**
	 * Joined through a column literally named researchActivity; it is lazy, so the reference may
	 * be a proxy.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "researchActivity")
	public ResearchActivityCSM getResearchActivity() {
		return this.researchActivity;
	}

	public void setResearchActivity(ResearchActivityCSM researchActivity) {
		this.researchActivity = researchActivity;
	}

}
