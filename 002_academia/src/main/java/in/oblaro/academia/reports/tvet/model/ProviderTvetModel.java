/*
 * Carries one provider record as public String fields, each with a getter and setter that read and
 * write it unchanged. A new instance has every field null, and the class does nothing on its own:
 * it has no constructor of its own, no validation, no defaults and no derived values. Widths,
 * codes and formats therefore come entirely from the caller. Coordinates, counts and flags are
 * kept as text in separate fields and are never combined or parsed here.
 */
package in.oblaro.academia.reports.tvet.model;

/**
 * Holds one Provider row as strings, each already padded or cut to its width, with public fields
 * and matching accessors. Property names follow the report service that fills it.
 */
public class ProviderTvetModel {

	public String providerCode;
	/**
	 * providerEtqeId uses mixed case here, while the person and programme models spell it
	 * providerETQEId; a name-based copy between these classes must map the two by hand.
	 */
	public String providerEtqeId;
	/**
	 * The four filler fields, filler01 to filler04, have accessors like the rest, but nothing in
	 * this class sets them, so each stays null unless a caller assigns it.
	 */
	public String filler01;
	public String providerName;
	public String providerTypeId;
	public String providerPostalAddress1;
	public String providerPostalAddress2;
	public String providerPostalAddress3;
	/**
	 * The postal postcode is a field of its own, apart from the three postal address lines, and
	 * nothing checks that the two agree.
	 */
	public String providerPostalAddressCode;
	public String providerPhoneNumber;
	public String providerFaxNumber;
	public String filler02;
	/**
	 * The contact's name, email and numbers are independent Strings; nothing checks their format
	 * or requires any of them.
	 */
	public String providerContactName;
	public String providerContactEmailAddress;
	public String providerContactPhoneNumber;
	public String providerContactCellNumber;
	public String filler03;
	/**
	 * Start and end dates are text; nothing here parses them or checks their order.
	 */
	public String providerStartDate;
	public String providerEndDate;
	public String filler04;
	public String providerClassId;
	public String providerStatusId;
	public String provinceCode;
	public String countryCode;
	/**
	 * Latitude and longitude are each split into degree, minutes and seconds Strings; the class
	 * neither joins them nor checks ranges such as minutes below 60.
	 */
	public String latitudeDegree;
	public String latitudeMinutes;
	public String latitudeSeconds;
	public String longitudeDegree;
	public String longitudeMinutes;
	public String longitudeSeconds;
	public String providerPhysicalAddress1;
	public String providerPhysicalAddress2;
	public String providerPhysicalAddress3;
	public String providerPhysicalAddressCode;
	public String providerWebsiteAddress;
	/**
	 * The parent provider code and id are independent Strings; nothing links them to another
	 * ProviderTvetModel instance or checks that both are set.
	 */
	public String parentProviderCode;
	public String parentProviderEtqeId;
	public String misTypeId;
	/**
	 * noOfHostels is text, so the caller formats the count on the way in and must parse it on the
	 * way out.
	 */
	public String noOfHostels;
	/**
	 * dcsSiteYn is a plain String; no check limits it to particular values.
	 */
	public String dcsSiteYn;
	/**
	 * dateStamp is stored as given and is never filled from the clock here.
	 */
	public String dateStamp;

	/**
	 * Getters return the stored reference or null, and setters overwrite it; assigning the public
	 * field directly has the same effect but skips the setter.
	 */
	public String getProviderCode() {
		return providerCode;
	}

	public void setProviderCode(String providerCode) {
		this.providerCode = providerCode;
	}

	/**
	 * The accessors are getProviderEtqeId and setProviderEtqeId, so the bean property is
	 * providerEtqeId, not providerETQEId as in the other two models.
	 */
	public String getProviderEtqeId() {
		return providerEtqeId;
	}

	public void setProviderEtqeId(String providerEtqeId) {
		this.providerEtqeId = providerEtqeId;
	}

	public String getFiller01() {
		return filler01;
	}

