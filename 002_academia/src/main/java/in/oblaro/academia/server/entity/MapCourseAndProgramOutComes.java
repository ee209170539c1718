/*
 * Persists one correlation entry that links a course outcome to a program outcome within a batch
 * period, together with the correlation level assigned to that pair. Its whole state is four lazy
 * many-to-one references. Each is stored as a foreign key column in
 * map_course_outcomes_program_outcomes, and Envers records every change in the matching history
 * table.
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

/**
 * The generator named generator takes its values from map_course_outcomes_program_outcomes_seq.
 */
@Table(name = "map_course_outcomes_program_outcomes")
@Entity
@Audited
@AuditTable("map_course_outcomes_program_outcomes_history")
@SequenceGenerator(name = "generator", sequenceName = "map_course_outcomes_program_outcomes_seq")
public class MapCourseAndProgramOutComes extends BaseEntity {
    private ProgramBatchPeriodConfiguration batchPeriodConfiguration;
    private ManageProgramOutComes manageProgramOutComes;
    private CourseOutComes courseOutComes;
    private OBECorrelationLevel correlationLevel;

    /**
     * Lazy fetching gives back a proxy until one of its properties is read, so reading the period
     * outside an open persistence session can fail.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "periodId")
    public ProgramBatchPeriodConfiguration getBatchPeriodConfiguration() {
        return batchPeriodConfiguration;
    }

    public void setBatchPeriodConfiguration(ProgramBatchPeriodConfiguration batchPeriodConfiguration) {
        this.batchPeriodConfiguration = batchPeriodConfiguration;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "manageProgramOutComeId")
    public ManageProgramOutComes getManageProgramOutComes() {
        return manageProgramOutComes;
    }

    public void setManageProgramOutComes(ManageProgramOutComes manageProgramOutComes) {
        this.manageProgramOutComes = manageProgramOutComes;
    }

    /**
     * This join column is manageCourseOutComeId, in the singular, and it points at a single course
     * outcome rather than at the whole course.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "manageCourseOutComeId")
    public CourseOutComes getCourseOutComes() {
        return courseOutComes;
    }

    public void setCourseOutComes(CourseOutComes courseOutComes) {
        this.courseOutComes = courseOutComes;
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
