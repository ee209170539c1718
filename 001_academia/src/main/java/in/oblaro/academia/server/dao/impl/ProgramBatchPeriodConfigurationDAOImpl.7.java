package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.wsentity.WSCommitteeAcademyLocation;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.CeremonyAcademyLocation;
import in.oblaro.academia.server.entity.ProgBatchPeriodPromotionCriteriaDetails;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.CurrentPeriodModel;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * Data access for ProgramBatchPeriodConfiguration. Most finders add a filter only when its
 * argument is non-null or non-empty, combine all filters with AND, and project rows into model
 * beans through DAOUtil.
 */
@Repository("programBatchPeriodConfigurationDAO")
public class ProgramBatchPeriodConfigurationDAOImpl extends GenericDAOImpl<ProgramBatchPeriodConfiguration, Long>
		implements ProgramBatchPeriodConfigurationDAO {


	/**
	 * This method is used to find all period batch program details by academy
	 * location id.
	 * 
	 * @param academyLocationId
	 * @return
	 */
	@Override
	public List<NameValueModel> findAllPeriodBatchProgramDetailsByAcademyLocationId(Long academyLocationId, String academyLocationName, String programName, String batchName, String periodName) {
		// Each null argument drops its filter, and the rest are combined with AND.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (academyLocationName != null) {
			criteria.add(Restrictions.eq("academyLocation.academyLocationName", academyLocationName));
		}
		// The programName argument is matched against programCode, and periodName against
		// printName.
		if (programName != null) {
			criteria.add(Restrictions.eq("program.programCode", programName));
		}
		if (batchName != null) {
			criteria.add(Restrictions.eq("batch.batchName", batchName));
		}
		if (periodName != null) {
			criteria.add(Restrictions.eq("printName", periodName));
		}

		// Whatever the other arguments are, only programs with status 'O' are returned.
		criteria.add(Restrictions.eq("program.status", 'O'));
		criteria.addOrder(Order.asc("programPeriodName"));

		// The projection keys are entity paths and the values are bean fields. Several fields
		// carry other data: longValue holds the batch id, sequenceNo holds printName,
		// programBatchStudentId holds the configuration id, nationalId holds academyName and
		// emailAddress holds locationName. Callers must read the results by these names.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "id");
		projections.put("program.programCode", "code");
		projections.put("program.programName", "value");

		projections.put("academyLocation.id", "secondId");

		projections.put("batch.id", "longValue"); // batch-id
		projections.put("batch.batchName", "secondValue");

		projections.put("printName", "sequenceNo");
		projections.put("id", "programBatchStudentId");

		projections.put("academyLocation.academyName", "nationalId");
		projections.put("academyLocation.locationName", "emailAddress");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchPeriodConfiguration> findByAlIdPeriodIdBatchIdAndProgramId(Long academyLocationId, Long programId, Long batchId, Integer periodSeq) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// This join is an inner join, so rows whose program has no academy location are left out
		// even though the batch and program joins are outer.
		criteria.createAlias("program.academyLocation", "academyLocation");
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodSeq != null) {
			// The match is "at or after", not exact. For example, periodSeq 3 returns sequences 3,
			// 4, 5 and so on, ascending.
			criteria.add(Restrictions.ge("programPeriodSeq", periodSeq));
		}

		criteria.addOrder(Order.asc("programPeriodSeq"));
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findPeriodByAcademicTermId(Long academicTermId, Long programId) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		// The inner join leaves out configurations that have no academic term, even when
		// academicTermId is null.
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("academicTerm.id", "longValue");
		projections.put("batch.id", "secondId");
		// "this." refers to the root ProgramBatchPeriodConfiguration.
		projections.put("this.programPeriodName", "value");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSCommitteeAcademyLocation> findPeriodByAcademicTermForCommitteeAcademyLocation(List<Long> academicTermIds, List<Long> programIds, List<Long> batchIds, String periodQry) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		// These lists must not be null, because isEmpty is called on them directly. An empty list
		// means no filter on that field.
		if (!academicTermIds.isEmpty()) {
			criteria.add(Restrictions.in("academicTerm.id", academicTermIds));
		}
		if (!programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (!batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (periodQry != null && !periodQry.isEmpty()) {
			// This is a case-insensitive substring match. A null or empty query applies no name
			// filter.
			criteria.add(Restrictions.ilike("programPeriodName", periodQry, MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "pbpId");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.value", "academicTermName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("programPeriodName", "periodName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCommitteeAcademyLocation.class);
		return executeCriteria(criteria);
	}

	/**
	 * This method is used to find the period years and their registration setup
	 * details by academic term and program.
	 * 
	 * @param academicTermId
	 * @param programId
	 * @param query
	 * @return
	 */
	@Override
	public List<IdValueOtherLangModel> findPeriodYearAndSetupDetails(Long academicTermId, Long programId, String query) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		// Inner joins require a period year, batch and program. The outer joins keep
		// configurations that have no registration setup.
		criteria.createAlias("periodYear", "periodYear", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("registrationTermSetupDetail.termWiseRegistrationRules", "termWiseRegistrationRules", JoinType.LEFT_OUTER_JOIN);
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (query != null && !query.isEmpty()) {
			criteria.add(Restrictions.ilike("periodYear.itemCode", query, MatchMode.ANYWHERE));
			criteria.add(Restrictions.ilike("periodYear.itemValue", query, MatchMode.ANYWHERE));
		}
		// A rule that is null comes from the left outer join finding no rule row. Keeping nulls
		// returns periods without a registration rule, alongside those whose rule is "Yearly
		// Registrations Applicable".
		criteria.add(Restrictions.or(Restrictions.eq("termWiseRegistrationRules.registrationRule", "Yearly Registrations Applicable"), Restrictions.isNull("termWiseRegistrationRules.registrationRule")));
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("periodYear.id", "id");
		projections.put("periodYear.itemValue", "value");
		// Count is null for periods that have no registration rule.
		projections.put("termWiseRegistrationRules.minimumCredit", "count");
		projections.put("batch.batchName", "code");
		projections.put("batch.id", "secondId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, IdValueOtherLangModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * To find Period ID by batch, academic term and period year
	 * 
	 * @param batchId
	 * @param academicTermId
	 * @param periodYearId
	 * @return
	 */
	@Override
	public Long findPeriodIdByBatchAcademicTermAndPeriodYearId(Long batchId, Long academicTermId, Long periodYearId) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		criteria.add(Restrictions.eq("periodYear.id", periodYearId));
		criteria.setProjection(Projections.property("id"));
		// The limit of one keeps uniqueResult from throwing when several configurations match. No
		// order is set, so which id comes back is not fixed. Null is returned when nothing
		// matches.
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();
	}

	@Override
	public List<FeePlanMappingModel> findAllProgBatchPeriodByAlAndProgAndBatchIds(List<Long> academyLocationIdList, List<Long> programIdList, List<Long> batchIdList) {
		Criteria criteria = getCriteria(CeremonyAcademyLocation.class);
		// The right outer join keeps every period that passes the filters, even one with no
		// CeremonyAcademyLocation row; its "sequence" is then null. A period linked to several
		// such rows comes back once per row.
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.RIGHT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}
		if (programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		if (batchIdList != null && !batchIdList.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIdList));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("programBatchPeriodConfiguration.id", "programBatchPeriodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "PeriodName");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programGroup.groupName", "programGroupName");
		projections.put("sequence", "sequence");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeePlanMappingModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllPeriodsAssociatedWithProgAndBatch(List<Long> academyLocationIdList, List<Long> programIdList, List<Long> batIds, String qry) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}
		if (programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		if (batIds != null && !batIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batIds));
		}
		// Any non-null qry, including an empty one, adds the substring filter, and only then is
		// the result sorted by name. Otherwise no order is set.
		if (qry != null) {
			criteria.add(Restrictions.ilike("programPeriodName", qry, MatchMode.ANYWHERE));
			criteria.addOrder(Order.asc("programPeriodName"));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("programPeriodName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ProgBatchPeriodPromotionCriteriaDetails> getProgBatchPeriodPromotionCriteriaDetails(Long progBatchPeriodConfigId) {
		Criteria criteria = getCriteria(ProgBatchPeriodPromotionCriteriaDetails.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("promotionCriteriaRules", "promotionCriteriaRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("promotionCriteriaRules.progressionStatus", "progressionStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("promotionCriteriaRules.promotionCriteriaRulesDetails", "promotionCriteriaRulesDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("promotionCriteriaRules.promotionCriteriaRulesCourses", "promotionCriteriaRulesCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("promotionCriteriaRulesCourses.period", "periodcourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("promotionCriteriaRulesCourses.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("promotionCriteriaRulesDetails.period", "periodstls", JoinType.LEFT_OUTER_JOIN);
		if (progBatchPeriodConfigId != null) {
			// The period's id is compared with the given configuration id. A null id returns
			// details for every period.
			criteria.add(Restrictions.eq("period.id", progBatchPeriodConfigId));
		}
		// Joining the rule collections repeats the root row, and DISTINCT_ROOT_ENTITY collapses
		// those duplicates in memory after the fetch. Any row limit added here would count joined
		// rows, not distinct criteria details.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Map> findPeriodAndSequenceByBatchId(Long batchId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "periodId");
		projections.put("programPeriodSeq", "periodSequence");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findOptionalPeriodForPromotion(Long batchId, List<Long> periodIds) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programPeriodName", "value");
		criteria.add(Restrictions.eq("batch.id", batchId));
		if (periodIds != null && !periodIds.isEmpty()) {
			// The exclusion is added only for a non-empty list, so no empty IN clause reaches the
			// database. A null or empty list excludes nothing.
			criteria.add(Restrictions.not(Restrictions.in("id", periodIds)));
		}
		// Only optional periods are returned, ordered by sequence with the name breaking ties.
		criteria.add(Restrictions.eq("whetherOptionalPeriod", Boolean.TRUE));
		criteria.addOrder(Order.asc("programPeriodSeq"));
		criteria.addOrder(Order.asc("programPeriodName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<CurrentPeriodModel> getPeriodDeatils(Set<Long> batchIds, String periodName) {
		Criteria criteria = getCriteria();
		// A null set means all batches, and a null name means all periods.
		if (batchIds != null) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (periodName != null) {
			criteria.add(Restrictions.eq("programPeriodName", periodName));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programPeriodName", "programPeriodName");
		projections.put("batch.id", "batchId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, CurrentPeriodModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Find all record which is associated with the batchId
	 * 
	 * @param batchId
	 * @return
	 */
	@Override
	public List<NameValueModel> findPeridsByBatchId(Long batchId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "programBatchPeriodConfigurationId");
		projections.put("programPeriodSeq", "programPeriodSeq");
		// The result is ordered by period sequence.
		criteria.addOrder(Order.asc("programPeriodSeq"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Object[]> getSectionForProgramTransition() {
		// Each fragment starts and ends with spaces, so the appended pieces never run into each
		// other. Keep those spaces when editing, since "left outer" and "join" sit in separate
		// fragments.
		StringBuffer hql = new StringBuffer();
		// GROUP_CONCAT with GROUP BY crperiod.id gives one row per period. Its section ids arrive
		// as a single comma-separated string.
		hql.append(" select crperiod.id as periodid, GROUP_CONCAT(sec.id) as sectionIds  ");
		hql.append(" from prog_batch_period_config crperiod  ");
		hql.append(" join sections sec on sec.periodId = crperiod.id  ");
		hql.append(" join batches crbatch  on crperiod.programBatchId=crbatch.id   ");
		// Inner joins to the succeeding batch, its periods, its seat config and its program mean
		// only batches that have a succeeding program batch are picked up. Completion selects the
		// reverse case.
		hql.append(" join batches scbatch  on crbatch.batchOfSucceedingProgram=scbatch.id   ");
		hql.append(" join prog_batch_period_config scperiod  on scbatch.id=scperiod.programBatchId   ");
		hql.append(" join prog_batch_seat_config scseat  on scbatch.id=scseat.programBatchId   ");
		hql.append(" join programs scprog  on scbatch.programId=scprog.id   ");

		hql.append(" join prog_batch_seat_config crseat  on crbatch.id=crseat.programBatchId   ");
		hql.append(" join programs crprog  on crbatch.programId=crprog.id  left outer  ");
		hql.append(" join batches retbatch  on crbatch.retainBatchId=retbatch.id   ");
		// The cutoff is "<=", so a current period ending today is already included. Completion
		// uses "<" and waits until the day after.
		hql.append(" where crperiod.isCurrentPeriodOfProgram=1  and crperiod.programPeriodEnd<= current_date() group by crperiod.id  ");
		SQLQuery query = (SQLQuery) getSQLQueryObject(hql.toString());
		// Each Object[] in the result is {Long periodid, String sectionIds}, typed by these
		// scalars.
		query.addScalar("periodid", new LongType());
		query.addScalar("sectionIds", new StringType());
		return query.list();

	}

	@Override
	public List<Object[]> getSectionForProgramCompletion() {
		StringBuffer hql = new StringBuffer();
		hql.append(" select crperiod.id as periodid, GROUP_CONCAT(sec.id) as sectionIds ");
		hql.append(" from prog_batch_period_config crperiod ");
		hql.append(" join sections sec on sec.periodId = crperiod.id ");
		hql.append(" join batches crbatch  on crperiod.programBatchId=crbatch.id  ");
		hql.append(" join prog_batch_seat_config crseat  on crbatch.id=crseat.programBatchId ");
		hql.append(" join programs crprog  on crbatch.programId=crprog.id ");
		hql.append(" left outer join batches retbatch  on crbatch.retainBatchId=retbatch.id ");
		hql.append(" left outer join drool_rules drool  on crperiod.droolId=drool.id ");
		hql.append(" where crperiod.isCurrentPeriodOfProgram=true ");
		hql.append(" and crperiod.programPeriodEnd< current_date() ");
		hql.append(" and crperiod.isLastPeriodOfProgram = true ");
		// A completion candidate must be both the current and the last period, and its batch must
		// have no succeeding program batch.
		hql.append(" and crbatch.batchOfSucceedingProgram is null group by crperiod.id ");
		SQLQuery query = (SQLQuery) getSQLQueryObject(hql.toString());
		query.addScalar("periodid", new LongType());
		query.addScalar("sectionIds", new StringType());
		return query.list();
	}

}
