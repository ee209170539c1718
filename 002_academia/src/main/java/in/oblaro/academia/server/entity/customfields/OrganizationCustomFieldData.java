/*
 * Persists one custom-field value for an Organization in organization_cf_data, with Envers
 * recording revisions in organization_cf_data_history. The parent is mapped lazily through
 * organizationId and can be set through setParent, which takes it as Object and casts it. Equality
 * and hashing use the id once it is non-null and non-zero, and defer to the superclass for rows
 * without such an id.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.entity.CustomFieldDataBaseEntity;
import in.oblaro.academia.server.entity.Organization;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * @see Entity to carry the Custom field data.
 */
@Audited
@AuditTable("organization_cf_data_history")
@Entity
@Table(name = "organization_cf_data")
@SequenceGenerator(name = "generator", sequenceName = "organization_cf_data_seq")
public class OrganizationCustomFieldData extends CustomFieldDataBaseEntity {
	private Organization organization;

	public OrganizationCustomFieldData() {
		super();
	}

	/**
	 * Lazy fetch: the Organization may arrive as a proxy that is loaded on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "organizationId")
	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(Organization organization) {
		this.organization = organization;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		OrganizationCustomFieldData other = (OrganizationCustomFieldData) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		// Equal non-null, non-zero ids settle equality; when both ids are null or both are zero,
		// the superclass decides.
		if (id != null && !id.equals(0L))
			return true;
		return super.equals(obj);
	}

	@Override
	public final int hashCode() {
		// Example: id 5 gives 31 * 1 + 5 = 36, so equal saved ids always hash alike, as equals
		// requires.
		if (id != null && !id.equals(0L)) {
			final int prime = 31;
			int result = 1;
			result = prime * result + id.hashCode();
			return result;
		}
		return super.hashCode();
	}

	@Override
	public void setParent(Object object) {
		Organization organization = (Organization) object;
		setOrganization(organization);
	}

}
