/*
 * Maps one address to a row of the "address" table as a JPA entity. Hibernate Envers writes each
 * change to "address_history", and new ids come from the "address_seq" sequence. Mapping
 * annotations sit on the getters, and any getter without one, such as getLatitude, maps by JPA
 * default to a column named after the property. That default is why getCustomFieldEntityEnum needs
 * @Transient. An address is placed through several many-to-one links (city, country, two regions,
 * a city pin code) and plain text columns. Link rows for enquiries, organizations, locations,
 * hostels and fee payers point back through their own "address" property. Custom field values are
 * held in an owned set of AddressCustomData, which generic custom-field code reaches through the
 * ICustomDataEntity methods.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.AddressCustomData;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.io.Serializable;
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

@Audited
@AuditTable("address_history")
@Entity
@Table(name = "address")
@SequenceGenerator(name = "generator", sequenceName = "address_seq")
public class Address extends VersionableEntity implements ICustomDataEntity<AddressCustomData>, Serializable {
   private static final long serialVersionUID = 1L;
   /**
    * Two CountryRegion links are told apart only by their join column: this one uses
    * "parentRegionId" and the one below uses "countryRegionId".
    */
   private CountryRegion countryRegionByParentRegionId;
   private City city;
   private Country country;
   private CountryRegion countryRegionByCountryRegionId;
   private AddressType addressType;
   private String code;
   private String pincode;
   private String addressText;
   private String phoneNo;
   private String phoneCountryCode;
   private String phoneAreaCode;
   /**
    * Held as a Long, unlike phoneNo, so leading zeros or separators in a typed number cannot be
    * kept; its country code is stored separately in cellCountryCode.
    */
   private Long cellNo;
   private String cellCountryCode;
   private String primaryeEmailId;
   private String alternateEmailId;
   private String websiteURL;
   private Boolean isLegalAddress;
   /**
    * Every collection starts as an empty HashSet, so a new, unsaved Address returns empty sets
    * rather than null; on load the provider swaps in its own collection objects.
    */
   private Set<EnquiryAddress> enquiryAddresses = new HashSet<EnquiryAddress>(0);
   private Set<OrganizationAddress> organizationAddresses = new HashSet<OrganizationAddress>(0);
   private Set<LocationAddress> locationAddresses = new HashSet<LocationAddress>(0);
   private Set<HostelAddress> hostelAddresses = new HashSet<HostelAddress>(0);
   private Set<FeePayerDetail> feePayerDetail = new HashSet<FeePayerDetail>(0);
   /**
    * The setter for this set tells a fresh HashSet apart from a provider-managed set; see
    * setCustomData.
    */
   private Set<AddressCustomData> customData = new HashSet<>(0);
   private Boolean primaryeEmailUseForComm;
   private Boolean alternateEmailUseForComm;

   private String addressTextOtherLanguage;
   private String faxNumber;
   private String latitude;
   private String longitude;
   private String postalCode;
   /**
    * These three text values have unannotated getters, so they map to default columns of the same
    * names, apart from the region, country and city links.
    */
   private String parentCountryRegionIdText;
   private String countryIdText;
   private String cityIdText;

   /**
    * A CityPinCode link at column "cityPinCodeId", kept beside the plain pincode string column;
    * nothing here keeps the two in step.
    */
   private CityPinCode pincodeNew;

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

   /**
    * @return the countryRegionByParentRegionId
    */
   @ManyToOne(fetch = FetchType.LAZY)
   @JoinColumn(name = "parentRegionId")
   public CountryRegion getCountryRegionByParentRegionId() {
      return countryRegionByParentRegionId;
   }

   /**
    * @param countryRegionByParentRegionId the countryRegionByParentRegionId to set
    */
   public void setCountryRegionByParentRegionId(CountryRegion countryRegionByParentRegionId) {
      this.countryRegionByParentRegionId = countryRegionByParentRegionId;
   }

   @Column(name = "pincode", length = 10)
   public String getPincode() {
      return pincode;
   }

   public void setPincode(String pincode) {
      this.pincode = pincode;
   }

   /**
    * The only location link declared nullable = false, so every stored address must name a City;
    * country and both regions may be null.
    */
   @ManyToOne(fetch = FetchType.LAZY)
   @JoinColumn(name = "cityId", nullable = false)
   public City getCity() {
      return city;
   }

   /**
    * @param city the city to set
    */
   public void setCity(City city) {
      this.city = city;
   }

   /**
    * @return the country
    */
   @ManyToOne(fetch = FetchType.LAZY)
   @JoinColumn(name = "countryId")
   public Country getCountry() {
      return country;
   }

   /**
    * @param country the country to set
    */
   public void setCountry(Country country) {
      this.country = country;
   }

   /**
    * @return the countryRegionByCountryRegionId
    */
   @ManyToOne(fetch = FetchType.LAZY)
   @JoinColumn(name = "countryRegionId")
   public CountryRegion getCountryRegionByCountryRegionId() {
      return countryRegionByCountryRegionId;
   }

   /**
    * @param countryRegionByCountryRegionId the countryRegionByCountryRegionId to set
    */
   public void setCountryRegionByCountryRegionId(CountryRegion countryRegionByCountryRegionId) {
      this.countryRegionByCountryRegionId = countryRegionByCountryRegionId;
   }

   /**
    * @return the addressType
    */
   @ManyToOne(fetch = FetchType.EAGER)
   @JoinColumn(name = "addressTypeId")
   public AddressType getAddressType() {
      // Fetched eagerly, so loading an Address also loads its type, while city, country and the
      // regions are lazy and need an open session to be read.
      return addressType;
   }

   /**
    * @param addressType the addressType to set
    */
   public void setAddressType(AddressType addressType) {
      this.addressType = addressType;
   }

   /**
    * @return the code
    */
   @Column(name = "code", length = 10)
   @Length(max = 10, message = "address_code_length", payload = Severity.Error.class, groups = { CreateGroup.class,
         UpdateGroup.class })
   public String getCode() {
      // Checked to 10 characters only when validation runs with CreateGroup or UpdateGroup; a
      // failure reports message key "address_code_length" with an Error severity payload.
      return code;
   }

   /**
    * @param code the code to set
    */
   public void setCode(String code) {
      this.code = code;
   }

   /**
    * @return the addressText
    */
   @Column(name = "addressText")
   public String getAddressText() {
      return addressText;
   }

   /**
    * @param addressText the addressText to set
    */
   public void setAddressText(String addressText) {
      this.addressText = addressText;
   }

   /**
    * @return the phoneNo
    */
   @Column(name = "phoneNo")
   public String getPhoneNo() {
      return phoneNo;
   }

   /**
    * @param phoneNo the phoneNo to set
    */
   public void setPhoneNo(String phoneNo) {
      this.phoneNo = phoneNo;
   }

   /**
    * @return the phoneCountryCode
    */
   @Column(name = "phoneCountryCode", length = 10)
   public String getPhoneCountryCode() {
      return phoneCountryCode;
   }

   /**
    * @param phoneCountryCode the phoneCountryCode to set
    */
   public void setPhoneCountryCode(String phoneCountryCode) {
      this.phoneCountryCode = phoneCountryCode;
   }

   /**
    * @return the phoneAreaCode
    */
   @Column(name = "phoneAreaCode")
   public String getPhoneAreaCode() {
      return phoneAreaCode;
   }

   /**
    * @param phoneAreaCode the phoneAreaCode to set
    */
   public void setPhoneAreaCode(String phoneAreaCode) {
      this.phoneAreaCode = phoneAreaCode;
   }

   /**
    * @return the cellNo
    */
   @Column(name = "cellNo")
   public Long getCellNo() {
      return cellNo;
   }

   /**
    * @param cellNo the cellNo to set
    */
   public void setCellNo(Long cellNo) {
      this.cellNo = cellNo;
   }

   /**
    * @return the cellCountryCode
    */
   @Column(name = "cellCountryCode", length = 10)
   public String getCellCountryCode() {
      return cellCountryCode;
   }

   /**
    * @param cellCountryCode the cellCountryCode to set
    */
   public void setCellCountryCode(String cellCountryCode) {
      this.cellCountryCode = cellCountryCode;
   }

   /**
    * @return the primaryeEmailId
    */
   @Column(name = "primaryeEmailId", length = 100)
   public String getPrimaryeEmailId() {
      return primaryeEmailId;
   }

   /**
    * @param primaryeEmailId the primaryeEmailId to set
    */
   public void setPrimaryeEmailId(String primaryeEmailId) {
      this.primaryeEmailId = primaryeEmailId;
   }

   /**
    * @return the alternateEmailId
    */
   @Column(name = "alternateEmailId", length = 100)
   public String getAlternateEmailId() {
      return alternateEmailId;
   }

   /**
    * @param alternateEmailId the alternateEmailId to set
    */
   public void setAlternateEmailId(String alternateEmailId) {
      this.alternateEmailId = alternateEmailId;
   }

   /**
    * @return the locationAddresses
    */
   @OneToMany(fetch = FetchType.LAZY, mappedBy = "address")
   public Set<LocationAddress> getLocationAddresses() {
      // Unlike the other link sets, this one has no cascade, so saving or deleting an Address does
      // not carry over to its LocationAddress rows.
      return locationAddresses;
   }

   /**
    * @param locationAddresses the locationAddresses to set
    */
   public void setLocationAddresses(Set<LocationAddress> locationAddresses) {
      this.locationAddresses = locationAddresses;
   }

   /**
    * @return the enquiryAddresses
    */
   @OneToMany(fetch = FetchType.LAZY, mappedBy = "address", cascade = CascadeType.ALL)
   public Set<EnquiryAddress> getEnquiryAddresses() {
      // Cascade ALL means persist, merge and remove on the Address also apply to each
      // EnquiryAddress in this set; the organization, hostel and fee payer sets below behave the
      // same.
      return enquiryAddresses;
   }

   /**
    * @param enquiryAddresses the enquiryAddresses to set
    */
   public void setEnquiryAddresses(Set<EnquiryAddress> enquiryAddresses) {
      this.enquiryAddresses = enquiryAddresses;
   }

   /**
    * @return the organizationAddresses
    */
   @OneToMany(fetch = FetchType.LAZY, mappedBy = "address", cascade = CascadeType.ALL)
   public Set<OrganizationAddress> getOrganizationAddresses() {
      return organizationAddresses;
   }

   /**
    * @param organizationAddresses the organizationAddresses to set
    */
   public void setOrganizationAddresses(Set<OrganizationAddress> organizationAddresses) {
      this.organizationAddresses = organizationAddresses;
   }

   /**
    * @return the hostelAddresses
    */
   @OneToMany(fetch = FetchType.LAZY, mappedBy = "address", cascade = CascadeType.ALL)
   public Set<HostelAddress> getHostelAddresses() {
      return hostelAddresses;
   }

   /**
    * @param hostelAddresses the hostelAddresses to set
    */
   public void setHostelAddresses(Set<HostelAddress> hostelAddresses) {
      this.hostelAddresses = hostelAddresses;
   }

   @OneToMany(fetch = FetchType.LAZY, mappedBy = "address", cascade = CascadeType.ALL)
   public Set<FeePayerDetail> getFeePayerDetail() {
      return feePayerDetail;
   }

   public void setFeePayerDetail(Set<FeePayerDetail> feePayerDetail) {
      this.feePayerDetail = feePayerDetail;
   }

   /**
    * @return the websiteURL
    */
   @Column(name = "websiteURL")
   public String getWebsiteURL() {
      return websiteURL;
   }

   /**
    * @param websiteURL the websiteURL to set
    */
   public void setWebsiteURL(String websiteURL) {
      this.websiteURL = websiteURL;
   }

   /**
    * @return the isLegalAddress
    */
   public Boolean getIsLegalAddress() {
      // Has no @Column, so it maps to a default column named "isLegalAddress"; being a Boolean, it
      // can also be null.
      return isLegalAddress;
   }

   /**
    * @param isLegalAddress the isLegalAddress to set
    */
   public void setIsLegalAddress(Boolean isLegalAddress) {
      this.isLegalAddress = isLegalAddress;
   }

   // customData

   @OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "address", orphanRemoval = true)
   public Set<AddressCustomData> getCustomData() {
      // Loaded eagerly with the address; orphanRemoval deletes any AddressCustomData row taken out
      // of this set when the session flushes.
      return customData;
   }

   /**
    * @param customData the customData to set
    */
   public void setCustomData(Set<AddressCustomData> customData) {
      // A fresh HashSet (from construction) or a null on either side is simply replaced. Otherwise
      // the current set is a managed collection, so its contents are swapped in place and
      // Hibernate keeps tracking the same object for orphan removal. Replacing a managed
      // orphan-removal collection with a new instance makes Hibernate fail. Example: the managed
      // set holds {A,B} and {B,C} is passed in; it is cleared and refilled to {B,C}, and A is
      // deleted at flush. Passing the same instance does nothing, because clear() would empty it
      // before addAll.
      if (this.customData == null || this.customData instanceof HashSet || customData == null) {
         this.customData = customData;
      } else if (this.customData != customData) {
         this.customData.clear();
         this.customData.addAll(customData);
      }
   }

   @Override
   public Set<AddressCustomData> loadCustomData() {
      // Returns the live set rather than a copy, so changes made by the caller are persisted with
      // the address.
      return getCustomData();
   }

   @Override
   public void insertCustomData(Set<AddressCustomData> acd) {
      // Goes through setCustomData, so the same replace-or-copy rule applies to sets coming from
      // generic code.
      setCustomData(acd);
   }

   @Override
   public Class<AddressCustomData> retrieveCustomDataClass() {
      // Gives callers that only know ICustomDataEntity the element type of the custom data set.
      return AddressCustomData.class;
   }

   @Override
   @Transient
   public CustomFieldEntityEnum getCustomFieldEntityEnum() {
      return CustomFieldEntityEnum.ADDRESS;
   }

   /**
    * @return the addressTextOtherLanguage
    */
   @Column(name = "addressTextOtherLanguage")
   public String getAddressTextOtherLanguage() {
      return addressTextOtherLanguage;
   }

   /**
    * @param addressTextOtherLanguage the addressTextOtherLanguage to set
    */
   public void setAddressTextOtherLanguage(String addressTextOtherLanguage) {
      this.addressTextOtherLanguage = addressTextOtherLanguage;
   }

   /**
    * @return the faxNumber
    */
   @Column(name = "faxNumber")
   public String getFaxNumber() {
      return faxNumber;
   }

   /**
    * @param faxNumber the faxNumber to set
    */
   public void setFaxNumber(String faxNumber) {
      this.faxNumber = faxNumber;
   }

   /**
    * Latitude and longitude are stored as text in default columns; nothing here checks their
    * format or range.
    */
   public String getLatitude() {
      return latitude;
   }

   public void setLatitude(String latitude) {
      this.latitude = latitude;
   }

   public String getLongitude() {
      return longitude;
   }

   public void setLongitude(String longitude) {
      this.longitude = longitude;
   }

   /**
    * A separate 8-character column, distinct from the 10-character pincode and the pincodeNew
    * link.
    */
   @Column(name = "postalCode", length = 8)
   public String getPostalCode() {
      return postalCode;
   }

   public void setPostalCode(String postalCode) {
      this.postalCode = postalCode;
   }

   /**
    * Paired with primaryeEmailId, and the alternate flag with alternateEmailId; both map to
    * default columns and may be null.
    */
   public Boolean getPrimaryeEmailUseForComm() {
      return primaryeEmailUseForComm;
   }

   public void setPrimaryeEmailUseForComm(Boolean primaryeEmailUseForComm) {
      this.primaryeEmailUseForComm = primaryeEmailUseForComm;
   }

   public Boolean getAlternateEmailUseForComm() {
      return alternateEmailUseForComm;
   }

   public void setAlternateEmailUseForComm(Boolean alternateEmailUseForComm) {
      this.alternateEmailUseForComm = alternateEmailUseForComm;
   }

   @ManyToOne(fetch = FetchType.EAGER)
   @JoinColumn(name = "cityPinCodeId")
   public CityPinCode getPincodeNew() {
      // Unlike the city and region links, this pin code link is fetched eagerly together with the
      // address.
      return pincodeNew;
   }

   public void setPincodeNew(CityPinCode pincodeNew) {
      this.pincodeNew = pincodeNew;
   }

   /**
    * Declared after the other members, but under property access its unannotated getter still maps
    * it to a default column.
    */
   private String googleMapURL;

   public String getGoogleMapURL() {
      return googleMapURL;
   }

   public void setGoogleMapURL(String googleMapURL) {
      this.googleMapURL = googleMapURL;
   }

}
