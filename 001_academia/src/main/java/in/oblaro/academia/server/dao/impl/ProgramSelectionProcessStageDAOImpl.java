/*
 * Runs Hibernate Criteria queries that read program selection process stages and the records
 * around them: stage documents, fee plans with their rules and rule stages, applicants' stage rows
 * with bill status, and bill headers. Each method builds a fresh Criteria, adds joins through
 * createAlias, adds a restriction for each filter argument, and runs the query once. The methods
 * share no state and need no call order. Several methods skip a filter when its argument is null.
 * A few project selected columns into beans (ProgramSelectionProcessStage, WSNameValue,
 * ApplicantProgramStageModel) instead of loading whole entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.SelectionStageStatusEnum;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ProgramSelectionProcessStageDAO;
import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeePlanAcademyLocation;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.entity.SelectionStageDocument;
import in.oblaro.academia.server.model.ApplicantProgramStageModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository bean under this name. getCriteria and executeCriteria, used by
 * every method here, come from GenericDAOImpl.
 */
@Repository("programSelectionProcessStageDAO")
public class ProgramSelectionProcessStageDAOImpl extends GenericDAOImpl<ProgramSelectionProcessStage, Long>
		implements ProgramSelectionProcessStageDAO {

	/**
	 * Hands the entity class to GenericDAOImpl so its inherited operations work on
	 * ProgramSelectionProcessStage.
	 */
	public ProgramSelectionProcessStageDAOImpl() {
		super(ProgramSelectionProcessStage.class);
	}

	@Override
	public ProgramSelectionProcessStage findByProgramSelectionProcessStageId(Long id, Integer batchSlot) {
		Criteria criteria = this.getCriteria(ProgramSelectionProcessStage.class);
		criteria.add(Restrictions.eq("id", id));
		if (batchSlot != null) {
			criteria.add(Restrictions.eq("batchSlot", batchSlot));
		}
		// All joins are left outer joins, so the stage is still returned when it has no approver,
		// fee plan, fee rule, rule stage or drool mapping.
		criteria.createAlias("selectionProcessStage", "selectionProcessStage", JoinType.LEFT_OUTER_JOIN)
				.createAlias("selectionProcessStage.selectionStage", "selectionStage", JoinType.LEFT_OUTER_JOIN)
				.createAlias("programSelectionProcess", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN)
				.createAlias("approverAuthority", "approverAuthority", JoinType.LEFT_OUTER_JOIN)
				.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN)
				.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN)
				.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN)
				.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN)
				.createAlias("droolBatchMapping", "droolBatchMapping", JoinType.LEFT_OUTER_JOIN)
				.createAlias("droolBatchMapping.drool", "drool", JoinType.LEFT_OUTER_JOIN);

		// uniqueResult returns null when nothing matches and throws when more than one distinct
		// row matches.
		return (ProgramSelectionProcessStage) criteria.uniqueResult();
	}

	@Override
	public List<SelectionStageDocument> findStageDocuments(Long selectionProcessStageId) {
		Criteria criteria = this.getCriteria(SelectionStageDocument.class);
		criteria.add(Restrictions.eq("selectionProcessStage.id", selectionProcessStageId))
				.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		return criteria.list();
	}

	@Override
	public List<ProgramSelectionProcessStage> findAllStatus() {
		Criteria criteria = this.getCriteria(ProgramSelectionProcessStage.class);

		ProjectionList proList = Projections.projectionList();

		proList.add(Projections.property("currentStatus"), "currentStatus");
		proList.add(Projections.property("id"), "id");
		criteria.addOrder(org.hibernate.criterion.Order.asc("currentStatus"))
				.setProjection(proList)
				.setResultTransformer(Transformers.aliasToBean(ProgramSelectionProcessStage.class));
		return criteria.list();
	}

	@Override
	public ProgramSelectionProcessStage findByProgSlctnProcessAndProgSlctnStage(Long programSelectionProcessId,
			Long progSelectionStageId) {
		Criteria criteria = this.getCriteria(ProgramSelectionProcessStage.class);
		criteria.add(Restrictions.eq("selectionProcessStage.id", progSelectionStageId))
				.add(Restrictions.eq("programSelectionProcess.id", programSelectionProcessId));
		return (ProgramSelectionProcessStage) criteria.uniqueResult();
	}

	@Override
	public ProgramSelectionProcessStage findByProgramSelectionProcessAndSelectionProcessStage(
			Long programSelectionProcessId, Long selectionProcessStageId) {
		Criteria criteria = this.getCriteria(ProgramSelectionProcessStage.class);
		criteria.add(Restrictions.eq("programSelectionProcess.id", programSelectionProcessId))
				.add(Restrictions.eq("selectionProcessStage.id", selectionProcessStageId));
		return (ProgramSelectionProcessStage) criteria.setMaxResults(1).uniqueResult();

	}

	@Override
	public List<ProgramSelectionProcessStage> findByProgramBatchSeatConfig(Long programBatchSeatConfigId) {
		Criteria criteria = this.getCriteria(ProgramSelectionProcessStage.class);
		criteria.createAlias("programSelectionProcess", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN)
				.createAlias("selectionProcessStage", "selectionProcessStage", JoinType.LEFT_OUTER_JOIN)
				.createAlias("selectionProcessStage.selectionStage", "selectionStage", JoinType.LEFT_OUTER_JOIN)
				.add(Restrictions.eq("programSelectionProcess.programBatchSeatConfiguration.id",
						programBatchSeatConfigId))
				.addOrder(org.hibernate.criterion.Order.asc("selectionProcessStage.stageOrder"));
		return criteria.list();
	}

	@Override
	public SelectionStageStatusEnum findProgramProcessStageStatus(Long id) {
		Criteria criteria = this.getCriteria(ProgramSelectionProcessStage.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.setProjection(Projections.property("currentStatus"));
		return (SelectionStageStatusEnum) criteria.uniqueResult();

	}

	@Override
	public List<ProgramSelectionProcessStage> findByProgramSelectionProcessId(Long programSelectionProcessId,
			Boolean fetchWeightagesSet, Integer batchSlot) {
		Criteria criteria = this.getCriteria(ProgramSelectionProcessStage.class);
		criteria.add(Restrictions.eq("programSelectionProcess.id", programSelectionProcessId));
		criteria.createAlias("selectionProcessStage", "selectionProcessStage", JoinType.LEFT_OUTER_JOIN)
				.createAlias("selectionProcessStage.selectionStage", "selectionStage", JoinType.LEFT_OUTER_JOIN)
				.createAlias("programSelectionProcess", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN);
		if (fetchWeightagesSet) {
			criteria.createAlias("selectionProcessStage.selectionProcessStageEvaluationParams",
					"selectionProcessStageEvaluationParams", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("selectionProcessStageEvaluationParams.selectionStageEvalParamWeightages",
					"selectionStageEvalParamWeightages", JoinType.LEFT_OUTER_JOIN);
		}
		criteria.addOrder(org.hibernate.criterion.Order.asc("selectionProcessStage.stageOrder"));
		// Collection joins repeat the root row once per child row. DISTINCT_ROOT_ENTITY folds
		// these back to one stage each, in memory, after the query runs.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<ProgramSelectionProcessStage> findByMulProgramSelectionProcessId(List<Long> programSelectionProcessIds,
			Long selectionProcessStageId) {
		Criteria criteria = this.getCriteria(ProgramSelectionProcessStage.class);
		criteria.add(Restrictions.in("programSelectionProcess.id", programSelectionProcessIds));
		criteria.add(Restrictions.eq("selectionProcessStage.id", selectionProcessStageId));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<WSNameValue> findSeatTypeByCriteria(Long selectionProcessStageId, Long programSelectionProcessId) {
		// Subquery that yields the batch id of the given program selection process's seat
		// configuration. The inner join means a process with no seat configuration gives no batch
		// id, and the main query then matches nothing.
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(ProgramSelectionProcess.class);
		detachedCriteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		detachedCriteria.add(Restrictions.eq("id", programSelectionProcessId));
		detachedCriteria.setProjection(Property.forName("programBatchSeatConfiguration.batch.id"));

		Criteria criteria3 = this.getCriteria(ProgramSelectionProcessStage.class);
		// Inner joins drop any stage that lacks a process, a seat configuration or a seat type.
		// Stages in CLOSED status are excluded.
		criteria3.createAlias("programSelectionProcess", "programSelectionProcess", JoinType.INNER_JOIN)
				.createAlias("programSelectionProcess.programBatchSeatConfiguration", "programBatchSeatConfiguration",
						JoinType.INNER_JOIN)
				.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN)
				.add(Restrictions.eq("selectionProcessStage.id", selectionProcessStageId))
				.add(Restrictions.isNotNull("programSelectionProcess.mandatoryQuotaType"))
				.add(Restrictions.not(Restrictions.eq("currentStatus", SelectionStageStatusEnum.CLOSED)))
				.add(Subqueries.propertyIn("programBatchSeatConfiguration.batch.id", detachedCriteria));

		// Each row becomes a WSNameValue: id is the stage id, value is the seat name and code is
		// the seat code.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("seatType.seatName"), "value");
		projectionList.add(Projections.property("seatType.seatCode"), "code");
		criteria3.setProjection(projectionList);
		criteria3.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return criteria3.list();
	}

	@Override
	public Long findMandatoryQuotaType(Long programSelectionProcessStageId) {
		Criteria criteria = this.getCriteria(ProgramSelectionProcessStage.class);
		criteria.createAlias("programSelectionProcess", "programSelectionProcess", JoinType.INNER_JOIN)
				.createAlias("programSelectionProcess.mandatoryQuotaType", "mandatoryQuotaType",
						JoinType.LEFT_OUTER_JOIN)
				.setProjection(Projections.property("mandatoryQuotaType.quotaType.id"))
				.add(Restrictions.eq("id", programSelectionProcessStageId));

		return (Long) criteria.uniqueResult();
	}

	@Override
	public List<ProgramSelectionProcessStage> findByIds(List<Long> ids) {
		Criteria criteria = this.getCriteria(ProgramSelectionProcessStage.class);
		criteria.add(Restrictions.in("id", ids));
		return criteria.list();
	}

	@Override
	public ProgramSelectionProcessStage getFirstStage(Long programSelectionProcessId) {
		Criteria criteria = this.getCriteria(ProgramSelectionProcessStage.class);
		criteria.add(Restrictions.eq("programSelectionProcess.id", programSelectionProcessId));
		criteria.createAlias("selectionProcessStage", "selectionProcessStage", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.asc("selectionProcessStage.stageOrder"));
		criteria.setMaxResults(1);
		return (ProgramSelectionProcessStage) criteria.uniqueResult();
	}

	@Override
	public List<ProgramSelectionProcessStage> findByStartDateAndStatus(Date startDate, Date endDate,
			SelectionStageStatusEnum currentStatus) {
		Criteria criteria = this.getCriteria(ProgramSelectionProcessStage.class);
		criteria.add(Restrictions.le("startDate", startDate));
		criteria.add(Restrictions.ge("endDate", endDate));
		criteria.add(Restrictions.eq("currentStatus", currentStatus));
		return criteria.list();
	}

	@Override
	public List<FeePlanAcademyLocation> getFeePlan(Long pbsId) {
		Criteria criteria = this.getCriteria(FeePlanAcademyLocation.class);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN)
				.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN)
				.createAlias("feePlan.feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN)
				.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN)
				.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN)
				.add(Restrictions.eq("feePlanStage.id", 3L));
		if (pbsId != null)
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbsId));
		criteria.add(Restrictions.eq("feePlanType.id", 2L));
		return criteria.list();
	}

	@Override
	public List<FeePlanRule> getFeePlanRule(Long feePlanId) {
		Criteria criteria = this.getCriteria(FeePlanRule.class);

		criteria
			.createAlias("feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN)
			.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		if (feePlanId != null) {
			criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		}
		List<FeeSpecificLinkType> feeSpecificLinkTypes = new ArrayList<FeeSpecificLinkType>(0);
		feeSpecificLinkTypes.add(FeeSpecificLinkType.NOT_APPLICABLE);
		feeSpecificLinkTypes.add(FeeSpecificLinkType.RULE_BASED);
		criteria.add(Restrictions.in("feeSpecificLinkType", feeSpecificLinkTypes));
		criteria.add(Restrictions.eq("feePlanStage.id", 3L));
		// Any status except INACTIVE passes. In SQL, a rule whose status is null also fails this
		// not-equal test. getActiveFeePlanRule instead requires ACTIVE exactly.
		criteria.add(Restrictions.not(Restrictions.eq("status", SequenceStatus.INACTIVE)));

		return criteria.list();
	}

	@Override
	public List<FeePlanRuleStage> getFeePlanRuleStage(Long feePlanRuleId) {
		Criteria criteria = this.getCriteria(FeePlanRuleStage.class);
		criteria.createAlias("feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		if (feePlanRuleId != null) {
			criteria.add(Restrictions.eq("feePlanRule.id", feePlanRuleId));
		}
		criteria.add(Restrictions.eq("feePlanStage.id", 3L));
		return criteria.list();
	}

	@Override
	public List<ApplicantProgramStageModel> findApplicantProgramStage(Long programSelectionProcessStageId,
			Long applicantId, String applicantName, String applicantCurrentStatus, String billStatus,
			DataListCriteria dataListCriteria) {

		Criteria criteria = this.getCriteria(ApplicationProgramStage.class);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN)
				.createAlias("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN)
				.createAlias("application.person", "person", JoinType.LEFT_OUTER_JOIN)
				.createAlias("programSelectionProcessStage", "programSelectionProcessStage", JoinType.INNER_JOIN)
				.createAlias("programSelectionProcessStage.selectionProcessStage", "selectionProcessStage",
						JoinType.INNER_JOIN)
				.createAlias("selectionProcessStage.selectionStage", "selectionStage", JoinType.INNER_JOIN);
		// The value NA switches the bill join to an inner join, so only rows with at least one
		// bill header are returned. Every other value keeps rows without bills.
		if (billStatus != null && !billStatus.isEmpty() && billStatus.equals("NA")) {
			criteria.createAlias("billHeaders", "billHeaders", JoinType.INNER_JOIN);
		} else {
			criteria.createAlias("billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);
		}

		if (programSelectionProcessStageId != null) {
			criteria.add(Restrictions.eq("programSelectionProcessStage.id", programSelectionProcessStageId));
		}
		if (applicantId != null) {
			criteria.add(Restrictions.eq("application.id", applicantId));
		}
		if (applicantName != null && !applicantName.isEmpty()) {
			// Matches the print name exactly, not as a partial match.
			criteria.add(Restrictions.eq("person.printName", applicantName));
		}
		if (applicantCurrentStatus != null && !applicantCurrentStatus.isEmpty()) {
			// valueOf throws IllegalArgumentException when the string does not name an
			// ApplicationProgramStageStatusEnum constant.
			criteria.add(
					Restrictions.eq("currentStatus", ApplicationProgramStageStatusEnum.valueOf(applicantCurrentStatus)));
		}
		// SETTLED keeps rows whose bill is settled. PENDING keeps bills in any other status. Under
		// the left join, a row with no bill has a null status and fails the not-equal test, so
		// PENDING drops it too. NA and any other value add no status filter.
		if (billStatus != null && !billStatus.isEmpty()) {
			if (billStatus.equals("SETTLED")) {
				criteria.add(Restrictions.eq("billHeaders.billStatus", BillStatus.SETTLED));
			} else if (billStatus.equals("PENDING")) {
				criteria.add(Restrictions.ne("billHeaders.billStatus", BillStatus.SETTLED));
			}
		}

		// Each key is a property path on the query and each value is the bean property it fills.
		// billAmount is filled from the stage's fee amount, not from a bill header.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("application.code", "applicantCode");
		projections.put("person.printName", "applicantName");
		projections.put("selectionStage.stageName", "stageName");
		projections.put("programSelectionProcessStage.whetherFeePlanApplicable", "whetherFeeApplicable");
		projections.put("billHeaders.billStatus", "billStatus");
		projections.put("programSelectionProcessStage.stageFeeAmount", "billAmount");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicantProgramStageModel.class,
				projectionList);

		// Pagination is applied only when dataListCriteria is given, and only after the projection
		// is set.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return this.executeCriteria(criteria);
	}

	@Override
	public List<BillHeader> checkGeneratedBills(Long programSelectionProcessStageId) {
		Criteria criteria = this.getCriteria(BillHeader.class);
		criteria.createAlias("applicationProgramStage", "applicationProgramStage", JoinType.INNER_JOIN)
				.createAlias("applicationProgramStage.programSelectionProcessStage", "programSelectionProcessStage",
						JoinType.INNER_JOIN);
		if (programSelectionProcessStageId != null) {
			criteria.add(Restrictions.eq("programSelectionProcessStage.id", programSelectionProcessStageId));
		}
		return criteria.list();
	}

	@Override
	public List<FeePlanAcademyLocation> getActiveFeePlan(Long pbsId) {
		Criteria criteria = this.getCriteria(FeePlanAcademyLocation.class);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN)
				.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		if (pbsId != null)
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbsId));
		criteria.add(Restrictions.eq("feePlanType.id", 2L));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		return criteria.list();
	}

	@Override
	public List<FeePlanRule> getActiveFeePlanRule(Long feePlanId) {
		Criteria criteria = this.getCriteria(FeePlanRule.class);

		criteria.createAlias("feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN)
				.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		if (feePlanId != null) {
			criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		}
		List<FeeSpecificLinkType> feeSpecificLinkTypes = new ArrayList<FeeSpecificLinkType>(0);
		feeSpecificLinkTypes.add(FeeSpecificLinkType.NOT_APPLICABLE);
		feeSpecificLinkTypes.add(FeeSpecificLinkType.RULE_BASED);
		criteria.add(Restrictions.in("feeSpecificLinkType", feeSpecificLinkTypes));
		criteria.add(Restrictions.eq("feePlanStage.id", 3L)); // For stage
		criteria.add(Restrictions.eq("status", SequenceStatus.ACTIVE));

		return criteria.list();
	}

	@Override
	public List<ProgramSelectionProcessStage> findByAcademyLocation(Long academyLocation) {
		Criteria criteria = this.getCriteria(ProgramSelectionProcessStage.class);
		criteria.createAlias("programSelectionProcess", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN)
				.createAlias("selectionProcessStage", "selectionProcessStage", JoinType.LEFT_OUTER_JOIN)
				.createAlias("selectionProcessStage.selectionStage", "selectionStage", JoinType.LEFT_OUTER_JOIN)
				.createAlias("programSelectionProcess.programBatchSeatConfiguration", "programBatchSeatConfiguration",
						JoinType.LEFT_OUTER_JOIN)
				.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN)
				.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN)
				.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN)
				.add(Restrictions.eq("program.academyLocation.id", academyLocation))
				.add(Restrictions.eq("currentStatus", SelectionStageStatusEnum.INPROGRESS));
		return criteria.list();
	}

	@Override
	public ProgramSelectionProcessStage findStageTypeByProgSelectionProcessStageId(Long selectionProcessId) {
		Criteria criteria = this.getCriteria(ProgramSelectionProcessStage.class);
		criteria.add(Restrictions.eq("id", selectionProcessId));
		criteria.createAlias("selectionProcessStage", "selectionProcessStage", JoinType.LEFT_OUTER_JOIN)
				.createAlias("selectionProcessStage.selectionStage", "selectionStage", JoinType.LEFT_OUTER_JOIN)
				.createAlias("selectionProcessStage.selectionProcessStageEvaluationParams",
						"selectionProcessStageEvaluationParams", JoinType.LEFT_OUTER_JOIN);
		return (ProgramSelectionProcessStage) criteria.uniqueResult();
	}

	@Override
	public List<ProgramSelectionProcessStage> getFirstStageWithBatches(Long programSelectionProcessId,
			Long selectionProcessStageId) {
		Criteria criteria = this.getCriteria(ProgramSelectionProcessStage.class);
		criteria.add(Restrictions.eq("programSelectionProcess.id", programSelectionProcessId));
		if (selectionProcessStageId != null)
			criteria.add(Restrictions.eq("selectionProcessStage.id", selectionProcessStageId));
		criteria.addOrder(Order.asc("id"));
		return criteria.list();
	}

	@Override
	public List<ProgramSelectionProcessStage> findByProgramSelectionProcessAndSelectionProcessStageForBatches(
			Long programSelectionProcessId, Long selectionProcessStageId) {
		Criteria criteria = this.getCriteria(ProgramSelectionProcessStage.class);
		criteria.add(Restrictions.eq("programSelectionProcess.id", programSelectionProcessId))
				.add(Restrictions.eq("selectionProcessStage.id", selectionProcessStageId));

		criteria.addOrder(org.hibernate.criterion.Order.asc("id"));
		return criteria.list();
	}

	@Override
	public List<ProgramSelectionProcessStage> findByProgramSelectionProcessStageByProcessId(
			Long selectionProcessStageId, List<Long> pspId) {
		Criteria criteria = this.getCriteria(ProgramSelectionProcessStage.class);
		if (selectionProcessStageId != null)
			criteria.add(Restrictions.eq("selectionProcessStage.id", selectionProcessStageId));
		if (pspId != null)
			criteria.add(Restrictions.in("programSelectionProcess.id", pspId));

		criteria.createAlias("selectionProcessStage", "selectionProcessStage", JoinType.LEFT_OUTER_JOIN)
				.createAlias("selectionProcessStage.selectionStage", "selectionStage", JoinType.LEFT_OUTER_JOIN)
				.createAlias("programSelectionProcess", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN)
				.createAlias("approverAuthority", "approverAuthority", JoinType.LEFT_OUTER_JOIN)
				.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN)
				.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN)
				.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN)
				.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN)
				.createAlias("droolBatchMapping", "droolBatchMapping", JoinType.LEFT_OUTER_JOIN);

		return criteria.list();
	}

	@Override
	public ProgramSelectionProcessStage findByProgramSelectionProcessStageByProcessAndSlotId(
			Long selectionProcessStageId, Long pspId, Integer batchSlot) {
		Criteria criteria = this.getCriteria(ProgramSelectionProcessStage.class);
		if (selectionProcessStageId != null)
			criteria.add(Restrictions.eq("selectionProcessStage.id", selectionProcessStageId));
		if (pspId != null)
			criteria.add(Restrictions.eq("programSelectionProcess.id", pspId));
		if (batchSlot != null)
			criteria.add(Restrictions.eq("batchSlot", batchSlot));

		criteria.createAlias("selectionProcessStage", "selectionProcessStage", JoinType.LEFT_OUTER_JOIN)
				.createAlias("selectionProcessStage.selectionStage", "selectionStage", JoinType.LEFT_OUTER_JOIN)
				.createAlias("programSelectionProcess", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN)
				.createAlias("approverAuthority", "approverAuthority", JoinType.LEFT_OUTER_JOIN)
				.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN)
				.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN)
				.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN)
				.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN)
				.createAlias("droolBatchMapping", "droolBatchMapping", JoinType.LEFT_OUTER_JOIN);

		return (ProgramSelectionProcessStage) criteria.setMaxResults(1).uniqueResult();
	}

	/**
	 * Finds stages of a process whose dates overlap a range, optionally limited to one selection
	 * process stage.
	 */
	@Override
	public List<ProgramSelectionProcessStage> getSelectionProcessStageBetweenDate(Long programSelectionProcessId,
			Date startDate, Date endDate, Long programSelectionProcessStageId, Long selectionProcessStageId) {

		Criteria criteria = this.getCriteria(ProgramSelectionProcessStage.class);
		criteria.createAlias("programSelectionProcess", "programSelectionProcess", JoinType.INNER_JOIN);
		if (programSelectionProcessId != null) {
			criteria.add(Restrictions.eq("programSelectionProcess.id", programSelectionProcessId));
		}
		if (programSelectionProcessStageId != null) {
			// Leaves out the stage with this id, so a check run for one stage returns only the
			// other stages.
			criteria.add(Restrictions.ne("id", programSelectionProcessStageId));
		}
		if (selectionProcessStageId != null) {
			criteria.add(Restrictions.eq("selectionProcessStage.id", selectionProcessStageId));
		}
		// Applied only when both dates are given. A stage matches when its start or its end falls
		// within the range, or when it covers the whole range, with all bounds inclusive. Example:
		// range day 5 to day 8 matches a stage running day 6 to day 12 through its start date.
		if (startDate != null && endDate != null) {
			Disjunction or = Restrictions.disjunction(); // OR

			or.add(Restrictions.between("startDate", startDate, endDate));
			or.add(Restrictions.between("endDate", startDate, endDate));
			or.add(Restrictions.and(Restrictions.le("startDate", startDate),
					Restrictions.ge("endDate", endDate)));
			criteria.add(or);
		}
		return criteria.list();
	}

	@Override
	public List<ProgramSelectionProcessStage> findStageByProgramBatchSeatConfigIds(List<Long> programBatchSeatConfigIds) {
		if (programBatchSeatConfigIds == null || programBatchSeatConfigIds.isEmpty()) {
			return Collections.emptyList();
		}

		Criteria criteria = this.getCriteria(ProgramSelectionProcessStage.class);
		criteria.createAlias("programSelectionProcess", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN)
				.createAlias("selectionProcessStage", "selectionProcessStage", JoinType.LEFT_OUTER_JOIN)
				.createAlias("selectionProcessStage.selectionStage", "selectionStage", JoinType.LEFT_OUTER_JOIN)
				.add(Restrictions.in("programSelectionProcess.programBatchSeatConfiguration.id",
						programBatchSeatConfigIds))
				.addOrder(org.hibernate.criterion.Order.asc("selectionProcessStage.stageOrder"));

		// Rows are fetched sorted by stageOrder and then deduplicated in memory.
		List<ProgramSelectionProcessStage> rawList = criteria.list();

		// keep only the first stage found for each selection stage
		Map<Long, ProgramSelectionProcessStage> uniqueStageMap = rawList.stream()
				.filter(stage -> stage.getSelectionProcessStage() != null
						&& stage.getSelectionProcessStage().getSelectionStage() != null
						&& stage.getSelectionProcessStage().getSelectionStage().getId() != null)
				.collect(Collectors.toMap(
						stage -> stage.getSelectionProcessStage().getSelectionStage().getId(),
						stage -> stage,
						(existing, duplicate) -> existing,
						LinkedHashMap::new));

		// The list follows stageOrder, as the map keeps insertion order. The sort on the query
		// also decides which duplicate wins: for each selection stage id, the row with the lowest
		// stageOrder is kept. Rows with no selection stage or stage id are dropped. Example: rows
		// A(stage 5, order 1), B(stage 5, order 2), C(stage 7, order 3) give A and C, in that
		// order.
		return new ArrayList<>(uniqueStageMap.values());
	}
}
