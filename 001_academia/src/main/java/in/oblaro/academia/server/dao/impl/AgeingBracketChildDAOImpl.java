/*
 * Fetches the AgeingBracketChild rows that belong to one AgeingBracket, selected by that bracket's
 * id through a left join on the ageingBracket association.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AgeingBracketChildDAO;
import in.oblaro.academia.server.entity.AgeingBracketChild;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;

public class AgeingBracketChildDAOImpl extends GenericDAOImpl<AgeingBracketChild, Long>
		implements AgeingBracketChildDAO {

	public AgeingBracketChildDAOImpl() {
		super(AgeingBracketChild.class);
	}

	/**
	 * Returns an empty list when no child points to the given bracket id.
	 */
	@Override
	public List<AgeingBracketChild> findAgeingBracketChildByAgeingBracketId(Long id) {
		Criteria criteria = getCriteria(AgeingBracketChild.class);
		criteria.createAlias("ageingBracket", "ageingBracket", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("ageingBracket.id", id));

		return criteria.list();
	}

}
