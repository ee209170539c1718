package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Audited into trans_vehicle_emission_detail_history. Many rows may belong to one vehicle.
 */
@Audited
@AuditTable(value = "trans_vehicle_emission_detail_history")
@Entity
@Table(name = "trans_vehicle_emission_detail")
@SequenceGenerator(name = "generator", sequenceName = "trans_vehicle_emission_detail_seq")
public class VehicleEmissionDetail extends BaseEntity {

	private Vehicle vehicle;
	private Currency currency;
	private Address address;
	private String emissionVendor;
	private Date emissionCheckOn;
	private Date emissionToBeCheckOn;
	private String emissionPolicyWith;
	private Double emissionCost;
	private String emissionAlertModel;
	private Integer emissionAlertBeforeNdays;
	private Set<VehicleEmissionDocument> vehicleEmissionDocuments = new HashSet<VehicleEmissionDocument>(0);

	/**
	 * @return the vehicle
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "vehicleId", nullable = false)
	public Vehicle getVehicle() {
		// Required: vehicleId is non-nullable. Vehicle.getVehicleEmissionDetails is read back
		// through this field, so it must be set before saving.
		return vehicle;
	}

	/**
	 * @param vehicle the vehicle to set
	 */
	public void setVehicle(Vehicle vehicle) {
		this.vehicle = vehicle;
	}

	/**
	 * @return the currency
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "emissionCurrencyId")
	public Currency getCurrency() {
		// Currency and vendor address are optional. Their columns, emissionCurrencyId and
		// emissionVendorAddressId, do not match the property names.
		return currency;
	}

	/**
	 * @param currency the currency to set
	 */
	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	/**
	 * @return the address
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "emissionVendorAddressId")
	public Address getAddress() {
		return address;
	}

	/**
	 * @param address the address to set
	 */
	public void setAddress(Address address) {
		this.address = address;
	}

	/**
	 * @return the emissionVendor
	 */
	@Column(name = "emissionVendor", length = 100)
	public String getEmissionVendor() {
		return emissionVendor;
	}

	/**
	 * @param emissionVendor the emissionVendor to set
	 */
	public void setEmissionVendor(String emissionVendor) {
		this.emissionVendor = emissionVendor;
	}

	/**
	 * @return the emissionCheckOn
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "emissionCheckOn", length = 10)
	public Date getEmissionCheckOn() {
		// DATE type: the time of day is dropped on save, so a value read back carries midnight as
		// its time. The same applies to emissionToBeCheckOn.
		return emissionCheckOn;
	}

	/**
	 * @param emissionCheckOn the emissionCheckOn to set
	 */
	public void setEmissionCheckOn(Date emissionCheckOn) {
		this.emissionCheckOn = emissionCheckOn;
	}

	/**
	 * @return the emissionToBeCheckOn
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "emissionToBeCheckOn", length = 10)
	public Date getEmissionToBeCheckOn() {
		return emissionToBeCheckOn;
	}

	/**
	 * @param emissionToBeCheckOn the emissionToBeCheckOn to set
	 */
	public void setEmissionToBeCheckOn(Date emissionToBeCheckOn) {
		this.emissionToBeCheckOn = emissionToBeCheckOn;
	}

	/**
	 * @return the emissionPolicyWith
	 */
	@Column(name = "emissionPolicyWith", length = 100)
	public String getEmissionPolicyWith() {
		return emissionPolicyWith;
	}

	/**
	 * @param emissionPolicyWith the emissionPolicyWith to set
	 */
	public void setEmissionPolicyWith(String emissionPolicyWith) {
		this.emissionPolicyWith = emissionPolicyWith;
	}

	/**
	 * @return the emissionCost
	 */
	@Column(name = "emissionCost", precision = 10)
	public Double getEmissionCost() {
		// Double is binary floating point, so decimal amounts are stored approximately.
		return emissionCost;
	}

	/**
	 * @param emissionCost the emissionCost to set
	 */
	public void setEmissionCost(Double emissionCost) {
		this.emissionCost = emissionCost;
	}

	/**
	 * @return the vehicleEmissionDocuments
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "vehicleEmissionDetail")
	public Set<VehicleEmissionDocument> getVehicleEmissionDocuments() {
		// Inverse side, keyed by each document's vehicleEmissionDetail field. There is no cascade,
		// so documents are saved separately.
		return vehicleEmissionDocuments;
	}

	/**
	 * @param vehicleEmissionDocuments the vehicleEmissionDocuments to set
	 */
	public void setVehicleEmissionDocuments(Set<VehicleEmissionDocument> vehicleEmissionDocuments) {
		this.vehicleEmissionDocuments = vehicleEmissionDocuments;
	}

	/**
	 * @return the emissionAlertModel
	 */
	@Column(name = "emissionAlertModel", length = 255)
	public String getEmissionAlertModel() {
		return emissionAlertModel;
	}

	/**
	 * @param emissionAlertModel the emissionAlertModel to set
	 */
	public void setEmissionAlertModel(String emissionAlertModel) {
		this.emissionAlertModel = emissionAlertModel;
	}

	/**
	 * @return the emissionAlertBeforeNdays
	 */
	@Column(name = "emissionAlertBeforeNdays", length = 255)
	public Integer getEmissionAlertBeforeNdays() {
		// Nullable Integer. Length applies only to string columns, so it does not limit this
		// value.
		return emissionAlertBeforeNdays;
	}

	/**
	 * @param emissionAlertBeforeNdays the emissionAlertBeforeNdays to set
	 */
	public void setEmissionAlertBeforeNdays(Integer emissionAlertBeforeNdays) {
		this.emissionAlertBeforeNdays = emissionAlertBeforeNdays;
	}

}
