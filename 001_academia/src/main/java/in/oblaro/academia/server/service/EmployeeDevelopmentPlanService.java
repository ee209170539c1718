/*
 * Service contract for EmployeeDevelopmentPlan records, redeclaring findAll from GenericService
 * and adding a lookup by person id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EmployeeDevelopmentPlan;

import java.util.List;

public interface EmployeeDevelopmentPlanService extends GenericService<EmployeeDevelopmentPlan>{

	@Override
	public List<EmployeeDevelopmentPlan> findAll();

	/**
	 * 
	 * @param personId
	 * @return
	 */
	public List<EmployeeDevelopmentPlan> findByPersonId(Long personId);
}
