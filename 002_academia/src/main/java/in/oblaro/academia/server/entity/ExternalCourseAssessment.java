/*
 * Records one assessment type for an external course in external_course_assessment, with Envers
 * history in external_course_assessment_history. It owns the link to ExternalCourseMaster through
 * the externalCourseId foreign key, and the master's externalCourseAssessments set reads that key
 * as its inverse side.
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

@Audited
@AuditTable(value = "external_course_assessment_history")
@Entity
@Table(name = "external_course_assessment")
@SequenceGenerator(name = "generator", sequenceName = "external_course_assessment_seq")
public class ExternalCourseAssessment extends BaseEntity {

    /**
     * Loaded lazily. Setting this field, not adding the assessment to the master's set, is what
     * writes externalCourseId.
     */
    private ExternalCourseMaster externalCourseMaster;
    /**
     * The getter's column mapping caps this at 45 characters.
     */
    private String assessmentType;

    /**
     * @return the externalCourseMaster
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "externalCourseId")
    public ExternalCourseMaster getExternalCourseMaster() {
        return externalCourseMaster;
    }

    /**
     * @param externalCourseMaster the externalCourseMaster to set
     */
    public void setExternalCourseMaster(ExternalCourseMaster externalCourseMaster) {
        this.externalCourseMaster = externalCourseMaster;
    }

    /**
     * @return the assessmentType
     */
    @Column(name = "assessmentType", length = 45)
    public String getAssessmentType() {
        return assessmentType;
    }

    /**
     * @param assessmentType the assessmentType to set
     */
    public void setAssessmentType(String assessmentType) {
        this.assessmentType = assessmentType;
    }

}
