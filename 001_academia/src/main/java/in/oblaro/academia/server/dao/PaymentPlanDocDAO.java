/*
 * Declares one criteria-driven grid query for PaymentPlanDoc records, on top of the generic
 * Long-keyed DAO operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PaymentPlanDoc;

import java.util.List;

/**
 * DAO Interface for model handler object PaymentPlanDoc
 *
 */
public interface PaymentPlanDocDAO extends GenericDAO<PaymentPlanDoc, Long> {

    public List<PaymentPlanDoc> gridData(DataListCriteria criteria);

}
