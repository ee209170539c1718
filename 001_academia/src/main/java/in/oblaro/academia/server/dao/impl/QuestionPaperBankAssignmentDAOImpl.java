/*
 * Reads question paper bank assignments in two forms: the assignment entities of one bank (or of
 * all banks when no id is given), and the assigned users of one bank as name/value beans. Both use
 * left outer joins. The user projection also skips its bank filter when the id is null.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.QuestionPaperBankAssignmentDAO;
import in.oblaro.academia.server.entity.QuestionPaperBankAssignment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("questionPaperBankAssignmentDAO")
public class QuestionPaperBankAssignmentDAOImpl extends GenericDAOImpl<QuestionPaperBankAssignment, Long>
		implements QuestionPaperBankAssignmentDAO {
	public QuestionPaperBankAssignmentDAOImpl() {
		super(QuestionPaperBankAssignment.class);
	}

	@Override
	public List<QuestionPaperBankAssignment> findAll(Long id, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(QuestionPaperBankAssignment.class);
		if (id != null) {
			criteria.createAlias("questionPaperBank", "questionPaperBank", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("questionPaperBank.id", id));
		}

		// Returned straight from criteria.list(), unsorted and unpaged.
		return criteria.list();
	}

	@Override
	public List<NameValueModel> findByQPBId(Long questionPaperBankId) {
		Criteria criteria = getCriteria(QuestionPaperBankAssignment.class);
		criteria.createAlias("questionPaperBank", "questionPaperBank", JoinType.LEFT_OUTER_JOIN);
		// Left outer join: an assignment with no user still gives a bean, with null id, value and
		// code.
		criteria.createAlias("assignedUser", "assignedUser", JoinType.LEFT_OUTER_JOIN);
		if (questionPaperBankId != null) {
			criteria.add(Restrictions.eq("questionPaperBank.id", questionPaperBankId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("assignedUser.id", "id");
		// First name goes into value and last name into code, e.g. first name 'A' and last name
		// 'B' give value 'A', code 'B'.
		projections.put("assignedUser.firstName", "value");
		projections.put("assignedUser.lastName", "code");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}
}
