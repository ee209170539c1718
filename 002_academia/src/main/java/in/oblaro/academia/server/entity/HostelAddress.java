/*
 * Maps a hostel_address row, a join row holding lazy links to one hostel and one address. Several
 * rows may name the same hostel, and Envers copies each change into hostel_address_history.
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
 * Links a hostel to one of its addresses.
 */
@Audited
@AuditTable(value = "hostel_address_history")
@Entity
@Table(name = "hostel_address")
@SequenceGenerator(name = "generator", sequenceName = "hostel_address_seq")
public class HostelAddress extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Both links load lazily, so touching the hostel or address outside an open session throws a
     * LazyInitializationException.
     */
    private Hostel hostel;
    private Address address;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "hostelId")
    public Hostel getHostel() {
        return hostel;
    }

    public void setHostel(Hostel hostel) {
        this.hostel = hostel;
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
