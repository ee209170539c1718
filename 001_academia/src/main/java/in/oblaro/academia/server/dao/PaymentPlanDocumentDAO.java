/*
 * Declares payment plan document queries scoped by a payment plan id, on top of the generic
 * Long-keyed DAO operations. Both paged finders take a DataListCriteria with that id, and count
 * gives the total for the same id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PaymentPlanDocument;
import in.oblaro.academia.server.model.PaymentPlanDocumentModel;

import java.util.List;

/**
 * DAO Interface for model handler object PaymentPlanDocument
 *
 */
public interface PaymentPlanDocumentDAO extends GenericDAO<PaymentPlanDocument, Long> {

    List<PaymentPlanDocument> gridData(DataListCriteria criteria, Long paymentPlanId);

    List<PaymentPlanDocumentModel> findAllPaymentPlanDocumentsByPaymentPlanId(DataListCriteria criteria, Long paymentPlanId);

    Long count(Long paymentPlanId);

    /**
     * Returns a list even though it takes a single document id.
     */
    public List<PaymentPlanDocument> findPaymentPlanDocument(Long paymentPlanDocId);
}
