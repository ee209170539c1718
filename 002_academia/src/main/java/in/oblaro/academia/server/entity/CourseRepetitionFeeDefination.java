/*
 * Maps a fee definition for course repetition, linked to one CourseFeeDefination and owning a set
 * of CourseFeeSubHead rows, with two flags that default to false. State is mapped through the
 * getters, where the mapping annotations sit, and Envers records each change in the history table
 * named on the class.
 */
package in.oblaro.academia.server.entity;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("course_repetition_fee_defination_history")
@Entity
@Table(name = "course_repetition_fee_defination")
@SequenceGenerator(name = "generator", sequenceName = "course_repetition_fee_defination_seq")
public class CourseRepetitionFeeDefination extends BaseEntity {

    private Long enrollmentNo;
    private CourseFeeDefination courseFeeDefination;
    /**
     * Starts as null, unlike the collections in the other entities, so a new instance needs
     * setCourseFeeSubHeads before anything can be added.
     */
    private Set<CourseFeeSubHead> courseFeeSubHeads;
    /**
     * Both flags start as Boolean.FALSE on a new instance, but a setter call or a loaded row with
     * a null column can still leave them null.
     */
    private Boolean isForAllEnrollment = Boolean.FALSE;
    private Boolean repAppOnFutureEnrollment = Boolean.FALSE;

    @Column(name = "enrollmentNo")
    public Long getEnrollmentNo() {
        return enrollmentNo;
    }

    public void setEnrollmentNo(Long enrollmentNo) {
        this.enrollmentNo = enrollmentNo;
    }


    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseFeeDefinationId")
    public CourseFeeDefination getCourseFeeDefination() {
        return courseFeeDefination;
    }

    public void setCourseFeeDefination(CourseFeeDefination courseFeeDefination) {
        this.courseFeeDefination = courseFeeDefination;
    }

    /**
     * Inverse side: the courseRepetitionFeeDefination property on each CourseFeeSubHead owns the
     * foreign key, so a sub-head must point back here to be linked. Saving or deleting this entity
     * cascades to its sub-heads.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "courseRepetitionFeeDefination", cascade = CascadeType.ALL)
    public Set<CourseFeeSubHead> getCourseFeeSubHeads() {
        return courseFeeSubHeads;
    }

    public void setCourseFeeSubHeads(Set<CourseFeeSubHead> courseFeeSubHeads) {
        this.courseFeeSubHeads = courseFeeSubHeads;
    }

    @Column(name = "isForAllEnrollment")
    public Boolean getIsForAllEnrollment() {
        return isForAllEnrollment;
    }

    public void setIsForAllEnrollment(Boolean isForAllEnrollment) {
        this.isForAllEnrollment = isForAllEnrollment;
    }

    @Column(name = "repAppOnFutureEnrollment")
    public Boolean getRepAppOnFutureEnrollment() {
        return repAppOnFutureEnrollment;
    }

    public void setRepAppOnFutureEnrollment(Boolean repAppOnFutureEnrollment) {
        this.repAppOnFutureEnrollment = repAppOnFutureEnrollment;
    }
}
