/*
 * Maps the deficit points for one combination of grades group, course and grade to the
 * deficit_credit table. All three are lazy many-to-one joins, and Envers copies each change into
 * deficit_credit_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The deficit points a grade of a grades group gives in a course.
 */
@Audited
@AuditTable(value = "deficit_credit_history")
@Entity
@Table(name = "deficit_credit")
@SequenceGenerator(name = "generator", sequenceName = "deficit_credit_seq")
public class DeficitCredit extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * No unique constraint over gradesGroup, course and grade is declared here, so the same
     * combination may appear in more than one row.
     */
    private GradesGroup gradesGroup;
    private Course course;
    private Grade grade;
    /**
     * This is a Double that comes back null when the column is empty, so callers adding points up
     * must guard against unboxing null.
     */
    private Double deficitPoints;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "gradesGroupId")
    public GradesGroup getGradesGroup() {
        return gradesGroup;
    }

    public void setGradesGroup(GradesGroup gradesGroup) {
        this.gradesGroup = gradesGroup;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseId")
    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "gradeId")
    public Grade getGrade() {
        return grade;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
    }

    @Column(name = "deficitPoints")
    public Double getDeficitPoints() {
        return deficitPoints;
    }

    public void setDeficitPoints(Double deficitPoints) {
        this.deficitPoints = deficitPoints;
    }
}
