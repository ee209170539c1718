/*
 * Links a health record to one allergy entry picked from a DropDown list, one row per selected
 * allergy, and Envers copies each change to an audit history table.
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

@Entity
@Table (name = "student_health_allergies")
@Audited
@AuditTable(value = "student_health_allergies_history")
@SequenceGenerator (name = "generator", sequenceName = "student_health_allergies_seq")
public class StudentHealthAllergies extends BaseEntity {
    private StudentHealth studentHealth;
    private DropDown allergies;

    // This is the owning side of the allergies set in StudentHealth, so the healthId stored here
    // is what ties the row to its record. It must be set for the link to persist.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn (name = "healthId")
    public StudentHealth getStudentHealth() {
        return studentHealth;
    }

    public void setStudentHealth(StudentHealth studentHealth) {
        this.studentHealth = studentHealth;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "allergieId")
    public DropDown getAllergies() {
        return allergies;
    }

    public void setAllergies(DropDown allergies) {
        this.allergies = allergies;
    }
}
