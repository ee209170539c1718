/*
 * Stores the details of one fee payer: names and contacts, company and sponsor links, and bank
 * debit-order settings, tied to a Person and an ApplicantPerson. It also serves as an
 * ICustomDataEntity, exposing its FeePayerDetailCustomData rows through loadCustomData and
 * insertCustomData and tagging itself FEE_PAYER_DETAIL. Every relation except the custom data set
 * is lazy, and both child sets cascade all operations from this entity. Annotated getters fix
 * column names and lengths, while unannotated getters are still persisted under default column
 * names.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.FeePayerAccountType;
import in.oblaro.academia.common.enumeration.FeePayerDebitOrderDate;
import in.oblaro.academia.common.enumeration.FeePayerPaymentMode;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.FeePayerDetailCustomData;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * DynamicInsert and DynamicUpdate make Hibernate build SQL per write: inserts list only non-null
 * properties, so database column defaults apply to the rest, and updates list only properties
 * changed since load, which keeps statements short for this wide row.
 */
@Audited
@AuditTable(value = "future_fee_payer_detail_history")
@Entity
@Table(name = "future_fee_payer_detail")
@SequenceGenerator(name = "generator", sequenceName = "future_fee_payer_detail_seq")
@DynamicInsert
@DynamicUpdate
public class FutureFeePayerDetail extends BaseEntity implements ICustomDataEntity<FeePayerDetailCustomData>{
	
