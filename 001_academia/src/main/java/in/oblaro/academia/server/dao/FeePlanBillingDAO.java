/*
 * Declares Long-keyed lookups over FeePlanBilling records, by fee plan and billing date together
 * or by either one alone, on top of GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FeePlanBilling;

import java.util.Date;
import java.util.List;

public interface FeePlanBillingDAO extends GenericDAO<FeePlanBilling, Long> {

    List<FeePlanBilling> findBillingDone(Long feePlanID, Date billingDate);

    List<FeePlanBilling> findBillingDoneForDate(Date billingDate);

    List<FeePlanBilling> findFeePlanBillingsByFeePlan(Long feePlanInstId);

}
