/*
 * Read-only contract that lists financial institution entities; it does not extend the generic
 * service.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FinancialInstitutionCSM;

import java.util.List;

public interface FinancialInstitutionCSMService {
	public List<FinancialInstitutionCSM> findAllFinancialInstitution();
}