	private Salutation salutation;
	private Person person;
	/**
	 * Despite the name, this holds a Document entity, joined through the feePayerID column;
	 * feePayerLatestPayslip is a second, independent Document link.
	 */
	private Document feePayerId;
	private Document feePayerLatestPayslip;
	private ApplicantPerson applicantPerson;
	/**
	 * Free text capped at 15 characters by its column; no enum or check limits the values here.
	 */
	private String payerType;
	private String firstName;
	private String middleName;
	private String lastName;
	/**
	 * Boolean wrappers here allow null alongside true and false, so unboxing any of them into a
	 * boolean throws NullPointerException when unset.
	 */
	private Boolean doesFeePayerConsentToCreditCheck;
	private String homeTelephoneCountryCode;
	private String homeTelephone;
	private String workTelephoneCountryCode;
	private String workTelephone;
	private String countryCode;
	private String mobileNumber;
	private String emailHome;
	private Boolean emailHomeUseForCommunication;
	private String emailWork;
	private Boolean emailWorkUseForCommunication;
	private String companyName;
	private String contactPerson;
	private Sponsor sponsor;
	private Boolean employeeOfOrganization;
	private String employeeId;
	private String nationalAlternateId;
	private FeePayerPaymentMode paymentMode;
	private FeePayerDebitOrderDate debitOrderDate;
	private FeePayerAccountType accountType;
	private String accountNumber;
	private String accountName;
	private BankDrawnOnMaster bank;
	private BankDrawnChild branchCode;
	/**
	 * A separate column from lastName; nothing here copies one into the other, so readers must use
	 * whichever field their writers fill.
	 */
	private String surname;
	private String companyAddress;
	private Address address;
	/**
	 * The debit order date is held twice, as the FeePayerDebitOrderDate enum in debitOrderDate and
	 * as a link to a DebitOrderDate entity here; nothing in this class keeps them in step.
	 */
	private DebitOrderDate debitOrderDateCSM;
	/**
	 * Not initialised, so it is null on a new instance until a set is assigned or Hibernate loads
	 * one; the custom data set below starts empty instead.
	 */
	private Set<ParentPaymentTermSettings> parentPaymentTermSettings;
	private Set<FeePayerDetailCustomData> feePayerDetailCustomData = new HashSet<>(0);
	private String corporateId;
	private String occupation;
	private String employerCompanyName;
	private String employerEmail;
	private Boolean isPrimaryFeePayer;
	private Date debitOrderStartDate;
	private Date debitOrderEndDate;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "salutationId")
	public Salutation getSalutation() {
		return salutation;
	}
	public void setSalutation(Salutation salutation) {
		this.salutation = salutation;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId")
	public Person getPerson() {
		return person;
	}
	public void setPerson(Person person) {
		this.person = person;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePayerID")
	public Document getFeePayerId() {
		return feePayerId;
	}
	public void setFeePayerId(Document feePayerId) {
		this.feePayerId = feePayerId;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePayerLatestPayslip")
	public Document getFeePayerLatestPayslip() {
		return feePayerLatestPayslip;
	}
	public void setFeePayerLatestPayslip(Document feePayerLatestPayslip) {
		this.feePayerLatestPayslip = feePayerLatestPayslip;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicantPersonId")
	public ApplicantPerson getApplicantPerson() {
		return applicantPerson;
	}
	public void setApplicantPerson(ApplicantPerson applicantPerson) {
		this.applicantPerson = applicantPerson;
	}
	
	@Column(name = "payerType", length = 15)
	public String getPayerType() {
		return payerType;
	}
	public void setPayerType(String payerType) {
		this.payerType = payerType;
	}
	
	/**
	 * No length is given, so the JPA default of 255 applies when the schema is generated.
	 */
	@Column(name = "firstName")
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	
	@Column(name = "middleName")
	public String getMiddleName() {
		return middleName;
	}
	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}
	
	@Column(name = "lastName")
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	
	@Column(name = "doesFeePayerConsentToCreditCheck")
	public Boolean getDoesFeePayerConsentToCreditCheck() {
		return doesFeePayerConsentToCreditCheck;
	}
	public void setDoesFeePayerConsentToCreditCheck(Boolean doesFeePayerConsentToCreditCheck) {
		this.doesFeePayerConsentToCreditCheck = doesFeePayerConsentToCreditCheck;
	}
	
	/**
	 * Country codes allow 10 characters, home and mobile numbers 20 and workTelephone 45; nothing
	 * here trims longer input.
	 */
	@Column(name = "homeTelephoneCountryCode", length = 10)
	public String getHomeTelephoneCountryCode() {
		return homeTelephoneCountryCode;
	}
	public void setHomeTelephoneCountryCode(String homeTelephoneCountryCode) {
		this.homeTelephoneCountryCode = homeTelephoneCountryCode;
	}
	
	@Column(name = "homeTelephone", length = 20)
	public String getHomeTelephone() {
		return homeTelephone;
	}
	public void setHomeTelephone(String homeTelephone) {
		this.homeTelephone = homeTelephone;
	}
	
	@Column(name = "workTelephoneCountryCode", length = 10)
	public String getWorkTelephoneCountryCode() {
		return workTelephoneCountryCode;
	}
	public void setWorkTelephoneCountryCode(String workTelephoneCountryCode) {
		this.workTelephoneCountryCode = workTelephoneCountryCode;
	}
	
	@Column(name = "workTelephone", length = 45)
	public String getWorkTelephone() {
		return workTelephone;
	}
	public void setWorkTelephone(String workTelephone) {
		this.workTelephone = workTelephone;
	}
	
	@Column(name = "countryCode", length = 10)
	public String getCountryCode() {
		return countryCode;
	}
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	
	@Column(name = "mobileNumber", length = 20)
	public String getMobileNumber() {
		return mobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	
	@Column(name = "emailHome", length = 100)
	public String getEmailHome() {
		return emailHome;
	}
	public void setEmailHome(String emailHome) {
		this.emailHome = emailHome;
	}
	
	@Column(name = "emailHomeUseForCommunication")
	public Boolean getEmailHomeUseForCommunication() {
		return emailHomeUseForCommunication;
	}
	public void setEmailHomeUseForCommunication(Boolean emailHomeUseForCommunication) {
		this.emailHomeUseForCommunication = emailHomeUseForCommunication;
	}
	
	@Column(name = "emailWork", length = 100)
	public String getEmailWork() {
		return emailWork;
	}
	public void setEmailWork(String emailWork) {
		this.emailWork = emailWork;
	}
	
	@Column(name = "emailWorkUseForCommunication")
	public Boolean getEmailWorkUseForCommunication() {
		return emailWorkUseForCommunication;
	}
	public void setEmailWorkUseForCommunication(Boolean emailWorkUseForCommunication) {
		this.emailWorkUseForCommunication = emailWorkUseForCommunication;
	}
	
	@Column(name = "companyName")
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	
	@Column(name = "contactPerson")
	public String getContactPerson() {
		return contactPerson;
	}
	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}
	
	/**
	 * Mapped one-to-one rather than many-to-one, so a sponsor pairs with a single fee payer; the
	 * sponsorId foreign key lives in this table, so this side owns the link.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sponsorId")
	public Sponsor getSponsor() {
		return sponsor;
	}
	public void setSponsor(Sponsor sponsor) {
		this.sponsor = sponsor;
	}
	
	/**
	 * This getter and those down to getAccountName carry no annotation; under the getter-based
	 * mapping used here they are still persisted, each in a column named after its property.
	 */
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
	
	/**
	 * Stored as the constant's name, so reordering FeePayerPaymentMode constants is harmless but
	 * renaming one stops existing rows from loading; the two enums below are stored the same way.
	 */
	@Enumerated(EnumType.STRING)
	public FeePayerPaymentMode getPaymentMode() {
		return paymentMode;
	}
	public void setPaymentMode(FeePayerPaymentMode paymentMode) {
		this.paymentMode = paymentMode;
	}
	
	@Enumerated(EnumType.STRING)
	public FeePayerDebitOrderDate getDebitOrderDate() {
		return debitOrderDate;
	}
	public void setDebitOrderDate(FeePayerDebitOrderDate debitOrderDate) {
		this.debitOrderDate = debitOrderDate;
	}
	
	@Enumerated(EnumType.STRING)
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
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "bankId")
	public BankDrawnOnMaster getBank() {
		return bank;
	}
	public void setBank(BankDrawnOnMaster bank) {
		this.bank = bank;
	}
	
	/**
	 * Despite its name, this holds a BankDrawnChild entity; the branchCode column stores that
	 * entity's key, not a code string, and it is set independently of bank.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "branchCode")
	public BankDrawnChild getBranchCode() {
		return branchCode;
	}
	public void setBranchCode(BankDrawnChild branchCode) {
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
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "addressId")
	public Address getAddress() {
		return address;
	}
	public void setAddress(Address address) {
		this.address = address;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "debitOrderDateCSMId")
	public DebitOrderDate getDebitOrderDateCSM() {
		return debitOrderDateCSM;
	}
	public void setDebitOrderDateCSM(DebitOrderDate debitOrderDateCSM) {
		this.debitOrderDateCSM = debitOrderDateCSM;
	}
	
	/**
	 * mappedBy makes ParentPaymentTermSettings.feePayerDetail the owner, so adding to this set
	 * alone writes nothing and each child's feePayerDetail must be set too. CascadeType.ALL passes
	 * persist, merge and remove on to the children, and the ForeignKey name "none" asks
	 * Hibernate's schema tooling to skip the constraint.
	 */
	@org.hibernate.annotations.ForeignKey(name = "none")
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feePayerDetail", cascade = CascadeType.ALL)
	public Set<ParentPaymentTermSettings> getParentPaymentTermSettings() {
		return parentPaymentTermSettings;
	}
	public void setParentPaymentTermSettings(Set<ParentPaymentTermSettings> parentPaymentTermSettings) {
		this.parentPaymentTermSettings = parentPaymentTermSettings;
	}

	/**
	 * EAGER loads every custom data row whenever a fee payer is loaded; ownership and cascading
	 * work as for the set above.
	 */
	@org.hibernate.annotations.ForeignKey(name = "none")
	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "feePayerDetail")
	public Set<FeePayerDetailCustomData> getFeePayerDetailCustomData() {
		return feePayerDetailCustomData;
	}
	public void setFeePayerDetailCustomData(Set<FeePayerDetailCustomData> feePayerDetailCustomData) {
		this.feePayerDetailCustomData = feePayerDetailCustomData;
	}
	
	/**
	 * Returns the live mapped set, so rows a caller adds are cascaded on flush once each points
	 * back to this fee payer.
	 */
	@Override
	public Set<FeePayerDetailCustomData> loadCustomData() {
		return getFeePayerDetailCustomData();
	}

	/**
	 * Replaces the set reference instead of merging into it; rows left out of the new set are not
	 * deleted, since orphanRemoval is not enabled.
	 */
	@Override
	public void insertCustomData(Set<FeePayerDetailCustomData> customData) {
		setFeePayerDetailCustomData(customData);
	}

	/**
	 * Names the element type, matching the generic parameter, because erasure hides that type at
	 * runtime.
	 */
	@Override
	public Class<FeePayerDetailCustomData> retrieveCustomDataClass() {
		return FeePayerDetailCustomData.class;
	}

	/**
	 * Transient keeps JPA from mapping this getter as a column; it always returns the constant
	 * FEE_PAYER_DETAIL.
	 */
	@Override
	@Transient
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.FEE_PAYER_DETAIL;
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
	
	/**
	 * Set row by row; nothing here limits a person or applicant to a single primary payer.
	 */
	@Column(name = "isPrimaryFeePayer")
	public Boolean getIsPrimaryFeePayer() {
		return isPrimaryFeePayer;
	}

	public void setIsPrimaryFeePayer(Boolean isPrimaryFeePayer) {
		this.isPrimaryFeePayer = isPrimaryFeePayer;
	}

	/**
	 * TemporalType.DATE keeps only the day, so any time in the Date is dropped on write and reads
	 * back as midnight; the end date below behaves the same, and nothing here checks that it falls
	 * after the start.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "debitOrderStartDate")
	public Date getDebitOrderStartDate() {
		return debitOrderStartDate;
	}

	public void setDebitOrderStartDate(Date debitOrderStartDate) {
		this.debitOrderStartDate = debitOrderStartDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "debitOrderEndDate")
	public Date getDebitOrderEndDate() {
		return debitOrderEndDate;
	}

	public void setDebitOrderEndDate(Date debitOrderEndDate) {
		this.debitOrderEndDate = debitOrderEndDate;
	}
	
}
