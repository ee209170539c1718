/*
 * Maps one row of location_address, which joins one Location to one Address through two lazily
 * loaded foreign keys. A location with several addresses therefore has one row per address. Envers
 * records each change in location_address_history.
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
 * Links a location to one of its addresses.
 */
@Audited
@AuditTable(value = "location_address_history")
@Entity
@Table(name = "location_address")
@SequenceGenerator(name = "generator", sequenceName = "location_address_seq")
public class LocationAddress extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Location location;
    private Address address;

    /**
     * The location is fetched on first access, which needs an open session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "locationId")
    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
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
