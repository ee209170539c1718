/*
 * Looks up question papers by their own id or code, or through the structure and evaluation
 * hierarchy they hang from. Every method builds a fresh Hibernate Criteria from the inherited
 * getCriteria, adds left-outer-join aliases, filters, and runs it. One overload of
 * findQuestionPaperDetailList returns entities; the other projects selected columns into a
 * QuestionPaperDetailList bean. No state is kept between calls, so the methods can be called in
 * any order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.QuestionPaperDAO;
import in.oblaro.academia.server.entity.QuestionPaper;
import in.oblaro.academia.server.entity.QuestionPaperDetailList;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("questionPaperDAO")
public class QuestionPaperDAOImpl extends GenericDAOImpl<QuestionPaper, Long> implements QuestionPaperDAO {

	public QuestionPaperDAOImpl() {
		super(QuestionPaper.class);
	}

	/**
	 * Returns the papers built on one question paper structure, joining the assigned user. The
	 * filter reads the structure's id straight from the paper's own column, so no structure alias
	 * is needed.
	 */
	@Override
	public List<QuestionPaper> findQuestionPaperDetailList(Long id) {
		Criteria criteria = getCriteria(QuestionPaper.class);
		criteria.createAlias("user","user",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("questionPaperStructure.id", id));
		return criteria.list();
	}

	/**
	 * Loads one paper with its user, approver and structure joined in the same query. uniqueResult
	 * gives null when no row matches.
	 */
	@Override
	public QuestionPaper findById(Long id) {
		Criteria criteria = getCriteria(QuestionPaper.class);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approver","approver", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("questionPaperStructure", "questionPaperStructure", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id",id));
		return (QuestionPaper) criteria.uniqueResult();
	}

	/**
	 * Walks five aliases from paper to structure, sequence detail, sequence, plan level two, plan
	 * level one and plan, then filters on the plan id. Because the filter is on the last alias, a
	 * paper whose chain breaks at any link has a null plan id and is dropped, even though the
	 * joins are outer.
	 */
	@Override
	public List<QuestionPaper> findQuestionPaperDetailByEvalPlan(Long evalPlanId) {
		Criteria criteria = getCriteria(QuestionPaper.class);
		criteria.createAlias("questionPaperStructure", "questionPaperStructure", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("questionPaperStructure.evaluationSequenceDetail", "evaluationSequenceDetail",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("evaluationPlan.id", evalPlanId));
		return criteria.list();
	}

	/**
	 * Projects one paper into a QuestionPaperDetailList. Each map entry pairs an entity path, for
	 * example user.printName, with the alias it is given, here questionPaperAssignToName. A null
	 * id or code throws NullPointerException, because of unboxing for the id and the equals call
	 * for the code. If both are 0 and "0", no filter applies and uniqueResult throws when more
	 * than one paper exists. For example, id 0 with code "QP1" filters on the code alone.
	 */
	@Override
	public QuestionPaperDetailList findQuestionPaperDetailList(Long questionPaperId, String questionPaperCode) {
		Criteria criteria = getCriteria(QuestionPaper.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("questionPaperStructure", "questionPaperStructure", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approver","approver", JoinType.LEFT_OUTER_JOIN);
		// an id of 0 or a code of "0" means no filter on that field
		if (questionPaperId != 0)
		criteria.add(Restrictions.eq("id", questionPaperId));
		if (!questionPaperCode.equals("0"))
		criteria.add(Restrictions.eq("questionPaperCode", questionPaperCode));
		projections.put("questionPaperStructure.id", "questionPaperStructureId");
		projections.put("user.id", "questionPaperAssignTo");
		projections.put("user.printName", "questionPaperAssignToName");
		projections.put("remark", "remark");
		projections.put("isModelPaper", "isModelPaper");
		projections.put("questionPaperStructure.structureCode", "structureCode");
		projections.put("questionPaperStructure.maxMarks", "maxMarks");
		projections.put("questionPaperStructure.maxTime", "maxTime");
		projections.put("questionPaperStructure.numberOfOptionGroup", "numberOfOptionGroup");
		projections.put("questionPaperStructure.numberOfQuestion", "numberOfQuestion");
		projections.put("questionPaperStructure.designStatus", "designStatus");
		projections.put("questionPaperStructure.instruction", "instruction");
		projections.put("answerKeyLocation", "answerKeyLocation");
		projections.put("questionPaperStatus","questionPaperStatus");
		projections.put("questionPaperCode", "questionPaperCode");
		projections.put("whetherDeleted", "whetherDeleted");
		projections.put("approver.id", "qpApproverId");
		projections.put("approver.printName", "qpApproverName");
		projections.put("id", "id");

		// The projection and transformer must be set before uniqueResult runs. Otherwise the query
		// returns a QuestionPaper entity and the cast to QuestionPaperDetailList fails.
		DAOUtil.transformResultListToBeanClass(criteria, projections, QuestionPaperDetailList.class);
		return (QuestionPaperDetailList) criteria.uniqueResult();
	}

	/**
	 * Returns the papers whose structure belongs to the given evaluation sequence detail, reached
	 * through the structure alias.
	 */
	@Override
	public List<QuestionPaper> findQuestionPaperByEvalSeqDetail(Long id) {
		Criteria criteria = getCriteria(QuestionPaper.class);
		criteria.createAlias("questionPaperStructure", "questionPaperStructure", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("questionPaperStructure.evaluationSequenceDetail", "evaluationSequenceDetail",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("evaluationSequenceDetail.id", id));
		return criteria.list();
	}


}
