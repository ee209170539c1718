/*
 * Records that a department, optionally with a sub department, shares in a course, and stores that
 * share as weightage. The table is courses_departments, while the sequence and history table use
 * course_department names.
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
 * A department (and sub department) that offers a course, with its share (weightage) of it.
 */
@Audited
@AuditTable("course_department_history")
@Entity
@Table(name = "courses_departments")
@SequenceGenerator(name = "generator", sequenceName = "course_department_seq")
public class CourseDepartment extends BaseEntity {

    private Course course;
    private Department department;
    /**
     * Both this field and department point at the Department entity, through the separate columns
     * departmentId and subDepartmentId, so one Department row can fill either role.
     */
    private Department subDepartment;
    /**
     * A Double wrapper, so an unset weightage is null rather than zero; arithmetic on it must
     * handle null before unboxing.
     */
    private Double weightage;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseId")
    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "departmentId")
    public Department getDepartment() {
        return department;
    }

    public void setDepartment(Department department) {
        this.department = department;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "subDepartmentId")
    public Department getSubDepartment() {
        return subDepartment;
    }

    public void setSubDepartment(Department subDepartment) {
        this.subDepartment = subDepartment;
    }

    @Column(name = "weightage")
    public Double getWeightage() {
        return weightage;
    }

    public void setWeightage(Double weightage) {
        this.weightage = weightage;
    }
}
