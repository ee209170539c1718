/*
 * Holds the driver and conductor of a transport service as User links, along with a licence number
 * and separate mobile country codes and numbers. It is stored in trans_service_route_driver_detail
 * with Envers history. No property here references a TransServiceRoute.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "trans_service_route_driver_detail_history")
@Entity
@Table(name = "trans_service_route_driver_detail")
@SequenceGenerator(name = "generator", sequenceName = 
	"trans_service_route_driver_detail_seq")
public class TransServiceRouteDriverDetail extends BaseEntity {

	/**
	 * Despite the Id suffix, these hold User entities, not numbers. The key of each User goes into
	 * the driverId or conductorId column.
	 */
	private User driverId;
	private User conductorId;
	private String licenseNumber;
	/**
	 * Each person's country code and number are kept as separate strings, and no format or length
	 * is checked here.
	 */
	private String driverMobileCountryCode;
	private String driverMobileNumber;
	private String conductorMobileCountryCode;
	private String conductorMobileNumber;

	public String getLicenseNumber() {
		return licenseNumber;
	}

	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}

	public String getDriverMobileCountryCode() {
		return driverMobileCountryCode;
	}

	public void setDriverMobileCountryCode(String driverMobileCountryCode) {
		this.driverMobileCountryCode = driverMobileCountryCode;
	}

	public String getDriverMobileNumber() {
		return driverMobileNumber;
	}

	public void setDriverMobileNumber(String driverMobileNumber) {
		this.driverMobileNumber = driverMobileNumber;
	}

	public String getConductorMobileCountryCode() {
		return conductorMobileCountryCode;
	}

	public void setConductorMobileCountryCode(String conductorMobileCountryCode) {
		this.conductorMobileCountryCode = conductorMobileCountryCode;
	}

	public String getConductorMobileNumber() {
		return conductorMobileNumber;
	}

	public void setConductorMobileNumber(String conductorMobileNumber) {
		this.conductorMobileNumber = conductorMobileNumber;
	}
	
	@OneToOne
	@JoinColumn(name = "driverId")
	public User getDriverId() {
		return driverId;
	}

	public void setDriverId(User driverId) {
		this.driverId = driverId;
	}

	@OneToOne
	@JoinColumn(name = "conductorId")
	public User getConductorId() {
		return conductorId;
	}

	public void setConductorId(User conductorId) {
		this.conductorId = conductorId;
	}
}
