/*
 * Lists the active CSM learning-allowance entries and counts how many learning allowances refer to
 * a given entry. The count query starts from LearningAllowance and walks through its CSM mapping
 * collection to the entry.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.LearningAllowancesCSMDao;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.LearningAllowance;
import in.oblaro.academia.server.entity.LearningAllowancesCSM;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "learningAllowancesCSMDao")
public class LearningAllowancesCSMDaoImpl extends GenericDAOImpl<LearningAllowancesCSM, Long> implements LearningAllowancesCSMDao {

	public LearningAllowancesCSMDaoImpl() {
		super(LearningAllowancesCSM.class);
	}

	/**
	 * method use to find all the active Learning Allowances.
	 *    
	 * @return active Learning Allowances ordered by value
	 */
	@Override
	public List<LearningAllowancesCSM> findAllLearningAllowances() {
		Criteria criteria = getCriteria();
		// Only rows with activeStatus true are returned, sorted ascending by value.
		criteria.add(Restrictions.eq("activeStatus", true));
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}

	@Override
	public Long findByItemCodeAndValue(Long learningAllowancesCSMId) {
		// The root here is LearningAllowance, not this DAO's own entity.
		Criteria criteria = getCriteria(LearningAllowance.class);
		criteria.createAlias("learningAllowanceCSMMapping", "learningAllowanceCSMMapping", JoinType.LEFT_OUTER_JOIN);
		// The second alias goes through the first, so the mapping alias must be created first.
		criteria.createAlias("learningAllowanceCSMMapping.learningAllowancesCSM", "learningAllowancesCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("learningAllowancesCSM.id", learningAllowancesCSMId));
		List<Document>list=criteria.list();
		// The result is the row count, e.g. three matching joined rows give 3; an empty list gives
		// 0.
		if (!list.isEmpty()) {
			return new Long(list.size());
		}
		return 0l;
	
	}

}
