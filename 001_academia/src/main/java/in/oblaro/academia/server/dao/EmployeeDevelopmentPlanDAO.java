/*
 * Adds a per-person list fetch for development plans.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EmployeeDevelopmentPlan;

import java.util.List;

public interface EmployeeDevelopmentPlanDAO extends GenericDAO<EmployeeDevelopmentPlan, Long> {

	/**
	 * Redeclares the inherited findAll with this entity's list type.
	 */
	@Override
	List<EmployeeDevelopmentPlan> findAll();

	List<EmployeeDevelopmentPlan>  findByPersonId(Long personId);

}
