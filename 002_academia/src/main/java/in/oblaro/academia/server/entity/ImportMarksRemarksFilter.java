/*
 * Stores the filter criteria chosen for a marks and remarks import job as one flat row in
 * import_marks_remarks_filter, with history in import_marks_remarks_filter_history. It has the
 * same shape as the map/unmap filter except that it holds a single course variant value. Every
 * reference is a plain id or string, not an association, so loading this row never touches the
 * job, course or scheme records. The properties map to columns named after themselves, since none
 * is annotated.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "import_marks_remarks_filter_history")
@Entity
@Table(name = "import_marks_remarks_filter")
@SequenceGenerator(name = "generator", sequenceName = "import_marks_remarks_filter_seq")
public class ImportMarksRemarksFilter extends BaseEntity {


    /**
     * Ties the filter to its import job only by numeric id, with no relationship mapping to load
     * the job.
     */
    private Long jobId;
    private String assessmentSchemeType;
    private Long academicTermId;
    private Long courseId;
    private Long programId;
    private Long batchId;
    private Long periodId;
    /**
     * A String, unlike the Long program, batch and period ids listed before it.
     */
    private String sectionId;
    /**
     * Singular here, where the map/unmap filter keeps a plural courseVariantIds; it is still a
     * String, unlike the Long courseId.
     */
    private String courseVariantId;
    private Long assessmentSchemeId;
    private Long assessmentSchemeLevelId;
    private Long assessmentEventId;
    /**
     * Plain String with no constraint here on the values it may hold.
     */
    private String validationOn;

    public Long getJobId() {
        return jobId;
    }

    public void setJobId(Long jobId) {
        this.jobId = jobId;
    }

    public String getAssessmentSchemeType() {
        return assessmentSchemeType;
    }

    public void setAssessmentSchemeType(String assessmentSchemeType) {
        this.assessmentSchemeType = assessmentSchemeType;
    }

    public Long getAcademicTermId() {
        return academicTermId;
    }

    public void setAcademicTermId(Long academicTermId) {
        this.academicTermId = academicTermId;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public String getCourseVariantId() {
        return courseVariantId;
    }

    public void setCourseVariantId(String courseVariantId) {
        this.courseVariantId = courseVariantId;
    }

    public Long getAssessmentSchemeId() {
        return assessmentSchemeId;
    }

    public void setAssessmentSchemeId(Long assessmentSchemeId) {
        this.assessmentSchemeId = assessmentSchemeId;
    }

    public Long getAssessmentSchemeLevelId() {
        return assessmentSchemeLevelId;
    }

    public void setAssessmentSchemeLevelId(Long assessmentSchemeLevelId) {
        this.assessmentSchemeLevelId = assessmentSchemeLevelId;
    }

    public Long getAssessmentEventId() {
        return assessmentEventId;
    }

    public void setAssessmentEventId(Long assessmentEventId) {
        this.assessmentEventId = assessmentEventId;
    }

    public String getValidationOn() {
        return validationOn;
    }

    public void setValidationOn(String validationOn) {
        this.validationOn = validationOn;
    }

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public String getSectionId() {
		return sectionId;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}
    
    
}
