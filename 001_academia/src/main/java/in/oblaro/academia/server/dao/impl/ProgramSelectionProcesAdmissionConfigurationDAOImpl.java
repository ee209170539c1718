/*
 * Reads and bulk-deletes admission configurations of program selection processes and the
 * current-activity links attached to them, using Hibernate Criteria queries with aliased joins
 * plus one HQL delete. The single-row lookups load one configuration with its selection process
 * and approver authority joined. The date and flag queries pick the configurations a scheduled
 * process would act on: open admissions whose last date has passed, closed ones now inside their
 * admission window, and those with auto offer-letter expiry or auto approval turned on. No state
 * is kept between calls; each method builds its query from the current session.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.server.dao.ProgramSelectionProcesAdmissionConfigurationDAO;
import in.oblaro.academia.server.entity.AdmissionConfigurationCurrentActivity;
import in.oblaro.academia.server.entity.ProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.time.DateUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("programSelectionProcesAdmissionConfigurationDAO")
public class ProgramSelectionProcesAdmissionConfigurationDAOImpl extends GenericDAOImpl<ProgramSelectionProcesAdmissionConfiguration, Long> implements
		ProgramSelectionProcesAdmissionConfigurationDAO {

	public ProgramSelectionProcesAdmissionConfigurationDAOImpl() {
		super(ProgramSelectionProcesAdmissionConfiguration.class);
	}

	/**
	 * Finds one configuration by id. The left outer joins run through the current-activity links
	 * to each link's activity, so a configuration with no links, process or approver is still
	 * found.
	 */
	@Override
	public ProgramSelectionProcesAdmissionConfiguration findById(Long id) {
		Criteria criteria = getCriteria(ProgramSelectionProcesAdmissionConfiguration.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("programSelectionProcess", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approverAuthority", "approverAuthority", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionConfigurationCurrentActivity", "admissionConfigurationCurrentActivity",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionConfigurationCurrentActivity.currentActivity", "currentActivity",JoinType.LEFT_OUTER_JOIN);
		return (ProgramSelectionProcesAdmissionConfiguration) criteria.uniqueResult();
	}

	/**
	 * A null id does nothing. Otherwise every current-activity link of the configuration is
	 * removed in one bulk HQL statement; like any bulk HQL delete, this skips link objects already
	 * loaded in the session, so those stay in memory.
	 */
	@Override
	public void deleteAllAdmissionConfigCurrentActivity(Long programSelectionProcesAdmissionConfigurationId) {
		if (programSelectionProcesAdmissionConfigurationId != null) {
			String hql = "DELETE FROM AdmissionConfigurationCurrentActivity a "
					+ " WHERE a.programSelectionProcesAdmissionConfiguration.id =:programSelectionProcesAdmissionConfigurationId ";
			Query query = getCrntSession().createQuery(hql);
			query.setParameter("programSelectionProcesAdmissionConfigurationId",
					programSelectionProcesAdmissionConfigurationId);
			query.executeUpdate();
		}
	}

	/**
	 * setMaxResults(1) limits the query to at most one row, so uniqueResult returns that row, or
	 * null when the process has no configuration, instead of failing when several configurations
	 * share the process.
	 */
	@Override
	public ProgramSelectionProcesAdmissionConfiguration findByProgramSelectionProcessId(Long programSelectionProcessId) {
		Criteria criteria = getCriteria(ProgramSelectionProcesAdmissionConfiguration.class);
		criteria.add(Restrictions.eq("programSelectionProcess.id", programSelectionProcessId));
		criteria.createAlias("programSelectionProcess", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcess.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approverAuthority", "approverAuthority", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.desc("programSelectionProcess.id"));
		criteria.setMaxResults(1);
		return (ProgramSelectionProcesAdmissionConfiguration) criteria.uniqueResult();
	}

	/**
	 * Returns configurations whose process is still marked open but whose lastDateForAdmission is
	 * strictly before now: with a last date of yesterday a row is returned, with a last date
	 * exactly at the current instant it is not.
	 */
	@Override
	public List<ProgramSelectionProcesAdmissionConfiguration> findByAdmissionEndDate() {
		Criteria criteria = getCriteria();
		criteria.createAlias("programSelectionProcess", "progSelProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progSelProcess.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);

		// A configuration with no process has a null flag through the left join, and null = true
		// is not true in SQL, so such rows are dropped here.
		criteria.add(Restrictions.eq("progSelProcess.whetherAdmissionOpen", true));
		criteria.add(Restrictions.lt("lastDateForAdmission", new Date()));

		return executeCriteria(criteria);

	}

	/**
	 * Returns configurations whose process is not yet open and whose window contains now. For
	 * example, with a start of last Monday and a last date of next Friday the row matches; with a
	 * start of tomorrow it does not.
	 */
	@Override
	public List<ProgramSelectionProcesAdmissionConfiguration> findByAdmissionStartDate() {

		Criteria criteria = getCriteria();
		criteria.createAlias("programSelectionProcess", "progSelProcess", JoinType.LEFT_OUTER_JOIN);

		DateUtils.addDays(new Date(), 1);

		criteria.add(Restrictions.eq("progSelProcess.whetherAdmissionOpen", false));
		// Both bounds are inclusive: le on the start date and ge on the last date. Each new Date()
		// is taken separately when its restriction is built.
		criteria.add(Restrictions.le("admissionProcessStartDate", new Date()));
		criteria.add(Restrictions.ge("lastDateForAdmission", new Date()));
		return executeCriteria(criteria);

	}

	/**
	 * The inner join to the selection process excludes configurations that have none. The match is
	 * on the seat configuration reached through that process, and uniqueResult returns null when
	 * nothing matches.
	 */
	@Override
	public ProgramSelectionProcesAdmissionConfiguration findByPBSTId(Long programBatchSeatConfigurationId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("programSelectionProcess", "progSelProcess",JoinType.INNER_JOIN);
		criteria.createAlias("approverAuthority", "approverAuthority",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progSelProcess.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatConfigurationId));
		return (ProgramSelectionProcesAdmissionConfiguration) criteria.uniqueResult();
	}

	/**
	 * Returns only the activity ids, not the link rows. The inner joins skip any link whose
	 * configuration or activity is missing, and the single-property projection makes each result a
	 * bare id.
	 */
	@Override
	public List<Long> findCurrentActivityByAdmissionConfiguration(Long admissionConfigurationId) {
		Criteria criteria = getCriteria(AdmissionConfigurationCurrentActivity.class);

		criteria.createAlias("programSelectionProcesAdmissionConfiguration",
				"programSelectionProcesAdmissionConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("currentActivity", "currentActivity", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("programSelectionProcesAdmissionConfiguration.id", admissionConfigurationId));

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("currentActivity.id"));
		criteria.setProjection(projectionList);

		return executeCriteria(criteria);
	}

	/**
	 * Same filter and inner joins as the id-only query above, but returns the whole link entities.
	 */
	@Override
	public List<AdmissionConfigurationCurrentActivity> findCurrentActivity(Long admissionConfigurationId) {
		Criteria criteria = getCriteria(AdmissionConfigurationCurrentActivity.class);

		criteria.createAlias("programSelectionProcesAdmissionConfiguration",
				"programSelectionProcesAdmissionConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("currentActivity", "currentActivity", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("programSelectionProcesAdmissionConfiguration.id", admissionConfigurationId));
		return executeCriteria(criteria);
	}

	/**
	 * Loads the configurations of several processes in one query and keys them by process id. If
	 * two configurations share a process, map.put keeps the one read last; ids with no
	 * configuration get no entry.
	 */
	@Override
	public Map<Long, ProgramSelectionProcesAdmissionConfiguration> findByProgramSelectionProcessIds(Set<Long> programSelectionProcessId) {
		Criteria criteria = getCriteria(ProgramSelectionProcesAdmissionConfiguration.class);
		criteria.add(Restrictions.in("programSelectionProcess.id", programSelectionProcessId));
		criteria.createAlias("programSelectionProcess", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approverAuthority", "approverAuthority", JoinType.LEFT_OUTER_JOIN);
		List<ProgramSelectionProcesAdmissionConfiguration> list = executeCriteria(criteria);
		Map<Long, ProgramSelectionProcesAdmissionConfiguration> map = new HashMap<>();
		list.forEach(a -> {
			ProgramSelectionProcesAdmissionConfiguration configuration = map.put(a.getProgramSelectionProcess().getId(), a);
			});
		return map;
	}
	
	/**
	 * Filters only on the configuration's own auto-expiry flag. The left joins to the process and
	 * its seat configuration do not remove rows.
	 */
	@Override
	public List<ProgramSelectionProcesAdmissionConfiguration> findWhetherEnableAutoOfferletterExpiry() {

		Criteria criteria = getCriteria();
		criteria.createAlias("programSelectionProcess", "progSelProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progSelProcess.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("whetherEnableAutoOfferletterExpiry", true));
		return executeCriteria(criteria);
	}

	/**
	 * Selects configurations that have auto approval on and whose process is open, and returns
	 * them as WSProgramSelectionProcesAdmissionConfiguration rows rather than entities.
	 */
	@Override
	public List<WSProgramSelectionProcesAdmissionConfiguration> findAdmissionStupsForAutomationJob() {
		Criteria criteria = getCriteria();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("programSelectionProcess", "progSelProcess",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progSelProcess.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("whetherAutoAdmissionApproval",true));
		criteria.add(Restrictions.eq("progSelProcess.whetherAdmissionOpen",true));
		ProjectionList proList = Projections.projectionList();
		// Each key is a property path on the query and each value is the name paired with it,
		// passed to DAOUtil with the result class; the seat configuration id goes out under the
		// name programBatchSeatConfigurationId.
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId");
		projections.put("checkForEligibilityBeforeApproveAdmissionAutomatically", "checkForEligibilityBeforeApproveAdmissionAutomatically");
		projections.put("whetherAutoAdmissionApproval", "whetherAutoAdmissionApproval");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSProgramSelectionProcesAdmissionConfiguration.class);
		return executeCriteria(criteria);
	}
}
