/*
 * Looks up archived fee-plan coverage records for a student, reaching the fee plan type through
 * the fee plan rule and its fee plan.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.DeletedFeePlanPersonCoveredDao;
import in.oblaro.academia.server.entity.DeletedFeePlanPersonCovered;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("deletedFeePlanPersonCoveredDao")
public class DeletedFeePlanPersonCoveredDAOImpl extends GenericDAOImpl<DeletedFeePlanPersonCovered, Long> implements DeletedFeePlanPersonCoveredDao {

	public DeletedFeePlanPersonCoveredDAOImpl() {
		super(DeletedFeePlanPersonCovered.class);
	}

	/**
	 * Returns the most recently updated record for the student and fee plan type, or null when
	 * none matches. The arguments come in the order studentId, then feePlanTypeId. The outer joins
	 * act like inner ones here, because the equality filters reject rows where a join found
	 * nothing.
	 */
	@Override
	public DeletedFeePlanPersonCovered findDeletedFeePlanRuleByFeePlanTypeIdAndStudentId(Long studentId, Long feePlanTypeId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.addOrder(Order.desc("lastUpdate"));
		// Limiting the result to one row keeps uniqueResult from failing when several records
		// match. The descending lastUpdate order decides which record is kept.
		criteria.setMaxResults(1);

		return (DeletedFeePlanPersonCovered) criteria.uniqueResult();
	}
}
