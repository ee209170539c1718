/*
 * Holds one emission-check record of a vehicle as the JSON/XML body the web layer exchanges: check
 * dates, vendor, policy holder, cost with a separate currency pair, alert settings and the owning
 * vehicle's id. Every value is a boxed type or a reference, so any of them may be null, and
 * nothing here validates or defaults them. Only the two date setters send incoming JSON through
 * DateDeserializer; every other property uses the mapper's default conversion.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Web-service twin of the VehicleEmissionDetail entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSVehicleEmissionDetail extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private String addressText;

	/**
	 * Boxed Integer that stays null until set; code that unboxes it to an int, for example to add
	 * to it, must check for null first or get a NullPointerException.
	 */
	private Integer documentCount;

	private Date emissionToBeCheckOn;

	private String emissionVendor;

	private Date emissionCheckOn;

	private String emissionPolicyWith;

	/**
	 * A bare amount with no unit; the only currency information in this class is the separate
	 * currency pair below.
	 */
	private Double emissionCost;

	private String emissionAlertModel;

	private Integer emissionAlertBeforeNdays;

	private Long vehicleId;

	private WSNameValue currency;

	private WSNameValue address;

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

	public Date getEmissionToBeCheckOn() {
		return emissionToBeCheckOn;
	}

	/**
	 * The custom deserializer is attached to the setter, so it acts only when JSON is read into
	 * this object; the getter has none, so writing the date out uses the mapper's own Date
	 * handling. setEmissionCheckOn works the same way.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setEmissionToBeCheckOn(Date emissionToBeCheckOn) {
		this.emissionToBeCheckOn = emissionToBeCheckOn;
	}

	public String getEmissionVendor() {
		return emissionVendor;
	}

	public void setEmissionVendor(String emissionVendor) {
		this.emissionVendor = emissionVendor;
	}

	public Date getEmissionCheckOn() {
		return emissionCheckOn;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setEmissionCheckOn(Date emissionCheckOn) {
		this.emissionCheckOn = emissionCheckOn;
	}

	public String getEmissionPolicyWith() {
		return emissionPolicyWith;
	}

	public void setEmissionPolicyWith(String emissionPolicyWith) {
		this.emissionPolicyWith = emissionPolicyWith;
	}

	public Double getEmissionCost() {
		return emissionCost;
	}

	public void setEmissionCost(Double emissionCost) {
		this.emissionCost = emissionCost;
	}

	public String getEmissionAlertModel() {
		return emissionAlertModel;
	}

	public void setEmissionAlertModel(String emissionAlertModel) {
		this.emissionAlertModel = emissionAlertModel;
	}

	public Integer getEmissionAlertBeforeNdays() {
		return emissionAlertBeforeNdays;
	}

	public void setEmissionAlertBeforeNdays(Integer emissionAlertBeforeNdays) {
		this.emissionAlertBeforeNdays = emissionAlertBeforeNdays;
	}

	public Long getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(Long vehicleId) {
		this.vehicleId = vehicleId;
	}

	public WSNameValue getCurrency() {
		return currency;
	}

	public void setCurrency(WSNameValue currency) {
		this.currency = currency;
	}

	public WSNameValue getAddress() {
		return address;
	}

	public void setAddress(WSNameValue address) {
		this.address = address;
	}
}
