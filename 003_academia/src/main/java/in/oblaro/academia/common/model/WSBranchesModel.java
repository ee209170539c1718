/*
 * Describes one library branch for the web-service layer: code and name, three address lines, zip,
 * city, state, country, contact and mail settings, network and printer values, notes and location
 * data, plus a code/value pair. Each accessor returns or replaces its field as it is, with no
 * checks or trimming. @XmlRootElement lets JAXB marshal an instance as its own document.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.wsentity.WSBaseEntity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSBranchesModel extends WSBaseEntity {

	/**
	 * Pins the serialization id so that adding a field does not change it.
	 */
	private static final long serialVersionUID = 1L;

	private String branchCode;

	private String branchName;

	/**
	 * The address is split over branchAddress1 to branchAddress3; nothing here joins them or
	 * requires any of them to be set.
	 */
	private String branchAddress1;

	private String branchAddress2;

	private String branchAddress3;

	private String branchZip;

	private String branchCity;

	private String branchState;

	private String branchCountry;

	private String branchPhone;

	private String branchFax;

	private String branchEmail;

	/**
	 * branchReplyTo and branchReturnPath are kept beside branchEmail as separate strings; nothing
	 * checks any of them as an address.
	 */
	private String branchReplyTo;

	private String branchReturnPath;

	private String branchUrl;

	/**
	 * issuing is a String, not a flag, so any check on it compares text.
	 */
	private String issuing;

	/**
	 * Held as text, with no address parsing.
	 */
	private String branchIp;

	private String branchPrinter;

	private String branchNotes;

	private String opacInfo;

	/**
	 * One String, not separate coordinates.
	 */
	private String geoLocation;

	private String marcorgCode;

	private String pickupLocation;

	/**
	 * code is a String and value a Long, so this pair differs in type from the String code and
	 * value of WSBookTransactionModel.
	 */
	private String code;

	private Long value;

	/**
	 * The accessor names define the bound property names, e.g. getBranchCode gives branchCode, so
	 * renaming an accessor changes the name on the wire.
	 */
	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getBranchAddress1() {
		return branchAddress1;
	}

	public void setBranchAddress1(String branchAddress1) {
		this.branchAddress1 = branchAddress1;
	}

	public String getBranchAddress2() {
		return branchAddress2;
	}

	public void setBranchAddress2(String branchAddress2) {
		this.branchAddress2 = branchAddress2;
	}

	public String getBranchAddress3() {
		return branchAddress3;
	}

	public void setBranchAddress3(String branchAddress3) {
		this.branchAddress3 = branchAddress3;
	}

	public String getBranchZip() {
		return branchZip;
	}

	public void setBranchZip(String branchZip) {
		this.branchZip = branchZip;
	}

	public String getBranchCity() {
		return branchCity;
	}

	public void setBranchCity(String branchCity) {
		this.branchCity = branchCity;
	}

	public String getBranchState() {
		return branchState;
	}

	public void setBranchState(String branchState) {
		this.branchState = branchState;
	}

	public String getBranchCountry() {
		return branchCountry;
	}

	public void setBranchCountry(String branchCountry) {
		this.branchCountry = branchCountry;
	}

	public String getBranchPhone() {
		return branchPhone;
	}

	public void setBranchPhone(String branchPhone) {
		this.branchPhone = branchPhone;
	}

	public String getBranchFax() {
		return branchFax;
	}

	public void setBranchFax(String branchFax) {
		this.branchFax = branchFax;
	}

	public String getBranchEmail() {
		return branchEmail;
	}

	public void setBranchEmail(String branchEmail) {
		this.branchEmail = branchEmail;
	}

	public String getBranchReplyTo() {
		return branchReplyTo;
	}

	public void setBranchReplyTo(String branchReplyTo) {
		this.branchReplyTo = branchReplyTo;
	}

	public String getBranchReturnPath() {
		return branchReturnPath;
	}

	public void setBranchReturnPath(String branchReturnPath) {
		this.branchReturnPath = branchReturnPath;
	}

	public String getBranchUrl() {
		return branchUrl;
	}

	public void setBranchUrl(String branchUrl) {
		this.branchUrl = branchUrl;
	}

	public String getIssuing() {
		return issuing;
	}

	public void setIssuing(String issuing) {
		this.issuing = issuing;
	}

	public String getBranchIp() {
		return branchIp;
	}

	public void setBranchIp(String branchIp) {
		this.branchIp = branchIp;
	}

	public String getBranchPrinter() {
		return branchPrinter;
	}

	public void setBranchPrinter(String branchPrinter) {
		this.branchPrinter = branchPrinter;
	}

	public String getBranchNotes() {
		return branchNotes;
	}

	public void setBranchNotes(String branchNotes) {
		this.branchNotes = branchNotes;
	}

	public String getOpacInfo() {
		return opacInfo;
	}

	public void setOpacInfo(String opacInfo) {
		this.opacInfo = opacInfo;
	}

	public String getGeoLocation() {
		return geoLocation;
	}

	public void setGeoLocation(String geoLocation) {
		this.geoLocation = geoLocation;
	}

	public String getMarcorgCode() {
		return marcorgCode;
	}

	public void setMarcorgCode(String marcorgCode) {
		this.marcorgCode = marcorgCode;
	}

	public String getPickupLocation() {
		return pickupLocation;
	}

	public void setPickupLocation(String pickupLocation) {
		this.pickupLocation = pickupLocation;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Long getValue() {
		return value;
	}

	/**
	 * Takes a boxed Long, so passing null clears the value.
	 */
	public void setValue(Long value) {
		this.value = value;
	}
}
