/*
 * Stores one organization's value for an EntitySetting, with Envers keeping every revision in
 * organization_settings_history and the sequence registered under the generator name "generator".
 * Equality goes by id once a real id exists. While id is null or 0, equals and hashCode both defer
 * to the superclass, which keeps the two consistent with each other.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The persistent class for setting specific to an organization
 */
@Audited
@AuditTable("organization_settings_history")
@Entity
@Table(name = "organization_settings")
@SequenceGenerator(name = "generator", sequenceName = "organization_settings_seq")
public class OrganizationSetting extends BaseEntity {

	private EntitySetting entitySetting;

	private Organization organization;

	/**
	 * The column holds at most 25 characters. Validation requires a value only when the create or
	 * update group is validated.
	 */
	private String orgSettingvalue;

	public OrganizationSetting() {
	}

	@NotNull(message = "Entity Settings can't be null.", payload = Severity.Error.class, groups = {
			CreateGroup.class, UpdateGroup.class })
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "entitySettingId", nullable = false)
	public EntitySetting getEntitySetting() {
		return entitySetting;
	}

	public void setEntitySetting(EntitySetting entitySetting) {
		this.entitySetting = entitySetting;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "organizationId")
	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(Organization organization) {
		this.organization = organization;
	}

	@Column(name = "orgSettingvalue", nullable = false, length = 25)
	@NotNull(message = "Settings value can't be null.", payload = Severity.Error.class, groups = {
			CreateGroup.class, UpdateGroup.class })
	public String getOrgSettingvalue() {
		return orgSettingvalue;
	}

	public void setOrgSettingvalue(String orgSettingvalue) {
		this.orgSettingvalue = orgSettingvalue;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		OrganizationSetting organizationSetting = (OrganizationSetting) obj;
		// Ids must match, and two null ids count as a match. For example, ids 5 and 5 go on to the
		// next check, while 5 and 7, or null and 5, return false.
		if (id == null) {
			if (organizationSetting.id != null)
				return false;
		} else if (!id.equals(organizationSetting.id))
			return false;
		// Matching ids that are null or 0 identify nothing yet, so the superclass decides. Any
		// other matching id means the two are equal.
		if (id == null || id.equals(0L)) {
			return super.equals(obj);
		}
		return true;

	}

	@Override
	public final int hashCode() {
		// Mirrors equals: a null or 0 id uses the superclass hash. Otherwise an id hashing to 7
		// gives 31 * 1 + 7 = 38, so the hash changes once a real id is assigned.
		if (id == null || id.equals(0L)) {
			return super.hashCode();
		}
		final int prime = 31;
		int result = 1;
		result = prime * result + id.hashCode();
		return result;
	}
}
