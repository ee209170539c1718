/*
 * Persists one medical-aid record holding a scheme and option, principleMember and membership
 * number, an expiry date, a blood type, a child dependent code, familyPractioner contact fields
 * and a link to a stored document. The record can point to a Person, an ApplicantPerson or both,
 * because neither join column is marked non-nullable. @DynamicInsert and @DynamicUpdate make
 * Hibernate build SQL for each write, inserting only non-null columns and updating only changed
 * ones. Envers writes each revision to medical_details_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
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

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("medical_details_history")
@Entity
@Table(name = "medical_details")
@SequenceGenerator(name = "generator", sequenceName = "medical_details_seq")
@DynamicInsert
@DynamicUpdate
public class MedicalDetails extends BaseEntity {

	private Person person;
	private ApplicantPerson applicantPerson;
	private String scheme;
	private String option;
	private String principleMember;
	private String membershipNumber;
	private Date validTill;
	private String bloodType;
	private String childDependentCode;
	private String familyPractionerName;
	private String familyPractionerCountryCode;
	private String familyPractionerContactNumber;
	private Document medicalAidDocument;
	private Set<ParentPaymentTermSettings> parentPaymentTermSettings;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId")
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicantPersonId")
	public ApplicantPerson getApplicantPerson() {
		return applicantPerson;
	}

	public void setApplicantPerson(ApplicantPerson applicantPerson) {
		this.applicantPerson = applicantPerson;
	}
	
	@Column(name = "scheme")
	public String getScheme() {
		return scheme;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	/**
	 * The property option is stored in column option1, so native SQL must use option1 while JPQL
	 * uses option.
	 */
	@Column(name = "option1")
	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}

	@Column(name = "principleMember")
	public String getPrincipleMember() {
		return principleMember;
	}

	public void setPrincipleMember(String principleMember) {
		this.principleMember = principleMember;
	}
	
	@Column(name = "membershipNumber")
	public String getMembershipNumber() {
		return membershipNumber;
	}

	public void setMembershipNumber(String membershipNumber) {
		this.membershipNumber = membershipNumber;
	}
	
	/**
	 * TemporalType.DATE keeps only the calendar date, and any time of day set on the Date is not
	 * stored.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "validTill", length = 10)
	public Date getValidTill() {
		return validTill;
	}

	public void setValidTill(Date validTill) {
		this.validTill = validTill;
	}

	/**
	 * Length limits here shape the generated schema; the entity itself does not trim or reject
	 * longer strings.
	 */
	@Column(name = "bloodType", length = 20)
	public String getBloodType() {
		return bloodType;
	}

	public void setBloodType(String bloodType) {
		this.bloodType = bloodType;
	}

	@Column(name = "childDependentCode")
	public String getChildDependentCode() {
		return childDependentCode;
	}

	public void setChildDependentCode(String childDependentCode) {
		this.childDependentCode = childDependentCode;
	}

	@Column(name = "familyPractionerName")
	public String getFamilyPractionerName() {
		return familyPractionerName;
	}

	public void setFamilyPractionerName(String familyPractionerName) {
		this.familyPractionerName = familyPractionerName;
	}

	@Column(name = "familyPractionerCountryCode", length = 10)
	public String getFamilyPractionerCountryCode() {
		return familyPractionerCountryCode;
	}

	public void setFamilyPractionerCountryCode(String familyPractionerCountryCode) {
		this.familyPractionerCountryCode = familyPractionerCountryCode;
	}

	@Column(name = "familyPractionerContactNumber", length = 20)
	public String getFamilyPractionerContactNumber() {
		return familyPractionerContactNumber;
	}

	public void setFamilyPractionerContactNumber(String familyPractionerContactNumber) {
		this.familyPractionerContactNumber = familyPractionerContactNumber;
	}

	/**
	 * The join column is named medicalAidDocument, without the Id suffix the other foreign keys in
	 * this class use.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "medicalAidDocument")
	public Document getMedicalAidDocument() {
		return medicalAidDocument;
	}

	public void setMedicalAidDocument(Document medicalAidDocument) {
		this.medicalAidDocument = medicalAidDocument;
	}

	/**
	 * Owned by ParentPaymentTermSettings.medicalDetail. With CascadeType.ALL, persisting, merging
	 * or deleting this record carries through to its payment term settings. The set is null until
	 * it is assigned or loaded.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "medicalDetail", cascade = CascadeType.ALL)
	public Set<ParentPaymentTermSettings> getParentPaymentTermSettings() {
		return parentPaymentTermSettings;
	}

	public void setParentPaymentTermSettings(Set<ParentPaymentTermSettings> parentPaymentTermSettings) {
		this.parentPaymentTermSettings = parentPaymentTermSettings;
	}
	
	
}
