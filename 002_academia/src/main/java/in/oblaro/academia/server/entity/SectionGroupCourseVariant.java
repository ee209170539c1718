/*
 * Maps one course variant, with an optional staff member, to a section acting as a group, and
 * Envers keeps every change in the history table. The unique constraint on sectionGroupId and
 * courseVariantId lets the database hold at most one row per group and variant, so inserting a
 * second row for the same pair fails at flush.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "section_group_course_variant_history")
@Entity
@Table(name = "section_group_course_variant", uniqueConstraints={
          @UniqueConstraint(columnNames={"sectionGroupId", "courseVariantId"})
        })
@SequenceGenerator(name = "generator", sequenceName = "section_group_course_variant_seq")
public class SectionGroupCourseVariant extends BaseEntity {

    private Section sectionGroup;
    private CourseVariant courseVariant;
    private Staff faculty;
    
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sectionGroupId")
    public Section getSectionGroup() {
        return this.sectionGroup;
    }

    public void setSectionGroup(Section sectionGroup) {
        this.sectionGroup = sectionGroup;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseVariantId")
    public CourseVariant getCourseVariant() {
        return this.courseVariant;
    }

    public void setCourseVariant(CourseVariant courseVariant) {
        this.courseVariant = courseVariant;
    }

    // Lazy, with no nullable=false, so a row may exist before any faculty is assigned.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "facultyId")
    public Staff getFaculty() {
        return this.faculty;
    }

    public void setFaculty(Staff faculty) {
        this.faculty = faculty;
    }

}
