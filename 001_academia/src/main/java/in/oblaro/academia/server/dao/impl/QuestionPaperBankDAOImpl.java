/*
 * Searches question paper banks in two ways. gridData left-outer-joins the assigned user, program,
 * evaluation plan and the plan's academic term, then adds one equality filter for each non-null
 * argument. It creates the course, batch, period and evaluation sequence joins only when their
 * filter is used, and applies paging and sorting last. findBySmartSearch returns id and paper code
 * as name/value beans sorted by code, narrowed by academy location, code fragment and assigned
 * user.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.PaperStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.QuestionPaperBankDAO;
import in.oblaro.academia.server.entity.QuestionPaperBank;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.common.enumeration.DocumentStatus;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("questionPaperBankDAO")
public class QuestionPaperBankDAOImpl extends GenericDAOImpl<QuestionPaperBank, Long> implements QuestionPaperBankDAO {
	public QuestionPaperBankDAOImpl() {
		super(QuestionPaperBank.class);
	}

	@Autowired
	private AcademiaHelper academiaHelper;

	@Override
	public List<QuestionPaperBank> gridData(DataListCriteria dataListCriteria, String paperCode, Long courseId,
			String submissionStatus, String paperStatus, Long programId, Long batchId, Long periodId,
			Long evaluationPlanId, Long eventId, Long assignedUserId, Long academicTermId) {
		Criteria criteria = getCriteria(QuestionPaperBank.class);
		// These four joins come first because the program, evaluation plan, academic term and
		// assigned user filters below refer to their aliases; as left outer joins they drop no
		// papers when those filters are unused.
		criteria.createAlias("assignedUser", "assignedUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		// The term is reached through the evaluation plan, so with academicTermId set, a paper
		// without an evaluation plan is left out.
		criteria.createAlias("evaluationPlan.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		if (courseId != null) {
			// The course join is added only together with its filter; batch, period and evaluation
			// sequence follow the same pattern.
			criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (submissionStatus != null && !submissionStatus.equalsIgnoreCase("")) {
			// The submission status string filters the assignmentStatus field after conversion by
			// DocumentStatus.fromCodeName; null or empty skips it.
			criteria.add(Restrictions.eq("assignmentStatus", DocumentStatus.fromCodeName(submissionStatus)));
		}
		if (paperStatus != null && !paperStatus.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("paperStatus", PaperStatus.fromCodeName(paperStatus)));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (eventId != null) {
			criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		}
		if (assignedUserId != null) {
			criteria.add(Restrictions.eq("assignedUser.id", assignedUserId));
		}
		if (dataListCriteria != null) {
			// Paging and sorting apply only when list criteria are given; otherwise every matching
			// paper is returned.
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findBySmartSearch(String name, Long academyLocationId, Long assignedUserId) {
		Criteria criteria = getCriteria(QuestionPaperBank.class);

		if (academyLocationId != null) {
			criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("assignedUser", "assignedUser", JoinType.LEFT_OUTER_JOIN);

			// Narrows to papers whose program belongs to the given academy location.
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (name != null && !name.equalsIgnoreCase("")) {
			// Case-insensitive substring match on the paper code, e.g. 'bio' finds 'BIO-101'.
			criteria.add(Restrictions.ilike("paperCode", name, MatchMode.ANYWHERE));
		}
		if (assignedUserId != null) {
			criteria.add(Restrictions.eq("assignedUser.id", assignedUserId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		// The paper code becomes the bean's value, and results are sorted by it.
		projections.put("paperCode", "value");
		criteria.addOrder(Order.asc("paperCode"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}
}
