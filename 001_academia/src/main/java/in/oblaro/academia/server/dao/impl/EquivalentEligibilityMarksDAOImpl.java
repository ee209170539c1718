/*
 * Reads EquivalentEligibilityMarks for one application by walking from each mark to its education
 * history, then to that history's person, then to the person's application. One query returns flat
 * WSEquivalentEligibilityMarks beans, and the other returns the entities themselves.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSEquivalentEligibilityMarks;
import in.oblaro.academia.server.dao.EquivalentEligibilityMarksDAO;
import in.oblaro.academia.server.entity.EquivalentEligibilityMarks;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("equivalentEligibilityMarksDAO")
public class EquivalentEligibilityMarksDAOImpl extends GenericDAOImpl<EquivalentEligibilityMarks, Long> implements EquivalentEligibilityMarksDAO {

	public EquivalentEligibilityMarksDAOImpl() {
		super(EquivalentEligibilityMarks.class);
	}

	@Override
	public List<WSEquivalentEligibilityMarks> elibilityMarksInfo(Long applicationId) {
		Criteria criteria = getCriteria(EquivalentEligibilityMarks.class);
		// createAlias without a join type makes inner joins, so marks whose history, person or
		// application is missing drop out. Only marks on non-deleted histories remain.
		criteria.createAlias("applicationEducationHistoryId", "applicationEducationHistoryId");
		criteria.createAlias("applicationEducationHistoryId.person", "person");
		criteria.createAlias("person.application", "application");
		criteria.add(Restrictions.eq("application.id", applicationId));
		criteria.add(Restrictions.eq("applicationEducationHistoryId.isDeleted", false));

		Map<String, String> projection = DAOUtil.getProjectionInstance();
		projection.put("examBoardName", "examBoardName");
		projection.put("subjectName", "subjectName");
		projection.put("gradeLevel", "gradeLevel");
		projection.put("equivalentMarks", "equivalentMarks");
		projection.put("uwcPoints", "uwcPoints");
		// The person's id is carried on the bean as applicantPersonId, and rows come back in
		// ascending mark id order.
		projection.put("person.id", "applicantPersonId");
		criteria.addOrder(Order.asc("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projection, WSEquivalentEligibilityMarks.class);

		return executeCriteria(criteria);
	}
	
	/**
	 * Follows the same inner-join path but has no isDeleted filter. Marks on deleted education
	 * histories are therefore returned here but not by elibilityMarksInfo, and the results have no
	 * set order.
	 */
	@Override
	public List<EquivalentEligibilityMarks> findAllByApplicationId(Long applicationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicationEducationHistoryId", "applicationEducationHistoryId");
		criteria.createAlias("applicationEducationHistoryId.person", "person");
		criteria.createAlias("person.application", "application");
		criteria.add(Restrictions.eq("application.id", applicationId));

		return executeCriteria(criteria);
	}
}
