/*
 * Stores the filter criteria chosen for a map/unmap import job as a flat row in
 * import_map_unmap_filter, audited into import_map_unmap_filter_history. Every reference,
 * including the job, is held as a raw id or string rather than an entity association, so loading
 * this row never loads those records and any lookup of them happens elsewhere. None of the
 * properties carries a column annotation, so each maps to a column named after the property by
 * default.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "import_map_unmap_filter_history")
@Entity
@Table(name = "import_map_unmap_filter")
@SequenceGenerator(name = "generator", sequenceName = "import_map_unmap_filter_seq")
public class ImportMapUnMapFilter extends BaseEntity {


    /**
     * Links the filter to its job only by id value, with no relationship mapping to load the job
     * alongside it.
     */
    private Long jobId;
    private String assessmentSchemeType;
    private Long academicTermId;
    private Long courseId;
    /**
     * Plural and a String, unlike the Long courseId, so more than one course variant id can sit in
     * this single column; their format is set by the code that writes it.
     */
    private String courseVariantIds;
    private Long assessmentSchemeId;
    private Long assessmentSchemeLevelId;
    private Long assessmentEventId;
    private Long programId;
    private Long batchId;
    private Long periodId;
    /**
     * Kept as a String while the program, batch and period ids beside it are Long.
     */
    private String sectionId;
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

    public String getCourseVariantIds() {
        return courseVariantIds;
    }

    public void setCourseVariantIds(String courseVariantIds) {
        this.courseVariantIds = courseVariantIds;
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
