/*
 * Maps an audited region of a country, which may sit under a parent region and which owns a set of
 * cities. The region's country link is the owning side of Country's region set, and cities hang
 * off the region with full cascade. Since Country cascades to its regions as well, deleting a
 * country carries through its regions down to their cities.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("country_region_history")
@Entity
@Table(name = "country_region")
@SequenceGenerator(name = "generator", sequenceName = "country_region_seq")
@UniqueFieldConstraint.List({ @UniqueFieldConstraint(properties = { "code" }, message = "country_region_code_notunique",
		groups = { CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class),
		@UniqueFieldConstraint(properties = { "countryRegionName" }, message = "country_region_region_name",
		groups = { CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class) })
public class CountryRegion extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private Country country;
	private String code;
	private String countryRegionName;
	private String countryRegionType;
	private CountryRegion parentCountryRegion;
	private String countryRegionNameOtherLanguage;
	private Set<City> cities = new HashSet<>(0);

	// This is the foreign key countryId. The link is lazy, so the country's fields need an open
	// session to read.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "countryId")
	public Country getCountry() {
		return this.country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}

	// A region code may hold up to 255 characters, while a country code is capped at 10.
	@Column(name = "code", length = 255)
	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "countryRegionName", length = 255)
	public String getCountryRegionName() {
		return this.countryRegionName;
	}

	public void setCountryRegionName(String countryRegionName) {
		this.countryRegionName = countryRegionName;
	}

	@Column(name = "countryRegionType", length = 20)
	public String getCountryRegionType() {
		return countryRegionType;
	}

	public void setCountryRegionType(String countryRegionType) {
		this.countryRegionType = countryRegionType;
	}

	// This self-reference goes through parentRegionId, and null marks a top-level region. No
	// inverse set of child regions is mapped, so children are found only by querying this column.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentRegionId")
	public CountryRegion getParentCountryRegion() {
		return parentCountryRegion;
	}

	public void setParentCountryRegion(CountryRegion parentCountryRegion) {
		this.parentCountryRegion = parentCountryRegion;
	}

	// mappedBy names the countryRegion property in City, which owns the foreign key. cascade ALL
	// extends saves and removals of the region to those cities.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "countryRegion", cascade = CascadeType.ALL)
	public Set<City> getCities() {
		return this.cities;
	}

	public void setCities(Set<City> cities) {
		this.cities = cities;
	}

	// The column name spells Otherlanguage with a lower-case l, unlike the property, and native
	// SQL must match that spelling.
	@Column(name = "countryRegionNameOtherlanguage", length = 255)
	public String getCountryRegionNameOtherLanguage() {
		return countryRegionNameOtherLanguage;
	}

	public void setCountryRegionNameOtherLanguage(String countryRegionNameOtherLanguage) {
		this.countryRegionNameOtherLanguage = countryRegionNameOtherLanguage;
	}

}
