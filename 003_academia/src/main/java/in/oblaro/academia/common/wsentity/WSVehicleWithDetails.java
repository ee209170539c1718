/*
 * Gathers one vehicle's own attributes together with its four nested detail records into one JAXB
 * root element, so they travel in a single payload. The four records cover licence and
 * registration, insurance, road tax and emission. Each field is a plain property with a getter and
 * setter and no logic, and a nested record stays null when a caller leaves it unset. No
 * constructor is declared, so the compiler supplies the public no-argument one that JAXB needs to
 * create instances.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSVehicleWithDetails extends WSBaseEntity {
	/**
	 * The vehicle is identified by resourceId and resourceCode as well as by vehicleCode and
	 * vehicleNumber; none of these is derived from another here.
	 */
	private Long resourceId;
	private String resourceCode;
	private String vehicleNumber;
	/**
	 * Unlike the other ids in this class, the sub-type id is a String, so callers pass it as text;
	 * vehicleSubTypeName is a separate display value.
	 */
	private String vehicleSubTypeId;
	private Integer capacity;
	private Integer numberOfServiceRoutes;
	private String model;
	private String vehicleCode;
	/**
	 * A Boolean wrapper, so it has three states: true, false and null. The route count below is
	 * not checked against it.
	 */
	private Boolean whetherRouteApplicable;
	/**
	 * purchaseFrom and serviceBy are free text, while purchaseFromAddressId and
	 * serviceFromAddressId carry the matching address ids; each pair is set independently.
	 */
	private String purchaseFrom;
	private Date lastServiced;
	private String serviceBy;
	private String status;
	private String vehicleDescription;
	/**
	 * Each nested record is held by reference, so changing it later through another reference
	 * changes what this object returns and serializes.
	 */
	private WSVehicleLicenseRegistrationDetail wsVehicleLicenseRegistrationDetail;
	private WSVehicleInsuranceDetail wsVehicleInsuranceDetail;
	private WSVehicleRoadTaxDetail wsVehicleRoadTaxDetail;
	private WSVehicleEmissionDetail wsVehicleEmissionDetail;
	private Long purchaseFromAddressId;
	private Long serviceFromAddressId;
	private String vehicleSubTypeName;

	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public String getResourceCode() {
		return resourceCode;
	}

	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}

	public String getVehicleNumber() {
		return vehicleNumber;
	}

	public void setVehicleNumber(String vehicleNumber) {
		this.vehicleNumber = vehicleNumber;
	}

	public String getVehicleSubTypeId() {
		return vehicleSubTypeId;
	}

	public void setVehicleSubTypeId(String vehicleSubTypeId) {
		this.vehicleSubTypeId = vehicleSubTypeId;
	}

	public Integer getCapacity() {
		return capacity;
	}

	public void setCapacity(Integer capacity) {
		this.capacity = capacity;
	}

	public Integer getNumberOfServiceRoutes() {
		return numberOfServiceRoutes;
	}

	public void setNumberOfServiceRoutes(Integer numberOfServiceRoutes) {
		this.numberOfServiceRoutes = numberOfServiceRoutes;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getVehicleCode() {
		return vehicleCode;
	}

	public void setVehicleCode(String vehicleCode) {
		this.vehicleCode = vehicleCode;
	}

	public String getVehicleDescription() {
		return vehicleDescription;
	}

	public void setVehicleDescription(String vehicleDescription) {
		this.vehicleDescription = vehicleDescription;
	}

	/**
	 * Because the type is the Boolean wrapper, the bean property is read through this get-prefixed
	 * method rather than an is-prefixed one.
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

	public void setLastServiced(Date lastServiced) {
		this.lastServiced = lastServiced;
	}

	public String getServiceBy() {
		return serviceBy;
	}

	public void setServiceBy(String serviceBy) {
		this.serviceBy = serviceBy;
	}

	public WSVehicleInsuranceDetail getWsVehicleInsuranceDetail() {
		return wsVehicleInsuranceDetail;
	}

	public void setWsVehicleInsuranceDetail(WSVehicleInsuranceDetail wsVehicleInsuranceDetail) {
		this.wsVehicleInsuranceDetail = wsVehicleInsuranceDetail;
	}

	public WSVehicleRoadTaxDetail getWsVehicleRoadTaxDetail() {
		return wsVehicleRoadTaxDetail;
	}

	public void setWsVehicleRoadTaxDetail(WSVehicleRoadTaxDetail wsVehicleRoadTaxDetail) {
		this.wsVehicleRoadTaxDetail = wsVehicleRoadTaxDetail;
	}

	public WSVehicleEmissionDetail getWsVehicleEmissionDetail() {
		return wsVehicleEmissionDetail;
	}

	public void setWsVehicleEmissionDetail(WSVehicleEmissionDetail wsVehicleEmissionDetail) {
		this.wsVehicleEmissionDetail = wsVehicleEmissionDetail;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Long getPurchaseFromAddressId() {
		return purchaseFromAddressId;
	}

	public void setPurchaseFromAddressId(Long purchaseFromAddressId) {
		this.purchaseFromAddressId = purchaseFromAddressId;
	}

	public Long getServiceFromAddressId() {
		return serviceFromAddressId;
	}

	public void setServiceFromAddressId(Long serviceFromAddressId) {
		this.serviceFromAddressId = serviceFromAddressId;
	}

	public String getVehicleSubTypeName() {
		return vehicleSubTypeName;
	}

	public void setVehicleSubTypeName(String vehicleSubTypeName) {
		this.vehicleSubTypeName = vehicleSubTypeName;
	}

	public WSVehicleLicenseRegistrationDetail getWsVehicleLicenseRegistrationDetail() {
		return wsVehicleLicenseRegistrationDetail;
	}

	public void setWsVehicleLicenseRegistrationDetail(WSVehicleLicenseRegistrationDetail wsVehicleLicenseRegistrationDetail) {
		this.wsVehicleLicenseRegistrationDetail = wsVehicleLicenseRegistrationDetail;
	}

}
