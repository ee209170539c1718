/*
 * Declares FeePlanBilling lookups for a fee plan on top of the GenericService contract. One lookup
 * is filtered by a planned billing Date.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FeePlanBilling;

import java.util.Date;
import java.util.List;

 public interface FeePlanBillingService extends GenericService<FeePlanBilling> {
    List<FeePlanBilling> findBillingDone(Long feePlanId, Date nextPlannedBillingDate);
    List<FeePlanBilling> findFeePlanBillingsByFeePlan(Long feePlanId);
}
