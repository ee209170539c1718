/*
 * Stores licence and registration data for one vehicle: licence and disk numbers, VIN, engine
 * number, fees, gvm, tare, test and expiry dates, and an alert lead time. Supporting files live in
 * VehicleLicenseRegistrationDocument rows, and the set at the end is only their read side. Apart
 * from the vehicle link and that set, no property has mapping annotations, so each maps to a
 * column by default naming. Envers audits changes into the history table named below.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Audited
@AuditTable("trans_vehicle_license_registration_detail_history")
@Table(name = "trans_vehicle_license_registration_detail")
@SequenceGenerator(name = "generator", sequenceName = "trans_vehicle_license_registration_detail_seq")
public class VehicleLicenseRegistrationDetail extends BaseEntity {
	private Vehicle vehicle;
	private String licenceDiskNumber;
	private String licenceNumber;
	private String vehicleLicenseNumber;
	private String vin;
	private String engineNumber;
	private Double fees;
	private Double gvm;
	private Double tare;
	private Date expiryDate;
	private Date testDate;
	private Integer expiryAlertBeforeNdays;

	/**
	 * Required owner, loaded lazily; many registration records can share one vehicle.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "vehicleId", nullable = false)
	public Vehicle getVehicle() {
		return vehicle;
	}

	public void setVehicle(Vehicle vehicle) {
		this.vehicle = vehicle;
	}

	/**
	 * licenceDiskNumber, licenceNumber and vehicleLicenseNumber are three separate columns. None
	 * is checked here for uniqueness or format.
	 */
	public String getLicenceDiskNumber() {
		return licenceDiskNumber;
	}

	public void setLicenceDiskNumber(String licenceDiskNumber) {
		this.licenceDiskNumber = licenceDiskNumber;
	}

	public String getLicenceNumber() {
		return licenceNumber;
	}

	public void setLicenceNumber(String licenceNumber) {
		this.licenceNumber = licenceNumber;
	}

	public String getVehicleLicenseNumber() {
		return vehicleLicenseNumber;
	}

	public void setVehicleLicenseNumber(String vehicleLicenseNumber) {
		this.vehicleLicenseNumber = vehicleLicenseNumber;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getEngineNumber() {
		return engineNumber;
	}

	public void setEngineNumber(String engineNumber) {
		this.engineNumber = engineNumber;
	}

	public Double getFees() {
		return fees;
	}

	public void setFees(Double fees) {
		this.fees = fees;
	}

	/**
	 * gvm and tare are boxed Doubles and may be null; no range is enforced here.
	 */
	public Double getGvm() {
		return gvm;
	}

	public void setGvm(Double gvm) {
		this.gvm = gvm;
	}

	public Double getTare() {
		return tare;
	}

	public void setTare(Double tare) {
		this.tare = tare;
	}

	/**
	 * Nothing here checks expiryDate against testDate or derives an alert date from
	 * expiryAlertBeforeNdays.
	 */
	public Date getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	public Date getTestDate() {
		return testDate;
	}

	public void setTestDate(Date testDate) {
		this.testDate = testDate;
	}
	

	public Integer getExpiryAlertBeforeNdays() {
		return expiryAlertBeforeNdays;
	}

	public void setExpiryAlertBeforeNdays(Integer expiryAlertBeforeNdays) {
		this.expiryAlertBeforeNdays = expiryAlertBeforeNdays;
	}
	/**
	 * Declared after the methods but mapped through its getter like the rest. It starts empty, so
	 * it is not null on a new instance.
	 */
	private Set<VehicleLicenseRegistrationDocument> vehicleLicenseRegistrationDocuments = new HashSet<VehicleLicenseRegistrationDocument>(
			0);

	/**
	 * Inverse side, keyed by the vehicleLicenseRegistrationDetail property of
	 * VehicleLicenseRegistrationDocument. Changing only this set does not write the foreign key.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "vehicleLicenseRegistrationDetail")
	public Set<VehicleLicenseRegistrationDocument> getVehicleLicenseRegistrationDocuments() {
		return vehicleLicenseRegistrationDocuments;
	}

	public void setVehicleLicenseRegistrationDocuments(
			Set<VehicleLicenseRegistrationDocument> vehicleLicenseRegistrationDocuments) {
		this.vehicleLicenseRegistrationDocuments = vehicleLicenseRegistrationDocuments;
	}
}
