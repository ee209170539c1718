/*
 * Declares the data-access contract for CourseFeeRefundRuleBills, adding one boxed Boolean check
 * per refund rule id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CourseFeeRefundRuleBills;

public interface CourseFeeRefundRuleBillsDAO extends GenericDAO<CourseFeeRefundRuleBills, Long>{

	Boolean WeatherRefundBillGenerated(Long courseFeeRefundRuleId);

}
