/*
 * Returns the LearningTargetDetailsNew rows that belong to one learningTargetNew id, using the
 * generic base DAO for the query and distinct-root handling for the result.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.LearningTargetDetailsNewDAO;
import in.oblaro.academia.server.entity.LearningTargetDetailsNew;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * With no bean name given, Spring registers this repository under its default name, the class name
 * starting with a lowercase letter.
 */
@Repository
public class LearningTargetDetailsNewDAOImpl extends GenericDAOImpl<LearningTargetDetailsNew, Long> implements LearningTargetDetailsNewDAO{

	public LearningTargetDetailsNewDAOImpl() {
		super(LearningTargetDetailsNew.class);
	}
	

	@Override
	public List<LearningTargetDetailsNew> findByLearningTarget(Long learningTargetId) {
		Criteria criteria = getCriteria();
		// Matches on the learningTargetNew association id; a null id does not mean no filter.
		criteria.add(Restrictions.eq("learningTargetNew.id", learningTargetId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
}
