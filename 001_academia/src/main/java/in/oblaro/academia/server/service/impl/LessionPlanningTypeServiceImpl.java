/*
 * Spring service that lists every LessionPlanningType by delegating to its DAO inside a read-only
 * transaction. It adds no logic of its own beyond the generic service base it extends.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.LessionPlanningTypeDAO;
import in.oblaro.academia.server.entity.LessionPlanningType;
import in.oblaro.academia.server.service.LessionPlanningTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "lessionPlanningTypeService")
public class LessionPlanningTypeServiceImpl extends GenericServiceImpl<LessionPlanningType>
		implements LessionPlanningTypeService {

	@Autowired
	private LessionPlanningTypeDAO lessionPlanningTypeDAO;

	LessionPlanningTypeServiceImpl() {
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<LessionPlanningType> findAllLessionPlanningType() {
		// Returns the DAO's list as it comes, with no copying or filtering.
		return this.lessionPlanningTypeDAO.findAllLessionPlanningType();
	}

}
