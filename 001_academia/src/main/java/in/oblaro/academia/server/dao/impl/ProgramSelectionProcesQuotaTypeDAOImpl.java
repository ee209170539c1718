/*
 * Looks up the quota types attached to a program selection process: by id, as a full list, as a
 * priority-ordered page restricted to quotas with an active validity, as a row count, and as the
 * single mandatory entry. Each method builds its own Criteria query, and the page and count
 * queries are meant to be used together for paged lists.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramSelectionProcesQuotaTypeDAO;
import in.oblaro.academia.server.entity.ProgramSelectionProcesQuotaType;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("programSelectionProcesQuotaTypeDAO")
public class ProgramSelectionProcesQuotaTypeDAOImpl extends GenericDAOImpl<ProgramSelectionProcesQuotaType, Long> implements ProgramSelectionProcesQuotaTypeDAO {

	public ProgramSelectionProcesQuotaTypeDAOImpl() {
		super(ProgramSelectionProcesQuotaType.class);
	}
	
	@Override
	public ProgramSelectionProcesQuotaType findById(Long id) {
		Criteria criteria = getCriteria(ProgramSelectionProcesQuotaType.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("programSelectionProcess", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("quotaType", "quotaType", JoinType.LEFT_OUTER_JOIN);
		return (ProgramSelectionProcesQuotaType) criteria.uniqueResult();
	}

	@Override
	public List<ProgramSelectionProcesQuotaType> findByProgramSelectionProcessId(Long programSelectionProcessId) {
		Criteria criteria = getCriteria(ProgramSelectionProcesQuotaType.class);
		criteria.add(Restrictions.eq("programSelectionProcess.id", programSelectionProcessId));
		// createAlias without a join type is an inner join, so entries with no quota type are not
		// returned.
		criteria.createAlias("quotaType", "quotaType");
		return criteria.list();
	}

	/**
	 * The inner joins run through quota type and quota to the quota's validities, and only rows
	 * with a validity whose status is true are kept. Criteria builds WHERE and ORDER BY when the
	 * query runs, so the restriction added after pagination still filters before the page is cut.
	 */
	@Override
	public List<ProgramSelectionProcesQuotaType> findByCriteria(DataListCriteria dataListCriteria,
			Long programSelectionProcessId) {
		Criteria criteria = getCriteria(ProgramSelectionProcesQuotaType.class);
		criteria.add(Restrictions.eq("programSelectionProcess.id", programSelectionProcessId));
		criteria.createAlias("quotaType", "quotaType");
		criteria.createAlias("quotaType.quota", "quota");
		criteria.createAlias("quota.quotaValidities", "quotaValidities");
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		criteria.addOrder(Order.asc("priority"));
		criteria.add(Restrictions.eq("quotaValidities.status", true));
		return criteria.list();
	}

	/**
	 * Counts every quota type row of the process, without the joins and the active-validity filter
	 * that findByCriteria applies.
	 */
	@Override
	public Long findTotalProgramSelectionProcessQuotaTypeCount(Long programSelectionProcessId) {
		Criteria criteria = getCriteria(ProgramSelectionProcesQuotaType.class);
		criteria.add(Restrictions.eq("programSelectionProcess.id", programSelectionProcessId));
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	/**
	 * Expects at most one mandatory quota type per process. Returns null when there is none, and
	 * Hibernate's uniqueResult throws when there is more than one.
	 */
	@Override
	public ProgramSelectionProcesQuotaType findMandatory(Long programSelectionProcessId) {
		Criteria criteria = getCriteria(ProgramSelectionProcesQuotaType.class);
		criteria.add(Restrictions.eq("programSelectionProcess.id", programSelectionProcessId));
		criteria.add(Restrictions.eq("whetherMandatory", true));
		return (ProgramSelectionProcesQuotaType) criteria.uniqueResult();
	}

}
