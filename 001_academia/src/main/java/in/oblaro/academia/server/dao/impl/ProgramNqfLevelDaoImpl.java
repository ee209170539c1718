/*
 * Reads ProgramNqfLevel lookup rows, either all of them or the single row whose value equals a
 * given level name.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramNqfLevelDao;
import in.oblaro.academia.server.entity.ProgramNqfLevel;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("programnqfleveldao")
public class ProgramNqfLevelDaoImpl extends GenericDAOImpl<ProgramNqfLevel, Long> implements ProgramNqfLevelDao {

	public ProgramNqfLevelDaoImpl() {
		super(ProgramNqfLevel.class);
	}

	@Override
	public List<ProgramNqfLevel> findAll() throws AcademiaApplicationException {
		// No order is set, so rows come back in database order.
		Criteria criteria = getCriteria(ProgramNqfLevel.class);
		return criteria.list();
	}

	@Override
	public ProgramNqfLevel findByName(String nqfLevel) {
		Criteria criteria = getCriteria();
		// Exact match on value; no match gives null and duplicate values make uniqueResult throw.
		criteria.add(Restrictions.eq("value", nqfLevel));
		return (ProgramNqfLevel) criteria.uniqueResult();
	}
}
