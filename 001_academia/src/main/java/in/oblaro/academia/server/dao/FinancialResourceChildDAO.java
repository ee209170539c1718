/*
 * Declares one lookup for FinancialResourceChild.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FinancialResourceChild;

import java.util.List;

/**
 * Unlike its neighbours, this interface does not extend GenericDAO.
 */
public interface FinancialResourceChildDAO {

	List<FinancialResourceChild> findAllFinancialResourceChildData(Long refundId);

}
