/*
 * Audited lookup of referrer type labels. Enquiry rows refer to a type through their
 * enquiryReferrerType property, and this entity lists them in a lazy inverse set that the
 * constructor starts empty.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("enq_referrer_type_history")
@Entity
@Table(name = "enq_referrer_type")
@SequenceGenerator(name = "generator", sequenceName = "enq_referrer_type_seq")
public class EnquiryReferrerType extends BaseEntity {

    private String referrerType;
    private Set<Enquiry> enquiries;

    public EnquiryReferrerType() {
        this.enquiries = new HashSet<Enquiry>(0);
    }

    /**
     * The column is not null and holds at most 45 characters. No uniqueness constraint is declared
     * on it.
     */
    @Column(name = "referrerType", nullable = false, length = 45)
    public String getReferrerType() {
        return referrerType;
    }

    public void setReferrerType(String referrerType) {
        this.referrerType = referrerType;
    }

    /**
     * This is the inverse side, so only each Enquiry's own enquiryReferrerType stores the link.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "enquiryReferrerType")
    public Set<Enquiry> getEnquiries() {
        return this.enquiries;
    }

    public void setEnquiries(Set<Enquiry> enquiries) {
        this.enquiries = enquiries;
    }

}
