/*
 * Records a learning allowance granted to a person, with a description, a valid-from date, an
 * academy location held in the accountType column, the granting user and a modification date. Rows
 * go to learning_allowance, with revisions in learning_allowance_history. Two child sets, the
 * academy locations it applies to and its CSM mappings, are owned by each child's
 * learningAllowance property and receive every cascaded persistence operation.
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
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("learning_allowance_history")
@Entity
@Table(name = "learning_allowance")
@SequenceGenerator(name = "generator", sequenceName = "learning_allowance_seq")

public class LearningAllowance extends BaseEntity {

	private Person person;
	private String description;
	private Date validForm;
	private AcademyLocation accountType;
	private Date dateModified;
	private User grantedby;
	private Set<LearningAllowanceAcademyLocation> appliesTo = new HashSet<LearningAllowanceAcademyLocation>(0);
	private Set<LearningAllowanceCSMMapping> learningAllowanceCSMMapping = new HashSet<LearningAllowanceCSMMapping>(0);

	/**
	 * The person is required at the database level. As a many-to-one with no fetch setting, it is
	 * loaded eagerly with the allowance.
	 */
	@ManyToOne
	@JoinColumn(name = "personId", nullable = false)
	public Person getPerson() {
		return person;
	}
	public void setPerson(Person person) {
		this.person = person;
	}
	
	@JoinColumn(name = "description")
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * Only the calendar date is stored, so any time of day on the Date set here is dropped on
	 * save; the same holds for dateModified.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "validForm")
	public Date getValidForm() {
		return validForm;
	}
	public void setValidForm(Date validForm) {
		this.validForm = validForm;
	}
	
	
	@Temporal(TemporalType.DATE)
	@Column(name = "dateModified")
	public Date getDateModified() {
		return dateModified;
	}
	public void setDateModified(Date dateModified) {
		this.dateModified = dateModified;
	}
	
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "accountType")
	public AcademyLocation getAccountType() {
		return accountType;
	}
	public void setAccountType(AcademyLocation accountType) {
		this.accountType = accountType;
	}
	
	/**
	 * The granting user is loaded together with the allowance, while the accountType location
	 * stays lazy.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "grantedby")
	public User getGrantedby() {
		return grantedby;
	}
	public void setGrantedby(User grantedby) {
		this.grantedby = grantedby;
	}

	/**
	 * Both sets start empty, so children can be added before the first save. Each child must also
	 * have its learningAllowance set, because that side writes the foreign key.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "learningAllowance", cascade = CascadeType.ALL)
	public Set<LearningAllowanceCSMMapping> getLearningAllowanceCSMMapping() {
		return learningAllowanceCSMMapping;
	}
	public void setLearningAllowanceCSMMapping(Set<LearningAllowanceCSMMapping> learningAllowanceCSMMapping) {
		this.learningAllowanceCSMMapping = learningAllowanceCSMMapping;
	}


	@OneToMany(fetch = FetchType.LAZY, mappedBy = "learningAllowance", cascade = CascadeType.ALL)
	public Set<LearningAllowanceAcademyLocation> getAppliesTo() {
		return appliesTo;
	}

	public void setAppliesTo(Set<LearningAllowanceAcademyLocation> appliesTo) {
		this.appliesTo = appliesTo;
	}
}
