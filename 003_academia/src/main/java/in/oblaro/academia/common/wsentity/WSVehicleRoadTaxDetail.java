/*
 * Carries one vehicle's road-tax record as a JAXB root element. The record holds the period it
 * covers, what was paid and when, who issued it, a reference number, and how and how far ahead to
 * raise a renewal alert. Every member is a plain field with a getter and setter, so nothing is
 * validated, derived or kept in step. Whatever a caller sets is exactly what is read back or
 * serialized.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSVehicleRoadTaxDetail extends WSBaseEntity {
	/**
	 * Holds the whole nested WSVehicle object rather than just its id, so serializing this record
	 * also serializes that vehicle.
	 */
	private WSVehicle vehicle;
	/**
	 * The currency and address are referenced by id, with currencyName and addressText kept as
	 * separate display copies; setting one of a pair does not update the other.
	 */
	private Long currencyId;
	private Long addressId;
	private String roadTaxVendor;
	private Date validFrom;
	/**
	 * No check ties validTill to validFrom, so an end date before the start date is stored as
	 * given.
	 */
	private Date validTill;
	private String referenceNumber;
	private String roadTaxWith;
	private Double roadTaxCost;
	private Date roadTaxPaidOn;
	private String currencyName;
	private String roadTaxAlertModel;
	/**
	 * An Integer wrapper, so it may be null; no range is enforced here.
	 */
	private Integer roadTaxAlertBeforeNdays;
	private String addressText;
	/**
	 * A count supplied by the caller; nothing in this class counts attached documents.
	 */
	private Integer documentCount;
	public WSVehicleRoadTaxDetail() {	
	}

	public WSVehicle getVehicle() {
		return vehicle;
	}

	public void setVehicle(WSVehicle vehicle) {
		this.vehicle = vehicle;
	}

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	public Long getAddressId() {
		return addressId;
	}

	public void setAddressId(Long addressId) {
		this.addressId = addressId;
	}

	public String getRoadTaxVendor() {
		return roadTaxVendor;
	}

	public void setRoadTaxVendor(String roadTaxVendor) {
		this.roadTaxVendor = roadTaxVendor;
	}

	public Date getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

	public Date getValidTill() {
		return validTill;
	}

	public void setValidTill(Date validTill) {
		this.validTill = validTill;
	}

	public String getReferenceNumber() {
		return referenceNumber;
	}

	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}

	public String getRoadTaxWith() {
		return roadTaxWith;
	}

	public void setRoadTaxWith(String roadTaxWith) {
		this.roadTaxWith = roadTaxWith;
	}

	public Double getRoadTaxCost() {
		return roadTaxCost;
	}

	public void setRoadTaxCost(Double roadTaxCost) {
		this.roadTaxCost = roadTaxCost;
	}

	public Date getRoadTaxPaidOn() {
		return roadTaxPaidOn;
	}

	public void setRoadTaxPaidOn(Date roadTaxPaidOn) {
		this.roadTaxPaidOn = roadTaxPaidOn;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public String getRoadTaxAlertModel() {
		return roadTaxAlertModel;
	}

	public void setRoadTaxAlertModel(String roadTaxAlertModel) {
		this.roadTaxAlertModel = roadTaxAlertModel;
	}

	public Integer getRoadTaxAlertBeforeNdays() {
		return roadTaxAlertBeforeNdays;
	}

	public void setRoadTaxAlertBeforeNdays(Integer roadTaxAlertBeforeNdays) {
		this.roadTaxAlertBeforeNdays = roadTaxAlertBeforeNdays;
	}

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

}
