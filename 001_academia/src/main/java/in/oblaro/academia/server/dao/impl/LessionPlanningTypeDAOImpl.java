/*
 * Returns every LessionPlanningType row through the generic DAO base, with no filter and no
 * ordering, so the order is whatever the database yields.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.LessionPlanningTypeDAO;
import in.oblaro.academia.server.entity.LessionPlanningType;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository("lessionPlanningTypeDAO")
public class LessionPlanningTypeDAOImpl extends GenericDAOImpl<LessionPlanningType, Long>
		implements LessionPlanningTypeDAO {

	public LessionPlanningTypeDAOImpl() {
		super(LessionPlanningType.class);
	}
	
	@Override
	public List<LessionPlanningType> findAllLessionPlanningType() {
		Criteria crt = getCriteria();
		return executeCriteria(crt);
	}
}
