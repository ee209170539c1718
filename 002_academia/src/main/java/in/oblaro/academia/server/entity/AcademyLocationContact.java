/*
 * Links an AcademyLocation to an Address with the same two lazy many-to-one columns as
 * AcademyLocationAddress. It keeps them in a separate audited table, so contact rows and address
 * rows stay apart.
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
 * A contact (with its address) of an academy location.
 */
@Audited
@AuditTable("academy_location_contact_history")
@Entity
@Table(name = "academy_location_contact")
@SequenceGenerator(name = "generator", sequenceName = "academy_location_contact_seq")
public class AcademyLocationContact extends BaseEntity {

    private AcademyLocation academyLocation;
    /**
     * The contact is held only as an Address, and this class has no name or phone field of its
     * own.
     */
    private Address address;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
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
