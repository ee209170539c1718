/*
 * Looks up program phases by their value, either one phase by exact name or all phases sorted by
 * value.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramPhaseDAO;
import in.oblaro.academia.server.entity.ProgramPhase;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("programPhaseDAO")
public class ProgramPhaseDAOImpl extends GenericDAOImpl<ProgramPhase, Long> implements ProgramPhaseDAO {

	public ProgramPhaseDAOImpl() {
		super(ProgramPhase.class);
	}

	@Override
	public ProgramPhase findByName(String programPhaseName) {

		// uniqueResult returns null when no phase has the given value and throws Hibernate's
		// NonUniqueResultException when more than one does.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("value", programPhaseName));
		return (ProgramPhase) criteria.uniqueResult();
	}

	@Override
	public List<ProgramPhase> findAll() {
	
		Criteria criteria = getCriteria(ProgramPhase.class);
		// The full list is ordered ascending on value.
		criteria.addOrder(Order.asc("value"));
		
		return criteria.list();
	}
	
	
}
