/*
 * Audited lookup of enquiry source names, with an optional name in another language. Enquiry rows
 * point to a source through their enquirySource property and appear here in a lazy inverse set.
 * The set is created empty where the field is declared, not in a constructor.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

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
@AuditTable("enquiry_source_history")
@Entity
@Table(name = "enquiry_source")
@SequenceGenerator(name = "generator", sequenceName = "enquiry_source_seq")
@UniqueFieldConstraint.List(@UniqueFieldConstraint(properties = "enquirySource", message = "enquiry_source_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class))
public class EnquirySource extends BaseEntity {

    private String enquirySource;
    // Initialised inline, so a new source exposes an empty, non-null set.
    private Set<Enquiry> enquiries = new HashSet<>();
    private String enquirySourceInOtherLanguage;

    @Column(name = "enquirySource")
    public String getEnquirySource() {
        return enquirySource;
    }

    public void setEnquirySource(String enquirySource) {
        this.enquirySource = enquirySource;
    }

    // This is the inverse side, so the link is written only through each Enquiry's enquirySource.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "enquirySource")
    public Set<Enquiry> getEnquiries() {
        return enquiries;
    }

    public void setEnquiries(Set<Enquiry> enquiries) {
        this.enquiries = enquiries;
    }

    public String getEnquirySourceInOtherLanguage() {
        return enquirySourceInOtherLanguage;
    }

    public void setEnquirySourceInOtherLanguage(String enquirySourceInOtherLanguage) {
        this.enquirySourceInOtherLanguage = enquirySourceInOtherLanguage;
    }

}
