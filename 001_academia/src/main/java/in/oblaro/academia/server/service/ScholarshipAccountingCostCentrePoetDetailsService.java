/*
 * Adds no methods; callers get only GenericService operations typed to
 * ScholarshipAccountingCostCentrePoetDetails.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ScholarshipAccountingCostCentrePoetDetails;

public interface ScholarshipAccountingCostCentrePoetDetailsService extends GenericService<ScholarshipAccountingCostCentrePoetDetails> {

}
