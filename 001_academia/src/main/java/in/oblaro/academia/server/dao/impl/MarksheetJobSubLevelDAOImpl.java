/*
 * Queries MarksheetJobSubLevel rows for several purposes: listings by name and status, a
 * duplicate-name check within a job and batch, and pending or all variant levels for a set of
 * sub-level ids. It also builds a listing with template types and two single-value lookups. Most
 * methods add joins first, then filters for non-empty arguments, then orders, and run the criteria
 * through executeCriteria. Projected queries shape their rows with DAOUtil. The two variant-level
 * methods share one join-and-order layout and differ only in the status filter.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.MarksheetJobSubLevelDAO;
import in.oblaro.academia.server.entity.MarksheetJobSubLevel;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("marksheetJobSubLevelDAO")
public class MarksheetJobSubLevelDAOImpl extends GenericDAOImpl<MarksheetJobSubLevel, Long> implements MarksheetJobSubLevelDAO {

	public MarksheetJobSubLevelDAOImpl() {
		super(MarksheetJobSubLevel.class);
	}

	@Override
	public List<MarksheetJobSubLevel> findAllExamJob(String jobName, String jobStatus) {
		Criteria criteria = getCriteria(MarksheetJobSubLevel.class);
		// isNotBlank treats null, empty and whitespace-only text as absent, so such a name or
		// status lists sub-levels without that filter.
		if (StringUtils.isNotBlank(jobName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			// Substring match on the sub-level name that ignores case.
			nameDisjunction.add(Restrictions.ilike("marksheetJobSubLevelName", jobName, MatchMode.ANYWHERE));
			 criteria.add(nameDisjunction);
		}
		if (StringUtils.isNotBlank(jobStatus)) {
			// A plain eq on the status, not the ilike used for pending jobs further down.
			criteria.add(Restrictions.eq("jobStatus", jobStatus));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<MarksheetJobSubLevel> checkUniqueness(String jobSubLevelName, Long marksheetJobId, Long jobSubLevelId, Long batchId) {
		Criteria criteria = getCriteria(MarksheetJobSubLevel.class);
		// Outer joins keep sub-levels without a job or batch in view when neither id is given.
		// Either id filter then drops them.
		criteria.createAlias("marksheetJob", "marksheetJob",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("marksheetJob.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		if (jobSubLevelName != null && !jobSubLevelName.equalsIgnoreCase("")) {
			// The name must match exactly, compared without case. An empty name is treated as
			// absent.
			criteria.add(Restrictions.eq("marksheetJobSubLevelName", jobSubLevelName).ignoreCase());
		}
		if (marksheetJobId != null) {
			criteria.add(Restrictions.eq("marksheetJob.id", marksheetJobId));
		}
		if (jobSubLevelId != null) {
			// Excludes the sub-level being edited so it does not match itself.
			criteria.add(Restrictions.ne("id", jobSubLevelId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<MarksheetJobSubLevel> getPendingJobsVariantLevels(Set<Long> marksheetSubLevelIds) {
		// A null or empty id set returns a new, modifiable empty list without querying, so no
		// empty IN clause is ever built.
		if (marksheetSubLevelIds != null && !marksheetSubLevelIds.isEmpty()) {
			Criteria criteria = getCriteria();

			criteria.createAlias("marksheetJob", "marksheetJob", JoinType.LEFT_OUTER_JOIN);

			// Joins the variant-level collection and the course, plan levels and sequence header
			// behind it. These aliases are used only to sort by their columns.
			criteria.createAlias("marksheetJobVariantLevels", "marksheetJobVariantLevels", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("marksheetJobVariantLevels.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

			criteria.createAlias("marksheetJobVariantLevels.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("marksheetJobVariantLevels.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("marksheetJobVariantLevels.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);

			criteria.createAlias("marksheetJobVariantLevels.evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
			
			criteria.add(Restrictions.in("id", marksheetSubLevelIds));
			// ilike without wildcards acts as a case-insensitive equality, so pending, Pending and
			// PENDING all match.
			criteria.add(Restrictions.ilike("jobStatus", "PENDING"));

			// Sorted by course code, then plan number, then level-one name, level-two name and
			// sequence name, in that order.
			criteria.addOrder(Order.asc("course.courseCodeName"));
			criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));

			criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
			criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));

			criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));

			return executeCriteria(criteria);
		}
		
		return new ArrayList<>();
	}

	@Override
	public List<MarksheetJobSubLevel> getPendingVariantsForAdmission(Set<Long> marksheetSubLevelIds) {
		// Same guard, joins and order as for pending jobs, but without a status filter, so
		// sub-levels of any status in the set are returned.
		if (marksheetSubLevelIds != null && !marksheetSubLevelIds.isEmpty()) {
			Criteria criteria = getCriteria();
			
			criteria.createAlias("marksheetJob", "marksheetJob", JoinType.LEFT_OUTER_JOIN);
			
			criteria.createAlias("marksheetJobVariantLevels", "marksheetJobVariantLevels", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("marksheetJobVariantLevels.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
			
			criteria.createAlias("marksheetJobVariantLevels.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("marksheetJobVariantLevels.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("marksheetJobVariantLevels.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
			
			criteria.createAlias("marksheetJobVariantLevels.evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("id", marksheetSubLevelIds));
			
			criteria.addOrder(Order.asc("course.courseCodeName"));
			criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
			
			criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
			criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
			
			criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));
			
			return executeCriteria(criteria);
		}
		
		return new ArrayList<>();
	}

	@Override
	public List<ExamDetentionModel> findAllMarksheetJobSubLevel(String jobSubLevelName, Long marksheetJobId) {
		Criteria criteria = getCriteria();
		// createAlias without a join type is an inner join, so sub-levels without a report
		// template configuration and template are left out.
		criteria.createAlias("reportTemplateConfiguration", "reportTemplateConfiguration");
		criteria.createAlias("reportTemplateConfiguration.reportTemplate", "reportTemplate");
		if (jobSubLevelName != null && !jobSubLevelName.equalsIgnoreCase("")) {
			criteria.add(Restrictions.ilike("marksheetJobSubLevelName", jobSubLevelName, MatchMode.ANYWHERE));
		}
		if (marksheetJobId != null) {
			// Filters on the job's id through the association path, without a separate alias.
			criteria.add(Restrictions.eq("marksheetJob.id", marksheetJobId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("marksheetJobSubLevelName", "value");
		// Carries the template type of the linked report template into each row.
		projections.put("reportTemplate.templateType", "templateType");
		// The earliest exam result date comes first, then sub-levels are ordered by name.
		criteria.addOrder(Order.asc("examResultDate"));
		criteria.addOrder(Order.asc("marksheetJobSubLevelName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamDetentionModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Map<String, Object> findRecentPublishDateByPeriodId(Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("marksheetJob", "marksheetJob");
		if (periodId != null) {
			// With a null period, sub-levels of every period are considered.
			criteria.add(Restrictions.eq("marksheetJob.programBatchPeriodConfiguration.id", periodId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("publishDate", "publishDate");
		projections.put("examResultDate", "examResultDate");
		// Sorted descending, so the first row has the latest exam result date.
		criteria.addOrder(Order.desc("examResultDate"));
		DAOUtil.createProjection(criteria, projections);
		List<Object> list = executeCriteria(criteria);
		// The first projected row is cast to a map keyed by the projected names. An empty result
		// gives an immutable empty map rather than null.
		return list.isEmpty() ? Collections.emptyMap():(Map<String, Object>)list.get(0);
	}

	@Override
	public WSNameValue getAutoSchemeSelection(Long marksheetJobId) {
		Criteria criteria = getCriteria(MarksheetJobSubLevel.class);
		if (marksheetJobId != null) {
			// Filters on the sub-level's own id. With a null id nothing is filtered, and
			// uniqueResult throws if more than one row then matches.
			criteria.add(Restrictions.eq("id", marksheetJobId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// The autoSchemeSelection value is carried in the activeStatus field of the returned
		// WSNameValue.
		projections.put("autoSchemeSelection", "activeStatus");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		// Returns null when no sub-level has this id.
		return (WSNameValue) criteria.uniqueResult();
	}
}
