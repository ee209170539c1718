/*
 * Stores one address of an alumni person with its city and coordinates. The link is many-to-one
 * from this side, so one AlumniPerson may have several address rows.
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
@AuditTable("alumni_address_history")
@Entity
@Table(name = "alumni_address")
@SequenceGenerator(name = "generator", sequenceName = "alumni_address_seq")
public class AlumniAddress extends BaseEntity {

	private String addressLine2;
	/**
	 * Latitude and longitude are stored as text, so nothing checks their range or format on save,
	 * and callers that parse them must handle malformed values.
	 */
	private String latitude;
	private String longitude;
	/**
	 * City is a lazy reference through cityId, so its fields load only when read inside an open
	 * session.
	 */
	private City city;
	private AlumniPerson alumniPerson;

	@Column(name = "addressLine2")
	public String getAddressLine2() {
		return addressLine2;
	}

	public void setAddressLine2(String addressLine2) {
		this.addressLine2 = addressLine2;
	}

	@Column(name = "latitude")
	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	@Column(name = "longitude")
	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "cityId")
	public City getCity() {
		return city;
	}

	public void setCity(City city) {
		this.city = city;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "alumniPersonId")
	public AlumniPerson getAlumniPerson() {
		return alumniPerson;
	}

	public void setAlumniPerson(AlumniPerson alumniPerson) {
		this.alumniPerson = alumniPerson;
	}
}
