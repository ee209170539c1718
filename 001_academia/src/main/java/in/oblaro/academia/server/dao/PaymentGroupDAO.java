/*
 * Declares payment group queries beyond GenericDAO's Long-keyed operations: grid rows from list
 * criteria, groups for rules, name-value lookups by location, period and completion, a lookup by
 * name and a settings count.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PaymentGroup;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PaymentGroupGridModel;

import java.util.List;

public interface PaymentGroupDAO extends GenericDAO<PaymentGroup, Long> {
	List<PaymentGroupGridModel> gridData(DataListCriteria criteria);

	List<PaymentGroup> findAllPaymentGroupForRules();

	List<NameValueModel> findPaymentGroup(Long academyLocationId,Long periodId,Long completionId);

	PaymentGroup findByName(String feePaymentEligibilityName);

	Long paymentGroupSettingCount();
}
