/*
 * Maps one link between an Enquiry and an Address as a row of enquiry_address, with a free-text
 * category per link, and Envers keeps each revision in enquiry_address_history. An enquiry with
 * several addresses has one row per address, each holding the enquiryId and addressId foreign
 * keys.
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
 * Links an enquiry to one of its addresses; addressCategory tells which address it is.
 */
@Audited
@AuditTable(value = "enquiry_address_history")
@Entity
@Table(name = "enquiry_address")
@SequenceGenerator(name = "generator", sequenceName = "enquiry_address_seq")
public class EnquiryAddress extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Enquiry enquiry;
    private Address address;
    /**
     * A plain string with no enum or check here, so any value the caller passes, including null,
     * is stored as is.
     */
    private String addressCategory;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "enquiryId")
    public Enquiry getEnquiry() {
        return enquiry;
    }

    public void setEnquiry(Enquiry enquiry) {
        this.enquiry = enquiry;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "addressId")
    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    @Column(name = "addressCategory")
    public String getAddressCategory() {
        return addressCategory;
    }

    public void setAddressCategory(String addressCategory) {
        this.addressCategory = addressCategory;
    }
}
