package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.server.batch.util.FeePlanPersonImportModel;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanAcademyLocation;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.Service;
import in.oblaro.academia.server.model.FeePlanReportCriteriaModel;
import in.oblaro.academia.server.model.FeePlanSummaryReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramFeePlanMappingReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over fee plans and their related entities, projected into import and
 * report models. Each map entry pairs a path through the aliases created in that method with the
 * name of a model field.
 */
@Repository("feePlanDAO")
public class FeePlanDAOImpl extends GenericIDGenDAOImpl<FeePlan, Long> implements FeePlanDAO {

	/**
	 * Lists the programs that have an active, mapped, visible fee plan matching the given filters,
	 * for the import utility.
	 */
	@Override
	public List<FeePlanPersonImportModel> getFeeDetailsbyCriteriaForImportUtility(List<Long> alIds, Long feePlanTypeId, Long feePlanId, Long intakeId, Long programId, Long batchId) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.progBatchPeriodConfig", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);

		if (feePlanId != null)
			criteria.add(Restrictions.eq("id", feePlanId));
		// An empty or null location list means no location filter, not an empty result. Each other
		// null argument likewise drops its filter.
		if (alIds != null && !alIds.isEmpty())
			criteria.add(Restrictions.in("academyLocation.id", alIds));
		if (feePlanTypeId != null)
			criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		// Only active plans that are already mapped are offered for import.
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		// A null isVisible counts as visible, so plans whose flag was never set still appear.
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programName", "program");
		projections.put("program.programCode", "programCode");
		projections.put("program.id", "programId");
		projections.put("batch.batchName", "batch");
		projections.put("progBatchPeriodConfig.id", "progBatchPeriodId");
		projections.put("programBatchSeatConfiguration.id", "pbstId");

