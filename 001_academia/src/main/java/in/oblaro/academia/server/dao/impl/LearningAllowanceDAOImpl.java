/*
 * Reads a person's learning allowances and clears the child rows that link an allowance to CSM
 * entries and to academy locations. The read method left-joins the related entities and the CSM
 * mapping collection, then collapses duplicate roots. The two delete methods each issue a bulk HQL
 * delete keyed on the parent allowance id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.LearningAllowanceDAO;
import in.oblaro.academia.server.entity.LearningAllowance;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "learningAllowanceDAO")
public class LearningAllowanceDAOImpl extends GenericDAOImpl<LearningAllowance, Long> implements LearningAllowanceDAO {

	public LearningAllowanceDAOImpl() {
		super(LearningAllowance.class);
	}

	@Override
	public List<LearningAllowance> findlearningAllowanceDetails(Long personId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(LearningAllowance.class);
		// Aliases for person, accountType and appliesTo let their columns be filtered on and
		// fetched in the same query.
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountType", "accountType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("appliesTo", "appliesTo", JoinType.LEFT_OUTER_JOIN);

		// Joining the collection yields one SQL row per mapping, so an allowance with three
		// mappings appears three times before the distinct transformer below runs.
		criteria.createAlias("learningAllowanceCSMMapping", "learningAllowancesCSM", JoinType.LEFT_OUTER_JOIN);
		// The person id is always applied as a filter.
		criteria.add(Restrictions.eq("person.id", personId));

		// Collapses those repeated rows into one LearningAllowance per id, in memory.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public void deleteLearningAllowanceCSMMapping(List<Long> learningCSMId, Long learningAllowanceId) {
		// With a null allowance id nothing is deleted.
		if (learningAllowanceId!=null) {
			
		
		// A bulk HQL delete runs straight against the database and does not update mapping
		// entities already loaded in the current session.
		String hql = "DELETE FROM LearningAllowanceCSMMapping c  WHERE c.learningAllowance.id =:learning_allowance_id";
		Query query = getCrntSession().createQuery(hql);
		query.setParameter("learning_allowance_id", learningAllowanceId);
		query.executeUpdate();
		}
		}

	@Override
	public void deleteLearningAllowanceAcademyLocation(List<Long> learningAcademyLocationIds, Long learningAllowanceId) {
		// Same guard and bulk-delete behaviour as the CSM mapping delete, here applied to the
		// academy-location link rows.
		if (learningAllowanceId!=null) {
		String hql = "DELETE FROM LearningAllowanceAcademyLocation c  WHERE c.learningAllowance.id =:learning_allowance_id";
		Query query = getCrntSession().createQuery(hql);
		query.setParameter("learning_allowance_id", learningAllowanceId);
		query.executeUpdate();
		}
		}

}
