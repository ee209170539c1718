/*
 * Holds a payment plan id with single ids (studentId, programId, batchId, admissionId) and id
 * lists (studentIds, enrolledStudentIds). One instance can therefore describe a single student or
 * a group. The lists are null until set, and nothing here keeps the single ids and the lists in
 * step.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import in.oblaro.academia.common.enumeration.EnrollmentStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentPaymentPlanModel {

	private Long paymentPlanId;
	private List<Long> matchesPbstIdsFromAndToPaymentPlan;
	private List<Long> enrolledStudentIds;
	private List<Long> studentIds;
	private Long programId;
	private Long batchId;
	private Long seatTypeId;
	private EnrollmentStatus status;
	private Long admissionId;
	private Long progBatchPeriodConfigId;
	private Long progBatchSeatConfigId;
	private Long studentId;
	private String studentCode;
	private String studentName;
	private Long id;
	private String admissionCode;
}
