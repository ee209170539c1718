/*
 * Declares the PaymentPlanDocument service, where the grid, count and list lookups are all scoped
 * by a payment plan id. One query returns PaymentPlanDocumentModel views instead of entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PaymentPlanDocument;
import in.oblaro.academia.server.model.PaymentPlanDocumentModel;

import java.util.List;

public interface PaymentPlanDocumentService extends GenericService<PaymentPlanDocument> {
    List<PaymentPlanDocument> gridData(DataListCriteria criteria, Long paymentPlanId);

    List<PaymentPlanDocumentModel> findAllPaymentPlanDocumentsByPaymentPlanId(DataListCriteria criteria,
            Long paymentPlanDocumentId);

    /**
     * Takes only the plan id, with no DataListCriteria, unlike the grid query.
     */
    Long count(Long paymentPlanId);

    List<PaymentPlanDocument> findPaymentPlanDocument(Long paymentPlanId);
}
