/*
 * Records one identity document entry: its IdentityType, number, issuing authority, place, issue
 * and expiry dates, country, a document URL and a follow-up date, tied to a Person, an
 * ApplicantPerson, or both. It also serves the custom field framework through ICustomDataEntity,
 * exposing its eager IdentityDetailCustomData set and the IDENTITY_DOCUMENT constant so generic
 * code can load and replace custom values. Scanned files are linked through IdentityDetailDocument
 * rows, which own that relation. Dynamic insert and update send only non-null columns on insert
 * and changed columns on update.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.IdentityDetailCustomData;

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
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("identity_detail_history")
@Entity
@Table(name = "identity_detail")
@SequenceGenerator(name = "generator", sequenceName = "identity_detail_seq")
@DynamicInsert
@DynamicUpdate
public class IdentityDetail extends SoftDeletableBaseEntity
		implements ICustomDataEntity<IdentityDetailCustomData>{

	private IdentityType identityType;
	private String idNumber;
	private String issuingAuthority;
	private String issuedPlace;
	private Date issuedDate;
	private Date validTillDate;
	private Date actualFollowUpDate;

	/**
	 * Both person and applicantPerson are nullable lazy many-to-one links; nothing in this class
	 * requires either to be set or forbids both.
	 */
	private Person person;

	private ApplicantPerson applicantPerson;

	private Set<IdentityDetailDocument> identityDocuments = new HashSet<>(0);
	private Set<IdentityDetailCustomData> identityDetailCustomData = new HashSet<>(0);
	private String documentUrl;
	private Country country;
	private Boolean isDeletedByStudent;
	private String idNumberWithoutMasking;
	
	
	
	public Date getActualFollowUpDate() {
		return actualFollowUpDate;
	}

	public void setActualFollowUpDate(Date actualFollowUpDate) {
		this.actualFollowUpDate = actualFollowUpDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId")
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	/**
	 * Declared not null, so an IdentityType must be set before insert.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "idType", nullable = false)
	public IdentityType getIdentityType() {
		return identityType;
	}

	public void setIdentityType(IdentityType identityType) {
		this.identityType = identityType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicantPersonId")
	public ApplicantPerson getApplicantPerson() {
		return applicantPerson;
	}

	public void setApplicantPerson(ApplicantPerson applicantPerson) {
		this.applicantPerson = applicantPerson;
	}

	/**
	 * Required, up to 100 characters; idNumberWithoutMasking is a separate required column of the
	 * same length, and nothing here derives one from the other, so callers must set both.
	 */
	@Column(name = "idNumber", nullable = false, length = 100)
	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	@Column(name = "issuingAuthority", length = 150)
	public String getIssuingAuthority() {
		return issuingAuthority;
	}

	public void setIssuingAuthority(String issuingAuthority) {
		this.issuingAuthority = issuingAuthority;
	}

	@Column(name = "issuedPlace", length = 100)
	public String getIssuedPlace() {
		return issuedPlace;
	}

	public void setIssuedPlace(String issuedPlace) {
		this.issuedPlace = issuedPlace;
	}

	/**
	 * The DATE temporal type stores only the calendar date, so any time of day on the Date is
	 * dropped when saved.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "issuedDate", length = 10)
	public Date getIssuedDate() {
		return issuedDate;
	}

	public void setIssuedDate(Date issuedDate) {
		this.issuedDate = issuedDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "validTillDate", length = 10)
	public Date getValidTillDate() {
		return validTillDate;
	}

	public void setValidTillDate(Date validTillDate) {
		this.validTillDate = validTillDate;
	}

	/**
	 * Lazy and without cascade: IdentityDetailDocument rows must be saved and deleted on their
	 * own, and this set only reflects them after a reload or when kept in sync by hand.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "identityDetail")
	public Set<IdentityDetailDocument> getIdentityDocuments() {
		return this.identityDocuments;
	}

	public void setIdentityDocuments(Set<IdentityDetailDocument> identityDocuments) {
		this.identityDocuments = identityDocuments;
	}

	/**
	 * Eager and cascaded, so custom data rows are saved and removed along with this entity; each
	 * must reference this entity in its identityDetail property, since that side owns the join.
	 */
	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "identityDetail")
	public Set<IdentityDetailCustomData> getIdentityDetailCustomData() {
		return identityDetailCustomData;
	}

	public void setIdentityDetailCustomData(Set<IdentityDetailCustomData> identityDetailCustomData) {
		this.identityDetailCustomData = identityDetailCustomData;
	}

	@Override
	public Set<IdentityDetailCustomData> loadCustomData() {
		return this.getIdentityDetailCustomData();
	}

	@Override
	public void insertCustomData(Set<IdentityDetailCustomData> empCustomData) {
		this.setIdentityDetailCustomData(empCustomData);
	}

	@Override
	public Class<IdentityDetailCustomData> retrieveCustomDataClass() {
		return IdentityDetailCustomData.class;
	}

	@Override
	@Transient
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.IDENTITY_DOCUMENT;
	}

	public String getDocumentUrl() {
		return documentUrl;
	}
	public void setDocumentUrl(String documentUrl) {
		this.documentUrl = documentUrl;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "countryId")
	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}

	public Boolean getIsDeletedByStudent() {
		return isDeletedByStudent;
	}

	public void setIsDeletedByStudent(Boolean isDeletedByStudent) {
		this.isDeletedByStudent = isDeletedByStudent;
	}

	@Column(name = "idNumberWithoutMasking", nullable = false, length = 100)
	public String getIdNumberWithoutMasking() {
		return idNumberWithoutMasking;
	}

	public void setIdNumberWithoutMasking(String idNumberWithoutMasking) {
		this.idNumberWithoutMasking = idNumberWithoutMasking;
	}
	
}
