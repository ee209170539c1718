/*
 * GoogleAddressKeyConfiguration is a JPA entity that stores one address-lookup key string per
 * academy location. The location is a lazy many-to-one reference. Changes are audited into
 * google_address_keyconfiguration_history.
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
@Table(name = "google_address_keyconfiguration")
@SequenceGenerator(name = "generator", sequenceName = "templateName_seq")
@AuditTable("google_address_keyconfiguration_history")
@Audited
public class GoogleAddressKeyConfiguration extends BaseEntity {
	/**
	 * Nothing here stops two rows from pointing at the same academy location.
	 */
	private AcademyLocation academyLocation;
	private String googleAddressKey;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * The key has no length or nullability limit in this mapping, so it takes the provider's
	 * default column length.
	 */
	@Column(name = "googleAddressKey")
	public String getGoogleAddressKey() {
		return googleAddressKey;
	}

	public void setGoogleAddressKey(String googleAddressKey) {
		this.googleAddressKey = googleAddressKey;
	}
}
