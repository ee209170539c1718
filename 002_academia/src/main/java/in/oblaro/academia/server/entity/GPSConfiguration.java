/*
 * Holds a GPS service setup for one AcademyLocation: a host URL, two free-form string parameters
 * and active and default flags, with history kept in gps_setup_info_history. Each row must point
 * at a location, but nothing here limits a location to one active or default setup, so readers
 * picking a row must settle ties themselves.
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

@Entity
@Table(name = "gps_setup_info")
@Audited
@AuditTable(value = "gps_setup_info_history")
@SequenceGenerator(name = "generator", sequenceName = "gps_setup_info_seq")
public class GPSConfiguration extends BaseEntity {

	private AcademyLocation academyLocation;
	private Boolean isActive;
	private Boolean isDefault;
	private String hostURL;
	private String parameter1;
	private String parameter2;

	/**
	 * nullable = false makes academyLocationId NOT NULL, so saving a setup without a location
	 * fails.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId", nullable = false)
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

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

	@Column
	public String getParameter1() {
		return parameter1;
	}

	public void setParameter1(String parameter1) {
		this.parameter1 = parameter1;
	}

	@Column
	public String getParameter2() {
		return parameter2;
	}

	public void setParameter2(String parameter2) {
		this.parameter2 = parameter2;
	}

}
