/*
 * Declares the PaymentPlanDoc service: the generic entity operations plus one paged grid query
 * driven by a DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PaymentPlanDoc;

import java.util.List;

public interface PaymentPlanDocService extends GenericService<PaymentPlanDoc> {

    List<PaymentPlanDoc> gridData(DataListCriteria criteria);
}
