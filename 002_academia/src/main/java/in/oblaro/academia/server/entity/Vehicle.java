package in.oblaro.academia.server.entity;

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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The emission, road tax, insurance and licence registration sets are inverse mappings with no
 * cascade. Each child is saved, updated and deleted on its own, never through the vehicle.
 */
@Audited
@AuditTable(value = "trans_vehicle_history")
@Entity
@Table(name = "trans_vehicle")
@SequenceGenerator(name = "generator", sequenceName = "trans_vehicle_seq")
public class Vehicle extends BaseEntity {
	private Resource resource;
	private Address purchaseFromAddress;
	private Address serviceFromAddress;
	private String vehicleCode;
	private String vehicleNumber;
	private String model;
	private Integer capacity;
	private Boolean whetherRouteApplicable;
	private String purchaseFrom;
	private Date lastServiced;
	private String serviceBy;
	private String vehicleDescription;
	private String status;
	/**
	 * The sets start empty, so a new vehicle never returns null from these getters. Hibernate puts
	 * its own collection in place when loading. Passing null to a setter removes this guarantee.
	 */
	private Set<VehicleEmissionDetail> vehicleEmissionDetails = new HashSet<VehicleEmissionDetail>(0);
	private Set<VehicleRoadTaxDetail> vehicleRoadTaxDetails = new HashSet<VehicleRoadTaxDetail>(0);
	private Set<VehicleInsuranceDetail> vehicleInsuranceDetails = new HashSet<VehicleInsuranceDetail>(0);
	private Set<VehicleLicenseRegistrationDetail> vehicleLicenseRegistrationDetail = new HashSet<VehicleLicenseRegistrationDetail>(
			0);

