/*
 * Maps one fee payer's record to the fee_payer_detail table. The record holds personal and company
 * names with other-language variants, phone and email contacts, bank and debit-order details, and
 * links to documents, sponsor, address, applicant and bank entities. Envers writes each change as
 * a revision to fee_payer_detail_history, and the sequence fee_payer_detail_seq is registered
 * under the generator name "generator". Mapping annotations sit on the getters, so each getter and
 * setter pair forms one persistent property. The four custom-data methods near the end hand the
 * custom-data set to the custom-field layer under the FEE_PAYER_DETAIL key.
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

@Audited
@AuditTable(value = "fee_payer_detail_history")
@Entity
@Table(name = "fee_payer_detail")
@SequenceGenerator(name = "generator", sequenceName = "fee_payer_detail_seq")
@DynamicInsert
@DynamicUpdate
public class FeePayerDetail extends BaseEntity implements ICustomDataEntity<FeePayerDetailCustomData> {

    private Salutation salutation;

    private Person person;

    private Document feePayerId;

    private Document feePayerLatestPayslip;

    private Document feePayerProofOfAccountUploadPath;


    private Document companySponsorLetter;

    private ApplicantPerson applicantPerson;

    private String payerType;

    private String firstName;

    private String middleName;

    private String lastName;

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
     * Kept apart from lastName: both are stored in their own columns, and nothing in this entity
     * copies one into the other.
     */
    private String surname;

    private String companyAddress;

    private Address address;

    /**
     * An entity reference held next to the enum-valued debitOrderDate; the two are stored
     * separately and nothing here keeps them in step.
     */
    private DebitOrderDate debitOrderDateCSM;

    /**
     * Unlike the other two collections this one starts null, so code working on a new, unloaded
     * instance must null-check it or assign a set first.
     */
    private Set<ParentPaymentTermSettings> parentPaymentTermSettings;

    /**
     * Starts as an empty set, so a new instance can take custom data before its first save; the
     * capacity of 0 only sizes the initial table.
     */
    private Set<FeePayerDetailCustomData> feePayerDetailCustomData = new HashSet<>(0);

    private String corporateId;

    private String occupation;

    private String employerCompanyName;

    private String employerEmail;

    private Boolean isPrimaryFeePayer;

    private Date debitOrderStartDate;

    private Date debitOrderEndDate;

    private String feePayerPrintName;

    private Boolean isDeclarationChecked;

    private String firstNameOtherLanguage;

    private String middleNameOtherLanguage;

    private String lastNameOtherLanguage;

    private String companyNameOtherLanguage;

    private String contactPersonOtherLanguage;

    private String surNameOtherLanguage;

    /**
     * Plain-text address parts stored beside the address association; they are separate columns
     * and are not derived from Address here.
     */
    private String addressText;

    private String countryText;

    private String provinceText;

    private String cityText;

    private String postalCodeText;

    private ValidationStatusCSM validationStatusCSM;

    /**
     * This getter carries no annotation, like the other text address parts and several later
     * fields, so JPA maps it as a basic column with default naming.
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


    /**
     * Declared among the methods but mapped like the other fields through its getter further down;
     * it starts as an empty set.
     */
    private Set<ProgramBatchStudent> programBatchStudents = new HashSet<>(0);

    /**
     * Most associations here load lazily: the getter returns a proxy, and reading its non-id state
     * needs an open session or Hibernate throws a LazyInitializationException.
     */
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

    /**
     * Holds a Document association joined on column feePayerID; it is separate from the entity's
     * own identifier.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feePayerID")
    public Document getFeePayerId() {
        return feePayerId;
    }

    public void setFeePayerId(Document feePayerId) {
        this.feePayerId = feePayerId;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feePayerProofOfAccount")
    public Document getFeePayerProofOfAccountUploadPath() {
        return feePayerProofOfAccountUploadPath;
    }

    public void setFeePayerProofOfAccountUploadPath(Document feePayerProofOfAccountUploadPath) {
        this.feePayerProofOfAccountUploadPath = feePayerProofOfAccountUploadPath;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feePayerLatestPayslip")
    public Document getFeePayerLatestPayslip() {
        return feePayerLatestPayslip;
    }

    public void setFeePayerLatestPayslip(Document feePayerLatestPayslip) {
        this.feePayerLatestPayslip = feePayerLatestPayslip;
    }

    /**
     * The only eager Document link, so loading a fee payer also fetches the sponsor letter even
     * when the caller never reads it.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "companySponsorLetter")
    public Document getCompanySponsorLetter() {
        return companySponsorLetter;
    }

    public void setCompanySponsorLetter(Document companySponsorLetter) {
        this.companySponsorLetter = companySponsorLetter;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicantPersonId")
    public ApplicantPerson getApplicantPerson() {
        return applicantPerson;
    }

    public void setApplicantPerson(ApplicantPerson applicantPerson) {
        this.applicantPerson = applicantPerson;
    }

    /**
     * Free text capped at 15 characters by the column length used in generated DDL; the value
     * isn't checked against any fixed set of payer kinds here.
     */
    @Column(name = "payerType", length = 15)
    public String getPayerType() {
        return payerType;
    }

    public void setPayerType(String payerType) {
        this.payerType = payerType;
    }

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

    /**
     * Wrapper Boolean, as with every flag in this entity, so null stands for "not answered";
     * unboxing it to boolean without a null check throws a NullPointerException.
     */
    @Column(name = "doesFeePayerConsentToCreditCheck")
    public Boolean getDoesFeePayerConsentToCreditCheck() {
        return doesFeePayerConsentToCreditCheck;
    }

    public void setDoesFeePayerConsentToCreditCheck(Boolean doesFeePayerConsentToCreditCheck) {
        this.doesFeePayerConsentToCreditCheck = doesFeePayerConsentToCreditCheck;
    }

    /**
     * Country codes are capped at 10 characters and the home phone at 20, while the work phone
     * allows 45 and the mobile number 20, all set by these column lengths.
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

    /**
     * Set on its own, apart from emailHome, so the flag can be true while the address is null; the
     * same holds for emailWork and its flag.
     */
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
     * One-to-one from this side, with the foreign key sponsorId held in fee_payer_detail; no
     * unique constraint is declared in this mapping.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sponsorId")
    public Sponsor getSponsor() {
        return sponsor;
    }

    public void setSponsor(Sponsor sponsor) {
        this.sponsor = sponsor;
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

    /**
     * Stored by constant name, so renaming a FeePayerPaymentMode constant leaves existing rows
     * unreadable, while adding or reordering constants is harmless; the same applies to the next
     * two enums.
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
     * Joins a BankDrawnChild entity on column branchCode; it holds an entity reference, not a text
     * code.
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

    /**
     * No cascade is declared, so an Address must already be persisted before this entity is
     * flushed, or Hibernate rejects the transient reference.
     */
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
     * Inverse side: ParentPaymentTermSettings.feePayerDetail owns the foreign key, so each element
     * must point back here to be linked. Cascade ALL carries persist, merge and remove to the
     * elements, but without orphanRemoval, dropping one from the set doesn't delete its row.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "feePayerDetail", cascade = CascadeType.ALL)
    public Set<ParentPaymentTermSettings> getParentPaymentTermSettings() {
        return parentPaymentTermSettings;
    }

    public void setParentPaymentTermSettings(Set<ParentPaymentTermSettings> parentPaymentTermSettings) {
        this.parentPaymentTermSettings = parentPaymentTermSettings;
    }

    /**
     * Eager and cascaded: every load of a fee payer brings its custom data, and saving or deleting
     * the payer does the same to those rows. The child's feePayerDetail field sets the link.
     */
    @OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "feePayerDetail")
    public Set<FeePayerDetailCustomData> getFeePayerDetailCustomData() {
        return feePayerDetailCustomData;
    }

    public void setFeePayerDetailCustomData(Set<FeePayerDetailCustomData> feePayerDetailCustomData) {
        this.feePayerDetailCustomData = feePayerDetailCustomData;
    }

    /**
     * Returns the mapped set itself through the getter, so changes the caller makes go straight
     * into the persistent collection.
     */
    @Override
    public Set<FeePayerDetailCustomData> loadCustomData() {
        return getFeePayerDetailCustomData();
    }

    /**
     * Replaces the whole set through the setter instead of merging into it; each element still
     * needs its feePayerDetail reference set to this entity before the database links it.
     */
    @Override
    public void insertCustomData(Set<FeePayerDetailCustomData> feePayerDetailCustomData) {
        setFeePayerDetailCustomData(feePayerDetailCustomData);
    }

    /**
     * Gives the custom-field layer the element type of this entity's custom data, matching the
     * type argument in ICustomDataEntity.
     */
    @Override
    public Class<FeePayerDetailCustomData> retrieveCustomDataClass() {
        return FeePayerDetailCustomData.class;
    }

    @Override
    @Transient
    public CustomFieldEntityEnum getCustomFieldEntityEnum() {
        return CustomFieldEntityEnum.FEE_PAYER_DETAIL;
    }

    /**
     * @return the corporateId
     */
    public String getCorporateId() {
        return corporateId;
    }

    /**
     * @param corporateId the corporateId to set
     */
    public void setCorporateId(String corporateId) {
        this.corporateId = corporateId;
    }

    /**
     * @return the occupation
     */
    public String getOccupation() {
        return occupation;
    }

    /**
     * @param occupation the occupation to set
     */
    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    /**
     * @return the employerCompanyName
     */
    public String getEmployerCompanyName() {
        return employerCompanyName;
    }

    /**
     * @param employerCompanyName the employerCompanyName to set
     */
    public void setEmployerCompanyName(String employerCompanyName) {
        this.employerCompanyName = employerCompanyName;
    }

    /**
     * @return the employerEmail
     */
    public String getEmployerEmail() {
        return employerEmail;
    }

    /**
     * @param employerEmail the employerEmail to set
     */
    public void setEmployerEmail(String employerEmail) {
        this.employerEmail = employerEmail;
    }

    /**
     * Nothing in this entity limits how many payers carry the primary flag.
     */
    @Column(name = "isPrimaryFeePayer")
    public Boolean getIsPrimaryFeePayer() {
        return isPrimaryFeePayer;
    }

    public void setIsPrimaryFeePayer(Boolean isPrimaryFeePayer) {
        this.isPrimaryFeePayer = isPrimaryFeePayer;
    }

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

    @Column(name = "feePayerPrintName")
    public String getFeePayerPrintName() {
        return feePayerPrintName;
    }

    public void setFeePayerPrintName(String feePayerPrintName) {
        this.feePayerPrintName = feePayerPrintName;
    }

    /**
     * Inverse and uncascaded: ProgramBatchStudent.feePayerDetail holds the link, and saving this
     * entity neither saves nor updates students added to this set.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "feePayerDetail")
    public Set<ProgramBatchStudent> getProgramBatchStudents() {
        return programBatchStudents;
    }

    public void setProgramBatchStudents(Set<ProgramBatchStudent> programBatchStudents) {
        this.programBatchStudents = programBatchStudents;
    }

    @JoinColumn(name = "isDeclarationChecked")
    public Boolean getIsDeclarationChecked() {
        return isDeclarationChecked;
    }

    public void setIsDeclarationChecked(Boolean isDeclarationChecked) {
        this.isDeclarationChecked = isDeclarationChecked;
    }

    /**
     * Parallel to firstName and the other name fields; each other-language value is stored on its
     * own and is never filled from the primary name.
     */
    @Column(name = "firstNameOtherLanguage")
    public String getFirstNameOtherLanguage() {
        return firstNameOtherLanguage;
    }

    public void setFirstNameOtherLanguage(String firstNameOtherLanguage) {
        this.firstNameOtherLanguage = firstNameOtherLanguage;
    }

    @Column(name = "middleNameOtherLanguage")
    public String getMiddleNameOtherLanguage() {
        return middleNameOtherLanguage;
    }

    public void setMiddleNameOtherLanguage(String middleNameOtherLanguage) {
        this.middleNameOtherLanguage = middleNameOtherLanguage;
    }

    @Column(name = "lastNameOtherLanguage")
    public String getLastNameOtherLanguage() {
        return lastNameOtherLanguage;
    }

    public void setLastNameOtherLanguage(String lastNameOtherLanguage) {
        this.lastNameOtherLanguage = lastNameOtherLanguage;
    }

    @Column(name = "companyNameOtherLanguage")
    public String getCompanyNameOtherLanguage() {
        return companyNameOtherLanguage;
    }

    public void setCompanyNameOtherLanguage(String companyNameOtherLanguage) {
        this.companyNameOtherLanguage = companyNameOtherLanguage;
    }

    @Column(name = "contactPersonOtherLanguage")
    public String getContactPersonOtherLanguage() {
        return contactPersonOtherLanguage;
    }

    public void setContactPersonOtherLanguage(String contactPersonOtherLanguage) {
        this.contactPersonOtherLanguage = contactPersonOtherLanguage;
    }

    @Column(name = "surNameOtherLanguage")
    public String getSurNameOtherLanguage() {
        return surNameOtherLanguage;
    }

    public void setSurNameOtherLanguage(String surNameOtherLanguage) {
        this.surNameOtherLanguage = surNameOtherLanguage;
    }

    /**
     * Lazy one-to-one whose foreign key validationStatusCSMId lives in fee_payer_detail; reading
     * its state outside a session fails like the other lazy links.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "validationStatusCSMId")
    public ValidationStatusCSM getValidationStatusCSM() {
        return validationStatusCSM;
    }

    public void setValidationStatusCSM(ValidationStatusCSM validationStatusCSM) {
        this.validationStatusCSM = validationStatusCSM;
    }
}