		ProjectionList proList = Projections.projectionList();
		// Grouping is by program.id. Several locations or seat configurations under one program
		// give one row for that program.
		proList.add(Projections.groupProperty("program.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeePlanPersonImportModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> getpersonCoveredSID(Long feePlanId) {

		Criteria criteria = this.getCriteria();

		return executeCriteria(criteria);
	}

	/**
	 * Lists persons already covered by fee plans, with student, seat and rule details, for
	 * updating an earlier import.
	 */
	@Override
	public List<FeePlanPersonImportModel> getFeeDetailsbyCriteriaForImportUtilityUpdate(List<Long> alIds, Long feePlanTypeId, Long feePlanId, Long intakeId, Long programId, Long batchId) {

		// The root here is the covered-person record, not the fee plan. The plan is reached
		// through its rule.
		Criteria criteria = this.getCriteria(FeePlanPersonsCovered.class);
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The fee plan id is matched on the plan reached through the rule, not on the
		// covered-person record.
		if (feePlanId != null)
			criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		if (alIds != null && !alIds.isEmpty())
			criteria.add(Restrictions.in("academyLocation.id", alIds));
		if (feePlanTypeId != null)
			criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		// This condition drops covered persons with no admission row at all, even though
		// admissions is outer-joined. It also drops those whose admission is not active.
		criteria.add(Restrictions.eq("admissions.activeStatus", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "feePlanPersonCoveredId");
		projections.put("program.programName", "program");
		projections.put("program.programCode", "programCode");
		projections.put("program.id", "programId");
		projections.put("batch.batchName", "batch");
		projections.put("person.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("seatType.seatName", "seattype");
		projections.put("feePlan.feePlanId", "feePlanId");
		projections.put("feePlan.feePlanName", "feePlanName");
		projections.put("feePlanRule.feeRuleDesc", "feePlanRule");

		ProjectionList proList = Projections.projectionList();
		// The admissions and academy location joins can repeat one covered student many times.
		// Grouping by student.id leaves one row per student.
		proList.add(Projections.groupProperty("student.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeePlanPersonImportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists students currently placed in the seat configurations that a fee plan is linked to,
	 * with the seat configuration id of each.
	 */
	@Override
	public List<FeePlanPersonImportModel> getStudentsFromFeePlan(List<Long> alIds, Long feePlanTypeId, Long feePlanId, Long pbstId, Long intakeId) {

		Criteria criteria = this.getCriteria(FeePlanPersonsCovered.class);
		// The alias is plural even though the association is singular. The next line depends on
		// the alias "feePlanRules".
		criteria.createAlias("feePlanRule", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.admission", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		if (feePlanId != null)
			criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		// A student is returned only while enrolled in the current period and section of a period
		// not yet completed. The left joins on this chain do not keep unmatched rows, because
		// these equality checks fail on null.
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		if (alIds != null && !alIds.isEmpty())
			criteria.add(Restrictions.in("feePlanAcademyLocations.academyLocation.id", alIds));
		if (pbstId != null)
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));
		if (intakeId != null)
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeId));
		criteria.add(Restrictions.or(Restrictions.eq("feePlan.isVisible", Boolean.TRUE), Restrictions.isNull("feePlan.isVisible")));

		// Results are sorted by student print name for display.
		criteria.addOrder(Order.asc("student.printName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("programBatchSeatConfiguration.id", "pbstId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanPersonImportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists batches of the matching active, mapped fee plans.
	 */
	@Override
	public List<FeePlanPersonImportModel> getbatch(List<Long> alIds, Long feePlanTypeId, Long feePlanId, Long programId) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		if (programId != null)
			criteria.add(Restrictions.eq("batch.program.id", programId));
		if (alIds != null && !alIds.isEmpty())
			criteria.add(Restrictions.in("academyLocation.id", alIds));
		if (feePlanTypeId != null)
			criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		if (feePlanId != null)
			criteria.add(Restrictions.eq("id", feePlanId));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
		// Newest batch first by start date, then by batch name when start dates are equal.
		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("batch.batchName", "batch");
		projections.put("batch.id", "batchId");
		projections.put("batch.program.id", "programId");

		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanPersonImportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists seat configurations with their seat type, batch and program for the matching active,
	 * mapped fee plans.
	 */
	@Override
	public List<FeePlanPersonImportModel> getSeatType(List<Long> alIds, Long feePlanTypeId, Long feePlanId, Long programId, Long batchId) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if (programId != null)
			criteria.add(Restrictions.eq("batch.program.id", programId));
		if (alIds != null && !alIds.isEmpty()) {
			criteria.add(Restrictions.in("feePlanAcademyLocations.academyLocation.id", alIds));
		}
		if (feePlanTypeId != null)
			criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		if (feePlanId != null)
			criteria.add(Restrictions.eq("id", feePlanId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("seatType.seatName", "seattype");
		projections.put("batch.batchName", "batch");
		projections.put("batch.id", "batchId");
		projections.put("batch.program.id", "programId");
		projections.put("programBatchSeatConfiguration.id", "pbstId");
		projections.put("program.programName", "program");
		projections.put("program.programCode", "programCode");

		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanPersonImportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Each row is one fee head amount of one rule stage of one plan at one seat configuration. A
	 * plan therefore yields many rows.
	 */
	@Override
	public List<FeePlanSummaryReportModel> generateFeePlanSummaryReport(FeePlanReportCriteriaModel feeReportModel) {

		Criteria criteria = this.getCriteria();

		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "fshc", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fshc.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "feePlanCurrency", JoinType.LEFT_OUTER_JOIN);

		// Without a location id, plans of every location are reported.
		if (feeReportModel.getAcademyLocationId() != null) {
			criteria.add(Restrictions.eq("feePlanAcademyLocations.academyLocation.id", feeReportModel.getAcademyLocationId()));
		}
        // feeHead is outer-joined, so this drops rule stages with no fee head configured. The next
        // two lines keep only top-level heads (no parent) that are not payable discounts.
        criteria.add(Restrictions.isNotNull("feeHead.feeHeadName"));
        criteria.add(Restrictions.isNull("fshc.parentFeeHead"));
		// Only the whether-payable-discount value FALSE passes. A null value does not match this
		// equality.
		criteria.add(Restrictions.eq("fshc.whetherPayableDiscount", Boolean.FALSE));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("id", "id");
		projections.put("academyLocation.academyLocationName", "academyLocation");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatType");
		projections.put("feePlanType.feePlanType", "feePlanType");
		projections.put("feePlanName", "feePlanName");
		projections.put("feePlanRules.feeRuleDesc", "feePlanRule");
		projections.put("feePlanStage.stageName", "feePlanRuleStage");
		projections.put("feePlanRules.status", "feePlanRuleStatus");
		projections.put("feeHead.feeHeadName","feeHeadName");
		projections.put("fshc.feeAmount", "feeAmount");
		projections.put("feePlanCurrency.id", "feePlanCurrencyId");
		projections.put("feePlanCurrency.name", "feePlanCurrencyName");
		projections.put("feePlanCurrency.currencyCode", "feePlanCurrencyCode");
		
		// Fee plan id is the first sort key, so all rows of one plan come out together. Within a
		// plan, rows follow location, program, batch, seat, rule id and stage name.
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("academyLocation.academyLocationName"));
		criteria.addOrder(Order.asc("program.id"));
		criteria.addOrder(Order.asc("batch.id"));
		criteria.addOrder(Order.asc("seatType.seatName"));
		criteria.addOrder(Order.asc("feePlanType.feePlanType"));
		criteria.addOrder(Order.asc("feePlanName"));
		criteria.addOrder(Order.asc("feePlanRules.id"));
		criteria.addOrder(Order.asc("feePlanStage.stageName"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanSummaryReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * The root is the fee plan academy location link. Each link yields one row per rule stage of
	 * its plan.
	 */
	@Override
	public List<ProgramFeePlanMappingReportModel> generateProgramFeePlanMappingReport(ProgramFeePlanMappingReportModel reportModel) {

		Criteria criteria = this.getCriteria(FeePlanAcademyLocation.class);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// serviceId is the association to the service entity, not a raw id. Its name and id are
		// projected below.
		criteria.createAlias("feePlan.serviceId", "serviceId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);

		// Without a location id, links of every location are reported.
		if (reportModel.getAcademyLocationId() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", reportModel.getAcademyLocationId()));
		}

		// Only plans with isVisible exactly TRUE are counted here. A null flag is excluded, unlike
		// the other queries in this class, which treat null as visible.
		criteria.add(Restrictions.eq("feePlan.isVisible", Boolean.TRUE));
		// Raw SQL, not a property path. The column name goes into the query unchanged and is not
		// resolved through the aliases above, so it must match the mapped column name of the fee
		// plan academy location table.
		criteria.add(Restrictions.sqlRestriction(" progBatchSeatConfigId is not null "));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyName", "academyLocationName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatType");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("feePlanRules.status", "status");
		projections.put("serviceId.serviceName", "serviceName");
		projections.put("feePlanType.feePlanType", "feePlanType");
		projections.put("feePlanStage.id", "stageMasterId");
		projections.put("serviceId.id", "serviceId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramFeePlanMappingReportModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllServiceForServiceFeePlan(Long academyLocationId) {

		// No restriction is added here, so the result holds every service row returned by the
		// criteria, as id and name pairs.
		Criteria criteria = this.getCriteria(Service.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("serviceName", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

}
