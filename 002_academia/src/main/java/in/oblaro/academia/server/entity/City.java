/*
 * Persists one city with a code, a name in two languages, and links to its country and region,
 * audited into city_history.
 */
package in.oblaro.academia.server.entity;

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
 * A city of a country region; addresses point at it.
 */
@Audited
@AuditTable("city_history")
@Entity
@Table(name = "city")
@SequenceGenerator(name = "generator", sequenceName = "city_seq")
public class City extends BaseEntity {

    /**
     * No unique constraint is declared on code, so two cities can share the same code.
     */
    private String code;
    private String cityName;
    private String cityNameOtherLanguage;
    /**
     * Country and region are two independent links, so nothing here ensures that the region
     * belongs to the country. Changing one does not update the other.
     */
    private Country country;
    private CountryRegion countryRegion;

    @Column(name = "code")
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "cityName")
    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Both names are plain nullable columns, and neither falls back to the other when it is empty.
     */
    @Column(name = "cityNameOtherLanguage")
    public String getCityNameOtherLanguage() {
        return cityNameOtherLanguage;
    }

    public void setCityNameOtherLanguage(String cityNameOtherLanguage) {
        this.cityNameOtherLanguage = cityNameOtherLanguage;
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
    public CountryRegion getCountryRegion() {
        return countryRegion;
    }

    public void setCountryRegion(CountryRegion countryRegion) {
        this.countryRegion = countryRegion;
    }
}
