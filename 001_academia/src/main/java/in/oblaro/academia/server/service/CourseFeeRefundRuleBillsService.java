/*
 * Declares refund bill operations over GenericService for CourseFeeRefundRuleBills. One creation
 * call takes an enrollment plus ids and returns a Long, and one check takes an acypcId and returns
 * a Boolean.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CourseFeeRefundRuleBills;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;

public interface CourseFeeRefundRuleBillsService extends GenericService<CourseFeeRefundRuleBills> {


	Long createCourseFeeRefundRuleBill(StudentCourseEnrollment studentCourseEnrollment, Long acypsId,
			Long sbtpId, Long studentId, Long batchId, String refundType, Long periodId, Long batchId2, Long refundRuleId);

	Boolean WeatherRefundBillGenerated(Long acypcId);

}
