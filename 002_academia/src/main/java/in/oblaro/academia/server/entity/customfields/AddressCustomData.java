/*
 * Maps address_cd rows, each a custom field value tied to one Address through addressId, with ids
 * from address_cd_seq and Envers history in address_cd_history. setParent lets generic custom-data
 * code attach the owner without knowing its type.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.Address;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Custom field values of an Address.
 */
@Audited
@AuditTable("address_cd_history")
@Entity
@Table(name = "address_cd")
@SequenceGenerator(name = "generator", sequenceName = "address_cd_seq")
public class AddressCustomData extends BaseCustomData {

    private Address address;


    /**
     * LAZY, unlike PersonCustomData's EAGER link, so the Address loads only when first accessed.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "addressId")
    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
    /**
     * The argument must be an Address, or the cast throws ClassCastException.
     */
    @Override
    public void setParent(Object object) {
        // A null argument casts without error and clears the link.
        setAddress((Address) object);
    }
}
