package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Criteria queries over FeeStageHeadConfiguration, navigating configuration → rule stage → rule →
 * plan. Every alias is a left outer join, so a missing relation never drops a row by itself; only
 * the restrictions placed on the joined paths do.
 */
@Repository("feeStageHeadConfigurationDAO")
public class FeeStageHeadConfigurationDAOImpl extends GenericDAOImpl<FeeStageHeadConfiguration, Long> implements FeeStageHeadConfigurationDAO {

	/***
	 * this method returns the list of WSNameValueModel (id, value, secondValue,
	 * doubleValue)
	 * 
	 * id - Program id , value-ProgramCode , secondValue-feeHeadName ,
	 * doubleValue- feeAmount
	 * 
	 * @param pbscId - optional
	 **/
	@Override
	public List<WSNameValueModel> findFeeHeadAndAmountByProgramId(Long pbscId) {
		// The match is exact equality against these strings, so every spelling or casing variant
		// that should count has to be listed here.
		List<String> FeeHeadNames = Arrays.asList(new String[] { "Study FEES", "MODULE COST", "PROGRAM COST", "Cost of Program", "Study Fees Payable", "Study Fees" });
		Criteria criteria = getCriteria();
		criteria.createAlias("groupingFeeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feeplanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeplanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// With no pbscId, rows for every program batch seat configuration are returned.
		if (pbscId != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbscId));
		}
		// The left joins keep rows without a fee head, but this IN test drops them again, because
		// a null name is never in the list.
		criteria.add(Restrictions.in("feeHead.feeHeadName", FeeHeadNames));
		ProjectionList projectionList = Projections.projectionList();
		// Aliases must equal WSNameValueModel property names for aliasToBean to populate them.
		projectionList.add(Projections.property("program.id"), "id");
		projectionList.add(Projections.property("program.programCode"), "value");
		projectionList.add(Projections.property("feeHead.feeHeadName"), "secondValue");
		projectionList.add(Projections.property("feeAmount"), "doubleValue");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValueModel.class));
		return executeCriteria(criteria);
	}

	@Override
	public List<FeeStageHeadConfiguration> findMappedFeeStageHeadConfigByBillIds(List<Long> billIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentGroupId", "paymentGroupId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentTermId", "paymentTermId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		// Joining the bill-line collection means one configuration can come back once per matching
		// bill line.
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		List<BillStatus> billStatus = new ArrayList<>(0);
		billStatus.add(BillStatus.CANCELLED);
		// NOT IN with only CANCELLED excludes cancelled bills. Rows with no bill header have a
		// null status, which also fails this test, so only configurations billed on a live bill
		// survive.
		criteria.add(Restrictions.not(Restrictions.in("billHeader.billStatus", billStatus)));
		// Only receivable bills count; other raise-bill categories are ignored even when their ids
		// are passed in.
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		criteria.add(Restrictions.in("billHeader.id", billIds));
		return executeCriteria(criteria);
	}

	@Override
	public List<FeeStageHeadConfiguration> findStageHeadConfigsByFeePlanId(Long feePlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		// Only configurations under an active plan and an active rule are returned. Mapping status
		// is not checked here, unlike findFeeStageConfigByFeePlanId.
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		return executeCriteria(criteria);
	}

	/***
	 * this method retrieves the FeeStage Head Configuration Id's based on
	 * feePlanId
	 * 
	 * @param feePlanId -mandatory
	 **/
	@Override
	public List<Long> findFeeStageConfigByFeePlanId(Long feePlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		// The plan must also be mapped; an active but unmapped plan yields an empty list.
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		// Projecting the id alone makes each result element a Long rather than an entity.
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}

	/***
	 * this method finds all refundable FeeStageHeadConfigurations billed to the
	 * given students, grouped by student id
	 * 
	 * @param studentId - mandatory
	 **/
	@Override
	public Map<Long, List<FeeStageHeadConfigurationModel>> findRefundableFeeStageHeadConfigbyPBSCIds(
			List<Long> studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.programBatchSeatConfig", "pbst", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		List<BillStatus> billStatus = new ArrayList<>(0);
		billStatus.add(BillStatus.CANCELLED);
		criteria.add(Restrictions.not(Restrictions.in("billHeader.billStatus", billStatus)));
		// The plan type is chosen by a fixed id, so this query depends on that stored row keeping
		// this id.
		criteria.add(Restrictions.eq("feePlanType.id", 2L));
		criteria.add(Restrictions.in("student.id", studentId));
		criteria.add(Restrictions.eq("whetherRefundAvailable", true));
		// Only configurations whose refundDrool is exactly this rule name qualify; the same value
		// is returned as remark.
		criteria.add(Restrictions.eq("refundDrool", "SU_PROGRAM_FEES_REFUND_RULE"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("student.id", "studentId");
		projections.put("billFeePlanRuleStages.feeAmount", "feeAmount");
		projections.put("billFeePlanRuleStages.discountAmount", "feeDiscountAmount");
		projections.put("billFeePlanRuleStages.adjustedAmount", "feeAdjustedAmount");
		// The model's feeHeadId field is filled with the program batch seat configuration id, not
		// a fee head id. Callers reading getFeeHeadId() get that seat configuration id.
		projections.put("pbst.id", "feeHeadId");
		projections.put("refundDrool", "remark");
		projections.put("feePlanRule.id", "feePlanRuleId");
		projections.put("feePlanRuleStage.id", "feePlanRuleStageId");
		projections.put("currency.id", "currencyId");
		projections.put("academyLocation.id", "iauId");
		// The bill header id is delivered in the model's stageId field.
		projections.put("billHeader.id", "stageId");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				FeeStageHeadConfigurationModel.class);
		List<FeeStageHeadConfigurationModel> feeStageHeadConfigList = executeCriteria(criteria);
		// Keys are student ids from the result rows. The student.id IN filter rules out a null
		// key. Students with no matching row get no entry, and an empty result gives an empty map.
		Map<Long, List<FeeStageHeadConfigurationModel>> newMap = new HashMap<>();
		// Each student's list keeps the order in which the query returned the rows.
		feeStageHeadConfigList.stream().forEach(action -> {
			if (newMap.containsKey(action.getStudentId())) {
				List<FeeStageHeadConfigurationModel> list = newMap.get(action.getStudentId());
				list.add(action);
			} else {
				List<FeeStageHeadConfigurationModel> newList = new ArrayList<>();
				newList.add(action);
				newMap.put(action.getStudentId(), newList);
			}
		});
		return newMap;

	}

	/***
	 * this method finds all FeeStageHeadConfigurations available for the given
	 * FeePlanRuleStageId
	 * 
	 * @param feePlanRuleStageId - mandatory
	 **/
	@Override
	public List<FeeStageHeadConfigurationModel> findallFeeStageHeadConfigIdFeePlaRuleStageId(
			Long feePlanRuleStageId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanRuleStage.id", feePlanRuleStageId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeAmount", "feeAmount");
		projections.put("refundDrool", "remark");
		// No extra projections are added; the result carries only id, feeAmount and remark.
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				FeeStageHeadConfigurationModel.class);
		return executeCriteria(criteria);
	}

	/***
	 * this method finds the refundable hostel fee FeeStageHeadConfigurations for
	 * the given program Batch Seat Configuration ID's and FeePlanRuleStageIds,
	 * grouped by program Batch Seat Configuration id
	 * 
	 * @param pBSTIds            - mandatory
	 * @param feePlanRuleStageId - mandatory
	 **/
	@Override
	public Map<Long, List<FeeStageHeadConfigurationModel>> findRefundableFeeStageHeadConfigbyPBSCIdsForHostelFee(
			List<Long> pBSTIds,
			List<Long> feePlanRuleStageId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "pbst", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("feePlanRuleStage.id", feePlanRuleStageId));
		// Type id 3 and stage id 9 are the same fixed ids used in
		// findFeeStageHeadConfigBybillHeaderIds. Changing one query without the other makes the
		// refundable and non-refundable sets disagree.
		criteria.add(Restrictions.eq("feePlanType.id", 3L));
		criteria.add(Restrictions.eq("feeStageMaster.id", 9L));
		criteria.add(Restrictions.eq("isActive", true));
		criteria.add(Restrictions.in("pbst.id", pBSTIds));
		criteria.add(Restrictions.eq("whetherRefundAvailable", true));
		// Only configurations on this exact refund rule name are returned; it is also projected as
		// remark.
		criteria.add(Restrictions.eq("refundDrool", "HOSTEL_FEE_REFUND_RULE"));
		// Plan, mapping and rule must all be active and mapped. This is stricter than
		// findFeeStageHeadConfigBybillHeaderIds, which checks none of them.
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feeAmount", "feeAmount");
		projections.put("pbst.id", "feeHeadId");
		projections.put("refundDrool", "remark");
		projections.put("feePlanRule.id", "feePlanRuleId");
		projections.put("feePlanRuleStage.id", "feePlanRuleStageId");
		projections.put("currency.id", "currencyId");
		projections.put("academyLocation.id", "iauId");
		// The alias is the model's property name exactly as spelled there; the bean transformer
		// matches on that name.
		projections.put("whetherPayableDiscount", "weatherPayableDiscount");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				FeeStageHeadConfigurationModel.class);
		List<FeeStageHeadConfigurationModel> feeStageHeadConfigList = executeCriteria(criteria);
		Map<Long, List<FeeStageHeadConfigurationModel>> newMap = new HashMap<>();
		feeStageHeadConfigList.stream().forEach(action -> {
			// Grouping key is getFeeHeadId(), which holds pbst.id (see the projection), so the map
			// is keyed by program batch seat configuration id as the method comment says.
			if (newMap.containsKey(action.getFeeHeadId())) {
				List<FeeStageHeadConfigurationModel> list = newMap.get(action.getFeeHeadId());
				list.add(action);
			} else {
				List<FeeStageHeadConfigurationModel> newList = new ArrayList<>();
				newList.add(action);
				newMap.put(action.getFeeHeadId(), newList);
			}
		});
		return newMap;

	}

	/***
	 * this method finds all non refundable FeeStageHeadConfigurations
	 * 
	 * @param billIds -non mandatory
	 **/
	@Override
	public List<FeeStageHeadConfigurationModel> findFeeStageHeadConfigBybillHeaderIds(List<Long> billIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "pbst", JoinType.LEFT_OUTER_JOIN);
		// Only non-refundable configurations; the hostel refund query takes the opposite flag.
		criteria.add(Restrictions.eq("whetherRefundAvailable", false));
		criteria.add(Restrictions.eq("feePlanType.id", 3L));
		criteria.add(Restrictions.eq("feeStageMaster.id", 9L));
		criteria.add(Restrictions.eq("isActive", true));
		// A null or empty billIds applies no bill filter, so every non-refundable configuration of
		// this type and stage is returned.
		if (billIds != null && !billIds.isEmpty()) {
			criteria.add(Restrictions.in("billHeader.id", billIds));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		// The amount comes from the bill line (billFeePlanRuleStages), not from the
		// configuration's own feeAmount used in the hostel query.
		projections.put("billFeePlanRuleStages.feeAmount", "feeAmount");
		projections.put("pbst.id", "feeHeadId");
		projections.put("refundDrool", "remark");
		projections.put("feePlanRule.id", "feePlanRuleId");
		projections.put("feePlanRuleStage.id", "feePlanRuleStageId");
		projections.put("currency.id", "currencyId");
		projections.put("academyLocation.id", "iauId");
		projections.put("parentFeeHead.id", "parentFeeHeadId");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				FeeStageHeadConfigurationModel.class);
		return executeCriteria(criteria);
	}

	/***
	 * this method fetches the config id, fee head name and drool rule of the
	 * FeeStageHeadConfigurations whose stage generates bills for late admission
	 * 
	 * @param feePlanId - mandatory
	 **/
	@Override
	public List<AutoBillGeneratingModel> findAutoGenModelConfigByFeePlanId(Long feePlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		// Only stages flagged for generating bills for late-admission students are included.
		criteria.add(Restrictions.eq("feePlanRuleStage.whetherGeneratebillsForStdLateAdm", true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "feeStageHeadConfigId");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feePlanRule.rule", "droolRule");
		// This overload takes no projection list, so no grouping is applied, unlike the variant
		// that takes a rule id.
		DAOUtil.transformResultListToBeanClass(criteria, projections, AutoBillGeneratingModel.class);
		return executeCriteria(criteria);

	}

	/***
	 * this method fetches the config id, fee head name and drool rule of the
	 * FeeStageHeadConfigurations whose stage generates bills for late admission,
	 * grouped by fee head
	 * 
	 * @param feePlanId     - mandatory
	 * @param feePlanRuleId - mandatory
	 **/
	@Override
	public List<AutoBillGeneratingModel> findAutoGenModelConfigByFeePlanIdAndfeePlanRuleId(Long feePlanId,
			Long feePlanRuleId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		// The rule is picked by id and its status is not checked here, unlike
		// findAutoGenModelConfigByFeePlanId.
		criteria.add(Restrictions.eq("feePlanRule.id", feePlanRuleId));
		criteria.add(Restrictions.eq("feePlanRuleStage.whetherGeneratebillsForStdLateAdm", true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "feeStageHeadConfigId");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feePlanRule.rule", "droolRule");
		ProjectionList projectionList = Projections.projectionList();
		// Grouping here is on feeHead.id, whereas the other grouped queries in this class group on
		// the configuration id.
		projectionList.add(Projections.groupProperty("feeHead.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AutoBillGeneratingModel.class);
		return executeCriteria(criteria);

	}
}
