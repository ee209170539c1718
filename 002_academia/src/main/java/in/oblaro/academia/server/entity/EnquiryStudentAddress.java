/*
 * Links an EnquiryStudentDetail to an Address, one row of enquiry_student_address per pair, and
 * Envers records every revision in enquiry_student_address_history. Both sides are lazy
 * many-to-one references, so a detail with several addresses has several rows, and reading either
 * side outside a session cannot initialise it.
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
 * Links a student detail of an enquiry to one of its addresses.
 */
@Audited
@AuditTable(value = "enquiry_student_address_history")
@Entity
@Table(name = "enquiry_student_address")
@SequenceGenerator(name = "generator", sequenceName = "enquiry_student_address_seq")
public class EnquiryStudentAddress extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * The foreign key column is named enqStudentDetailsId rather than after the property, so
     * queries on the raw table must use that name.
     */
    private EnquiryStudentDetail enquiryStudentDetail;
    private Address address;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "enqStudentDetailsId")
    public EnquiryStudentDetail getEnquiryStudentDetail() {
        return enquiryStudentDetail;
    }

    public void setEnquiryStudentDetail(EnquiryStudentDetail enquiryStudentDetail) {
        this.enquiryStudentDetail = enquiryStudentDetail;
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
