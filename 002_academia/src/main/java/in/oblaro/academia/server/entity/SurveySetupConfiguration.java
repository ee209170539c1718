/*
 * Holds the settings a survey integration uses for one academy location: host and API URLs, a user
 * name and a password, plus active and default flags. The join column is non-null and the
 * class-level validation constraint marks academyLocation as unique, so each configuration belongs
 * to exactly one location and a second one for the same location is flagged on create or update.
 * SurveyMaster refers to a row of this class to choose the settings behind a survey.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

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
@AuditTable(value = "survey_setup_configuration_history")
@Entity
@Table(name = "survey_setup_configuration")
@SequenceGenerator(name = "generator", sequenceName = "survey_setup_configuration_seq")
@UniqueFieldConstraint.List({
		// Declares academyLocation as the property that must be unique, checked in both
		// CreateGroup and UpdateGroup, and reported with the given message key at Error severity.
		@UniqueFieldConstraint(properties = { "academyLocation" }, message = "gateway_academyLocation_notunique", groups = {
				CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class) })
public class SurveySetupConfiguration extends BaseEntity {
	private AcademyLocation academyLocation;
	// Boolean wrappers, so each flag may be null as well as true or false.
	private Boolean isActive;
	private Boolean isDefault;
	private String hostURL;
	private String apiURL;
	private String userName;
	private String password;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId", nullable = false)
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	// A bare @Column takes its column name from the property.
	@Column
	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	@Column
	public Boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}

	@Column
	public String getHostURL() {
		return hostURL;
	}

	public void setHostURL(String hostURL) {
		this.hostURL = hostURL;
	}
	
	// Mapped to the lowercase column username, not to the property's spelling.
	@Column(name = "username")
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
	// Carries no @Column, so its column name and length come from the JPA defaults.
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Column
	public String getApiURL() {
		return apiURL;
	}

	public void setApiURL(String apiURL) {
		this.apiURL = apiURL;
	}
}
