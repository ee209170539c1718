/*
 * Describes one vehicle: code, number, model and capacity, route count and route applicability,
 * purchase and service details with address references, a free-text status, and dates for the
 * emission check, insurance, road tax, licence expiry and last service. All five date setters read
 * their JSON through DateDeserializer, while every getter returns the stored value unchanged.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Web-service twin of the Vehicle entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSVehicle extends WSBaseEntity {

	/**
	 * Only matters if this type goes through Java serialization, where a changed value makes
	 * streams written under the old one unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Stored as given, not counted from any route list, and set independently of
	 * whetherRouteApplicable, so the two can disagree.
	 */
	private Integer numberOfServiceRoutes;

	private Date emissionCheckDate;

	private Date insuranceTill;

	private Date roadTaxTill;

	private Date expiryDateOfLicense;

	private String vehicleCode;

	private String vehicleNumber;

	private String model;

	/**
	 * Integer wrapper, null until set; a check such as capacity > 0 throws NullPointerException on
	 * unboxing when it is null.
	 */
	private Integer capacity;

	private Boolean whetherRouteApplicable;

	/**
	 * purchaseFrom and serviceBy are free text and set independently of purchaseFromAddress and
	 * serviceFromAddress, so nothing here keeps each name matched to its address.
	 */
	private String purchaseFrom;

	private Date lastServiced;

	private String serviceBy;

	private String vehicleDescription;

	/**
	 * Free text; no enum restricts the values accepted here.
	 */
	private String status;

	/**
	 * Name-value references are stored as given; the setters accept null and keep the caller's
	 * object.
	 */
	private WSNameValue resource;

	private WSNameValue purchaseFromAddress;

	private WSNameValue serviceFromAddress;

	public Integer getNumberOfServiceRoutes() {
		return numberOfServiceRoutes;
	}

	public void setNumberOfServiceRoutes(Integer numberOfServiceRoutes) {
		this.numberOfServiceRoutes = numberOfServiceRoutes;
	}

	/**
	 * Returns the stored Date itself; Date is mutable, so changing the returned value changes this
	 * vehicle, and the same holds for the other four dates.
	 */
	public Date getEmissionCheckDate() {
		return emissionCheckDate;
	}

	/**
	 * Jackson reads the JSON emissionCheckDate through DateDeserializer when calling this setter;
	 * the other date setters are bound the same way.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setEmissionCheckDate(Date emissionCheckDate) {
		this.emissionCheckDate = emissionCheckDate;
	}

	public Date getInsuranceTill() {
		return insuranceTill;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setInsuranceTill(Date insuranceTill) {
		this.insuranceTill = insuranceTill;
	}

	public Date getRoadTaxTill() {
		return roadTaxTill;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setRoadTaxTill(Date roadTaxTill) {
		this.roadTaxTill = roadTaxTill;
	}

	public Date getExpiryDateOfLicense() {
		return expiryDateOfLicense;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setExpiryDateOfLicense(Date expiryDateOfLicense) {
		this.expiryDateOfLicense = expiryDateOfLicense;
	}

	public String getVehicleCode() {
		return vehicleCode;
	}

	public void setVehicleCode(String vehicleCode) {
		this.vehicleCode = vehicleCode;
	}

	public String getVehicleNumber() {
		return vehicleNumber;
	}

	public void setVehicleNumber(String vehicleNumber) {
		this.vehicleNumber = vehicleNumber;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public Integer getCapacity() {
		return capacity;
	}

	public void setCapacity(Integer capacity) {
		this.capacity = capacity;
	}

	/**
	 * Boolean wrapper, so null is possible besides true and false; unboxing a null value throws
	 * NullPointerException.
	 */
	public Boolean getWhetherRouteApplicable() {
		return whetherRouteApplicable;
	}

	public void setWhetherRouteApplicable(Boolean whetherRouteApplicable) {
		this.whetherRouteApplicable = whetherRouteApplicable;
	}

	public String getPurchaseFrom() {
		return purchaseFrom;
	}

	public void setPurchaseFrom(String purchaseFrom) {
		this.purchaseFrom = purchaseFrom;
	}

	public Date getLastServiced() {
		return lastServiced;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setLastServiced(Date lastServiced) {
		this.lastServiced = lastServiced;
	}

	public String getServiceBy() {
		return serviceBy;
	}

	public void setServiceBy(String serviceBy) {
		this.serviceBy = serviceBy;
	}

	public String getVehicleDescription() {
		return vehicleDescription;
	}

	public void setVehicleDescription(String vehicleDescription) {
		this.vehicleDescription = vehicleDescription;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public WSNameValue getResource() {
		return resource;
	}

	public void setResource(WSNameValue resource) {
		this.resource = resource;
	}

	public WSNameValue getPurchaseFromAddress() {
		return purchaseFromAddress;
	}

	public void setPurchaseFromAddress(WSNameValue purchaseFromAddress) {
		this.purchaseFromAddress = purchaseFromAddress;
	}

	public WSNameValue getServiceFromAddress() {
		return serviceFromAddress;
	}

	public void setServiceFromAddress(WSNameValue serviceFromAddress) {
		this.serviceFromAddress = serviceFromAddress;
	}
}
