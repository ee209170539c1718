/*
 * Holds one fee payer's record as a mutable XML-bindable bean: personal names (also in another
 * language), phone and email contacts, uploaded documents, payment mode and bank account details,
 * an address in both id and free-text forms, and links to a sponsor, a student and a person. There
 * is no logic. Each private field is read and written only through its public getter and setter
 * pair. No setter touches any other field, so related fields such as lastName and surname, or
 * pincode and postalCodeText, are filled and read independently by whatever code builds or
 * consumes the object.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import in.oblaro.academia.common.enumeration.FeePayerAccountType;
import in.oblaro.academia.common.enumeration.FeePayerPaymentMode;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFeePayerDetail extends WSCustomDataVersionableEntity
{	 
	/**
	 * Most fields are object wrappers (Boolean, Long, WSNameValue and so on) that start as null,
	 * and JAXB leaves null properties out when marshalling, so an unset field and a missing
	 * element read back the same way.
	 */
	private WSNameValue salutation;
	private WSPerson person;
	/**
	 * Four WSDocument slots hold uploaded files; separate String fields further down carry upload
	 * paths for three of them, and nothing here keeps a document and its path in step.
	 */
	private WSDocument feePayerId;
	private WSDocument feePayerLatestPayslip;
	/**
	 * Typed as WSDocument, unlike the String-typed upload-path fields below, so callers get a
	 * document object here rather than a path.
	 */
	private WSDocument feePayerProofOfAccountUploadPath;
	private WSDocument companySponsorLetter;
	/**
	 * payerType is free text, unlike paymentMode and accountType, which are limited to their enum
	 * constants.
	 */
	private String payerType;
	
	/**
	 * Name parts are stored as given; payerName is a separate field and is not built from
	 * firstName, middleName and lastName anywhere in this class.
	 */
	private String firstName;
	private String middleName;
	private String lastName;
	private String payerName;
	/**
	 * Boolean flags here have three states: null (not supplied), TRUE or FALSE; unboxing an unset
	 * one, as in if (flag), throws a NullPointerException.
	 */
	private Boolean doesFeePayerConsentToCreditCheck;
	/**
	 * Home and work telephones keep their country code apart from the number, so both fields are
	 * needed to rebuild a full number.
	 */
	private String homeTelephoneCountryCode;
	private String homeTelephone;
	private String workTelephoneCountryCode;
	private String workTelephone;
	private String countryCode;
	private String mobileNumber;
	/**
	 * Each email address has its own communication flag, and the two flags are independent, so
	 * both, one or neither may be TRUE.
	 */
	private String emailHome;
	private Boolean emailHomeUseForCommunication;
	private String emailWork;
	private Boolean emailWorkUseForCommunication;
	private String companyName;
	private String contactPerson;
	/**
	 * documentCount is a primitive int, so unlike the wrapper fields it defaults to 0, is never
	 * null and is always written to the XML; it is a stored number, not counted from the
	 * WSDocument fields.
	 */
	private int documentCount;
	private Boolean employeeOfOrganization;
	private String employeeId;
	private String nationalAlternateId;
	/**
	 * paymentMode and accountType are enums, so only their declared constants can be held, and
	 * JAXB writes them by constant name unless the enum types map them otherwise.
	 */
	private FeePayerPaymentMode paymentMode;
	/**
	 * debitOrderDate is a Long, while debitOrderDateCSM (a WSNameValue) and
	 * debitOrderStartDate/EndDate (Dates) are kept in separate fields; none is derived from
	 * another here.
	 */
	private Long debitOrderDate;
	private FeePayerAccountType accountType;
	private String accountNumber;
	private String accountName;
	/**
	 * bank is a name-value pair, while branchCode is a Long, so any leading zeros in a branch code
	 * are not kept.
	 */
	private WSNameValue bank;
	private Long branchCode;
	/**
	 * surname is stored apart from lastName and has its own other-language counterpart,
	 * surNameOtherLanguage.
	 */
	private String surname;
	private String companyAddress;
	/**
	 * isSameAsCurrentAddress is only a stored flag: nothing here copies or clears the address
	 * fields when it changes.
	 */
	private Boolean isSameAsCurrentAddress;
	private String addressTextArea; 
	/**
	 * Address reference ids (countryId, parentCountryRegionId, cityId) sit beside display strings
	 * (cityName, countryName, fulladdress) and the free-text fields at the end; none of these is
	 * cross-checked against another.
	 */
	private Long countryId;
	private Long parentCountryRegionId;
	private Long cityId;
	/**
	 * pincode is a String, so leading zeros and letters survive, unlike the Long branchCode.
	 */
	private String pincode;
	private String fulladdress;
	private String cityName;
	private String countryName;
	private WSNameValue debitOrderDateCSM;
	private String studentPrintName;
	private String module;
	/**
	 * Upload paths are plain strings, held alongside the WSDocument fields above and set
	 * independently of them.
	 */
	private String feePayerIdUploadPath;
	private String feePayerLatestPayslipUploadPath;
	private String companySponsorLetterUploadPath;
	/**
	 * This marker is a String rather than a Boolean, so whatever value the producer chooses is
	 * passed through unchanged.
	 */
	private String whetherFeePayerDetailsUpdated;
	private Long documentId;
	private String corporateId;
	private String occupation;
	private String employerCompanyName;
	private String employerEmail;
	/**
	 * applicableForCurrentYear and isPrimaryFeePayer are stored flags only; this class does not
	 * ensure that just one payer in a set is primary.
	 */
	private Boolean applicableForCurrentYear;
	private Boolean isPrimaryFeePayer;
	/**
	 * Start and end dates are independent; nothing here checks that the end comes after the start.
	 */
	private Date debitOrderStartDate;
	private Date debitOrderEndDate;
	private String applicationCreationSource;
	private Boolean isDeclarationChecked;
	/**
	 * Other-language copies of the name, company, contact and address fields; each is set on its
	 * own and is never filled from its primary-language field.
	 */
	private String firstNameOtherLanguage;
	private String middleNameOtherLanguage;
	private String lastNameOtherLanguage;
	private String companyNameOtherLanguage;
	private String contactPersonOtherLanguage;
	private String surNameOtherLanguage;
	private String addressTextOtherLanguage;
	/**
	 * sponsorId and sponsor are held separately, so a caller can set one without the other, and
	 * the id is not read from the WSSponsor.
	 */
	private Long sponsorId;
	private WSSponsor sponsor;
	/**
	 * registrationSetupId is a String, while most other ids in this class are Long.
	 */
	private String registrationSetupId;
	/**
	 * Free-text address parts with the same five names and types as in WSFeePayerGoogleAdderss, so
	 * values match field by field between the two types.
	 */
	private String addressText ;
	private String countryText;
	private String provinceText;
	private String cityText ;
	private String postalCodeText;
	
	
	
	/**
	 * Accessors only return or replace the field; none validates, trims or copies its argument, so
	 * null and empty strings are stored exactly as given.
	 */
	public String getPostalCodeText() {
		return postalCodeText;
	}
	public void setPostalCodeText(String postalCodeText) {
		this.postalCodeText = postalCodeText;
	}
	public String getAddressText() {
		return addressText;
	}
	public void setAddressText(String addressText) {
		this.addressText = addressText;
	}
	public String getCountryText() {
		return countryText;
	}
	public void setCountryText(String countryText) {
		this.countryText = countryText;
	}
	public String getProvinceText() {
		return provinceText;
	}
	public void setProvinceText(String provinceText) {
		this.provinceText = provinceText;
	}
	
	public String getCityText() {
		return cityText;
	}
	public void setCityText(String cityText) {
		this.cityText = cityText;
	}
	public WSNameValue getSalutation()
	{
		return salutation;
	}
	public String getCompanySponsorLetterUploadPath() {
		return companySponsorLetterUploadPath;
	}
	public void setCompanySponsorLetterUploadPath(String companySponsorLetterUploadPath) {
		this.companySponsorLetterUploadPath = companySponsorLetterUploadPath;
	}
	public void setSalutation(WSNameValue salutation)
	{
		this.salutation = salutation;
	}
	/**
	 * The WSPerson is held by reference, so changes made through the returned object are seen by
	 * every holder of that same instance.
	 */
	public WSPerson getPerson()
	{
		return person;
	}
	public void setPerson(WSPerson person)
	{
		this.person = person;
	}
	public WSDocument getFeePayerId()
	{
		return feePayerId;
	}
	public void setFeePayerId(WSDocument feePayerId)
	{
		this.feePayerId = feePayerId;
	}
	public WSDocument getFeePayerLatestPayslip()
	{
		return feePayerLatestPayslip;
	}
	public void setFeePayerLatestPayslip(WSDocument feePayerLatestPayslip)
	{
		this.feePayerLatestPayslip = feePayerLatestPayslip;
	}
	public WSDocument getCompanySponsorLetter()
	{
		return companySponsorLetter;
	}
	public void setCompanySponsorLetter(WSDocument companySponsorLetter)
	{
		this.companySponsorLetter = companySponsorLetter;
	}
	public String getPayerType()
	{
		return payerType;
	}
	public void setPayerType(String payerType)
	{
		this.payerType = payerType;
	}
	public String getFirstName()
	{
		return firstName;
	}
	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}
	public String getMiddleName()
	{
		return middleName;
	}
	public void setMiddleName(String middleName)
	{
		this.middleName = middleName;
	}
	public String getLastName()
	{
		return lastName;
	}
	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}
	public Boolean getDoesFeePayerConsentToCreditCheck()
	{
		return doesFeePayerConsentToCreditCheck;
	}
	public void setDoesFeePayerConsentToCreditCheck(Boolean doesFeePayerConsentToCreditCheck)
	{
		this.doesFeePayerConsentToCreditCheck = doesFeePayerConsentToCreditCheck;
	}
	public String getHomeTelephoneCountryCode()
	{
		return homeTelephoneCountryCode;
	}
	public void setHomeTelephoneCountryCode(String homeTelephoneCountryCode)
	{
		this.homeTelephoneCountryCode = homeTelephoneCountryCode;
	}
	public String getHomeTelephone()
	{
		return homeTelephone;
	}
	public void setHomeTelephone(String homeTelephone)
	{
		this.homeTelephone = homeTelephone;
	}
	public String getWorkTelephoneCountryCode()
	{
		return workTelephoneCountryCode;
	}
	public void setWorkTelephoneCountryCode(String workTelephoneCountryCode)
	{
		this.workTelephoneCountryCode = workTelephoneCountryCode;
	}
	public String getWorkTelephone()
	{
		return workTelephone;
	}
	public void setWorkTelephone(String workTelephone)
	{
		this.workTelephone = workTelephone;
	}
	public String getCountryCode()
	{
		return countryCode;
	}
	public void setCountryCode(String countryCode)
	{
		this.countryCode = countryCode;
	}
	public String getMobileNumber()
	{
		return mobileNumber;
	}
	public void setMobileNumber(String mobileNumber)
	{
		this.mobileNumber = mobileNumber;
	}
	public String getEmailHome()
	{
		return emailHome;
	}
	public void setEmailHome(String emailHome)
	{
		this.emailHome = emailHome;
	}
	public Boolean getEmailHomeUseForCommunication()
	{
		return emailHomeUseForCommunication;
	}
	public void setEmailHomeUseForCommunication(Boolean emailHomeUseForCommunication)
	{
		this.emailHomeUseForCommunication = emailHomeUseForCommunication;
	}
	public String getEmailWork()
	{
		return emailWork;
	}
	public void setEmailWork(String emailWork)
	{
		this.emailWork = emailWork;
	}
	public Boolean getEmailWorkUseForCommunication()
	{
		return emailWorkUseForCommunication;
	}
	public void setEmailWorkUseForCommunication(Boolean emailWorkUseForCommunication)
	{
		this.emailWorkUseForCommunication = emailWorkUseForCommunication;
	}
	public String getCompanyName()
	{
		return companyName;
	}
	public void setCompanyName(String companyName)
	{
		this.companyName = companyName;
	}
	public String getContactPerson()
	{
		return contactPerson;
	}
	public void setContactPerson(String contactPerson)
	{
		this.contactPerson = contactPerson;
	}
	
	public String getPayerName() {
		return payerName;
	}
	public void setPayerName(String payerName) {
		this.payerName = payerName;
	}
	public int getDocumentCount() {
		return documentCount;
	}
	public void setDocumentCount(int documentCount) {
		this.documentCount = documentCount;
	}
	public Boolean getEmployeeOfOrganization() {
		return employeeOfOrganization;
	}
	public void setEmployeeOfOrganization(Boolean employeeOfOrganization) {
		this.employeeOfOrganization = employeeOfOrganization;
	}
	public String getEmployeeId() {
		return employeeId;
	}
	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}
	public String getNationalAlternateId() {
		return nationalAlternateId;
	}
	public void setNationalAlternateId(String nationalAlternateId) {
		this.nationalAlternateId = nationalAlternateId;
	}
	public FeePayerPaymentMode getPaymentMode() {
		return paymentMode;
	}
	public void setPaymentMode(FeePayerPaymentMode paymentMode) {
		this.paymentMode = paymentMode;
	}
	public Long getDebitOrderDate() {
		return debitOrderDate;
	}
	public void setDebitOrderDate(Long debitOrderDate) {
		this.debitOrderDate = debitOrderDate;
	}
	public FeePayerAccountType getAccountType() {
		return accountType;
	}
	public void setAccountType(FeePayerAccountType accountType) {
		this.accountType = accountType;
	}
	public String getAccountNumber() {
		return accountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public WSNameValue getBank() {
		return bank;
	}
	public void setBank(WSNameValue bank) {
		this.bank = bank;
	}
	public Long getBranchCode() {
		return branchCode;
	}
	public void setBranchCode(Long branchCode) {
		this.branchCode = branchCode;
	}
	public String getSurname() {
		return surname;
	}
	public void setSurname(String surname) {
		this.surname = surname;
	}
	public String getCompanyAddress() {
		return companyAddress;
	}
	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}
	/**
	 * JAXB takes the property name from the getter, so this pair is bound as
	 * isSameAsCurrentAddress; the same holds for the other getIs... accessors.
	 */
	public Boolean getIsSameAsCurrentAddress() {
		return isSameAsCurrentAddress;
	}
	public void setIsSameAsCurrentAddress(Boolean isSameAsCurrentAddress) {
		this.isSameAsCurrentAddress = isSameAsCurrentAddress;
	}
	public String getAddressTextArea() {
		return addressTextArea;
	}
	public void setAddressTextArea(String addressTextArea) {
		this.addressTextArea = addressTextArea;
	}
	public Long getCountryId() {
		return countryId;
	}
	public void setCountryId(Long countryId) {
		this.countryId = countryId;
	}
	public Long getParentCountryRegionId() {
		return parentCountryRegionId;
	}
	public void setParentCountryRegionId(Long parentCountryRegionId) {
		this.parentCountryRegionId = parentCountryRegionId;
	}
	public Long getCityId() {
		return cityId;
	}
	public void setCityId(Long cityId) {
		this.cityId = cityId;
	}
	public String getPincode() {
		return pincode;
	}
	public void setPincode(String pincode) {
		this.pincode = pincode;
	}
	public String getFulladdress() {
		return fulladdress;
	}
	public void setFulladdress(String fulladdress) {
		this.fulladdress = fulladdress;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getCountryName() {
		return countryName;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	public String getStudentPrintName() {
		return studentPrintName;
	}
	public void setStudentPrintName(String studentPrintName) {
		this.studentPrintName = studentPrintName;
	}
	public String getModule() {
		return module;
	}
	public void setModule(String module) {
		this.module = module;
	}
	public String getFeePayerIdUploadPath() {
		return feePayerIdUploadPath;
	}
	public void setFeePayerIdUploadPath(String feePayerIdUploadPath) {
		this.feePayerIdUploadPath = feePayerIdUploadPath;
	}
	public String getFeePayerLatestPayslipUploadPath() {
		return feePayerLatestPayslipUploadPath;
	}
	public void setFeePayerLatestPayslipUploadPath(String feePayerLatestPayslipUploadPath) {
		this.feePayerLatestPayslipUploadPath = feePayerLatestPayslipUploadPath;
	}
	public String getWhetherFeePayerDetailsUpdated() {
		return whetherFeePayerDetailsUpdated;
	}
	public void setWhetherFeePayerDetailsUpdated(String whetherFeePayerDetailsUpdated) {
		this.whetherFeePayerDetailsUpdated = whetherFeePayerDetailsUpdated;
	}
	public WSNameValue getDebitOrderDateCSM() {
		return debitOrderDateCSM;
	}
	public void setDebitOrderDateCSM(WSNameValue debitOrderDateCSM) {
		this.debitOrderDateCSM = debitOrderDateCSM;
	}
	public Long getDocumentId() {
		return documentId;
	}
	public void setDocumentId(Long documentId) {
		this.documentId = documentId;
	}
	public String getCorporateId() {
		return corporateId;
	}
	public void setCorporateId(String corporateId) {
		this.corporateId = corporateId;
	}
	public String getOccupation() {
		return occupation;
	}
	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}
	public String getEmployerCompanyName() {
		return employerCompanyName;
	}
	public void setEmployerCompanyName(String employerCompanyName) {
		this.employerCompanyName = employerCompanyName;
	}
	public String getEmployerEmail() {
		return employerEmail;
	}
	public void setEmployerEmail(String employerEmail) {
		this.employerEmail = employerEmail;
	}
	public Boolean getApplicableForCurrentYear() {
		return applicableForCurrentYear;
	}
	public void setApplicableForCurrentYear(Boolean applicableForCurrentYear) {
		this.applicableForCurrentYear = applicableForCurrentYear;
	}
	public Boolean getIsPrimaryFeePayer() {
		return isPrimaryFeePayer;
	}
	public void setIsPrimaryFeePayer(Boolean isPrimaryFeePayer) {
		this.isPrimaryFeePayer = isPrimaryFeePayer;
	}
	/**
	 * java.util.Date is mutable, and these getters return the stored instance itself, so a caller
	 * that changes a returned Date changes this object too.
	 */
	public Date getDebitOrderStartDate() {
		return debitOrderStartDate;
	}
	public void setDebitOrderStartDate(Date debitOrderStartDate) {
		this.debitOrderStartDate = debitOrderStartDate;
	}
	public Date getDebitOrderEndDate() {
		return debitOrderEndDate;
	}
	public void setDebitOrderEndDate(Date debitOrderEndDate) {
		this.debitOrderEndDate = debitOrderEndDate;
	}
	public String getApplicationCreationSource() {
		return applicationCreationSource;
	}
	public void setApplicationCreationSource(String applicationCreationSource) {
		this.applicationCreationSource = applicationCreationSource;
	}
	public WSDocument getFeePayerProofOfAccountUploadPath() {
		return feePayerProofOfAccountUploadPath;
	}
	public void setFeePayerProofOfAccountUploadPath(WSDocument feePayerProofOfAccountUploadPath) {
		this.feePayerProofOfAccountUploadPath = feePayerProofOfAccountUploadPath;
	}
	public Boolean getIsDeclarationChecked() {
		return isDeclarationChecked;
	}
	public void setIsDeclarationChecked(Boolean isDeclarationChecked) {
		this.isDeclarationChecked = isDeclarationChecked;
	}
	
	public String getFirstNameOtherLanguage() {
		return firstNameOtherLanguage;
	}
	public void setFirstNameOtherLanguage(String firstNameOtherLanguage) {
		this.firstNameOtherLanguage = firstNameOtherLanguage;
	}
	public String getMiddleNameOtherLanguage() {
		return middleNameOtherLanguage;
	}
	public void setMiddleNameOtherLanguage(String middleNameOtherLanguage) {
		this.middleNameOtherLanguage = middleNameOtherLanguage;
	}
	public String getLastNameOtherLanguage() {
		return lastNameOtherLanguage;
	}
	public void setLastNameOtherLanguage(String lastNameOtherLanguage) {
		this.lastNameOtherLanguage = lastNameOtherLanguage;
	}
	public String getCompanyNameOtherLanguage() {
		return companyNameOtherLanguage;
	}
	public void setCompanyNameOtherLanguage(String companyNameOtherLanguage) {
		this.companyNameOtherLanguage = companyNameOtherLanguage;
	}
	public String getContactPersonOtherLanguage() {
		return contactPersonOtherLanguage;
	}
	public void setContactPersonOtherLanguage(String contactPersonOtherLanguage) {
		this.contactPersonOtherLanguage = contactPersonOtherLanguage;
	}
	/**
	 * The accessors for surNameOtherLanguage and addressTextOtherLanguage are interleaved; JAXB
	 * pairs getters and setters by name, not by position, so this order has no effect.
	 */
	public String getSurNameOtherLanguage() {
		return surNameOtherLanguage;
	}
	
	public void setAddressTextOtherLanguage(String addressTextOtherLanguage) {
		this.addressTextOtherLanguage = addressTextOtherLanguage;
	}
	public void setSurNameOtherLanguage(String surNameOtherLanguage) {
		this.surNameOtherLanguage = surNameOtherLanguage;
	}
	public String getAddressTextOtherLanguage() {
		return addressTextOtherLanguage;
	}
	public Long getSponsorId() {
		return sponsorId;
	}
	public void setSponsorId(Long sponsorId) {
		this.sponsorId = sponsorId;
	}
	public WSSponsor getSponsor() {
		return sponsor;
	}
	public void setSponsor(WSSponsor sponsor) {
		this.sponsor = sponsor;
	}
	public String getRegistrationSetupId() {
		return registrationSetupId;
	}
	public void setRegistrationSetupId(String registrationSetupId) {
		this.registrationSetupId = registrationSetupId;
	}
	

	/**
	 * studentId is declared after the accessors but is bound like every other field, through its
	 * public getter and setter pair.
	 */
	private Long studentId;

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
}
