package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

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
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * This entity is used to store information about the available location for our
 * platform.
 * 
 */
@Audited
@AuditTable("locations_history")
@Entity
@Table(name = "locations")
@SequenceGenerator(name = "generator", sequenceName = "locations_seq")
@UniqueFieldConstraint.List(value = {
		@UniqueFieldConstraint(properties = { "locationName" }, message = "location_name_notunique", groups = {
				CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class),
		@UniqueFieldConstraint(properties = { "shortCode" }, message = "location_short_code_notunique", groups = {
				CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class) })
public class Location extends VersionableEntity {

	/**
	 * Organization For which this location is defined.
	 */
	private Organization organization;

	/**
	 * Short code of the Location
	 */
	private String shortCode;

	/**
	 * Location name of the location
	 */
	private String locationName;

	/**
	 * This field is used for other language Name of the Location
	 */
	private String otherLanguageName;

	/**
	 * Start date of this Location.
	 */
	private Date startDate;

	/**
	 * Till date, till when this Location is active.
	 */
	private Date tillDate;

	/**
	 * status of this Location
	 */
	private Boolean status;

	/**
	 * Academies which are connected with this location.
	 */
	private Set<AcademyLocation> academyLocations = new HashSet<>(0);

	/**
	 * Addresses for this location.
	 */
	private Set<LocationAddress> locationAddresses = new HashSet<LocationAddress>(0);

	/**
	 * Banks for this Location.
	 */
	private Set<Bank> banks = new HashSet<Bank>(0);

	// Loaded lazily, so its fields can only be read while the session is open. It is required both
	// by the column and by validation in the create and update groups.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "organizationId", nullable = false)
	@NotNull(message = "location_orgnization_name_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(Organization organization) {
		this.organization = organization;
	}

	/**
	 * @return the shortCode
	 */
	@Column(name = "shortCode", nullable = false, length = 10)
	@Length(max = 10, message = "location_short_length", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	@NotNull(message = "generic_shortcode_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	@NotEmpty(message = "generic_shortcode_empty", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public String getShortCode() {
		// The column length and @Length max must both stay at 10, or a value one accepts is
		// refused by the other. @NotEmpty still accepts a code made only of spaces, and a null
		// code reports both the null and the empty message.
		return shortCode;
	}

	/**
	 * @param shortCode the shortCode to set
	 */
	public void setShortCode(String shortCode) {
		this.shortCode = shortCode;
	}

	/**
	 * @return the locationName
	 */
	@Column(name = "locationName", nullable = false)
	@NotEmpty(message = "location_name_empty", groups = { CreateGroup.class,
			UpdateGroup.class }, payload = Severity.Error.class)
	@NotNull(message = "location_name_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public String getLocationName() {
		// Validation sets no length limit. The column holds whatever the schema allows, which is
		// 255 characters if the schema is generated from this mapping. A null name reports both
		// the null and the empty message.
		return locationName;
	}

	/**
	 * @param locationName the locationName to set
	 */
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	/**
	 * @return the startDate
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "startDate", nullable = false, length = 10)
	@NotNull(message = "generic_startdate_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public Date getStartDate() {
		// Stored as a date only, so any time part is dropped on save. The length attribute has no
		// effect on a non-string column.
		return startDate;
	}

	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * @return the tillDate
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "tillDate", length = 10)
	public Date getTillDate() {
		// Optional, unlike startDate. Nothing here requires it to fall on or after startDate.
		return tillDate;
	}

	/**
	 * @param tillDate the tillDate to set
	 */
	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}

	/**
	 * @return the status
	 */
	@Column(name = "status", nullable = false)
	@NotNull(message = "generic_status_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public Boolean getStatus() {
		// Although this is a wrapper type, null is refused by the column and, when the create or
		// update group is validated, by @NotNull.
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(Boolean status) {
		this.status = status;
	}

	// There is no cascade here. AcademyLocation.location owns the link, so these rows are saved
	// and deleted on their own.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "location")
	public Set<AcademyLocation> getAcademyLocations() {
		return academyLocations;
	}

	public void setAcademyLocations(Set<AcademyLocation> academyLocations) {
		this.academyLocations = academyLocations;
	}

	// Addresses follow this location through cascade ALL, but LocationAddress.location must be set
	// for the link to be written.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "location", cascade = CascadeType.ALL)
	public Set<LocationAddress> getLocationAddresses() {
		return locationAddresses;
	}

	public void setLocationAddresses(Set<LocationAddress> locationAddresses) {
		this.locationAddresses = locationAddresses;
	}

	// As with academyLocations, Bank.location owns the link and nothing cascades from here.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "location")
	public Set<Bank> getBanks() {
		return banks;
	}

	public void setBanks(Set<Bank> banks) {
		this.banks = banks;
	}

	public String getOtherLanguageName() {
		return otherLanguageName;
	}

	public void setOtherLanguageName(String otherLanguageName) {
		this.otherLanguageName = otherLanguageName;
	}

}
