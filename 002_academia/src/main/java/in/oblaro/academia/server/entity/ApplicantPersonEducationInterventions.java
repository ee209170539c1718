/*
 * Links one applicant person to one education-intervention drop-down choice, with each change
 * audited by Envers into its own history table. The chosen drop-down value loads together with the
 * row, while the owning person loads only when first accessed. Equality and hashing both rest on
 * the chosen drop-down's id, so rows in a set are told apart only by the option they point to.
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
@AuditTable(value = "applicant_person_eduInterventions_history")
@Entity
@Table(name = "applicant_person_education_interventions")
@SequenceGenerator(name = "generator", sequenceName = "applicant_person_education_interventions_seq")
public class ApplicantPersonEducationInterventions  extends BaseEntity {

    private DropDown educationInterventions;
    private ApplicantPerson applicantPerson;

    public ApplicantPersonEducationInterventions() {
    }

    /**
     * Fetched eagerly, so the chosen option can still be read after the session closes; the join
     * column is not marked non-null, so this link may be empty.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name="educationInterventionsId")
    public DropDown getEducationInterventions() {
        return educationInterventions;
    }

    public void setEducationInterventions(DropDown educationInterventions) {
        this.educationInterventions = educationInterventions;
    }

    /**
     * The column is non-null, so the person must be set before persisting; it loads lazily on
     * first access.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="applicantPersonId", nullable = false)
    public ApplicantPerson getApplicantPerson() {
        return applicantPerson;
    }

    public void setApplicantPerson(ApplicantPerson applicantPerson) {
        this.applicantPerson = applicantPerson;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (getClass() != object.getClass()) {
            return false;
        }
        final ApplicantPersonEducationInterventions local = (ApplicantPersonEducationInterventions) object;
        return this.hashCode() == local.hashCode();
    }

    @Override
    public int hashCode() {
        // Returns the hash of the drop-down's id, or 0 when no drop-down or no id is set, so two
        // rows whose drop-downs are both unsaved hash to 0 and compare equal.
        if (this.educationInterventions != null && this.educationInterventions.getId() != null) {
            return this.educationInterventions.getId().hashCode();
        }
        return 0;
    }
}
