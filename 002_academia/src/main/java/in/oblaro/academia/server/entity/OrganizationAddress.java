/*
 * Joins one Organization to one Address, with a lazy many-to-one link to each, so an organisation
 * can have several addresses and an address can be shared. Each change is audited by Envers into
 * organization_address_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Links an organisation to one of its addresses.
 */
@Audited
@AuditTable(value = "organization_address_history")
@Entity
@Table(name = "organization_address")
@SequenceGenerator(name = "generator", sequenceName = "organization_address_seq")
public class OrganizationAddress extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Each link is its own foreign key column, organizationId or addressId. Both sides load only
     * when first read within a session.
     */
    private Organization organization;
    private Address address;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "organizationId")
    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "addressId")
    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
}
