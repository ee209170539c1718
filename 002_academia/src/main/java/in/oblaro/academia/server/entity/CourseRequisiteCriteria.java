/*
 * Maps one node of a requisite rule tree. A criteria row may belong to a CourseRequisites entry
 * and may hang under a parent criteria through parentId, with its own children held in
 * courseRequisiteCriterias. Each node carries a criteria type, a logical operator and the values
 * it tests, either as plain strings or as lazy links to Course, ExamPassed, ResultStatus and
 * Subject. Children load eagerly and cascade, so reading, saving or deleting one node reaches its
 * whole subtree.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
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

/**
 * Declares its generator on course_requisites_seq, the same sequence name that CourseRequisites
 * uses.
 */
@Audited
@AuditTable("course_requisite_criteria_history")
@Entity
@Table(name = "course_requisite_criteria")
@SequenceGenerator(name = "generator", sequenceName = "course_requisites_seq")
public class CourseRequisiteCriteria extends BaseEntity {

    private CourseRequisites courseRequisite;
    private String criteriaType;
    private String logicalOperator;
    private String courseRelationType;
    private String courseRelationOperand;
    private Course course;
    private String restrictionValue;
    private ExamPassed examPassed;
    private ResultStatus resultStatus;
    private Subject subject;
    private String educationFields;
    private Integer monthValid;
    private String scoreMethod;
    private CourseRequisiteCriteria courseRequisiteCriteria;
    /**
     * Starts as an empty set so children can be added to a new node without a null check.
     */
    private Set<CourseRequisiteCriteria> courseRequisiteCriterias = new HashSet<>(0);
    private String courseMarksGrades;
    private String courseGradeType;
    private String courseCutOff;
    private String additionalCriteriaPreReq;
    private String additionalCriteriaCoReq;

    /**
     * Optional link to the owning CourseRequisites. This side holds courseRequisiteId, so setting
     * it here, not adding to that entry's set, is what writes the link.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name =
            "courseRequisiteId", nullable =
            true)
    public CourseRequisites getCourseRequisite() {
        return courseRequisite;
    }

    public void setCourseRequisite(CourseRequisites courseRequisite) {
        this.courseRequisite = courseRequisite;
    }

    public String getCriteriaType() {
        return criteriaType;
    }

    public void setCriteriaType(String criteriaType) {
        this.criteriaType = criteriaType;
    }

    public String getLogicalOperator() {
        return logicalOperator;
    }

    public void setLogicalOperator(String logicalOperator) {
        this.logicalOperator = logicalOperator;
    }

    /**
     * Parent node in the same table via parentId, and null when the node has no parent. This side
     * owns the link, so a child needs its parent set here as well as being placed in the parent's
     * courseRequisiteCriterias.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "parentId", nullable = true)
    public CourseRequisiteCriteria getCourseRequisiteCriteria() {
        return courseRequisiteCriteria;
    }

    public void setCourseRequisiteCriteria(CourseRequisiteCriteria courseRequisiteCriteria) {
        this.courseRequisiteCriteria = courseRequisiteCriteria;
    }

    public String getCourseRelationType() {
        return courseRelationType;
    }

    public void setCourseRelationType(String courseRelationType) {
        this.courseRelationType = courseRelationType;
    }

    public String getCourseRelationOperand() {
        return courseRelationOperand;
    }

    public void setCourseRelationOperand(String courseRelationOperand) {
        this.courseRelationOperand = courseRelationOperand;
    }

    /**
     * Like the other single links here, this one is lazy and optional: only the links a given
     * criteria uses need to be set, and reading one outside an open session can fail to
     * initialize.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseId", nullable = true)
    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public String getRestrictionValue() {
        return restrictionValue;
    }

    public void setRestrictionValue(String restrictionValue) {
        this.restrictionValue = restrictionValue;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "examPassedId", nullable = true)
    public ExamPassed getExamPassed() {
        return examPassed;
    }

    public void setExamPassed(ExamPassed examPassed) {
        this.examPassed = examPassed;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "resultStatusId", nullable = true)
    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "subjectId", nullable = true)
    public Subject getSubject() {
        return subject;
    }

    public void setSubject(Subject subject) {
        this.subject = subject;
    }

    public String getEducationFields() {
        return educationFields;
    }

    public void setEducationFields(String educationFields) {
        this.educationFields = educationFields;
    }

    /**
     * Boxed Integer, so an unset value is stored as null rather than 0.
     */
    public Integer getMonthValid() {
        return monthValid;
    }

    public void setMonthValid(Integer monthValid) {
        this.monthValid = monthValid;
    }

    public String getScoreMethod() {
        return scoreMethod;
    }

    public void setScoreMethod(String scoreMethod) {
        this.scoreMethod = scoreMethod;
    }

    /**
     * Eager and self-referencing: loading a node loads its children, which load theirs, down the
     * whole subtree. With cascade ALL and orphanRemoval, removing a child from this set deletes
     * its row on flush, and Hibernate expects this managed set to be changed in place rather than
     * replaced through the setter.
     */
    @OneToMany(fetch = FetchType.EAGER, mappedBy = "courseRequisiteCriteria", cascade = {CascadeType.ALL},
            orphanRemoval = true)
    public Set<CourseRequisiteCriteria> getCourseRequisiteCriterias() {
        return courseRequisiteCriterias;
    }

    /**
     * When editing a loaded node, keep the set returned by the getter rather than passing in a new
     * one, because of the orphan-removal rule on the getter.
     */
    public void setCourseRequisiteCriterias(Set<CourseRequisiteCriteria> courseRequisiteCriterias) {
        this.courseRequisiteCriterias = courseRequisiteCriterias;
    }

    @Column(name = "courseMarksGrades")
    public String getCourseMarksGrades() {
        return courseMarksGrades;
    }

    public void setCourseMarksGrades(String courseMarksGrades) {
        this.courseMarksGrades = courseMarksGrades;
    }

    @Column(name = "courseGradeType")
    public String getCourseGradeType() {
        return courseGradeType;
    }

    public void setCourseGradeType(String courseGradeType) {
        this.courseGradeType = courseGradeType;
    }

    @Column(name = "courseCutOff")
    public String getCourseCutOff() {
        return courseCutOff;
    }

    public void setCourseCutOff(String courseCutOff) {
        this.courseCutOff = courseCutOff;
    }

    /**
     * Free-text strings stored as they are; nothing in this entity checks them against
     * criteriaType.
     */
    public String getAdditionalCriteriaPreReq() {
        return additionalCriteriaPreReq;
    }

    public void setAdditionalCriteriaPreReq(String additionalCriteriaPreReq) {
        this.additionalCriteriaPreReq = additionalCriteriaPreReq;
    }

    public String getAdditionalCriteriaCoReq() {
        return additionalCriteriaCoReq;
    }

    public void setAdditionalCriteriaCoReq(String additionalCriteriaCoReq) {
        this.additionalCriteriaCoReq = additionalCriteriaCoReq;
    }
}
