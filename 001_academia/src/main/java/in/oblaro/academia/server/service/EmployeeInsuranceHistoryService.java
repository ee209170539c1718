package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EmployeeInsuranceHistory;

import java.util.List;

/**
 * Its single query takes an employee id plus DataListCriteria, and returns history entities rather
 * than web models.
 */
public interface EmployeeInsuranceHistoryService extends GenericService<EmployeeInsuranceHistory> {

	/**
	 * Find Employee Insurance History record by person id
	 * 
	 * @param criteria 
	 * @param employeeId 
	 * @return List of EmployeeInsuranceHistory
	 */
	List<EmployeeInsuranceHistory> findAllEmployeeInsuranceHistoryByPersonId(Long employeeId, DataListCriteria criteria);

}
