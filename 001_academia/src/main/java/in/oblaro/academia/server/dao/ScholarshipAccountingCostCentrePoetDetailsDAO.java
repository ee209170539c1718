/*
 * Adds nothing to GenericDAO, so ScholarshipAccountingCostCentrePoetDetails entities are reached
 * through its inherited Long-keyed methods.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ScholarshipAccountingCostCentrePoetDetails;

public interface ScholarshipAccountingCostCentrePoetDetailsDAO extends GenericDAO<ScholarshipAccountingCostCentrePoetDetails, Long>{

	
}
