/*
 * Persists one accommodation provider. It holds a code, a name, a contact person and email, and a
 * free-text address. It also holds split mobile and landline numbers, a registration flag and an
 * accreditation status. All values are plain columns with no relations, and every change is
 * audited into the history table.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AccreditationStatus;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A provider of student accommodation (as reported to IntelliMali): code, name and contact.
 */
@Audited
@AuditTable("accommodation_provider_history")
@Entity
@Table(name = "accommodation_provider")
@SequenceGenerator(name = "generator", sequenceName = "accommodation_provider_seq")
public class AccommodationProvider extends BaseEntity {

    /**
     * providerCode is plain text, and nothing in this class makes it unique, so a lookup by code
     * may find several rows.
     */
    private String providerCode;
    private String accommodProviderName;
    private String contactPerson;
    private String contactEmail;
    private String mobileNo;
    /**
     * A Boolean wrapper, so null (never set) is distinct from false, and unboxing it directly
     * throws NullPointerException.
     */
    private Boolean isIntellimaliRegistered;
    /**
     * address is one free-text column, not a link to the Address entity used by the location
     * entities.
     */
    private String address;
    private String mobileCountryCode;
    private String phoneCountryCode;
    private String phoneAreaCode;
    private String phoneNo;
    private AccreditationStatus accreditationStatus;

    @Column(name = "providerCode")
    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    @Column(name = "accommodProviderName")
    public String getAccommodProviderName() {
        return accommodProviderName;
    }

    public void setAccommodProviderName(String accommodProviderName) {
        this.accommodProviderName = accommodProviderName;
    }

    @Column(name = "contactPerson")
    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    @Column(name = "contactEmail")
    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    /**
     * Phone numbers are strings, so leading zeros such as those in 0821234567 survive intact.
     */
    @Column(name = "mobileNo")
    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    @Column(name = "isIntellimaliRegistered")
    public Boolean getIsIntellimaliRegistered() {
        return isIntellimaliRegistered;
    }

    public void setIsIntellimaliRegistered(Boolean isIntellimaliRegistered) {
        this.isIntellimaliRegistered = isIntellimaliRegistered;
    }

    @Column(name = "address")
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Column(name = "mobileCountryCode")
    public String getMobileCountryCode() {
        return mobileCountryCode;
    }

    public void setMobileCountryCode(String mobileCountryCode) {
        this.mobileCountryCode = mobileCountryCode;
    }

    @Column(name = "phoneCountryCode")
    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public void setPhoneCountryCode(String phoneCountryCode) {
        this.phoneCountryCode = phoneCountryCode;
    }

    @Column(name = "phoneAreaCode")
    public String getPhoneAreaCode() {
        return phoneAreaCode;
    }

    public void setPhoneAreaCode(String phoneAreaCode) {
        this.phoneAreaCode = phoneAreaCode;
    }

    @Column(name = "phoneNo")
    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    /**
     * Stored by constant name. Renaming an AccreditationStatus constant breaks existing rows,
     * while adding or reordering constants does not.
     */
    @Column(name = "accreditationStatus")
    @Enumerated(EnumType.STRING)
    public AccreditationStatus getAccreditationStatus() {
        return accreditationStatus;
    }

    public void setAccreditationStatus(AccreditationStatus accreditationStatus) {
        this.accreditationStatus = accreditationStatus;
    }
}
