/*
 * Holds a vehicle's licence and registration record as the JSON/XML body of the web layer:
 * licence, disk and vehicle licence numbers, vin, engine number, fees, gvm and tare, expiry and
 * test dates, an alert lead time and the owning vehicle's id. All values are boxed or references
 * and start null, with no validation here. Only the expiry and test date setters pass incoming
 * JSON through DateDeserializer.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Web-service twin of the VehicleLicenseRegistrationDetail entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSVehicleLicenseRegistrationDetail extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; unbox it only after a null check.
	 */
	private Integer documentCount;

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

	/**
	 * Boxed day count, null when unset; any code deriving an alert date from expiryDate and this
	 * value must handle null before unboxing.
	 */
	private Integer expiryAlertBeforeNdays;

	private Long vehicleId;

	public Integer getDocumentCount() {
		return documentCount;
	}

	public void setDocumentCount(Integer documentCount) {
		this.documentCount = documentCount;
	}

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

	public Date getExpiryDate() {
		return expiryDate;
	}

	/**
	 * The deserializer sits on the setter, so it applies only when JSON is read; serializing
	 * through the getter uses the mapper's default Date handling. setTestDate below works the same
	 * way.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	public Date getTestDate() {
		return testDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setTestDate(Date testDate) {
		this.testDate = testDate;
	}

	public Integer getExpiryAlertBeforeNdays() {
		return expiryAlertBeforeNdays;
	}

	public void setExpiryAlertBeforeNdays(Integer expiryAlertBeforeNdays) {
		this.expiryAlertBeforeNdays = expiryAlertBeforeNdays;
	}

	public Long getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(Long vehicleId) {
		this.vehicleId = vehicleId;
	}
}
