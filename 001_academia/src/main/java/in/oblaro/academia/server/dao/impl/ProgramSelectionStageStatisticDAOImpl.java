/*
 * Reads and removes ProgramSelectionStageStatistic rows, which hang off a selection process stage
 * and a stage quota. findByCriteria and findTotalProgramSelectionStageStatisticCount take the same
 * search object and run no query at all unless it carries stage ids, returning an empty list or
 * zero instead. The remaining methods fetch the statistic for one stage quota, bulk-delete a
 * stage's statistics through HQL, and project per-quota violation counts into QuotaViolationModel
 * beans.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgramStageStatisticSearchCriteria;
import in.oblaro.academia.common.model.QuotaViolationModel;
import in.oblaro.academia.server.dao.ProgramSelectionStageStatisticDAO;
import in.oblaro.academia.server.entity.ProgramSelectionStageStatistic;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("programSelectionStageStatisticDAO")
public class ProgramSelectionStageStatisticDAOImpl extends GenericDAOImpl<ProgramSelectionStageStatistic, Long>
		implements ProgramSelectionStageStatisticDAO {

	public ProgramSelectionStageStatisticDAOImpl() {
		super(ProgramSelectionStageStatistic.class);
	}

	@Override
	public List<ProgramSelectionStageStatistic> findByCriteria(
			ProgramStageStatisticSearchCriteria programStageStatisticSearchCriteria) {
		// Pulled out before the stage id check so a null search object simply yields null here.
		DataListCriteria dataListCriteria = programStageStatisticSearchCriteria != null
				? programStageStatisticSearchCriteria.getDataListCriteria() : null;
		if (programStageStatisticSearchCriteria != null
				&& programStageStatisticSearchCriteria.getProgramSelectionProcessStageId() != null) {
			Criteria criteria = getCriteria(ProgramSelectionStageStatistic.class);
			// The getter's value goes into an IN restriction, so one or several stages can be
			// matched at once.
			criteria.add(Restrictions.in("programSelectionProcessStage.id",
					programStageStatisticSearchCriteria.getProgramSelectionProcessStageId()));

			// Quota-side joins are left outer so a statistic without a stage quota, quota type or
			// quota is still returned.
			criteria.createAlias("programSelectionProcesStageQuota", "programSelectionProcesStageQuota",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programSelectionProcesStageQuota.programSelectionProcesQuotaType",
					"programSelectionProcesQuotaType", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programSelectionProcesQuotaType.quotaType", "quotaType", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programSelectionProcesStageQuota.quota", "quota", JoinType.LEFT_OUTER_JOIN);
			// These joins are inner, so a statistic drops out unless its stage, process, seat
			// configuration and seat type all exist.
			criteria.createAlias("programSelectionProcessStage", "programSelectionProcessStage", JoinType.INNER_JOIN);

			criteria.createAlias("programSelectionProcessStage.programSelectionProcess", "programSelectionProcess",
					JoinType.INNER_JOIN);
			criteria.createAlias("programSelectionProcess.programBatchSeatConfiguration",
					"programBatchSeatConfiguration", JoinType.INNER_JOIN);
			criteria.createAlias("programBatchSeatConfiguration.seatType",
					"seatType", JoinType.INNER_JOIN);
			// Filters on the quota type's whetherMandatory flag only when the caller sets it; this
			// relies on the programSelectionProcesQuotaType alias created above.
			if (programStageStatisticSearchCriteria.getCheckMandatoryQuotaType() != null) {
				criteria.add(Restrictions.eq("programSelectionProcesQuotaType.whetherMandatory",
						programStageStatisticSearchCriteria.getCheckMandatoryQuotaType()));
			}

			// Populate Pagination Criteria
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			// Removes duplicate roots produced by the joins, in memory after the SQL has run.
			criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			criteria.addOrder(Order.asc("programSelectionProcessStage.id"));
			return criteria.list();
		}
		// Without stage ids no query runs and a new empty ArrayList is returned.
		return new ArrayList<>();
	}

	@Override
	public Long findTotalProgramSelectionStageStatisticCount(
			ProgramStageStatisticSearchCriteria programStageStatisticSearchCriteria) {
		if (programStageStatisticSearchCriteria != null
				&& programStageStatisticSearchCriteria.getProgramSelectionProcessStageId() != null) {
			Criteria criteria = getCriteria(ProgramSelectionStageStatistic.class);
			criteria.add(Restrictions.in("programSelectionProcessStage.id",
					programStageStatisticSearchCriteria.getProgramSelectionProcessStageId()));
			// Counts rows for the given stages with none of the joins or the whetherMandatory
			// filter used by findByCriteria.
			Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
			return totalRecord.longValue();
		}
		// No stage ids gives a count of zero without touching the database.
		return 0L;
	}

	/**
	 * uniqueResult returns null when the quota has no statistic and throws
	 * NonUniqueResultException when it has more than one.
	 */
	@Override
	public ProgramSelectionStageStatistic findStageStatisticsForStageQuotaId(Long stageQuotaId) {
		Criteria criteria = getCriteria(ProgramSelectionStageStatistic.class);
		criteria.add(Restrictions.eq("programSelectionProcesStageQuota.id", stageQuotaId));
		criteria.createAlias("programSelectionProcesStageQuota", "programSelectionProcesStageQuota",
				JoinType.LEFT_OUTER_JOIN)
				.createAlias("programSelectionProcesStageQuota.quota", "quota", JoinType.LEFT_OUTER_JOIN)
				.createAlias("programSelectionProcesStageQuota.programSelectionProcesQuotaType",
						"programSelectionProcesQuotaType", JoinType.LEFT_OUTER_JOIN);
		return (ProgramSelectionStageStatistic) criteria.uniqueResult();
	}

	@Override
	public int deleteStatisticByProgramSelectionProcessStage(Long programSelectionProcessStageId) {
		// HQL bulk delete that runs directly in the database; the int returned is what the
		// inherited executeHQLDMLQuery gives back.
		String querys = "Delete FROM ProgramSelectionStageStatistic WHERE programSelectionProcessStage.id = :programSelectionProcessStageId ";
		Query query = getQueryObject(querys);
		query.setParameter("programSelectionProcessStageId", programSelectionProcessStageId);
		return executeHQLDMLQuery(query);
	}

	@Override
	public List<QuotaViolationModel> findQuotaViolatios(Long programSelectionProcessStageId) {

		Criteria criteria = getCriteria(ProgramSelectionStageStatistic.class);
		criteria.add(Restrictions.eq("programSelectionProcessStage.id", programSelectionProcessStageId));
		criteria.createAlias("programSelectionProcesStageQuota", "programSelectionProcesStageQuota",
				JoinType.LEFT_OUTER_JOIN)
				.createAlias("programSelectionProcesStageQuota.quota", "quota", JoinType.LEFT_OUTER_JOIN)
				.createAlias("programSelectionProcesStageQuota.programSelectionProcesQuotaType",
						"programSelectionProcesQuotaType", JoinType.LEFT_OUTER_JOIN)
				.createAlias("programSelectionProcesQuotaType.quotaType", "quotaType", JoinType.LEFT_OUTER_JOIN);

		// Projection
		ProjectionList projectionList = Projections.projectionList();
		// The aliases must equal QuotaViolationModel property names, because aliasToBean fills the
		// bean by alias: a row with quota code, quota type code and violation 3 becomes a bean
		// with quota, quotaType and noOfViolation set to 3.
		projectionList.add(Projections.property("quota.code"), "quota");
		projectionList.add(Projections.property("quotaType.code"), "quotaType");
		projectionList.add(Projections.property("violation"), "noOfViolation");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(QuotaViolationModel.class));
		return executeCriteria(criteria);
	}
}
