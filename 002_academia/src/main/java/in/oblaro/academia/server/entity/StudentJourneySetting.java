/*
 * Maps one row of student_journey_setting, audited by Envers, that ties a required academy
 * location, program and batch to three integer term values. Those values are a sequence, a minimum
 * academic term and a maximum academic term. The three relations are lazy, non-null foreign keys,
 * while the integers are plain nullable columns named after their properties.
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
@AuditTable("student_journey_setting_history")
@Entity
@Table(name = "student_journey_setting")
@SequenceGenerator(name = "generator", sequenceName = "student_journey_setting_seq")
public class StudentJourneySetting extends BaseEntity {

    private AcademyLocation academyLocation;
    private Program program;
    private Batch batch;
    /**
     * These are Integer wrappers, so an unset value stays null rather than 0. Callers that unbox
     * them into int must check for null first.
     */
    private Integer academicTermSeq;
    private Integer minAcademicTerm;
    private Integer maxAcademicTerm;

    /**
     * Location, program and batch all use non-null join columns, so each must be set before flush.
     * Each is a lazy proxy until it is accessed inside a session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId", nullable = false)
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programId", nullable = false)
    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "batchId", nullable = false)
    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    public Integer getAcademicTermSeq() {
        return academicTermSeq;
    }

    public void setAcademicTermSeq(Integer academicTermSeq) {
        this.academicTermSeq = academicTermSeq;
    }

    public Integer getMinAcademicTerm() {
        return minAcademicTerm;
    }

    public void setMinAcademicTerm(Integer minAcademicTerm) {
        this.minAcademicTerm = minAcademicTerm;
    }

    public Integer getMaxAcademicTerm() {
        return maxAcademicTerm;
    }

    public void setMaxAcademicTerm(Integer maxAcademicTerm) {
        this.maxAcademicTerm = maxAcademicTerm;
    }
}
