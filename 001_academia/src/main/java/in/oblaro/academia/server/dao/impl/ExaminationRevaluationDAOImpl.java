/*
 * Queries examination revaluation setups through their rules and the rule mappings that tie them
 * to periods. It offers a filtered, paged list projected into ExaminationRevaluationModel, and a
 * code or name search projected into ExaminationRevaluationRuleEn. An entity search uses the same
 * match, and another query finds the highest revaluation limit over matching mappings. Joins to
 * period and batch are created only when a program, batch or period filter needs them. Projected
 * queries pass their column-to-alias map and ProjectionList to DAOUtil.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.RevaluationType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationRevaluationDAO;
import in.oblaro.academia.server.entity.ExamRevaluationRuleMapping;
import in.oblaro.academia.server.entity.ExaminationRevaluation;
import in.oblaro.academia.server.model.ExaminationRevaluationModel;
import in.oblaro.academia.server.model.ExaminationRevaluationRuleEn;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("examinationRevaluationDAO")
public class ExaminationRevaluationDAOImpl extends GenericDAOImpl<ExaminationRevaluation, Long> implements ExaminationRevaluationDAO{
	public ExaminationRevaluationDAOImpl() {
		super(ExaminationRevaluation.class);
	}

	@Override
	public List<ExaminationRevaluationModel> findByCriteria(Long id, RevaluationType revaluationType,
			Date fromDate, Date tillDate , Long programId, Long batchId, Long periodId,
			DataListCriteria dataListCriteria) {

		Criteria criteria = getCriteria(ExaminationRevaluation.class);

		// Left joins give one row per rule mapping and keep revaluations that have no rules or
		// mappings, though any mapping filter below drops those.
		criteria.createAlias("examinationRevaluationRules", "examinationRevaluationRule" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examinationRevaluationRule.examRevaluationRuleMappings", "examRevaluationRuleMapping",JoinType.LEFT_OUTER_JOIN);


		if (id != null) {
			criteria.add(Restrictions.idEq(id));
		}
		if (revaluationType != null &&  !revaluationType.equals(null)) {
			criteria.add(Restrictions.eq("examinationRevaluationRule.revaluationType",revaluationType));
		}

		// A date must fall inside a mapping's start and end dates, inclusive. When both dates are
		// given, the same mapping must cover both. For example, a mapping from the 1st to the 10th
		// matches from the 3rd till the 8th, but not till the 12th.
		if(fromDate != null) {
			criteria.add(Restrictions.le("examRevaluationRuleMapping.startDate", fromDate));
			criteria.add(Restrictions.ge("examRevaluationRuleMapping.endDate", fromDate));
		}

		if(tillDate != null) {
			criteria.add(Restrictions.le("examRevaluationRuleMapping.startDate", tillDate));
			criteria.add(Restrictions.ge("examRevaluationRuleMapping.endDate", tillDate));
		}

		// The period join is made only when one of these filters is set, and the batch join only
		// for a program or batch filter, so unfiltered queries skip both joins.
		if(programId != null || batchId != null || periodId != null) {
			criteria.createAlias("examRevaluationRuleMapping.period", "period",JoinType.LEFT_OUTER_JOIN);

			if (programId != null || batchId != null) {
				criteria.createAlias("period.batch", "batch",JoinType.LEFT_OUTER_JOIN);

				if (programId != null) {
					criteria.add(Restrictions.eq("batch.program.id", programId));
				}

				if (batchId != null) {
					criteria.add(Restrictions.eq("batch.id", batchId));
				}
			}

			if(periodId != null) {
				criteria.add(Restrictions.eq("period.id", periodId));
			}
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("revaluationCode", "revaluationCode");
		projections.put("revaluationName", "revaluationName");
		projections.put("revaluationFor", "revaluationFor");
		projections.put("whetherRevalFeeApplicable", "whetherRevalFeeApplicable");
		projections.put("maxRevaluationToApply", "maxRevaluationToApply");
		projections.put("id", "id");
		projections.put("validTill", "validTill");

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		ProjectionList proList = Projections.projectionList();
		// proList adds a group-by on the revaluation id, so the several join rows of one
		// revaluation form a single group.
		proList.add(Projections.groupProperty("id"));


		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExaminationRevaluationModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<ExaminationRevaluationRuleEn> findAllRevaluation(String revaluationName) {

		Criteria criteria = getCriteria(ExaminationRevaluation.class);
		criteria.createAlias("examinationRevaluationRules", "examinationRevaluationRules", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// A null or empty name skips the filter. Otherwise it matches case-insensitively anywhere
		// in the code or name; for example, sem matches code SEM1 or name Mid semester.
		if (revaluationName != null && (!revaluationName.equals(""))) {

			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("revaluationCode", revaluationName, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.ilike("revaluationName", revaluationName, MatchMode.ANYWHERE));

			criteria.add(nameDisjunction);
		}

		ProjectionList proList = Projections.projectionList();

		projections.put("revaluationCode", "revaluationCode");
		projections.put("revaluationName", "revaluationName");
		projections.put("id", "id");
		// The left join gives one row per rule; a revaluation with no rules yields a single row
		// with a null revaluation type.
		projections.put("examinationRevaluationRules.revaluationType", "revaluationType");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExaminationRevaluationRuleEn.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ExaminationRevaluation> findRevaluationByQuery(String query) {

		Criteria criteria = getCriteria(ExaminationRevaluation.class);

		// Uses the same code-or-name substring match as findAllRevaluation, but it is always
		// applied and returns whole entities.
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.ilike("revaluationCode", query, MatchMode.ANYWHERE))
		.add(Restrictions.ilike("revaluationName", query, MatchMode.ANYWHERE));

		criteria.add(disjunction);

		return executeCriteria(criteria);

	}

	/**
	 * Reads the largest maxRevaluationToApply of the revaluations linked to the matching rule
	 * mappings and widens it from Integer to Long.
	 */
	@Override
	public Long findMaximumCourseCapacity(Long programId, Long batchId, Long periodId) {
		Criteria criteria = getCriteria(ExamRevaluationRuleMapping.class);

		criteria.createAlias("examinationRevaluationRules", "examinationRevaluationRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examinationRevaluationRule.examinationRevaluation", "examinationRevaluation", JoinType.LEFT_OUTER_JOIN);

		// Period and batch aliases are joined only for a program or batch filter; a period filter
		// on its own goes through the mapping's period id path.
		if (programId != null || batchId != null) {
			criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);

			if (programId != null) {
				criteria.add(Restrictions.eq("batch.program.id", programId));
			}

			if (batchId != null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}


		// Takes the largest limit across every matching row. For example, limits 2 and 5 give 5L,
		// while no match or only null limits give null.
		criteria.setProjection(Projections.max("examinationRevaluation.maxRevaluationToApply"));
		Integer maxRevaluationToApply = (Integer) criteria.uniqueResult();
		if (maxRevaluationToApply == null) {
			return null;
		}
		return (long) maxRevaluationToApply;

	}
}
