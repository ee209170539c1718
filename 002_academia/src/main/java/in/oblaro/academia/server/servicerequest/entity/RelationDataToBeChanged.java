/*
 * Maps a requested relation change as a joined subclass row sharing its key with the
 * DataToBeChanged row through dataToBeChangedId, audited into relation_data_to_be_changed_history.
 * Enum fields are stored by constant name, the salutation and the User link are lazy many-to-one
 * references, and the related person's requested addresses hang off it as a cascaded one-to-many
 * of AddressToBeChanged rows, whose dataToBeChanged field holds the link.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.common.enumeration.BloodGroup;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.MaritalStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.server.entity.DataToBeChanged;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.User;

import java.math.BigDecimal;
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
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Joined subclass of DataToBeChanged holding a requested change to one relation of the person:
 * either a link to an existing person (relatedPersonId) or the related person's own data and
 * addresses.
 */
@Entity
@Table(name = "relation_data_to_be_changed")
@SequenceGenerator(name = "generator", sequenceName = "relation_data_to_be_changed_seq")
@PrimaryKeyJoinColumn(name = "dataToBeChangedId")
@Audited
@AuditTable("relation_data_to_be_changed_history")
public class RelationDataToBeChanged extends DataToBeChanged {

	/**
	 * Stored as the enum constant's name in a nullable column of at most 50 characters; renaming a
	 * Relationship constant makes existing rows with the old name fail to load.
	 */
	private Relationship relationship;
	/**
	 * A plain id column, not an entity link, so the related person is never loaded through this
	 * property.
	 */
	private Long relatedPersonId;
	private Salutation salutation;
	private String firstName;
	private String middleName;
	private String lastName;
	/**
	 * gender, bloodGroup and maritalStatus are also stored by name, so the same renaming rule
	 * holds for those enums.
	 */
	private Gender gender;
	/**
	 * DATE keeps only the day of birthDate.
	 */
	private Date birthDate;
	private String emailId;
	private String mobileNumber;
	private BloodGroup bloodGroup;
	private MaritalStatus maritalStatus;
	private String occupation;
	/**
	 * BigDecimal keeps the income exact, with no binary rounding.
	 */
	private BigDecimal personalIncome;
	/**
	 * A Boolean wrapper, so null is possible besides true and false; nothing here ties it to
	 * employeeId being set.
	 */
	private Boolean isEmployeeOfOrganization;
	/**
	 * Holds a User entity, not an id; the join column is employeeId and the user loads lazily.
	 */
	private User employeeId;
	/**
	 * Starts empty, so the getter never returns null unless setAddressesToBeChanged passes null.
	 */
	private Set<AddressToBeChanged> addressesToBeChanged = new HashSet<AddressToBeChanged>(0);

	/**
	 * Mappings sit on the getters; new properties follow the same pattern.
	 */
	@Column(name = "relationship", nullable = true, length = 50)
	@Enumerated(EnumType.STRING)
	public Relationship getRelationship() {
		return relationship;
	}

	public void setRelationship(Relationship relationship) {
		this.relationship = relationship;
	}

	@Column(name = "relatedPersonId")
	public Long getRelatedPersonId() {
		return relatedPersonId;
	}

	public void setRelatedPersonId(Long relatedPersonId) {
		this.relatedPersonId = relatedPersonId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "salutationId")
	public Salutation getSalutation() {
		return salutation;
	}

	public void setSalutation(Salutation salutation) {
		this.salutation = salutation;
	}

	@Column(name = "firstName")
	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	@Column(name = "middleName")
	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	@Column(name = "lastName")
	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	@Enumerated(EnumType.STRING)
	@Column(name = "gender")
	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "birthDate")
	public Date getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	@Column(name = "emailId")
	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	@Column(name = "mobileNumber")
	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	@Enumerated(EnumType.STRING)
	@Column(name = "bloodGroup")
	public BloodGroup getBloodGroup() {
		return bloodGroup;
	}

	public void setBloodGroup(BloodGroup bloodGroup) {
		this.bloodGroup = bloodGroup;
	}

	@Enumerated(EnumType.STRING)
	@Column(name = "maritalStatus")
	public MaritalStatus getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(MaritalStatus maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	@Column(name = "occupation")
	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	@Column(name = "personalIncome")
	public BigDecimal getPersonalIncome() {
		return personalIncome;
	}

	public void setPersonalIncome(BigDecimal personalIncome) {
		this.personalIncome = personalIncome;
	}

	@Column(name = "isEmployeeOfOrganization")
	public Boolean getIsEmployeeOfOrganization() {
		return isEmployeeOfOrganization;
	}

	public void setIsEmployeeOfOrganization(Boolean isEmployeeOfOrganization) {
		this.isEmployeeOfOrganization = isEmployeeOfOrganization;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "employeeId")
	public User getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(User employeeId) {
		this.employeeId = employeeId;
	}

	/**
	 * Inverse side: mappedBy "dataToBeChanged" means this set writes no link itself; each
	 * AddressToBeChanged needs setDataToBeChanged(this), or it is saved with no link.
	 * CascadeType.ALL passes persist, merge, remove, refresh and detach on to every address in the
	 * set, so saving or deleting this row saves or deletes them too.
	 */
	@org.hibernate.annotations.ForeignKey(name = "none")
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "dataToBeChanged", cascade = CascadeType.ALL)
	public Set<AddressToBeChanged> getAddressesToBeChanged() {
		return addressesToBeChanged;
	}

	public void setAddressesToBeChanged(Set<AddressToBeChanged> addressesToBeChanged) {
		this.addressesToBeChanged = addressesToBeChanged;
	}
}