	public void setFiller01(String filler01) {
		this.filler01 = filler01;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public String getProviderTypeId() {
		return providerTypeId;
	}

	public void setProviderTypeId(String providerTypeId) {
		this.providerTypeId = providerTypeId;
	}

	public String getProviderPostalAddress1() {
		return providerPostalAddress1;
	}

	public void setProviderPostalAddress1(String providerPostalAddress1) {
		this.providerPostalAddress1 = providerPostalAddress1;
	}

	public String getProviderPostalAddress2() {
		return providerPostalAddress2;
	}

	public void setProviderPostalAddress2(String providerPostalAddress2) {
		this.providerPostalAddress2 = providerPostalAddress2;
	}

	public String getProviderPostalAddress3() {
		return providerPostalAddress3;
	}

	public void setProviderPostalAddress3(String providerPostalAddress3) {
		this.providerPostalAddress3 = providerPostalAddress3;
	}

	public String getProviderPostalAddressCode() {
		return providerPostalAddressCode;
	}

	public void setProviderPostalAddressCode(String providerPostalAddressCode) {
		this.providerPostalAddressCode = providerPostalAddressCode;
	}

	public String getProviderPhoneNumber() {
		return providerPhoneNumber;
	}

	public void setProviderPhoneNumber(String providerPhoneNumber) {
		this.providerPhoneNumber = providerPhoneNumber;
	}

	public String getProviderFaxNumber() {
		return providerFaxNumber;
	}

	public void setProviderFaxNumber(String providerFaxNumber) {
		this.providerFaxNumber = providerFaxNumber;
	}

	public String getFiller02() {
		return filler02;
	}

	public void setFiller02(String filler02) {
		this.filler02 = filler02;
	}

	public String getProviderContactName() {
		return providerContactName;
	}

	public void setProviderContactName(String providerContactName) {
		this.providerContactName = providerContactName;
	}

	public String getProviderContactEmailAddress() {
		return providerContactEmailAddress;
	}

	public void setProviderContactEmailAddress(String providerContactEmailAddress) {
		this.providerContactEmailAddress = providerContactEmailAddress;
	}

	public String getProviderContactPhoneNumber() {
		return providerContactPhoneNumber;
	}

	public void setProviderContactPhoneNumber(String providerContactPhoneNumber) {
		this.providerContactPhoneNumber = providerContactPhoneNumber;
	}

	public String getProviderContactCellNumber() {
		return providerContactCellNumber;
	}

	public void setProviderContactCellNumber(String providerContactCellNumber) {
		this.providerContactCellNumber = providerContactCellNumber;
	}

	public String getFiller03() {
		return filler03;
	}

	public void setFiller03(String filler03) {
		this.filler03 = filler03;
	}

	public String getProviderStartDate() {
		return providerStartDate;
	}

	public void setProviderStartDate(String providerStartDate) {
		this.providerStartDate = providerStartDate;
	}

	public String getProviderEndDate() {
		return providerEndDate;
	}

	public void setProviderEndDate(String providerEndDate) {
		this.providerEndDate = providerEndDate;
	}

	public String getFiller04() {
		return filler04;
	}

	public void setFiller04(String filler04) {
		this.filler04 = filler04;
	}

	public String getProviderClassId() {
		return providerClassId;
	}

	public void setProviderClassId(String providerClassId) {
		this.providerClassId = providerClassId;
	}

	public String getProviderStatusId() {
		return providerStatusId;
	}

	public void setProviderStatusId(String providerStatusId) {
		this.providerStatusId = providerStatusId;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	/**
	 * Six coordinate accessor pairs follow, each independent of the others; setting one part
	 * leaves the other five as they were.
	 */
	public String getLatitudeDegree() {
		return latitudeDegree;
	}

	public void setLatitudeDegree(String latitudeDegree) {
		this.latitudeDegree = latitudeDegree;
	}

	public String getLatitudeMinutes() {
		return latitudeMinutes;
	}

	public void setLatitudeMinutes(String latitudeMinutes) {
		this.latitudeMinutes = latitudeMinutes;
	}

	public String getLatitudeSeconds() {
		return latitudeSeconds;
	}

	public void setLatitudeSeconds(String latitudeSeconds) {
		this.latitudeSeconds = latitudeSeconds;
	}

	public String getLongitudeDegree() {
		return longitudeDegree;
	}

	public void setLongitudeDegree(String longitudeDegree) {
		this.longitudeDegree = longitudeDegree;
	}

	public String getLongitudeMinutes() {
		return longitudeMinutes;
	}

	public void setLongitudeMinutes(String longitudeMinutes) {
		this.longitudeMinutes = longitudeMinutes;
	}

	public String getLongitudeSeconds() {
		return longitudeSeconds;
	}

	public void setLongitudeSeconds(String longitudeSeconds) {
		this.longitudeSeconds = longitudeSeconds;
	}

	public String getProviderPhysicalAddress1() {
		return providerPhysicalAddress1;
	}

	public void setProviderPhysicalAddress1(String providerPhysicalAddress1) {
		this.providerPhysicalAddress1 = providerPhysicalAddress1;
	}

	public String getProviderPhysicalAddress2() {
		return providerPhysicalAddress2;
	}

	public void setProviderPhysicalAddress2(String providerPhysicalAddress2) {
		this.providerPhysicalAddress2 = providerPhysicalAddress2;
	}

	public String getProviderPhysicalAddress3() {
		return providerPhysicalAddress3;
	}

	public void setProviderPhysicalAddress3(String providerPhysicalAddress3) {
		this.providerPhysicalAddress3 = providerPhysicalAddress3;
	}

	public String getProviderPhysicalAddressCode() {
		return providerPhysicalAddressCode;
	}

	public void setProviderPhysicalAddressCode(String providerPhysicalAddressCode) {
		this.providerPhysicalAddressCode = providerPhysicalAddressCode;
	}

	public String getProviderWebsiteAddress() {
		return providerWebsiteAddress;
	}

	public void setProviderWebsiteAddress(String providerWebsiteAddress) {
		this.providerWebsiteAddress = providerWebsiteAddress;
	}

	public String getParentProviderCode() {
		return parentProviderCode;
	}

	public void setParentProviderCode(String parentProviderCode) {
		this.parentProviderCode = parentProviderCode;
	}

	public String getParentProviderEtqeId() {
		return parentProviderEtqeId;
	}

	public void setParentProviderEtqeId(String parentProviderEtqeId) {
		this.parentProviderEtqeId = parentProviderEtqeId;
	}

	public String getMisTypeId() {
		return misTypeId;
	}

	public void setMisTypeId(String misTypeId) {
		this.misTypeId = misTypeId;
	}

	public String getNoOfHostels() {
		return noOfHostels;
	}

	public void setNoOfHostels(String noOfHostels) {
		this.noOfHostels = noOfHostels;
	}

	/**
	 * Returns the flag as text, so callers compare Strings rather than booleans.
	 */
	public String getDcsSiteYn() {
		return dcsSiteYn;
	}

	public void setDcsSiteYn(String dcsSiteYn) {
		this.dcsSiteYn = dcsSiteYn;
	}

	public String getDateStamp() {
		return dateStamp;
	}

	/**
	 * The last setter; like every other one, it changes only its own field.
	 */
	public void setDateStamp(String dateStamp) {
		this.dateStamp = dateStamp;
	}
}
