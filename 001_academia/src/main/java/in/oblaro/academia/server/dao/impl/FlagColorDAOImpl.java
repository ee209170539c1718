/*
 * Looks up a single FlagColor by code, optionally excluding one id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FlagColorDAO;
import in.oblaro.academia.server.entity.FlagColor;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class FlagColorDAOImpl extends GenericDAOImpl<FlagColor, Long> implements FlagColorDAO {

	public FlagColorDAOImpl() {
		super(FlagColor.class);
	}

	@Override
	public FlagColor getByTypeAndCode(Long id, String code) {
		Criteria criteria = getCriteria(FlagColor.class);
		if (null != id) {
			criteria.add(Restrictions.not(Restrictions.eq("id", id)));
		}
		if (null != code) {
			criteria.add(Restrictions.eq("code", code));
		}
		// Hibernate's uniqueResult throws when more than one row matches, and with both arguments
		// null every row is a candidate.
		Object obj = criteria.uniqueResult();
		if (obj != null) {
			return (FlagColor) obj;
		} else {
			return null;
		}

	}

}
