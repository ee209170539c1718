/*
 * Maps a configurable setting definition, versioned through VersionableEntity and audited through
 * Envers. It holds a field code and label, a data type code, a required flag, a display order, a
 * one-character type code and an optional default value. Four kinds of setting rows point back at
 * it: those for academy location purposes, organizations, academy locations and organization
 * units. Each of the four sets is an inverse side, mapped by an entitySetting property on those
 * classes.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("entity_setting_history")
@Entity
@Table(name = "entity_setting")
@SequenceGenerator(name = "generator", sequenceName = "entity_setting_seq")
public class EntitySetting extends VersionableEntity {

	private String fieldDataTypeCode;
	private String fieldLabel;
	private String fieldCode;
	private Boolean mandatory;
	private Integer displayOrder;
	private Character typeCode;
	private String defaultValue;

	/**
	 * These sets start empty and are filled on first access after loading. As inverse sides,
	 * adding to them does not write the foreign key, which must be set on the child setting
	 * instead.
	 */
	private Set<AcademyLocationPurposeSetting> academyLocationPurposeSettings = new HashSet<AcademyLocationPurposeSetting>(0);
	private Set<OrganizationSetting> organizationSettings = new HashSet<OrganizationSetting>(0);
	private Set<AcademyLocationSetting> academyLocationSettings = new HashSet<AcademyLocationSetting>(0);
	private Set<OrganizationUnitSetting> organizationUnitSettings = new HashSet<OrganizationUnitSetting>(0);

	/**
	 * The data type is a plain string of at most 10 characters rather than an enum, so its values
	 * are not checked against a fixed list here. Label and code are capped at 50.
	 */
	@Column(name = "fieldDataTypeCode", nullable = false, length = 10)
	public String getFieldDataTypeCode() {
		return fieldDataTypeCode;
	}

	public void setFieldDataTypeCode(String fieldDataTypeCode) {
		this.fieldDataTypeCode = fieldDataTypeCode;
	}

	@Column(name = "fieldLabel", nullable = false, length = 50)
	public String getFieldLabel() {
		return fieldLabel;
	}

	public void setFieldLabel(String fieldLabel) {
		this.fieldLabel = fieldLabel;
	}

	@Column(name = "fieldCode", nullable = false, length = 50)
	public String getFieldCode() {
		return fieldCode;
	}

	public void setFieldCode(String fieldCode) {
		this.fieldCode = fieldCode;
	}

	@Column(name = "mandatory", nullable = false)
	public Boolean getMandatory() {
		return mandatory;
	}

	public void setMandatory(Boolean mandatory) {
		this.mandatory = mandatory;
	}

	@Column(name = "displayOrder", nullable = false)
	public Integer getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(Integer displayOrder) {
		this.displayOrder = displayOrder;
	}

	@Column(name = "typeCode", nullable = false, length = 3)
	public Character getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(Character typeCode) {
		this.typeCode = typeCode;
	}

	/**
	 * Of the scalar columns, only defaultValue is nullable; every other one is declared nullable =
	 * false.
	 */
	@Column(name = "defaultValue", length = 50)
	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * All four collections are lazy, so reading them outside an open persistence session may fail
	 * rather than return rows.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "entitySetting")
	public Set<AcademyLocationPurposeSetting> getAcademyLocationPurposeSettings() {
		return academyLocationPurposeSettings;
	}

	public void setAcademyLocationPurposeSettings(
			Set<AcademyLocationPurposeSetting> academyLocationPurposeSettings) {
		this.academyLocationPurposeSettings = academyLocationPurposeSettings;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "entitySetting")
	public Set<OrganizationSetting> getOrganizationSettings() {
		return organizationSettings;
	}

	public void setOrganizationSettings(Set<OrganizationSetting> organizationSettings) {
		this.organizationSettings = organizationSettings;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "entitySetting")
	public Set<AcademyLocationSetting> getAcademyLocationSettings() {
		return academyLocationSettings;
	}

	public void setAcademyLocationSettings(Set<AcademyLocationSetting> academyLocationSettings) {
		this.academyLocationSettings = academyLocationSettings;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "entitySetting")
	public Set<OrganizationUnitSetting> getOrganizationUnitSettings() {
		return organizationUnitSettings;
	}

	public void setOrganizationUnitSettings(Set<OrganizationUnitSetting> organizationUnitSettings) {
		this.organizationUnitSettings = organizationUnitSettings;
	}

}
