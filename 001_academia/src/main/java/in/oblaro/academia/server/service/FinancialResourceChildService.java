/*
 * Declares a GenericService contract for FinancialResourceChild with one lookup taking a
 * financialResourceId.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FinancialResourceChild;

import java.util.List;

public interface FinancialResourceChildService extends GenericService<FinancialResourceChild> {

	List<FinancialResourceChild> findAllFinancialResourceChild(Long financialResourceId);

}
