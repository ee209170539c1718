/*
 * Queries stage quotas, the records that link a program selection process stage to a quota under
 * one of the process's quota types. Most lookups join stage, the stage's selection stage, quota
 * type and quota with left outer joins, so rows with a missing association still come back. The
 * paged list and the count filter on the same quota type id so they can back one paged table, and
 * the picklist query optionally narrows a stage's quotas to mandatory quota types.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramSelectionProcesStageQuotaDAO;
import in.oblaro.academia.server.entity.ProgramSelectionProcesStageQuota;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("programSelectionProcesStageQuotaDAO")
public class ProgramSelectionProcesStageQuotaDAOImpl extends GenericDAOImpl<ProgramSelectionProcesStageQuota, Long> implements ProgramSelectionProcesStageQuotaDAO {

	public ProgramSelectionProcesStageQuotaDAOImpl() {
		super(ProgramSelectionProcesStageQuota.class);
	}
	
	/**
	 * Loads one stage quota by id together with its stage chain, quota type and quota. Returns
	 * null when the id is unknown.
	 */
	@Override
	public ProgramSelectionProcesStageQuota findById(Long id) {
		Criteria criteria = getCriteria(ProgramSelectionProcesStageQuota.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("programSelectionProcessStage", "programSelectionProcessStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStage.selectionProcessStage", "selectionProcessStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("selectionProcessStage.selectionStage", "selectionStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcesQuotaType", "programSelectionProcesQuotaType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("quota", "quota", JoinType.LEFT_OUTER_JOIN);
		return (ProgramSelectionProcesStageQuota) criteria.uniqueResult();
	}

	/**
	 * Matches on the foreign-key ids of quota and stage. uniqueResult returns null when there is
	 * no match and throws if the pair is not unique.
	 */
	@Override
	public ProgramSelectionProcesStageQuota findByQuotaIdAndProgramSelectionProcesStageId(Long quotaId,
			Long programSelectionProcesStageId) {
		Criteria criteria = getCriteria(ProgramSelectionProcesStageQuota.class);
		criteria.add(Restrictions.eq("programSelectionProcessStage.id", programSelectionProcesStageId));
		criteria.add(Restrictions.eq("quota.id", quotaId));
		criteria.createAlias("programSelectionProcessStage", "programSelectionProcessStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStage.selectionProcessStage", "selectionProcessStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("selectionProcessStage.selectionStage", "selectionStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcesQuotaType", "programSelectionProcesQuotaType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcesQuotaType.quotaType", "quotaType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("quota", "quota", JoinType.LEFT_OUTER_JOIN);
		return (ProgramSelectionProcesStageQuota) criteria.uniqueResult();
	}

	/**
	 * Sorts by the selection stage's stageOrder and then by quota id, so the rows for each stage
	 * are kept together in stage sequence.
	 */
	@Override
	public List<ProgramSelectionProcesStageQuota> findByProgramSelectionProcesQuotaTypeId(DataListCriteria dataListCriteria,
			Long programSelectionProcesQuotaTypeId) {
		Criteria criteria = getCriteria(ProgramSelectionProcesStageQuota.class);
		criteria.add(Restrictions.eq("programSelectionProcesQuotaType.id", programSelectionProcesQuotaTypeId));
		criteria.createAlias("programSelectionProcesQuotaType", "programSelectionProcesQuotaType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcesQuotaType.quotaType", "quotaType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStage", "programSelectionProcessStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStage.selectionProcessStage", "selectionProcessStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("selectionProcessStage.selectionStage", "selectionStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("quota", "quota", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.asc("selectionProcessStage.stageOrder"));
		criteria.addOrder(Order.asc("quota.id"));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		// DISTINCT_ROOT_ENTITY removes repeated root objects in memory after the rows are read,
		// which is after any SQL row limit set by the pagination above.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Counts the stage quotas of one quota type, the same filter the paged list uses. The left
	 * joins do not change which rows are counted.
	 */
	@Override
	public Long findTotalProgramSelectionProcessStageQuotaCount(Long programSelectionProcesQuotaTypeId) {
		Criteria criteria = getCriteria(ProgramSelectionProcesStageQuota.class);
		criteria.add(Restrictions.eq("programSelectionProcesQuotaType.id", programSelectionProcesQuotaTypeId));
		criteria.createAlias("programSelectionProcessStage", "programSelectionProcessStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcesQuotaType.quotaType", "quotaType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("quota", "quota", JoinType.LEFT_OUTER_JOIN);
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	/**
	 * The restriction on the joined quota type's flag drops rows with no quota type, even though
	 * the join is a left join.
	 */
	@Override
	public List<ProgramSelectionProcesStageQuota> findMandatoryByProgramSelectionProcesStageId(
			Long programSelectionProcessStageId) {
		Criteria criteria = getCriteria(ProgramSelectionProcesStageQuota.class);
		criteria.createAlias("programSelectionProcesQuotaType", "programSelectionProcesQuotaType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("quota", "quota", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programSelectionProcessStage.id", programSelectionProcessStageId));
		criteria.add(Restrictions.eq("programSelectionProcesQuotaType.whetherMandatory", true));
		return criteria.list();
	}

	/**
	 * checkMandatory must be non-null because it is unboxed here. When it is true only quotas
	 * under mandatory quota types are returned; when it is false every quota of the stage is
	 * returned.
	 */
	@Override
	public List<ProgramSelectionProcesStageQuota> findQuotaPicklist(Long programSelectionProcessStageId, Boolean checkMandatory) {
		Criteria criteria = getCriteria(ProgramSelectionProcesStageQuota.class);
		criteria.createAlias("programSelectionProcesQuotaType", "programSelectionProcesQuotaType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("quota", "quota", JoinType.LEFT_OUTER_JOIN);
		if(checkMandatory) {
			criteria.add(Restrictions.eq("programSelectionProcesQuotaType.whetherMandatory", true));
		}
		criteria.add(Restrictions.eq("programSelectionProcessStage.id", programSelectionProcessStageId));
		return criteria.list();
	}


}
