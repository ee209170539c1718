/*
 * Links a health record to one medication chosen from a DropDown list, one row per selection, and
 * Envers keeps a history table of the changes.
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
@Table (name = "student_health_medication")
@SequenceGenerator (name = "generator", sequenceName = "student_health_medication_seq")
@Audited
@AuditTable(value = "student_health_medication_history")
public class StudentHealthMedication extends BaseEntity {
    private StudentHealth studentHealth;
    private DropDown medication;

    // This is the owning side of the parent's medication set, so the healthId written here is what
    // ties the row to its record. That set has no orphan removal, so dropping the row from it
    // keeps the row.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "healthId")
    public StudentHealth getStudentHealth() {
        return studentHealth;
    }

    public void setStudentHealth(StudentHealth studentHealth) {
        this.studentHealth = studentHealth;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "medicationId")
    public DropDown getMedication() {
        return medication;
    }

    public void setMedication(DropDown medication) {
        this.medication = medication;
    }
}
