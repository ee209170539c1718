/*
 * Adds a fetch-all lookup to GenericDAO for FinancialResource.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FinancialResource;

import java.util.List;

public interface FinancialResourceDAO extends GenericDAO<FinancialResource, Long>{

	List<FinancialResource> findAllFinancialResource();

}
