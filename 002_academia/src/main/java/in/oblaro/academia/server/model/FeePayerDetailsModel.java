/*
 * Carries one fee payer's contact, identity, address and audit details as a plain mutable bean:
 * each private field is read and written only through its matching public getter and setter, with
 * no validation, defaults or conversion in between. Callers fill it field by field and read it
 * back the same way. Nothing here enforces which fields go together, so a half-filled instance is
 * as acceptable to this class as a full one. It holds no shared state and needs no call order.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class FeePayerDetailsModel {

	/**
	 * Both id and feePayerId are kept as separate values; setting one never changes the other.
	 */
	private Long id;
	private String feePayerName;
	private String feePayerType;
	private String firstName;
	private String middleName;
	private String lastName;
	/**
	 * countryCode pairs with mobileNumber, and workTelephoneCountryCode with workTelephone. Each
	 * is a separate String, so a number and its code can be set independently and nothing checks
	 * their format.
	 */
	private String countryCode;
	private String mobileNumber;
	private String workTelephoneCountryCode;
	private String workTelephone;
	private String emailWork;
	/**
	 * This is a Boolean wrapper, so it has three states: true, false, and null when it was never
	 * set. Code that unboxes it to a boolean throws NullPointerException on null.
	 */
	private Boolean doesFeePayerConsentToCreditCheck;
	/**
	 * This is a primitive int, unlike the Long fields beside it, so an unset count reads as 0
	 * rather than null and cannot be cleared to null.
	 */
	private int documentCount;
	private Long feePayerId;
	private Long feePayerLatestPayslipId;
	private String companyName;
	/**
	 * This Long is separate from documentCount, and this class never keeps the two in step; a
	 * caller that sets one must set the other itself if they need to agree.
	 */
	private Long documents;
	private Long companySponsorLetterId;
	
	/**
	 * Like the fields above, except documentCount, every field from here down starts as null until
	 * its setter runs.
	 */
	private String emailHome;
	private String nationalAlternateId;
	private String addressText;
	private String country;
	private String countryRegion;
	private String city;
	private String pincode;
	/**
	 * lastUpdatedByCode, lastUpdatedByName and lastUpdate are written independently; changing one
	 * never updates the others.
	 */
	private String lastUpdatedByCode;
	private String lastUpdatedByName;
	/**
	 * Date is mutable, and both getLastUpdate and setLastUpdate pass the same object through
	 * without copying, so changing the returned Date afterwards changes the value held here.
	 */
	private Date lastUpdate;
	
	
	
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getFeePayerName() {
		return feePayerName;
	}
	public void setFeePayerName(String feePayerName) {
		this.feePayerName = feePayerName;
	}
	public String getFeePayerType() {
		return feePayerType;
	}
	public void setFeePayerType(String feePayerType) {
		this.feePayerType = feePayerType;
	}
	
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getMiddleName() {
		return middleName;
	}
	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getCountryCode() {
		return countryCode;
	}
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	public String getMobileNumber() {
		return mobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	public String getWorkTelephoneCountryCode() {
		return workTelephoneCountryCode;
	}
	public void setWorkTelephoneCountryCode(String workTelephoneCountryCode) {
		this.workTelephoneCountryCode = workTelephoneCountryCode;
	}
	public String getWorkTelephone() {
		return workTelephone;
	}
	public void setWorkTelephone(String workTelephone) {
		this.workTelephone = workTelephone;
	}
	public String getEmailWork() {
		return emailWork;
	}
	public void setEmailWork(String emailWork) {
		this.emailWork = emailWork;
	}
	public Boolean getDoesFeePayerConsentToCreditCheck() {
		return doesFeePayerConsentToCreditCheck;
	}
	public void setDoesFeePayerConsentToCreditCheck(Boolean doesFeePayerConsentToCreditCheck) {
		this.doesFeePayerConsentToCreditCheck = doesFeePayerConsentToCreditCheck;
	}
	public int getDocumentCount() {
		return documentCount;
	}
	public void setDocumentCount(int documentCount) {
		this.documentCount = documentCount;
	}
	public Long getFeePayerId() {
		return feePayerId;
	}
	public void setFeePayerId(Long feePayerId) {
		this.feePayerId = feePayerId;
	}
	public Long getFeePayerLatestPayslipId() {
		return feePayerLatestPayslipId;
	}
	public void setFeePayerLatestPayslipId(Long feePayerLatestPayslipId) {
		this.feePayerLatestPayslipId = feePayerLatestPayslipId;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public Long getDocuments() {
		return documents;
	}
	public void setDocuments(Long documents) {
		this.documents = documents;
	}
	public Long getCompanySponsorLetterId() {
		return companySponsorLetterId;
	}
	public void setCompanySponsorLetterId(Long companySponsorLetterId) {
		this.companySponsorLetterId = companySponsorLetterId;
	}
	public String getEmailHome() {
		return emailHome;
	}
	public void setEmailHome(String emailHome) {
		this.emailHome = emailHome;
	}
	public String getNationalAlternateId() {
		return nationalAlternateId;
	}
	public void setNationalAlternateId(String nationalAlternateId) {
		this.nationalAlternateId = nationalAlternateId;
	}
	public String getAddressText() {
		return addressText;
	}
	public void setAddressText(String addressText) {
		this.addressText = addressText;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getCountryRegion() {
		return countryRegion;
	}
	public void setCountryRegion(String countryRegion) {
		this.countryRegion = countryRegion;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getPincode() {
		return pincode;
	}
	public void setPincode(String pincode) {
		this.pincode = pincode;
	}
	public String getLastUpdatedByCode() {
		return lastUpdatedByCode;
	}
	public void setLastUpdatedByCode(String lastUpdatedByCode) {
		this.lastUpdatedByCode = lastUpdatedByCode;
	}
	public String getLastUpdatedByName() {
		return lastUpdatedByName;
	}
	public void setLastUpdatedByName(String lastUpdatedByName) {
		this.lastUpdatedByName = lastUpdatedByName;
	}
	public Date getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
	
	
	
	
}
