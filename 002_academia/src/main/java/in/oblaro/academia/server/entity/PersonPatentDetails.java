/*
 * Maps one patent record of a person onto person_patent_details, and Envers writes every change to
 * person_patent_details_history. The person and the patentTypeSM lookup are lazy many-to-one
 * links. Attached documents, supervisor links and custom-field values are one-to-many sets whose
 * foreign keys live in the child rows. The custom-data set also backs the ICustomDataEntity
 * methods at the end, which read it, replace it, and identify its entity kind and class.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.PersonPatentDetailsCustomData;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * This class will have information related to a Patent related to the Person.
 * 
 *
 */
@Audited
@AuditTable(value = "person_patent_details_history")
@Entity
@Table(name = "person_patent_details")
@SequenceGenerator(name = "generator", sequenceName = "person_patent_details_seq")
public class PersonPatentDetails extends SoftDeletableVersionableEntity implements ICustomDataEntity<PersonPatentDetailsCustomData>{
	
	
	private Person person;
	/**
	 * Patent type held as an enum value. patentTypeSM below is a separate PatentType row reference
	 * in its own column, and nothing here keeps the two consistent.
	 */
	private in.oblaro.academia.common.enumeration.PatentType patentType;
	private String patentName;
	private Date dateOfPatentFiled;
	private Date dateOfPatentAwarded;
	private String otherDetails;
	private PatentType patentTypeSM;
	private Date defenceDate;
	private String remarks;
	
	/**
	 * The sets start empty rather than null, so callers can add to them on a new entity before its
	 * first save.
	 */
	private Set<PersonPatentDocuments> personResearchDocuments = new HashSet<>(0);
	private Set<SupervisorPatentDetails> supervisorId = new HashSet<SupervisorPatentDetails>(0);
	private Set<PersonPatentDetailsCustomData> personPatentDetailsCustomData = new HashSet<>(0);
	
	
	/**
	 * personId is NOT NULL, so setPerson must be called before insert. The link is lazy, so
	 * reading it needs an open Hibernate session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId", nullable = false)
	public Person getPerson() {
		return person;
	}
	
	
	public void setPerson(Person person) {
		this.person = person;
	}
	
	
	@Column(name="patentName")
	public String getPatentName() {
		return patentName;
	}
	
	
	public void setPatentName(String patentName) {
		this.patentName = patentName;
	}
	
	@Temporal(TemporalType.DATE)
	@Column(name="dateOfPatentFiled")
	public Date getDateOfPatentFiled() {
		return dateOfPatentFiled;
	}
	
	
	public void setDateOfPatentFiled(Date dateOfPatentFiled) {
		this.dateOfPatentFiled = dateOfPatentFiled;
	}
	
	@Temporal(TemporalType.DATE)
	@Column(name="dateOfPatentAwarded")
	public Date getDateOfPatentAwarded() {
		return dateOfPatentAwarded;
	}
	
	
	public void setDateOfPatentAwarded(Date dateOfPatentAwarded) {
		this.dateOfPatentAwarded = dateOfPatentAwarded;
	}
	
	@Column(name="otherDetails")
	public String getOtherDetails() {
		return otherDetails;
	}
	
	
	public void setOtherDetails(String otherDetails) {
		this.otherDetails = otherDetails;
	}
	
	
	/**
	 * Inverse side: PersonPatentDocuments.personPatentDetails owns the key, so adding to this set
	 * alone links nothing. There is no cascade, so documents are saved separately.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "personPatentDetails")
	public Set<PersonPatentDocuments> getPersonResearchDocuments() {
		return personResearchDocuments;
	}
	
	
	public void setPersonResearchDocuments(Set<PersonPatentDocuments> personResearchDocuments) {
		this.personResearchDocuments = personResearchDocuments;
	}
	
	/**
	 * Stored as the constant's name, so renaming a constant breaks existing rows while reordering
	 * is harmless.
	 */
	@Enumerated(EnumType.STRING)
	public in.oblaro.academia.common.enumeration.PatentType getPatentType() {
		return patentType;
	}
	
	
	public void setPatentType(in.oblaro.academia.common.enumeration.PatentType patentType) {
		this.patentType = patentType;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "patentTypeId")
	public PatentType getPatentTypeSM() {
		return patentTypeSM;
	}
	
	
	public void setPatentTypeSM(PatentType patentTypeSM) {
		this.patentTypeSM = patentTypeSM;
	}


	/**
	 * Saving or deleting the patent cascades to its SupervisorPatentDetails rows. Removing an
	 * element from this set deletes that row on flush.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "patentdetails", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<SupervisorPatentDetails> getSupervisorId() {
		return supervisorId;
	}


	/**
	 * On a loaded entity, Hibernate tracks the set it supplied for orphan removal, so change that
	 * set's contents instead of passing a new set.
	 */
	public void setSupervisorId(Set<SupervisorPatentDetails> supervisorId) {
		this.supervisorId = supervisorId;
	}
	
	@Column(name="defenceDate")
	public Date getDefenceDate() {
		return defenceDate;
	}


	public void setDefenceDate(Date defenceDate) {
		this.defenceDate = defenceDate;
	}
	
	@Column(name="remarks")
	public String getRemarks() {
		return remarks;
	}


	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	
	@Override
	@Transient
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.PERSON_PATENT_DETAIL;
	}
	
	/**
	 * Eager, so every patent load also loads its custom values. Without orphanRemoval, a value
	 * dropped from the set keeps its row.
	 */
	@OneToMany(fetch = FetchType.EAGER,cascade = CascadeType.ALL,mappedBy = "personPatentDetails")
	public Set<PersonPatentDetailsCustomData> getPersonPatentDetailsCustomData() {
		return personPatentDetailsCustomData;
	}


	public void setPersonPatentDetailsCustomData(Set<PersonPatentDetailsCustomData> personPatentDetailsCustomData) {
		this.personPatentDetailsCustomData = personPatentDetailsCustomData;
	}


	@Override
	public Set<PersonPatentDetailsCustomData> loadCustomData() {
		return getPersonPatentDetailsCustomData();
	}


	/**
	 * This side is mappedBy, so each element still needs its personPatentDetails back-reference
	 * set before the link is stored.
	 */
	@Override
	public void insertCustomData(Set<PersonPatentDetailsCustomData> t) {
		setPersonPatentDetailsCustomData(t);
	}


	@Override
	public Class<PersonPatentDetailsCustomData> retrieveCustomDataClass() {
		return PersonPatentDetailsCustomData.class;
	}
		
}
