/*
 * Spring service bean for employee development plans. It exposes its DAO as the base DAO for the
 * generic layer, and it forwards fetching all plans or the plans for one person to that DAO, each
 * in a read-write REQUIRED transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EmployeeDevelopmentPlanDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EmployeeDevelopmentPlan;
import in.oblaro.academia.server.service.EmployeeDevelopmentPlanService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("EmployeeDevelopmentPlanService")
public class EmployeeDevelopmentPlanServiceImpl extends GenericServiceImpl<EmployeeDevelopmentPlan>
		implements EmployeeDevelopmentPlanService {

	/**
	 * The field shares its name with its type. In the method bodies, EmployeeDevelopmentPlanDAO
	 * therefore resolves to this injected instance and not to a static call on the type.
	 */
	@Autowired
	@Qualifier("EmployeeDevelopmentPlanDAO")
	private EmployeeDevelopmentPlanDAO EmployeeDevelopmentPlanDAO;

	EmployeeDevelopmentPlanServiceImpl() {

	}

	@Override
	public GenericDAO<EmployeeDevelopmentPlan, Long> getBaseDAO() {
		return this.EmployeeDevelopmentPlanDAO;
	}

	/**
	 * Overrides the inherited findAll to run it in a read-write REQUIRED transaction and delegate
	 * straight to the DAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<EmployeeDevelopmentPlan> findAll() {
		return EmployeeDevelopmentPlanDAO.findAll();
	}

	/**
	 * Returns the DAO's plans for the given person id, with no further filtering in this layer.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<EmployeeDevelopmentPlan> findByPersonId(Long personId) {
		return EmployeeDevelopmentPlanDAO.findByPersonId(personId);
	}

}
