/*
 * Persists a named scholarship organization of a given type in the scholarship_organizations
 * table, and Envers keeps each revision in scholarship_organizations_history. The scholarships
 * collection is the inverse side of the link that each Scholarship holds through its
 * scholarshipOrganization property, so the foreign key is written from the Scholarship side.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ScholarshipTypeEnum;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "scholarship_organizations_history")
@Entity
@Table(name = "scholarship_organizations")
@SequenceGenerator(name = "generator", sequenceName = "scholarship_organizations_seq")
public class ScholarshipOrganization extends VersionableEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String organizationName;
    private ScholarshipTypeEnum organizationType;
    /**
     * Starts empty rather than null, so a new organization can be iterated without a null check.
     * Because this is the inverse side, adding a Scholarship here alone does not link it in the
     * database; the Scholarship's own reference must point at this organization.
     */
    private Set<Scholarship> scholarships = new HashSet(0);

    
    /**
     * The value is stored by constant name. Renaming a ScholarshipTypeEnum constant therefore
     * leaves existing rows unreadable, and every constant name must fit in 20 characters.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "organizationType", nullable = false, length = 20)
    public ScholarshipTypeEnum getOrganizationType() {
        return this.organizationType;
    }

    public void setOrganizationType(ScholarshipTypeEnum organizationType) {
        this.organizationType = organizationType;
    }
    
    
    @Column(name = "organizationName", nullable = false, length = 150)
    public String getOrganizationName() {
        return this.organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "scholarshipOrganization")
    public Set<Scholarship> getScholarships() {
        return this.scholarships;
    }

    public void setScholarships(Set<Scholarship> scholarships) {
        this.scholarships = scholarships;
    }

}
