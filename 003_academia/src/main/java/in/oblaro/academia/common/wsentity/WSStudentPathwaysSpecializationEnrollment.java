/*
 * Persists a student's request to enroll in a pathways specialization, with the requester, the
 * specialization, the approval status, the approver and the dates. JPA maps the class to its
 * table, Hibernate Envers records changes in the history table, and Lombok's @Data generates
 * accessors, equals, hashCode and toString. JPA creates instances through the protected
 * no-argument constructor, and application code creates them through the nested Builder, whose
 * build() copies the collected values into a new entity.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "student_pathways_specialization_enrollment_history")
@Entity
@Table(name = "student_pathways_specialization_enrollment")
@SequenceGenerator(name = "generator", sequenceName = "student_pathways_specialization_enrollment_seq")
@Data
public class WSStudentPathwaysSpecializationEnrollment {

	/**
	 * The key comes from the sequence declared on the class, and the generator name here must
	 * match that declaration.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
	private Long id;
	private String requestId;
	private Long admissionId;
	private String studentPrintName;
	private String studentId;
	private Long programBatchCourseSpecialId;
	private String specializationName;
	private String approveStatus;
	private Long userId;
	private String approverName;
	private Date requestDate;
	private Date approvedDate;
	private Date assignedDate;
	private String remark;

	/**
	 * JPA needs a no-argument constructor to load rows. Because explicit constructors exist,
	 * Lombok adds none of its own.
	 */
	protected WSStudentPathwaysSpecializationEnrollment() {
	}

	/**
	 * Copies each builder field one to one. Date values are shared by reference, so changing a
	 * Date after build also changes the entity.
	 */
	private WSStudentPathwaysSpecializationEnrollment(Builder builder) {
		id = builder.id;
		requestId = builder.requestId;
		admissionId = builder.admissionId;
		studentPrintName = builder.studentPrintName;
		studentId = builder.studentId;
		programBatchCourseSpecialId = builder.programBatchCourseSpecialId;
		specializationName = builder.specializationName;
		approveStatus = builder.approveStatus;
		userId = builder.userId;
		approverName = builder.approverName;
		requestDate = builder.requestDate;
		approvedDate = builder.approvedDate;
		assignedDate = builder.assignedDate;
		remark = builder.remark;
	}

	public static class Builder {
		private Long id;
		private String requestId;
		private Long admissionId;
		private String studentPrintName;
		private String studentId;
		private Long programBatchCourseSpecialId;
		private String specializationName;
		private String approveStatus;
		private Long userId;
		private String approverName;
		private Date requestDate;
		private Date approvedDate;
		private Date assignedDate;
		private String remark;

		/**
		 * Each setter stores its value and returns the same builder so that calls can chain, and
		 * any value never set stays null in the built entity.
		 */
		public Builder id(Long id) {
			this.id = id;
			return this;
		}

		public Builder requestId(String requestId) {
			this.requestId = requestId;
			return this;
		}

		public Builder admissionId(Long admissionId) {
			this.admissionId = admissionId;
			return this;
		}

		public Builder studentPrintName(String studentPrintName) {
			this.studentPrintName = studentPrintName;
			return this;
		}

		public Builder studentId(String studentId) {
			this.studentId = studentId;
			return this;
		}

		public Builder programBatchCourseSpecialId(Long programBatchCourseSpecialId) {
			this.programBatchCourseSpecialId = programBatchCourseSpecialId;
			return this;
		}

		public Builder specializationName(String specializationName) {
			this.specializationName = specializationName;
			return this;
		}

		public Builder approveStatus(String approveStatus) {
			this.approveStatus = approveStatus;
			return this;
		}

		public Builder userId(Long userId) {
			this.userId = userId;
			return this;
		}

		public Builder approverName(String approverName) {
			this.approverName = approverName;
			return this;
		}

		public Builder requestDate(Date requestDate) {
			this.requestDate = requestDate;
			return this;
		}

		public Builder approvedDate(Date approvedDate) {
			this.approvedDate = approvedDate;
			return this;
		}

		public Builder assignedDate(Date assignedDate) {
			this.assignedDate = assignedDate;
			return this;
		}

		public Builder remark(String remark) {
			this.remark = remark;
			return this;
		}

		/**
		 * No field is required or checked, so build() always succeeds. The builder keeps its
		 * values, so repeated calls give separate entities with the same data.
		 */
		public WSStudentPathwaysSpecializationEnrollment build() {
			return new WSStudentPathwaysSpecializationEnrollment(this);
		}
	}

}
