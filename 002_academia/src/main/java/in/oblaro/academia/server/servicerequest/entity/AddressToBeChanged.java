/*
 * Maps one requested address as its own entity row, linked many-to-one to the DataToBeChanged
 * request it belongs to. It extends BaseEntity rather than DataToBeChanged, has no pincode fields,
 * and adds a code column that AddressDetailToBeChanged lacks. RelationDataToBeChanged reaches
 * these rows through its addressesToBeChanged set and cascades all operations to them, while the
 * link column is written only from this side. Envers keeps each revision in
 * address_to_be_changed_history.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.DataToBeChanged;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * An address as a personal data change request asks to have it: the values of Address (and the id of
 * the address it replaces, if any), kept with the request until it is approved.
 */
@Audited
@AuditTable("address_to_be_changed_history")
@Entity
@Table(name = "address_to_be_changed")
@SequenceGenerator(name = "generator", sequenceName = "address_to_be_changed_seq")
public class AddressToBeChanged extends BaseEntity {

    /**
     * Owning side of the link: RelationDataToBeChanged maps its set with mappedBy
     * "dataToBeChanged", so only this field fills dataToBeChangedId. Adding an address to that set
     * without calling setDataToBeChanged saves the row with a null link.
     */
    private DataToBeChanged dataToBeChanged;
    /**
     * Stored as a plain Long, not an entity link, so reading it never loads an address.
     */
    private Long addressId;
    private String code;
    private AddressType addressType;
    private String addressText;
    private City city;
    private Country country;
    private CountryRegion countryRegionByCountryRegion;
    /**
     * countryRegionId and parentRegionId both point at CountryRegion and are set separately.
     */
    private CountryRegion countryRegionByParentRegion;
    private String phoneCountryCode;
    private String phoneAreaCode;
    private String phoneNo;
    private String cellCountryCode;
    /**
     * A number type, so leading zeros of a cell number are not kept.
     */
    private Long cellNo;
    private String primaryeEmailId;
    private String alternateEmailId;

    /**
     * Lazy: the request is loaded only when first read, so a first read after the session closes
     * may fail.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "dataToBeChangedId")
    public DataToBeChanged getDataToBeChanged() {
        return dataToBeChanged;
    }

    public void setDataToBeChanged(DataToBeChanged dataToBeChanged) {
        this.dataToBeChanged = dataToBeChanged;
    }

    /**
     * Mappings are declared on the getters; keep new ones there too.
     */
    @Column(name = "addressId")
    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    @Column(name = "code")
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "addressTypeId")
    public AddressType getAddressType() {
        return addressType;
    }

    public void setAddressType(AddressType addressType) {
        this.addressType = addressType;
    }

    @Column(name = "addressText")
    public String getAddressText() {
        return addressText;
    }

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "cityId")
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
    public CountryRegion getCountryRegionByCountryRegion() {
        return countryRegionByCountryRegion;
    }

    public void setCountryRegionByCountryRegion(CountryRegion countryRegionByCountryRegion) {
        this.countryRegionByCountryRegion = countryRegionByCountryRegion;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "parentRegionId")
    public CountryRegion getCountryRegionByParentRegion() {
        return countryRegionByParentRegion;
    }

    public void setCountryRegionByParentRegion(CountryRegion countryRegionByParentRegion) {
        this.countryRegionByParentRegion = countryRegionByParentRegion;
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

    @Column(name = "cellCountryCode")
    public String getCellCountryCode() {
        return cellCountryCode;
    }

    public void setCellCountryCode(String cellCountryCode) {
        this.cellCountryCode = cellCountryCode;
    }

    @Column(name = "cellNo")
    public Long getCellNo() {
        return cellNo;
    }

    public void setCellNo(Long cellNo) {
        this.cellNo = cellNo;
    }

    @Column(name = "primaryeEmailId")
    public String getPrimaryeEmailId() {
        return primaryeEmailId;
    }

    public void setPrimaryeEmailId(String primaryeEmailId) {
        this.primaryeEmailId = primaryeEmailId;
    }

    @Column(name = "alternateEmailId")
    public String getAlternateEmailId() {
        return alternateEmailId;
    }

    public void setAlternateEmailId(String alternateEmailId) {
        this.alternateEmailId = alternateEmailId;
    }
}
