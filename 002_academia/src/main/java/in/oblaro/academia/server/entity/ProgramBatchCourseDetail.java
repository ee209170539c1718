/*
 * Records one course variant taken under a program batch period configuration for an admission,
 * along with its enrollment state. That state covers a short requirement code, flags for received,
 * rejected, enrolled, de-enrolled and optional, the reasons for rejection and de-enrollment, a
 * request date, the assigned section and exam center, and a link to a student course enrollment.
 * Every entity link is a lazy many-to-one join, so many detail rows can share one variant,
 * configuration, admission, section, exam center or enrollment. Envers audits all properties into
 * a history table except the computed variantPeriodId. None of the flags is defaulted or
 * cross-checked here.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Formula;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable("prog_batch_course_details_history")
@Entity
@Table(name = "prog_batch_course_details")
@SequenceGenerator(name = "generator", sequenceName = "prog_batch_course_details_seq")
public class ProgramBatchCourseDetail extends BaseEntity {

	private CourseVariant courseVariant;
	
	private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
	
	private String enrollmentRequirement;
	
	/**
	 * The status flags are boxed with no default, so a new row stores null for each one until it
	 * is set, and queries must treat null apart from false.
	 */
	private Boolean whetherRequirementReceived;
	
	private Boolean whetherRejected;
	
	private Boolean whetherEnrolled;
	
	private Boolean whetherDeEnrolled;
	
	private String rejectionReason;
   
	private String deEnrollReason;
	
	private Admission admission;

	private ExamCenterCSM examCenterName;
	
	private Section section;
	
	private String variantPeriodId;
	
	private Boolean whetherOptional;
	
    private Boolean isCurrentSection;
    
    private Date requestDate;
    private Long courseGroupId;

	private StudentCourseEnrollment repeatingForEnrollment;
    
	@Column(name="isCurrentSection")
	public Boolean getIsCurrentSection() {
		return isCurrentSection;
	}

	public void setIsCurrentSection(Boolean isCurrentSection) {
		this.isCurrentSection = isCurrentSection;
	}

	@Column(name="requestDate")
	public Date getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}
	
	/**
	 * courseVarientId is also one of the two columns read by the variantPeriodId formula, so
	 * renaming the join column means changing that formula as well.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseVarientId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programBatchPeriodConfigId")
	public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
		return programBatchPeriodConfiguration;
	}

	public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}

	/**
	 * The length of 10 applies when Hibernate generates the schema, giving a ten-character column.
	 */
	@Column(name = "enrollmentRequirement", length=10)
	public String getEnrollmentRequirement() {
		return enrollmentRequirement;
	}

	public void setEnrollmentRequirement(String enrollmentRequirement) {
		this.enrollmentRequirement = enrollmentRequirement;
	}
	
	@Column(name="whetherRequirementReceived")
	public Boolean getWhetherRequirementReceived() {
		return whetherRequirementReceived;
	}

	public void setWhetherRequirementReceived(Boolean whetherRequirementReceived) {
		this.whetherRequirementReceived = whetherRequirementReceived;
	}

	@Column(name="whetherRejected")
	public Boolean getWhetherRejected() {
		return whetherRejected;
	}

	public void setWhetherRejected(Boolean whetherRejected) {
		this.whetherRejected = whetherRejected;
	}

	@Column(name="whetherEnrolled")
	public Boolean getWhetherEnrolled() {
		return whetherEnrolled;
	}

	public void setWhetherEnrolled(Boolean whetherEnrolled) {
		this.whetherEnrolled = whetherEnrolled;
	}

	@Column(name = "whetherDeEnrolled")
	public Boolean getWhetherDeEnrolled() {
		return whetherDeEnrolled;
	}

	public void setWhetherDeEnrolled(Boolean whetherDeEnrolled) {
		this.whetherDeEnrolled = whetherDeEnrolled;
	}

	@Column(name = "rejectionReason")
	public String getRejectionReason() {
		return rejectionReason;
	}

	@Column(name = "deEnrollReason")
	public String getDeEnrollReason() {
		return deEnrollReason;
	}

	public void setRejectionReason(String rejectionReason) {
		this.rejectionReason = rejectionReason;
	}

	public void setDeEnrollReason(String deEnrollReason) {
		this.deEnrollReason = deEnrollReason;
	}

	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}
	    @Formula("concat(courseVarientId,'-',programBatchPeriodConfigId)")
	    @NotAudited
		public String getVariantPeriodId() {
			return variantPeriodId;
		}

		public void setVariantPeriodId(String variantPeriodId) {
			this.variantPeriodId = variantPeriodId;
		}
		
		@ManyToOne(fetch = FetchType.LAZY)
	    @JoinColumn(name = "sectionId")
		public Section getSection() {
			return section;
		}

		public void setSection(Section section) {
			this.section = section;
		}
		
		@Column(name = "whetherOptional")
		public Boolean getWhetherOptional() {
			return whetherOptional;
		}

		public void setWhetherOptional(Boolean whetherOptional) {
			this.whetherOptional = whetherOptional;
		}
		
		/**
		 * The only link from this row to an enrollment record, and its join column is nullable by
		 * default, so rows without it are allowed.
		 */
		@JoinColumn(name = "repeatingForEnrollmentId")
		@ManyToOne(fetch = FetchType.LAZY)
		public StudentCourseEnrollment getRepeatingForEnrollment() {
			return repeatingForEnrollment;
		}

		public void setRepeatingForEnrollment(StudentCourseEnrollment repeatingForEnrollment) {
			this.repeatingForEnrollment = repeatingForEnrollment;
		}
		@ManyToOne(fetch = FetchType.LAZY)
	    @JoinColumn(name = "examCenterId")
		public ExamCenterCSM getExamCenterName() {
			return examCenterName;
		}

		public void setExamCenterName(ExamCenterCSM examCenterName) {
			this.examCenterName = examCenterName;
		}

		public Long getCourseGroupId() {
			return courseGroupId;
		}

		public void setCourseGroupId(Long courseGroupId) {
			this.courseGroupId = courseGroupId;
		}
		
}
