/*
 * Maps an audited country with its codes, names, dialling and digit-count settings, a type taken
 * from a drop-down row, and its regions. Code, name and sequence must each be unique on their own,
 * and these rules are checked when validating with the create or update groups. Regions hang off
 * the country with full cascade, so saving, merging or deleting a country applies the same
 * operation to its regions.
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
import org.hibernate.validator.constraints.Length;

@Audited
@AuditTable("country_history")
@Entity
@Table(name = "country")
@SequenceGenerator(name = "generator", sequenceName = "country_seq")
@UniqueFieldConstraint.List({
		// These are three independent rules, not one composite rule, so two countries clash if any
		// one of code, name or sequence matches.
		@UniqueFieldConstraint(properties = { "code" }, message = "country_code_notunique", groups = {
				CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class),
		@UniqueFieldConstraint(properties = { "countryName" }, message = "country_countryname_notunique", groups = {
				CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class),
		@UniqueFieldConstraint(properties = { "sequence" }, message = "sequence_notunique", groups = {
				CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class) })
public class Country extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String code;
	private String countryName;
	private String isdCode;
	private String maximumDigit;
	private String minimumDigit;
	private Boolean whetherDefault;
	private String countryNameOtherLanguage;
	private Set<CountryRegion> countryRegions = new HashSet<>(0);
	// Uniqueness is checked on the text, so "1" and "01" count as different sequences.
	private String sequence;
	private DropDown countryType;
	// Primitive bytes default to 0 and cannot hold null. Their range is -128 to 127, so casting a
	// digit count of 200 to byte gives -56.
	private byte phMinDigit;
	private byte phMaxDigit;

	public byte getPhMinDigit() {
		return phMinDigit;
	}

	public void setPhMinDigit(byte phMinDigit) {
		this.phMinDigit = phMinDigit;
	}

	public byte getPhMaxDigit() {
		return phMaxDigit;
	}

	public void setPhMaxDigit(byte phMaxDigit) {
		this.phMaxDigit = phMaxDigit;
	}

	// Both the column length and the validator cap the code at 10 characters. An 11-character code
	// is rejected under the message key shown whenever validation runs with either group.
	@Column(name = "code", length = 10)
	@Length(max = 10, groups = { CreateGroup.class,
			UpdateGroup.class }, payload = Severity.Error.class, message = "in.sersoft.country.length")
	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "countryName", length = 50)
	public String getCountryName() {
		return this.countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	@Column(name = "isdCode", length = 10)
	public String getIsdCode() {
		return this.isdCode;
	}

	public void setIsdCode(String isdCode) {
		this.isdCode = isdCode;
	}

	// These digit bounds are text of up to 10 characters and are separate from the byte fields
	// phMinDigit and phMaxDigit. No code here keeps the two pairs in step.
	@Column(name = "maximumDigit", length = 10)
	public String getMaximumDigit() {
		return this.maximumDigit;
	}

	public void setMaximumDigit(String maximumDigit) {
		this.maximumDigit = maximumDigit;
	}

	@Column(name = "minimumDigit", length = 10)
	public String getMinimumDigit() {
		return this.minimumDigit;
	}

	public void setMinimumDigit(String minimumDigit) {
		this.minimumDigit = minimumDigit;
	}

	// The column is NOT NULL in the schema, yet the wrapper type allows null, so a country saved
	// without this flag set fails at insert.
	@Column(name = "whetherDefault", nullable = false)
	public Boolean getWhetherDefault() {
		return this.whetherDefault;
	}

	public void setWhetherDefault(Boolean whetherDefault) {
		this.whetherDefault = whetherDefault;
	}

	// This is the inverse side, owned by CountryRegion.country, with cascade ALL. A region added
	// here must also have setCountry called, or it is saved without a country id.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "country", cascade = CascadeType.ALL)
	public Set<CountryRegion> getCountryRegions() {
		return this.countryRegions;
	}

	public void setCountryRegions(Set<CountryRegion> countryRegions) {
		this.countryRegions = countryRegions;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	@Column(name = "countryNameOtherLanguage", length = 50)
	public String getCountryNameOtherLanguage() {
		return countryNameOtherLanguage;
	}

	public void setCountryNameOtherLanguage(String countryNameOtherLanguage) {
		this.countryNameOtherLanguage = countryNameOtherLanguage;
	}

	// No fetch type is given, so the JPA default for many-to-one applies and the drop-down row is
	// loaded eagerly with the country.
	@ManyToOne
	@JoinColumn(name = "countryType")
	public DropDown getCountryType() {
		return countryType;
	}

	public void setCountryType(DropDown countryType) {
		this.countryType = countryType;
	}

}
