/*
 * Adds to the generic financial resource service one call that lists every financial resource.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FinancialResource;

import java.util.List;

public interface FinancialResourceService extends GenericService<FinancialResource> {

	List<FinancialResource> findAllFinancialResource();

}
