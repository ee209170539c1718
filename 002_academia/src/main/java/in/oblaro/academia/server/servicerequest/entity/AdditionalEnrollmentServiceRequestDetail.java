/*
 * Holds the student-side data of an additional enrollment request: the admission, student,
 * academic term, program batch period configuration and location. It also keeps the course or
 * group mappings attached to that request. The link to its ServiceRequest comes from
 * BaseServiceRequestDetail as a serviceRequestId column in this table. Envers copies each change
 * into additional_enrollment_request_details_history.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.User;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The AdditionalEnrollmentServiceRequestDetail entity is used to track the
 * details of the student related to the Additional Enrollment service request.
 *
 */
@Audited
@AuditTable("additional_enrollment_request_details_history")
@Entity
@Table(name = "additional_enrollment_request_details")
@PrimaryKeyJoinColumn(name = "detailId")
@SequenceGenerator(name = "generator", sequenceName = "additional_enrollment_request_details_seq")
public class AdditionalEnrollmentServiceRequestDetail extends BaseServiceRequestDetail {

	/**
	 * None of the many-to-one references here names a fetch type, so all of them load eagerly
	 * whenever a detail is loaded.
	 */
	private Admission admission;
	private User student;
	private AcademicTerm academicTerm;
	private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
	private AcademyLocation academyLocation;
	/**
	 * Starts as an empty set so mappings can be added straight away.
	 */
	private Set<AdditionalCourseGroupMapping> additionalCourseGroupMapping = new HashSet<>();

	@ManyToOne
	@JoinColumn(name = "studentId")
	public User getStudent() {
		return student;
	}

	public void setStudent(User student) {
		this.student = student;
	}

	@ManyToOne
	@JoinColumn(name = "academicTermId")
	public AcademicTerm getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(AcademicTerm academicTerm) {
		this.academicTerm = academicTerm;
	}

	@ManyToOne
	@JoinColumn(name = "admissionid")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	@ManyToOne
	@JoinColumn(name = "progBatchPeriodConfigId")
	public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
		return programBatchPeriodConfiguration;
	}

	public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}

	@ManyToOne
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * The mappings own the link through their detail property, so each one needs setDetail(this)
	 * for its detailId to be written. Cascade ALL saves and deletes mappings together with the
	 * detail, but with no orphanRemoval, dropping a mapping from this set leaves its row in place.
	 */
	@OneToMany(mappedBy = "detail", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	public Set<AdditionalCourseGroupMapping> getAdditionalCourseGroupMapping() {
		return additionalCourseGroupMapping;
	}

	public void setAdditionalCourseGroupMapping(Set<AdditionalCourseGroupMapping> additionalCourseGroupMapping) {
		this.additionalCourseGroupMapping = additionalCourseGroupMapping;
	}

}
