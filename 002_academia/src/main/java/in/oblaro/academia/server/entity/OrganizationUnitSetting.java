/*
 * Holds one organization unit's value for an EntitySetting, the unit-level counterpart of
 * OrganizationSetting, with Envers revision history. It declares no validation constraints, so the
 * not-null entity setting and value are enforced only by the column definitions. It does not
 * override equals or hashCode, so it uses the inherited ones.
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
 * The persistent class for the organization_unit_settings database table.
 */
@Audited
@AuditTable("organization_unit_settings_history")
@Entity
@Table(name = "organization_unit_settings")
@SequenceGenerator(name = "generator", sequenceName = "organization_unit_settings_seq")
public class OrganizationUnitSetting extends VersionableEntity {

	private EntitySetting entitySetting;

	private OrganizationUnit organizationUnit;

	private String unitSettingValue;

	public OrganizationUnitSetting() {
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "entitySettingId", nullable = false)
	public EntitySetting getEntitySetting() {
		return entitySetting;
	}

	public void setEntitySetting(EntitySetting entitySetting) {
		this.entitySetting = entitySetting;
	}

	/**
	 * This join column has no not-null flag, so a setting row can be stored without a unit.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "organizationUnitId")
	public OrganizationUnit getOrganizationUnit() {
		return organizationUnit;
	}

	public void setOrganizationUnit(OrganizationUnit organizationUnit) {
		this.organizationUnit = organizationUnit;
	}

	/**
	 * Up to 50 characters, twice the length allowed for the organization-level value.
	 */
	@Column(name = "unitSettingValue", nullable = false, length = 50)
	public String getUnitSettingValue() {
		return unitSettingValue;
	}

	public void setUnitSettingValue(String unitSettingValue) {
		this.unitSettingValue = unitSettingValue;
	}

}
