/*
 * Declares the PaymentTerm service: grid data by term group, lookups by admission or academic
 * period that return NameValueModel pairs, and two update-and-create-bill methods that each return
 * a String. One of these takes admission applicant and location ids; the other takes a pbstId.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PaymentTerm;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface PaymentTermService extends GenericService<PaymentTerm> {
    List<PaymentTerm> findGridDataByGroupId(DataListCriteria criteria, Long paymentTermGroupId);

    List<PaymentTerm> findAllPaymentTermForRules(Long admissionPeriodId);

    List<NameValueModel> findByAdmissionIdAndPeriodId(Long id, Long admissionApplicantId, List<Long> admissionLocationsIds, Long billGroupId);

    /**
     * Takes seven Long ids, ending with the admission applicant and admission location.
     */
    String updatePaymentTermAndCreateBill(Long paymentTermId, Long billHeaderId, Long pbscId, Long billRuleId, Long academicPeriodId, Long admissionApplicantId, Long admissionLocationId);

    List<PaymentTerm> findAllPaymentTerm();

    /**
     * Shares its first five arguments, in the same order, with updatePaymentTermAndCreateBill,
     * then takes pbstId in place of the two admission ids.
     */
    String updatePaymentTermAndCreateBillStudent(Long paymentTermId, Long billHeaderId, Long pbscId, Long billRuleId, Long academicPeriodId, Long pbstId);

    PaymentTerm findPaymentTermByNamesAndGrpId(String name, Long paymentTermGrpId);

    List<NameValueModel> findBypbscIdAndPeriodId(Long pbscId, Long academicPeriodId, List<Long> admissionPeriodIds);
}
