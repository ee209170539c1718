/*
 * Audited lookup of enquiry priority labels with a default flag. Enquiry and ApplicationFollowUp
 * rows each point to a priority through their own enquiryPriority property, and this entity
 * exposes those rows as two lazy inverse sets. The constructor starts both sets empty, so a new
 * priority can be used without null checks.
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
@AuditTable("enq_priority_history")
@Entity
@Table(name = "enq_priority")
@SequenceGenerator(name = "generator", sequenceName = "enq_priority_seq")
@UniqueFieldConstraint.List(@UniqueFieldConstraint(properties = "priority", message = "enq_priority_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class))
public class EnquiryPriority extends BaseEntity {

    private String priority;
    // Being a wrapper Boolean, it can be null as well as true or false. Nothing in this class
    // limits how many priorities are marked default.
    private Boolean whetherDefault;
    private Set<Enquiry> enquiries;
    private Set<ApplicationFollowUp> applicationFollowUps;

    public EnquiryPriority() {
        this.enquiries = new HashSet<Enquiry>(0);
        this.applicationFollowUps = new HashSet<ApplicationFollowUp>(0);
    }

    // The mapped column holds at most 45 characters.
    @Column(name = "priority", length = 45)
    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    @Column(name = "whetherDefault")
    public Boolean getWhetherDefault() {
        return whetherDefault;
    }

    public void setWhetherDefault(Boolean whetherDefault) {
        this.whetherDefault = whetherDefault;
    }

    // This is the inverse side, so adding an enquiry to this set alone does not write the foreign
    // key. The Enquiry's enquiryPriority must be set for the link to be stored.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "enquiryPriority")
    public Set<Enquiry> getEnquiries() {
        return this.enquiries;
    }

    public void setEnquiries(Set<Enquiry> enquiries) {
        this.enquiries = enquiries;
    }

    // The same inverse rule as getEnquiries applies; the link is owned by
    // ApplicationFollowUp.enquiryPriority.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "enquiryPriority")
    public Set<ApplicationFollowUp> getApplicationFollowUps() {
        return this.applicationFollowUps;
    }

    public void setApplicationFollowUps(Set<ApplicationFollowUp> applicationFollowUps) {
        this.applicationFollowUps = applicationFollowUps;
    }

}
