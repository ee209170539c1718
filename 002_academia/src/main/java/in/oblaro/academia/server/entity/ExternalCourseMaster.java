/*
 * Describes a course run by an outside organisation, stored in external_course_master with Envers
 * history in external_course_master_history. Three lazy one-to-many sets expose the evaluation
 * plans, assessments and evaluation group sequences that point at this master. Each set is mapped
 * by the child's externalCourseMaster property, so the children own the foreign key and this class
 * only reads it. No cascade is declared, so each child must be saved and deleted on its own.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "external_course_master_history")
@Entity
@Table(name = "external_course_master")
@SequenceGenerator(name = "generator", sequenceName = "external_course_master_seq")
public class ExternalCourseMaster extends BaseEntity {

    /**
     * Their getters' column mappings cap code, name and organisation at 45, 255 and 50 characters.
     * None of the three is marked unique or not null here.
     */
    private String externalCourseCode, externalCourseName, externalOrganizationName;
    /**
     * Each set starts empty, so a new, unsaved master can be iterated without null checks. On
     * load, Hibernate puts its own lazy collection in place through the setter.
     */
    private Set<EvaluationPlan> evaluationPlans = new HashSet<>(0);
    private Set<ExternalCourseAssessment> externalCourseAssessments = new HashSet<>(0);
    private Set<EvaluationGroupSequence> evaluationGroupSequences = new HashSet<>(0);

    /**
     * @return the externalCourseCode
     */
    @Column(name = "externalCourseCode", length = 45)
    public String getExternalCourseCode() {
        return externalCourseCode;
    }

    /**
     * @param externalCourseCode the externalCourseCode to set
     */
    public void setExternalCourseCode(String externalCourseCode) {
        this.externalCourseCode = externalCourseCode;
    }

    /**
     * @return the externalCourseName
     */
    @Column(name = "externalCourseName", length = 255)
    public String getExternalCourseName() {
        return externalCourseName;
    }

    /**
     * @param externalCourseName the externalCourseName to set
     */
    public void setExternalCourseName(String externalCourseName) {
        this.externalCourseName = externalCourseName;
    }

    /**
     * @return the externalOrganizationName
     */
    @Column(name = "externalOrganizationName", length = 50)
    public String getExternalOrganizationName() {
        return externalOrganizationName;
    }

    /**
     * @param externalOrganizationName the externalOrganizationName to set
     */
    public void setExternalOrganizationName(String externalOrganizationName) {
        this.externalOrganizationName = externalOrganizationName;
    }

    /**
     * @return the evaluationPlans
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "externalCourseMaster")
    public Set<EvaluationPlan> getEvaluationPlans() {
        return evaluationPlans;
    }

    /**
     * @param evaluationPlans the evaluationPlans to set
     */
    public void setEvaluationPlans(Set<EvaluationPlan> evaluationPlans) {
        // Replacing the set changes no child's externalCourseMaster, so the database is not
        // changed by this alone.
        this.evaluationPlans = evaluationPlans;
    }

    /**
     * @return the externalCourseAssessments
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "externalCourseMaster")
    public Set<ExternalCourseAssessment> getExternalCourseAssessments() {
        return externalCourseAssessments;
    }

    /**
     * @param externalCourseAssessments the externalCourseAssessments to set
     */
    public void setExternalCourseAssessments(Set<ExternalCourseAssessment> externalCourseAssessments) {
        // The same rule applies here: only ExternalCourseAssessment.setExternalCourseMaster
        // changes externalCourseId.
        this.externalCourseAssessments = externalCourseAssessments;
    }

    /**
     * @return the evaluationGroupSequences
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "externalCourseMaster")
    public Set<EvaluationGroupSequence> getEvaluationGroupSequences() {
        return evaluationGroupSequences;
    }

    /**
     * @param evaluationGroupSequences the evaluationGroupSequences to set
     */
    public void setEvaluationGroupSequences(Set<EvaluationGroupSequence> evaluationGroupSequences) {
        this.evaluationGroupSequences = evaluationGroupSequences;
    }

}
