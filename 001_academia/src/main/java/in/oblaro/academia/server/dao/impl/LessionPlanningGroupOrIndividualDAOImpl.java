/*
 * Returns every WhetherGroupOrIndividualCSM row through the generic DAO base, with no filter and
 * no ordering, so the rows come back in whatever order the database yields them.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.LessionPlanningGroupOrIndividualDAO;
import in.oblaro.academia.server.entity.WhetherGroupOrIndividualCSM;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository("LessionPlanningGroupOrIndividualDAO")
public class LessionPlanningGroupOrIndividualDAOImpl extends GenericDAOImpl<WhetherGroupOrIndividualCSM, Long>
		implements LessionPlanningGroupOrIndividualDAO {

	public LessionPlanningGroupOrIndividualDAOImpl() {
		super(WhetherGroupOrIndividualCSM.class);
	}
	
	@Override
	public List<WhetherGroupOrIndividualCSM> findAllGroupOrIndividual() {
		Criteria crt = getCriteria();
		return executeCriteria(crt);
	}
}
