/*
 * Maps enq_intermediate_type, a named type with a default flag that enquiries refer to. History is
 * kept in enq_intermediate_type_history.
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

/**
 * The UniqueFieldConstraint below covers the type property in the create and update groups and
 * reports enq_intermediate_type_notunique with Error severity. The column itself is also declared
 * unique.
 */
@Audited
@AuditTable("enq_intermediate_type_history")
@Entity
@Table(name = "enq_intermediate_type")
@SequenceGenerator(name = "generator", sequenceName = "enq_intermediate_type_seq")
@UniqueFieldConstraint.List(
        @UniqueFieldConstraint(
                properties = {"type"},
                message = "enq_intermediate_type_notunique",
                groups = {CreateGroup.class, UpdateGroup.class},
                payload = Severity.Error.class))
public class EnqIntermediateType extends BaseEntity {

    private String type;
    // There is no initial value, yet the column is not nullable, so this must be set before the
    // entity is saved.
    private Boolean whetherDefault;
    private Set<Enquiry> enquiries = new HashSet<>(0);

    // Required, at most 50 characters, and unique at the column level.
    @Column(name = "type", unique = true, nullable = false, length = 50)
    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Column(name = "whetherDefault", nullable = false)
    public Boolean getWhetherDefault() {
        return this.whetherDefault;
    }

    public void setWhetherDefault(Boolean whetherDeafult) {
        this.whetherDefault = whetherDeafult;
    }

    // This is the inverse side: Enquiry owns the key through its enqIntermediateType property, so
    // adding an enquiry to this set alone does not change the database. The set is lazy and not
    // cascaded.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "enqIntermediateType")
    public Set<Enquiry> getEnquiries() {
        return this.enquiries;
    }

    public void setEnquiries(Set<Enquiry> enquiries) {
        this.enquiries = enquiries;
    }

}
