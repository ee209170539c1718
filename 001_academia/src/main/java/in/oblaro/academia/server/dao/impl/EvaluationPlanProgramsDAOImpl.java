/*
 * Runs Hibernate Criteria queries over the mappings between evaluation plans and programme
 * periods, and over sections still unmapped to a plan. Each method builds a fresh Criteria and
 * joins the associations it needs through aliases. It adds restrictions for the filters given and
 * fills a projection map from entity paths to result properties. It then passes that map and a
 * group-by list to DAOUtil.transformResultListToBeanClass before executeCriteria runs the query.
 * Apart from the injected AcademiaHelper, which supplies the default location for the programme
 * list, the class holds no fields, so the methods can be called in any order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationPlanProgramsDAO;
import in.oblaro.academia.server.entity.EvaluationPlanPrograms;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.EvaluationPlanProgramsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("evaluationPlanProgramsDAO")
public class EvaluationPlanProgramsDAOImpl extends GenericDAOImpl<EvaluationPlanPrograms, Long>
		implements EvaluationPlanProgramsDAO {

	/**
	 * Supplies the logged-in user's academy location, which findAllMappedProgramList uses when no
	 * location id is passed.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	public EvaluationPlanProgramsDAOImpl() {
		super(EvaluationPlanPrograms.class);
	}

	@Override
	public List<EvaluationPlanProgramsModel> findAllMappedProgramList(DataListCriteria dataListCriteria,
			Long academyLocationId, Long programCategoryId, Long programId, Long batchId, Long periodId, String name,
			Long evaluationPlanId) {
		Criteria criteria = getCriteria(EvaluationPlanPrograms.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Left outer joins keep mapping rows whose period, batch or programme link is missing. The
		// location restriction below still drops rows with no location, because an equality test
		// against a joined null is never true.
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// A blank or whitespace-only name skips the text filter. Otherwise a row matches when any
		// one of the six fields contains the text, ignoring case. For example, "sci" becomes the
		// pattern %sci% and matches the programme code "SCI101" or the period print name "Science
		// Term".
		if (StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("program.programNameToBePrint", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("program.programCode", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("batch.printName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("period.programPeriodName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("period.printName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("academyLocation.academyLocationName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// Results are always limited to one location: the given one, or the logged-in user's when
		// the argument is null.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		} else {
			criteria.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("program.programCategory.id", programCategoryId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		// Each key is an entity path and each value is the EvaluationPlanProgramsModel property
		// that the path feeds.
		projections.put("period.programPeriodName", "periodName");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("id", "evalPlanProgramId");

		// Grouping on period id collapses several mappings of the same period into one row.
		proList.add(Projections.groupProperty("period.id"));
		// Rows sort by location, then programme, batch and period name, and pages follow that
		// order.
		criteria.addOrder(Order.asc("academyLocation.academyLocationName"));
		criteria.addOrder(Order.asc("program.programName"));
		criteria.addOrder(Order.asc("batch.batchName"));
		criteria.addOrder(Order.asc("period.programPeriodName"));

		// populatePaginationCriteria is skipped when no list criteria are given.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationPlanProgramsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the evaluation plans mapped to a period, optionally within one academic term, as id
	 * and plan-number pairs. The group on plan id gives one row per plan even when the plan has
	 * several mapping rows, and the highest plan id comes first. When both filters are null, every
	 * plan with any mapping is listed.
	 */
	@Override
	public List<NameValueModel> findAllMappedEvalListByPeriodId(Long periodId, Long sectionId, Long academicTermId) {
		Criteria criteria = getCriteria(EvaluationPlanPrograms.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		projections.put("evaluationPlan.evaluationPlanNumber", "value");
		projections.put("evaluationPlan.id", "id");
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		proList.add(Projections.groupProperty("evaluationPlan.id"));
		criteria.addOrder(Order.desc("evaluationPlan.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the programmes mapped to evaluation plans, one row per programme id, with the
	 * programme name as the value. Location, category and plan filters apply only when given.
	 * Unlike findAllMappedProgramList there is no default location, so with every filter null the
	 * programmes of all locations are returned.
	 */
	@Override
	public List<NameValueModel> findAllMappedProgramsOtherEval(Long academyLocationId, String programName,
			Long programCategoryId, Long evaluationPlanId) {
		Criteria criteria = getCriteria(EvaluationPlanPrograms.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		projections.put("program.programName", "value");
		projections.put("program.id", "id");
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		Disjunction disjunction = Restrictions.disjunction();
		// Only null and the empty string skip the search; a whitespace-only name is still matched
		// as a substring.
		if (null != programName && !programName.equalsIgnoreCase("")) {
			disjunction.add(Restrictions.ilike("program.programCode", programName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("program.programName", programName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("program.programNameToBePrint", programName, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		if (programCategoryId != null) {
			// The category alias is created only inside this branch, so the extra join is added
			// only when filtering by category.
			criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}

		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		proList.add(Projections.groupProperty("program.id"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the sections in the given periods that the plan does not yet cover for their own
	 * period. Each row holds the section id, with the period id in secondId. A null or empty
	 * period list returns an empty list without querying.
	 */
	@Override
	public List<NameValueModel> findAllUnMappedSections(Long evaluationPlanId, List<Long> periodIds) {
		Criteria criteria = getCriteria(Section.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// sections without a mapping to the given plan for their own period
		criteria.createAlias("evaluationTypePrograms", "evaluationTypePrograms", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("evaluationTypePrograms.programBatchPeriodConfiguration.id",
								"this.period.id"),
						Restrictions.eq("evaluationTypePrograms.evaluationPlan.id", evaluationPlanId)));
		// Keeping only rows whose joined mapping id is null turns the conditional left join into
		// an anti-join. A section survives only when no mapping exists for this plan and the
		// section's own period. Example: section 7 in period 3 is dropped if plan 9 has a row for
		// period 3, but kept if plan 9's only row is for period 4.
		criteria.add(Restrictions.isNull("evaluationTypePrograms.id"));
		if (null != periodIds && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
			projections.put("id", "id");
			projections.put("period.id", "secondId");
			// Grouping on section id keeps one row per section.
			proList.add(Projections.groupProperty("id"));
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
			return executeCriteria(criteria);
		}
		return new ArrayList<NameValueModel>();

	}
}