	/**
	 * @return the resource
	 */
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.MERGE)
	@JoinColumn(name = "resourceId")
	public Resource getResource() {
		// MERGE cascade: merging a vehicle also merges the attached Resource, copying its state
		// onto the managed instance. Persist and remove are not cascaded.
		return resource;
	}

	/**
	 * @param resource the resource to set
	 */
	public void setResource(Resource resource) {
		this.resource = resource;
	}

	/**
	 * @return the purchaseFromAddress
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "purchaseFromAddressId")
	public Address getPurchaseFromAddress() {
		// Both addresses are optional and lazily loaded. purchaseFrom and serviceBy hold separate
		// free-text values.
		return purchaseFromAddress;
	}

	/**
	 * @param purchaseFromAddress the purchaseFromAddress to set
	 */
	public void setPurchaseFromAddress(Address purchaseFromAddress) {
		this.purchaseFromAddress = purchaseFromAddress;
	}

	/**
	 * @return the lastServiced
	 */
	public Date getLastServiced() {
		// No @Temporal, so how precisely lastServiced is stored is left to the provider default.
		return lastServiced;
	}

	/**
	 * @param lastServiced the lastServiced to set
	 */
	public void setLastServiced(Date lastServiced) {
		this.lastServiced = lastServiced;
	}

	/**
	 * @return the serviceFromAddress
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceByAddressId")
	public Address getServiceFromAddress() {
		// Stored in column serviceByAddressId, not serviceFromAddressId; native queries must use
		// that column name.
		return serviceFromAddress;
	}

	/**
	 * @param serviceFromAddress the serviceFromAddress to set
	 */
	public void setServiceFromAddress(Address serviceFromAddress) {
		this.serviceFromAddress = serviceFromAddress;
	}

	/**
	 * @return the vehicleCode
	 */
	@Column(name = "vehicleCode", length = 45)
	public String getVehicleCode() {
		// The column limits this to 45 characters; vehicleNumber allows 60.
		return vehicleCode;
	}

	/**
	 * @param vehicleCode the vehicleCode to set
	 */
	public void setVehicleCode(String vehicleCode) {
		this.vehicleCode = vehicleCode;
	}

	/**
	 * @return the vehicleNumber
	 */
	@Column(name = "vehicleNumber", length = 60)
	public String getVehicleNumber() {
		return vehicleNumber;
	}

	/**
	 * @param vehicleNumber the vehicleNumber to set
	 */
	public void setVehicleNumber(String vehicleNumber) {
		this.vehicleNumber = vehicleNumber;
	}

	/**
	 * @return the model
	 */
	@Column(name = "model", length = 45)
	public String getModel() {
		return model;
	}

	/**
	 * @param model the model to set
	 */
	public void setModel(String model) {
		this.model = model;
	}

	/**
	 * @return the capacity
	 */
	@Column(name = "capacity")
	public Integer getCapacity() {
		return capacity;
	}

	/**
	 * @param capacity the capacity to set
	 */
	public void setCapacity(Integer capacity) {
		this.capacity = capacity;
	}

	/**
	 * @return the vehicleDescription
	 */
	public String getVehicleDescription() {
		return vehicleDescription;
	}

	/**
	 * @param vehicleDescription the vehicleDescription to set
	 */
	public void setVehicleDescription(String vehicleDescription) {
		this.vehicleDescription = vehicleDescription;
	}

	/**
	 * @return the whetherRouteApplicable
	 */
	@Column(name = "whetherRouteApplicable")
	public Boolean getWhetherRouteApplicable() {
		return whetherRouteApplicable;
	}

	/**
	 * @param whetherRouteApplicable the whetherRouteApplicable to set
	 */
	public void setWhetherRouteApplicable(Boolean whetherRouteApplicable) {
		this.whetherRouteApplicable = whetherRouteApplicable;
	}

	/**
	 * @return the purchaseFrom
	 */
	@Column(name = "purchaseFrom")
	public String getPurchaseFrom() {
		return purchaseFrom;
	}

	/**
	 * @param purchaseFrom the purchaseFrom to set
	 */
	public void setPurchaseFrom(String purchaseFrom) {
		this.purchaseFrom = purchaseFrom;
	}

	/**
	 * @return the serviceBy
	 */
	@Column(name = "serviceBy")
	public String getServiceBy() {
		return serviceBy;
	}

	/**
	 * @param serviceBy the serviceBy to set
	 */
	public void setServiceBy(String serviceBy) {
		this.serviceBy = serviceBy;
	}

	/**
	 * @return the vehicleEmissionDetails
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "vehicle")
	public Set<VehicleEmissionDetail> getVehicleEmissionDetails() {
		// mappedBy vehicle: adding a detail to this set alone writes nothing. The vehicleId key
		// comes from the detail's own vehicle field.
		return vehicleEmissionDetails;
	}

	/**
	 * @param vehicleEmissionDetails the vehicleEmissionDetails to set
	 */
	public void setVehicleEmissionDetails(Set<VehicleEmissionDetail> vehicleEmissionDetails) {
		this.vehicleEmissionDetails = vehicleEmissionDetails;
	}

	/**
	 * @return the vehicleRoadTaxDetails
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "vehicle")
	public Set<VehicleRoadTaxDetail> getVehicleRoadTaxDetails() {
		return vehicleRoadTaxDetails;
	}

	/**
	 * @param vehicleRoadTaxDetails the vehicleRoadTaxDetails to set
	 */
	public void setVehicleRoadTaxDetails(Set<VehicleRoadTaxDetail> vehicleRoadTaxDetails) {
		this.vehicleRoadTaxDetails = vehicleRoadTaxDetails;
	}

	/**
	 * @return the vehicleInsuranceDetails
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "vehicle")
	public Set<VehicleInsuranceDetail> getVehicleInsuranceDetails() {
		return vehicleInsuranceDetails;
	}

	/**
	 * @param vehicleInsuranceDetails the vehicleInsuranceDetails to set
	 */
	public void setVehicleInsuranceDetails(Set<VehicleInsuranceDetail> vehicleInsuranceDetails) {
		this.vehicleInsuranceDetails = vehicleInsuranceDetails;
	}

	/**
	 * @return the vehicleLicenseRegistrationDetail
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "vehicle")
	public Set<VehicleLicenseRegistrationDetail> getVehicleLicenseRegistrationDetail() {
		return vehicleLicenseRegistrationDetail;
	}

	/**
	 * @param vehicleLicenseRegistrationDetail the vehicleLicenseRegistrationDetail
	 *                                         to set
	 */
	public void setVehicleLicenseRegistrationDetail(
			Set<VehicleLicenseRegistrationDetail> vehicleLicenseRegistrationDetail) {
		this.vehicleLicenseRegistrationDetail = vehicleLicenseRegistrationDetail;
	}

	
	public String getStatus() {
		return status;
	}

	
	@Column(name = "status")
	public void setStatus(String status) {
		this.status = status;
	}

	
}
