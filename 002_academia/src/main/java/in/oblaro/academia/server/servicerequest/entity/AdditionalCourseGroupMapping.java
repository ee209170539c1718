/*
 * One row links an additional enrollment request to a single course, course variant or course
 * group for a student. Besides the request it points to the request's detail record, the student's
 * admission and a program batch period configuration, and it carries an approval flag. Envers
 * copies each change into additional_course_group_mapping_history, and ids come from
 * additional_course_group_mapping_seq.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.User;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The {@link AdditionalCourseGroupMapping} entity is used to manage the mapping
 * of additional group and courses for student during the additional enrollment
 * request functionality.
 *
 */
@Audited
@AuditTable("additional_course_group_mapping_history")
@Entity
@Table(name = "additional_course_group_mapping")
@SequenceGenerator(name = "generator", sequenceName = "additional_course_group_mapping_seq")
public class AdditionalCourseGroupMapping extends BaseEntity {
	/**
	 * This property is the owning side of AdditionalEnrollmentServiceRequestDetail's
	 * additionalCourseGroupMapping set, so setting it is what fills the detailId column.
	 */
	private AdditionalEnrollmentServiceRequestDetail detail;
	private Admission admission;
	private User student;
	private Course course;
	private CourseVariant courseVariant;
	/**
	 * isCourseGroup has no default and stays null until set. It is stored beside both the course
	 * and courseGroup references, and this class does not check which of them is filled.
	 */
	private Boolean isCourseGroup;
	private CourseGroup courseGroup;
	private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
	private Boolean isApproved;
	private ServiceRequest serviceRequest;

	/**
	 * No fetch type is given, so this and every other many-to-one here loads eagerly with the
	 * mapping. The serviceRequestId column is not null, so the request must be set before saving.
	 */
	@ManyToOne
	@JoinColumn(name = "serviceRequestId", nullable = false)
	public ServiceRequest getServiceRequest() {
		return serviceRequest;
	}

	public void setServiceRequest(ServiceRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	@ManyToOne
	@JoinColumn(name = "detailId")
	public AdditionalEnrollmentServiceRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(AdditionalEnrollmentServiceRequestDetail detail) {
		this.detail = detail;
	}

	@ManyToOne
	@JoinColumn(name = "studentId")
	public User getStudent() {
		return student;
	}

	public void setStudent(User student) {
		this.student = student;
	}

	@ManyToOne
	@JoinColumn(name = "courseVariantId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	@ManyToOne
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	@ManyToOne
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	@ManyToOne
	@JoinColumn(name = "courseGroupId")
	public CourseGroup getCourseGroup() {
		return courseGroup;
	}

	public void setCourseGroup(CourseGroup courseGroup) {
		this.courseGroup = courseGroup;
	}

	@ManyToOne
	@JoinColumn(name = "progBatchPeriodConfigId")
	public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
		return programBatchPeriodConfiguration;
	}

	public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}

	/**
	 * A nullable Boolean with no default, so null, true and false are three separate stored
	 * states; readers should not unbox it directly.
	 */
	@Column(name = "isApproved")
	public Boolean getIsApproved() {
		return isApproved;
	}

	public void setIsApproved(Boolean approved) {
		isApproved = approved;
	}

	@Column(name = "isCourseGroup")
	public Boolean getIsCourseGroup() {
		return isCourseGroup;
	}

	public void setIsCourseGroup(Boolean isCourseGroup) {
		this.isCourseGroup = isCourseGroup;
	}

}
