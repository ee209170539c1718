/*
 * Adds a criteria-driven list of insurance history records for one person to the generic DAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EmployeeInsuranceHistory;

import java.util.List;

public interface EmployeeInsuranceHistoryDAO extends GenericDAO<EmployeeInsuranceHistory, Long> {

	public List<EmployeeInsuranceHistory> findAllEmployeeInsuranceHistoryByPersonId(Long personId, DataListCriteria criteria);


}
