/*
 * Persists a row of plain numeric ids (admission, program batch period configuration, course
 * variant and section) together with an enrollment status string and a send flag, audited by
 * Envers. The ids are stored as Long columns rather than JPA associations. JPA therefore never
 * resolves them to entities, and loading a row pulls in nothing related.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "student_course_deenrollment_event_history")
@Entity
@Table(name = "student_course_deenrollment_event")
@SequenceGenerator(name = "generator", sequenceName = "student_course_deenrollment_event_seq")
public class StudentCourseDeEnrollmentForEvent extends BaseEntity {
    /**
     * No mapping annotations appear here, so each property becomes a basic column with a default
     * name.
     */
    private Long admissionId;

    private Long programBatchPeriodConfigurationId;

    private Long courseVariantId;

    private Long sectionId;

    /**
     * Starts false for new rows. Its column is not declared non-null, so a null can still be
     * stored through the setter.
     */
    private Boolean sendStatus = false;
    
    private String courseEnrollmentStatus;

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getProgramBatchPeriodConfigurationId() {
		return programBatchPeriodConfigurationId;
	}

	public void setProgramBatchPeriodConfigurationId(Long programBatchPeriodConfigurationId) {
		this.programBatchPeriodConfigurationId = programBatchPeriodConfigurationId;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public Boolean getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(Boolean sendStatus) {
		this.sendStatus = sendStatus;
	}

	public String getCourseEnrollmentStatus() {
		return courseEnrollmentStatus;
	}

	public void setCourseEnrollmentStatus(String courseEnrollmentStatus) {
		this.courseEnrollmentStatus = courseEnrollmentStatus;
	}
    
    

}
