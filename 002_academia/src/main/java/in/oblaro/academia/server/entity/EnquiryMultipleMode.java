/*
 * Join entity that ties one Enquiry to one EnquiryMode, so an enquiry can carry several modes as
 * several rows. Both links are lazy many-to-one references, and Envers audits each row.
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

@Audited
@AuditTable("enquiry_multiple_mode_history")
@Entity
@Table(name = "enquiry_multiple_mode")
@SequenceGenerator(name = "generator", sequenceName = "enquiry_multiple_mode_seq")
public class EnquiryMultipleMode extends BaseEntity {

    private EnquiryMode enquiryMode;
    private Enquiry enquiry;

    /**
     * The join column is nullable, so a row can be stored without a mode.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "enquiryModeId")
    public EnquiryMode getEnquiryMode() {
        return enquiryMode;
    }

    public void setEnquiryMode(EnquiryMode enquiryMode) {
        this.enquiryMode = enquiryMode;
    }

    /**
     * The enquiryId column is declared not null, so each row is expected to name its enquiry
     * before it is flushed.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "enquiryId", nullable = false)
    public Enquiry getEnquiry() {
        return enquiry;
    }

    public void setEnquiry(Enquiry enquiry) {
        this.enquiry = enquiry;
    }

}
