/*
 * Holds one address of an ApplicantPerson in applicant_address: address text in a main and an
 * other-language form, phone, cell and e-mail contacts, flags, and links to country, regions,
 * city, pincode, address type and an Address row. Mapping annotations sit on the getters, and
 * getCustomFieldEntityEnum is the only getter excluded by @Transient. Custom field values are
 * ApplicantAddressCustomData rows that point back here; the ICustomDataEntity methods give generic
 * custom-field code that set, plus the row class and enum constant it needs. Envers records each
 * change in applicant_address_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.ApplicantAddressCustomData;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.validator.constraints.Length;

@Entity
@Table(name = "applicant_address")
@Audited
@AuditTable("applicant_address_history")
@SequenceGenerator(name = "generator", sequenceName = "applicant_address_seq")
public class ApplicantAddress extends VersionableEntity implements ICustomDataEntity<ApplicantAddressCustomData>{

    
	private ApplicantPerson person;
    /**
     * Two separate CountryRegion links, told apart by their join columns parentRegionId and
     * countryRegionId; setting one does not fill in the other.
     */
    private CountryRegion countryRegionByParentRegionId;
    private City city;
    private Country country;
    private CountryRegion countryRegionByCountryRegionId;
    private AddressType addressType;
    private String code;
    /**
     * A new address starts as non-primary rather than null, while whetherDeleted and
     * isLegalAddress start as null.
     */
    private Boolean whetherPrimary = false;
    private Boolean whetherDeleted;
    private String addressText;
    private String phoneNo;
    private String phoneCountryCode;
    private String phoneAreaCode;
    private Long cellNo;
    /**
     * Free-text pincode kept alongside pincodeNew, the CityPinCode reference; the two are set
     * independently and nothing here keeps them in step.
     */
    private String pincode;
    private String cellCountryCode;
    private String primaryEmailId;
    private String alternateEmailId;
    private Boolean isLegalAddress;
	private String addressTextOtherLanguage;
	
    /**
     * A new, unsaved address starts with an empty set rather than null, so custom data can be
     * added straight away.
     */
    private Set<ApplicantAddressCustomData> customData = new HashSet<>(0);
    
    private Address address;
    private CityPinCode pincodeNew;
    private String parentCountryRegionIdText;
    private String countryIdText;
    private String cityIdText;
    
    
    
	public String getParentCountryRegionIdText() {
		return parentCountryRegionIdText;
	}

	public void setParentCountryRegionIdText(String parentCountryRegionIdText) {
		this.parentCountryRegionIdText = parentCountryRegionIdText;
	}

	public String getCountryIdText() {
		return countryIdText;
	}

	public void setCountryIdText(String countryIdText) {
		this.countryIdText = countryIdText;
	}

	public String getCityIdText() {
		return cityIdText;
	}

	public void setCityIdText(String cityIdText) {
		this.cityIdText = cityIdText;
	}

	@Column(name = "pincode", nullable = true, length = 10)
	public String getPincode() {
		return pincode;
	}

	public void setPincode(String pincode) {
		this.pincode = pincode;
	}

	/**
	 * Lazy, so the ApplicantPerson is fetched only when first accessed; the applicantPersonId
	 * column joins it.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicantPersonId")
    public ApplicantPerson getPerson() {
        return this.person;
    }

    public void setPerson(ApplicantPerson person) {
        this.person = person;
    }

     @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "parentRegionId")
    public CountryRegion getCountryRegionByParentRegionId() {
        return this.countryRegionByParentRegionId;
    }

    public void setCountryRegionByParentRegionId(CountryRegion countryRegionByParentRegionId) {
        this.countryRegionByParentRegionId = countryRegionByParentRegionId;
    }

    /**
     * Eager and non-nullable: every load of an address also loads its City, and an address cannot
     * be stored without a cityId.
     */
    @ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "cityId", nullable = false)
	public City getCity() {
		return city;
	}

	public void setCity(City city) {
		this.city = city;
	}

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "countryId")
    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "countryRegionId")
    public CountryRegion getCountryRegionByCountryRegionId() {
        return this.countryRegionByCountryRegionId;
    }

    public void setCountryRegionByCountryRegionId(CountryRegion countryRegionByCountryRegionId) {
        this.countryRegionByCountryRegionId = countryRegionByCountryRegionId;
    }

    /**
     * Loaded eagerly together with the address; the join column keeps the default nullable
     * setting, so an address may have no type.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "addressTypeId")
    public AddressType getAddressType() {
        return addressType;
    }

    public void setAddressType(AddressType addressType) {
        this.addressType = addressType;
    }

	/**
	 * Bean Validation enforces the 10-character limit only when CreateGroup or UpdateGroup is
	 * validated, reporting address_code_length as an error; the column length of 10 matches it.
	 */
	@Column(name = "code", nullable = true, length = 10)
	@Length(max = 10, message = "address_code_length", payload = Severity.Error.class, groups = {CreateGroup.class, UpdateGroup.class})
    public String getCode() {
        return code;
    }

	
    public void setCode(String code) {
        this.code = code;
    }

    public Boolean getWhetherPrimary() {
        return whetherPrimary;
    }

    public void setWhetherPrimary(Boolean whetherPrimary) {
        this.whetherPrimary = whetherPrimary;
    }

    public Boolean getWhetherDeleted() {
        return whetherDeleted;
    }

    public void setWhetherDeleted(Boolean whetherDeleted) {
        this.whetherDeleted = whetherDeleted;
    }

    @Column(name = "addressText", nullable = true)
    public String getAddressText() {
        return addressText;
    }

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }

    @Column(name = "phoneNo", nullable = true)
    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

	@Column(name = "phoneCountryCode", nullable = true, length = 10)

    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public void setPhoneCountryCode(String phoneCountryCode) {
        this.phoneCountryCode = phoneCountryCode;
    }

    @Column(name = "phoneAreaCode", nullable = true)
    public String getPhoneAreaCode() {
        return phoneAreaCode;
    }

    public void setPhoneAreaCode(String phoneAreaCode) {
        this.phoneAreaCode = phoneAreaCode;
    }

    /**
     * Held as a Long, so the cell number is stored as a number rather than as text, unlike
     * phoneNo.
     */
    @Column(name = "cellNo", nullable = true)
    public Long getCellNo() {
        return this.cellNo;
    }

    public void setCellNo(Long cellNo) {
        this.cellNo = cellNo;
    }

	@Column(name = "cellCountryCode", nullable = true, length = 10)

    public String getCellCountryCode() {
        return cellCountryCode;
    }

    public void setCellCountryCode(String cellCountryCode) {
        this.cellCountryCode = cellCountryCode;
    }

	@Column(name = "primaryEmailId", nullable = true, length = 100)
    public String getPrimaryEmailId() {
        return primaryEmailId;
    }

    public void setPrimaryEmailId(String primaryEmailId) {
        this.primaryEmailId = primaryEmailId;
    }

	@Column(name = "alternateEmailId", nullable = true, length = 100)
    public String getAlternateEmailId() {
        return alternateEmailId;
    }

    public void setAlternateEmailId(String alternateEmailId) {
        this.alternateEmailId = alternateEmailId;
    }

    public Boolean getIsLegalAddress() {
        return isLegalAddress;
    }

    public void setIsLegalAddress(Boolean isLegalAddress) {
        this.isLegalAddress = isLegalAddress;
    }

	/**
	 * This is the inverse side: ApplicantAddressCustomData.applicantAddress owns the foreign key,
	 * so each row added here must point back to this address to be saved with it. Cascade ALL
	 * saves and deletes the rows along with the address, and orphanRemoval deletes a row once it
	 * leaves the set.
	 */
	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, orphanRemoval = true, mappedBy = "applicantAddress")
	public Set<ApplicantAddressCustomData> getCustomData() {
		return customData;
	}

	public void setCustomData(Set<ApplicantAddressCustomData> customData) {
		this.customData = customData;
	}

	/**
	 * Gives generic custom-field code the same set that the mapping uses.
	 */
	@Override
	public Set<ApplicantAddressCustomData> loadCustomData() {
		return getCustomData();
	}

	@Override
	public void insertCustomData(Set<ApplicantAddressCustomData> t) {
		setCustomData(t);
		
	}
	@Override
	public Class<ApplicantAddressCustomData> retrieveCustomDataClass(){
		return ApplicantAddressCustomData.class;
	}
	
	@Override
	@Transient
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.APPLICANT_ADDRESS;
	}

	public String getAddressTextOtherLanguage() {
		return addressTextOtherLanguage;
	}

	public void setAddressTextOtherLanguage(String addressTextOtherLanguage) {
		this.addressTextOtherLanguage = addressTextOtherLanguage;
	}
	/**
	 * Cascade ALL passes persist, merge, remove and the other operations on to the linked Address,
	 * so saving a new ApplicantAddress also saves its new Address, and removing it also removes
	 * that Address.
	 */
	@ManyToOne(cascade =  CascadeType.ALL, fetch = FetchType.EAGER)
	@JoinColumn(name = "addressId")
	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}
	/**
	 * Lazy link to a CityPinCode through cityPinCodeId, set independently of the text pincode
	 * column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "cityPinCodeId")
	public CityPinCode getPincodeNew() {
		return pincodeNew;
	}

	public void setPincodeNew(CityPinCode pincodeNew) {
		this.pincodeNew = pincodeNew;
	}
}
