/*
 * Groups a list of StudentCourseEnrollment entities, a list of AddTransferCreditDetails entities
 * and a map from Long to Long into one object, with plain accessors that store and return each
 * reference unchanged.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.AddTransferCreditDetails;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;

import java.util.List;
import java.util.Map;

public class TransferCreditBuzzModel {

	/**
	 * The fields have package access, so other classes in this package can read or replace them
	 * directly without the setters; each is null until assigned.
	 */
	List<StudentCourseEnrollment> studentCourseEnrollments;
	List<AddTransferCreditDetails> addTransferCreditDetailsList;
	Map<Long, Long> periodEvaluationPlanId;

	public List<StudentCourseEnrollment> getStudentCourseEnrollments() {
		return studentCourseEnrollments;
	}

	public void setStudentCourseEnrollments(List<StudentCourseEnrollment> studentCourseEnrollments) {
		this.studentCourseEnrollments = studentCourseEnrollments;
	}

	public List<AddTransferCreditDetails> getAddTransferCreditDetailsList() {
		return addTransferCreditDetailsList;
	}

	public void setAddTransferCreditDetailsList(List<AddTransferCreditDetails> addTransferCreditDetailsList) {
		this.addTransferCreditDetailsList = addTransferCreditDetailsList;
	}

	public Map<Long, Long> getPeriodEvaluationPlanId() {
		return periodEvaluationPlanId;
	}

	public void setPeriodEvaluationPlanId(Map<Long, Long> periodEvaluationPlanId) {
		this.periodEvaluationPlanId = periodEvaluationPlanId;
	}

}
