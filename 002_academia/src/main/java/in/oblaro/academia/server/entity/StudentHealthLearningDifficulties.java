/*
 * Links a health record to one learning difficulty chosen from a DropDown list, one row per
 * selection, and Envers writes each change to a history table.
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
@Table(name = "student_health_learning_difficulties")
@Audited
@AuditTable(value = "student_health_learning_difficulties_history")
@SequenceGenerator (name = "generator", sequenceName = "student_health_learning_difficulties_seq")
public class StudentHealthLearningDifficulties extends BaseEntity {
    private StudentHealth studentHealth;
    private DropDown learningDifficulties;
// This is the owning side of the parent's learningDifficulties set. That set has no orphan
// removal, so this row stays until it is deleted explicitly, even after it leaves the set.
@ManyToOne(fetch = FetchType.LAZY)
@JoinColumn(name = "healthId")
    public StudentHealth getStudentHealth() {
        return studentHealth;
    }

    public void setStudentHealth(StudentHealth studentHealth) {
        this.studentHealth = studentHealth;
    }

    // Loaded lazily, so the entry's fields can only be read while a Hibernate session is open.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "learningDifficultieId")
    public DropDown getLearningDifficulties() {
        return learningDifficulties;
    }

    public void setLearningDifficulties(DropDown learningDifficulties) {
        this.learningDifficulties = learningDifficulties;
    }
}
