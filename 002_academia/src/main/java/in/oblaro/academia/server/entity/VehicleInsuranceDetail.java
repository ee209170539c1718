/*
 * Holds one insurance policy record for a vehicle: vendor and vendor address, currency, validity
 * window, policy number, cost, payment date, alert settings, and holder and broker contact.
 * Attached files are kept in VehicleInsuranceDocument rows that point back here. The set below is
 * only their read side, so the link is written by setting vehicleInsuranceDetail on each document.
 * Envers audits every change into the history table named below.
 */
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

@Entity
@Audited
@AuditTable("trans_vehicle_insurance_detail_history")
@Table(name = "trans_vehicle_insurance_detail")
@SequenceGenerator(name = "generator", sequenceName = "trans_vehicle_insurance_detail_seq")
public class VehicleInsuranceDetail extends BaseEntity {

	private Vehicle vehicle;
	private Address address;
	private Currency currency;
	private String insuranceVendor;
	private Date validFrom;
	private Date validTill;
	private String policyNumber;
	private String insurancePolicyWith;
	private Double insuranceCost;
	private Date insurancePaidOn;
	private String insuranceAlertModel;
	private Integer insuranceAlertBeforeNdays;
	private String policyHolderName;
	private Date inceptionDate;
	private String premiumPaymentCycle;
	private String brokerMobileCountryCode;
	private String brokerMobileNumber;

	/**
	 * Required owner: the join column is non-nullable, so a policy cannot be saved without a
	 * vehicle.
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
	 * The vendor address and currency links are optional and lazily loaded; both join columns
	 * allow null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "insuranceVendorAddressId")
	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "insuranceCurrencyId")
	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	@Column(name = "insuranceVendor", length = 100)
	public String getInsuranceVendor() {
		return insuranceVendor;
	}

	public void setInsuranceVendor(String insuranceVendor) {
		this.insuranceVendor = insuranceVendor;
	}

	/**
	 * Stored as a date-only value, so any time of day on the Date is dropped when written. The
	 * same applies to validTill and insurancePaidOn.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "validFrom", length = 10)
	public Date getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

	/**
	 * Nothing here checks that validTill comes after validFrom.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "validTill", length = 10)
	public Date getValidTill() {
		return validTill;
	}

	public void setValidTill(Date validTill) {
		this.validTill = validTill;
	}

	@Column(name = "policyNumber")
	public String getPolicyNumber() {
		return policyNumber;
	}

	public void setPolicyNumber(String policyNumber) {
		this.policyNumber = policyNumber;
	}

	@Column(name = "insurancePolicyWith", length = 100)
	public String getInsurancePolicyWith() {
		return insurancePolicyWith;
	}

	public void setInsurancePolicyWith(String insurancePolicyWith) {
		this.insurancePolicyWith = insurancePolicyWith;
	}

	@Column(name = "insuranceCost", precision = 10)
	public Double getInsuranceCost() {
		return insuranceCost;
	}

	public void setInsuranceCost(Double insuranceCost) {
		this.insuranceCost = insuranceCost;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "insurancePaidOn", length = 10)
	public Date getInsurancePaidOn() {
		return insurancePaidOn;
	}

	public void setInsurancePaidOn(Date insurancePaidOn) {
		this.insurancePaidOn = insurancePaidOn;
	}

	/**
	 * Starts as an empty set, so it is not null on a new instance. Membership depends on the
	 * elements' equals and hashCode.
	 */
	private Set<VehicleInsuranceDocument> vehicleInsuranceDocuments = new HashSet<VehicleInsuranceDocument>(0);

	/**
	 * Inverse side: mappedBy names the vehicleInsuranceDetail property of
	 * VehicleInsuranceDocument, which owns the vehicleInsuranceId column. Adding a document to
	 * this set alone writes nothing; set the document's vehicleInsuranceDetail and save the
	 * document.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "vehicleInsuranceDetail")
	public Set<VehicleInsuranceDocument> getVehicleInsuranceDocuments() {
		return vehicleInsuranceDocuments;
	}

	public void setVehicleInsuranceDocuments(Set<VehicleInsuranceDocument> vehicleInsuranceDocuments) {
		this.vehicleInsuranceDocuments = vehicleInsuranceDocuments;
	}
	@Column(name = "insuranceAlertModel", length = 255)
	public String getInsuranceAlertModel() {
		return insuranceAlertModel;
	}

	public void setInsuranceAlertModel(String insuranceAlertModel) {
		this.insuranceAlertModel = insuranceAlertModel;
	}
	/**
	 * A plain day count that may be null; this class applies no range check.
	 */
	@Column(name = "insuranceAlertBeforeNdays", length = 255)
	public Integer getInsuranceAlertBeforeNdays() {
		return insuranceAlertBeforeNdays;
	}

	public void setInsuranceAlertBeforeNdays(Integer insuranceAlertBeforeNdays) {
		this.insuranceAlertBeforeNdays = insuranceAlertBeforeNdays;
	}

	@Column(name="policyHolderName")
	public String getPolicyHolderName() {
		return policyHolderName;
	}

	public void setPolicyHolderName(String policyHolderName) {
		this.policyHolderName = policyHolderName;
	}

	@Column(name="inceptionDate")
	public Date getInceptionDate() {
		return inceptionDate;
	}

	public void setInceptionDate(Date inceptionDate) {
		this.inceptionDate = inceptionDate;
	}

	/**
	 * Kept as free text; this class enforces no set of allowed values.
	 */
	@Column(name = "premiumPaymentCycle")
	public String getPremiumPaymentCycle() {
		return premiumPaymentCycle;
	}

	public void setPremiumPaymentCycle(String premiumPaymentCycle) {
		this.premiumPaymentCycle = premiumPaymentCycle;
	}

	/**
	 * Country code and number are separate, optional strings; nothing here validates their format.
	 */
	@Column(name = "brokerMobileCountryCode")
	public String getBrokerMobileCountryCode() {
		return brokerMobileCountryCode;
	}

	public void setBrokerMobileCountryCode(String brokerMobileCountryCode) {
		this.brokerMobileCountryCode = brokerMobileCountryCode;
	}

	@Column(name = "brokerMobileNumber")
	public String getBrokerMobileNumber() {
		return brokerMobileNumber;
	}

	public void setBrokerMobileNumber(String brokerMobileNumber) {
		this.brokerMobileNumber = brokerMobileNumber;
	}

}
