/*
 * Stores work details for one alumni person: occupation, employer, role, official contact
 * channels, profile links and a free-text about section. The link to AlumniPerson is a lazy
 * many-to-one through alumniPersonId, so a person may have several such rows. All other fields are
 * plain nullable text columns with no format checks.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("alumni_professional_information_history")
@Entity
@Table(name = "alumni_professional_information")
@SequenceGenerator(name = "generator", sequenceName = "alumni_professional_information_seq")
public class AlumniProfessionalInformation extends BaseEntity {

	private String occupation;
	private String organization;
	private String designation;
	/**
	 * Email, website and profile links are stored as given, and nothing here validates their form.
	 */
	private String officialEmailId;
	/**
	 * As in AlumniPerson, the country code and the number are kept apart, so a reader who wants a
	 * dialable number has to join them.
	 */
	private String phoneCountryCode;
	private String officialContactNumber;
	private String officialWebsiteLink;
	private String linkedInLink;
	private String twitterLink;
	/**
	 * No length is set on this column, so if the schema is generated from this mapping the JPA
	 * default of 255 applies and longer text fails on insert.
	 */
	private String about;
	private AlumniPerson alumniPerson;

	@Column(name = "occupation")
	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	@Column(name = "organization")
	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	@Column(name = "designation")
	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	@Column(name = "officialEmailId")
	public String getOfficialEmailId() {
		return officialEmailId;
	}

	public void setOfficialEmailId(String officialEmailId) {
		this.officialEmailId = officialEmailId;
	}

	@Column(name = "phoneCountryCode")
	public String getPhoneCountryCode() {
		return phoneCountryCode;
	}

	public void setPhoneCountryCode(String phoneCountryCode) {
		this.phoneCountryCode = phoneCountryCode;
	}

	@Column(name = "officialContactNumber")
	public String getOfficialContactNumber() {
		return officialContactNumber;
	}

	public void setOfficialContactNumber(String officialContactNumber) {
		this.officialContactNumber = officialContactNumber;
	}

	@Column(name = "officialWebsiteLink")
	public String getOfficialWebsiteLink() {
		return officialWebsiteLink;
	}

	public void setOfficialWebsiteLink(String officialWebsiteLink) {
		this.officialWebsiteLink = officialWebsiteLink;
	}

	@Column(name = "linkedInLink")
	public String getLinkedInLink() {
		return linkedInLink;
	}

	public void setLinkedInLink(String linkedInLink) {
		this.linkedInLink = linkedInLink;
	}

	@Column(name = "twitterLink")
	public String getTwitterLink() {
		return twitterLink;
	}

	public void setTwitterLink(String twitterLink) {
		this.twitterLink = twitterLink;
	}

	@Column(name = "about")
	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	/**
	 * Lazy fetch means that reading the person's fields through this getter after the session
	 * closes throws a Hibernate LazyInitializationException.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "alumniPersonId")
	public AlumniPerson getAlumniPerson() {
		return alumniPerson;
	}

	public void setAlumniPerson(AlumniPerson alumniPerson) {
		this.alumniPerson = alumniPerson;
	}
}
