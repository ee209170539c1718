/*
 * Persists a correlation entry at course level, where a whole course, rather than one of its
 * outcomes, is mapped to a program outcome for a batch period with a correlation level. Its state
 * is four lazy many-to-one references, stored as foreign keys in map_course_program_outcomes.
 * Envers writes each revision to map_course_program_outcomes_history.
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
@AuditTable(value = "map_course_program_outcomes_history")
@Entity
@Table(name = "map_course_program_outcomes")
@SequenceGenerator(name = "generator", sequenceName = "map_course_program_outcomes_seq")
public class MapCourseProgramOutComes extends BaseEntity {

    private ProgramBatchPeriodConfiguration periodConfiguration;
    private Course course;
    private ManageProgramOutComes manageProgramOutComes;
    private OBECorrelationLevel correlationLevel;


    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "periodId")
    public ProgramBatchPeriodConfiguration getPeriodConfiguration() {
        return periodConfiguration;
    }

    public void setPeriodConfiguration(ProgramBatchPeriodConfiguration periodConfiguration) {
        this.periodConfiguration = periodConfiguration;
    }


    /**
     * References the course directly, while the finer mapping to individual course outcomes is
     * held by MapCourseAndProgramOutComes.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseId")
    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    /**
     * The join column is manageProgramOutComesId, in the plural, while the outcome-level table
     * uses manageProgramOutComeId, so SQL written against one table cannot reuse this column name
     * on the other.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "manageProgramOutComesId")
    public ManageProgramOutComes getManageProgramOutComes() {
        return manageProgramOutComes;
    }

    public void setManageProgramOutComes(ManageProgramOutComes manageProgramOutComes) {
        this.manageProgramOutComes = manageProgramOutComes;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "obeCorrelationId")
    public OBECorrelationLevel getCorrelationLevel() {
        return correlationLevel;
    }

    public void setCorrelationLevel(OBECorrelationLevel correlationLevel) {
        this.correlationLevel = correlationLevel;
    }

}
