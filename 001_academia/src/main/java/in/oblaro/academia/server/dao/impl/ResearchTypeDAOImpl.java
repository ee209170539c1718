/*
 * Lists ResearchType rows for the repository bean researchTypeDAO.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ResearchTypeDAO;
import in.oblaro.academia.server.entity.ResearchType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("researchTypeDAO")
public class ResearchTypeDAOImpl extends GenericDAOImpl<ResearchType, Long> implements ResearchTypeDAO {

	public ResearchTypeDAOImpl() {
		super(ResearchType.class);
	}

	/**
	 * Returns every ResearchType with no filter, sorted by value in ascending order, so callers
	 * get a stable alphabetical list.
	 */
	@Override
	public List<ResearchType> findAll() throws AcademiaApplicationException {
		Criteria crit = getCriteria();
		crit.addOrder(Order.asc("value"));
		return executeCriteria(crit);
	}
}
