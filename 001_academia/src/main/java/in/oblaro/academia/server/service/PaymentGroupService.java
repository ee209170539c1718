/*
 * Extends the generic PaymentGroup service with several additions. These are grid data for a
 * DataListCriteria, lookups by name and by admission and period ids, a Boolean check on settings,
 * and a list of Long ids tied to a payment group.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PaymentGroup;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PaymentGroupGridModel;

import java.util.List;

public interface PaymentGroupService extends GenericService<PaymentGroup> {
    List<PaymentGroupGridModel> gridData(DataListCriteria criteria);

    List<PaymentGroup> findAllPaymentGroupForRules();

    List<NameValueModel> findByAdmissionIdAndPeriodId(Long admissionId, Long periodId);

    PaymentGroup findByName(String name);

    Boolean findWhetherPaymentGroupSettingsDone();

    /**
     * Identifies the payment group by a String rather than by an id, unlike the other lookups
     * here.
     */
    List<Long> findWeatherFeePlanGeneratedForPaymentGroup(String paymentGroup);
}
