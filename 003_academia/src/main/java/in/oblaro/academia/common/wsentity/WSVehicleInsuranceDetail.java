/*
 * Holds one insurance policy of a vehicle as the JSON/XML body the web layer exchanges: validity
 * and payment dates, policy and holder details, broker contact, cost with a separate currency
 * pair, alert settings and the owning vehicle's id. Every field is boxed or a reference and starts
 * null, and nothing here validates, defaults or cross-checks the values. Four date setters send
 * incoming JSON through DateDeserializer; all other properties use the mapper's default
 * conversion.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Web-service twin of the VehicleInsuranceDetail entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSVehicleInsuranceDetail extends WSBaseEntity {

	/**
	 * Fixed Java serialization version id; changing it makes objects serialized with the old value
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String addressText;

	/**
	 * Boxed and null until set; callers that unbox it to an int must check for null first.
	 */
	private Integer documentCount;

	private Date validFrom;

	private String insuranceVendor;

	private Date validTill;

	private String policyNumber;

	private String insurancePolicyWith;

	/**
	 * A bare amount with no unit; the currency pair further down is the only currency data in the
	 * class.
	 */
	private Double insuranceCost;

	private Date insurancePaidOn;

	private String insuranceAlertModel;

	/**
	 * Boxed day count that stays null when unset, so a caller computing an alert date from it must
	 * handle null before unboxing.
	 */
	private Integer insuranceAlertBeforeNdays;

	private String policyHolderName;

	private Date inceptionDate;

	private String premiumPaymentCycle;

	/**
	 * The broker's country code and number are kept as two separate strings; nothing here joins or
	 * checks them.
	 */
	private String brokerMobileCountryCode;

	private String brokerMobileNumber;

	private Long vehicleId;

	/**
	 * Structured address as a name-value pair, held alongside the free-text addressText; the two
	 * are set independently and nothing keeps them in agreement.
	 */
	private WSNameValue address;

	private WSNameValue currency;

	public String getAddressText() {
		return addressText;
	}

	public void setAddressText(String addressText) {
		this.addressText = addressText;
	}

	public Integer getDocumentCount() {
		return documentCount;
	}

	public void setDocumentCount(Integer documentCount) {
		this.documentCount = documentCount;
	}

	public Date getValidFrom() {
		return validFrom;
	}

	/**
	 * Attached to the setter, so the custom deserializer acts only when JSON is read in; the
	 * getter carries no annotation, so writing the date out uses the mapper's default Date
	 * handling. The same holds for validTill, insurancePaidOn and inceptionDate.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

	public String getInsuranceVendor() {
		return insuranceVendor;
	}

	public void setInsuranceVendor(String insuranceVendor) {
		this.insuranceVendor = insuranceVendor;
	}

	public Date getValidTill() {
		return validTill;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setValidTill(Date validTill) {
		this.validTill = validTill;
	}

	public String getPolicyNumber() {
		return policyNumber;
	}

	public void setPolicyNumber(String policyNumber) {
		this.policyNumber = policyNumber;
	}

	public String getInsurancePolicyWith() {
		return insurancePolicyWith;
	}

	public void setInsurancePolicyWith(String insurancePolicyWith) {
		this.insurancePolicyWith = insurancePolicyWith;
	}

	public Double getInsuranceCost() {
		return insuranceCost;
	}

	public void setInsuranceCost(Double insuranceCost) {
		this.insuranceCost = insuranceCost;
	}

	public Date getInsurancePaidOn() {
		return insurancePaidOn;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setInsurancePaidOn(Date insurancePaidOn) {
		this.insurancePaidOn = insurancePaidOn;
	}

	public String getInsuranceAlertModel() {
		return insuranceAlertModel;
	}

	public void setInsuranceAlertModel(String insuranceAlertModel) {
		this.insuranceAlertModel = insuranceAlertModel;
	}

	public Integer getInsuranceAlertBeforeNdays() {
		return insuranceAlertBeforeNdays;
	}

	public void setInsuranceAlertBeforeNdays(Integer insuranceAlertBeforeNdays) {
		this.insuranceAlertBeforeNdays = insuranceAlertBeforeNdays;
	}

	public String getPolicyHolderName() {
		return policyHolderName;
	}

	public void setPolicyHolderName(String policyHolderName) {
		this.policyHolderName = policyHolderName;
	}

	public Date getInceptionDate() {
		return inceptionDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setInceptionDate(Date inceptionDate) {
		this.inceptionDate = inceptionDate;
	}

	public String getPremiumPaymentCycle() {
		return premiumPaymentCycle;
	}

	public void setPremiumPaymentCycle(String premiumPaymentCycle) {
		this.premiumPaymentCycle = premiumPaymentCycle;
	}

	public String getBrokerMobileCountryCode() {
		return brokerMobileCountryCode;
	}

	public void setBrokerMobileCountryCode(String brokerMobileCountryCode) {
		this.brokerMobileCountryCode = brokerMobileCountryCode;
	}

	public String getBrokerMobileNumber() {
		return brokerMobileNumber;
	}

	public void setBrokerMobileNumber(String brokerMobileNumber) {
		this.brokerMobileNumber = brokerMobileNumber;
	}

	public Long getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(Long vehicleId) {
		this.vehicleId = vehicleId;
	}

	public WSNameValue getAddress() {
		return address;
	}

	public void setAddress(WSNameValue address) {
		this.address = address;
	}

	public WSNameValue getCurrency() {
		return currency;
	}

	public void setCurrency(WSNameValue currency) {
		this.currency = currency;
	}
}
