/*
 * Reads HEQFLevel rows: either the whole set ordered by value, or the one row whose value equals a
 * given name.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.HEQFLevel;
import in.oblaro.academia.server.servicerequest.dao.HEQFLevelDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this DAO under the bean name heqfLevelDAO.
 */
@Repository("heqfLevelDAO")
public class HEQFLevelDAOImpl extends GenericDAOImpl<HEQFLevel, Long> implements HEQFLevelDAO
{
	public HEQFLevelDAOImpl()
	{
		super(HEQFLevel.class);
	}

	/**
	 * Sorts ascending on value, so callers receive the levels in a stable order.
	 */
	@Override
	public List<HEQFLevel> findAll()
	{
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}

	/**
	 * @param heqfLevelName
	 * @return {@link HEQFLevel}
	 */
	@Override
	public HEQFLevel findByName(String heqfLevelName)
	{
		Criteria criteria = getCriteria();
		// The name is matched exactly against the value column. uniqueResult returns null when no
		// level matches and fails if two levels share the same value.
		criteria.add(Restrictions.eq("value",heqfLevelName));
		return (HEQFLevel) criteria.uniqueResult();
	}


}
