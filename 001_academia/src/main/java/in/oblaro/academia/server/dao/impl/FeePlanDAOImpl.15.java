package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries for fee plans. The list queries start from FeeStageHeadConfiguration
 * and project each row into a FeePlanModel, so each result is one fee head amount, not one
 * FeePlan.
 */
@Repository("feePlanDAO")
public class FeePlanDAOImpl extends GenericIDGenDAOImpl<FeePlan, Long> implements FeePlanDAO{


	@Override
	public List<FeePlanModel> findAllAmountforCourseRegistration(Long pbstId, List<Long> courseId, Long paymentTermId, Long periodId) {

		// The root is the head configuration, so a plan with several heads, stages, locations or
		// courses yields one row per combination, not one row per plan.
		Criteria criteria = getCriteria(FeeStageHeadConfiguration.class);

		// Every alias used in the restrictions and projections below is declared in this block.
		// The alias names are repeated as plain strings further down, so renaming one here means
		// renaming every path that uses it.
		criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanRule", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);


		// Rules linked to a specific person or marked not applicable are both accepted here. The
		// single-course and bill queries accept SPECIFIC_PERSON only.
		List<FeeSpecificLinkType> feeSpecificLinkList=new ArrayList<FeeSpecificLinkType>(0);

		feeSpecificLinkList.add(FeeSpecificLinkType.SPECIFIC_PERSON);
		feeSpecificLinkList.add(FeeSpecificLinkType.NOT_APPLICABLE);

		if (pbstId!=null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));

		}
		// A null list means no course filter at all. A non-null list becomes an IN clause on
		// course id.
		if (courseId!=null) {
			criteria.add(Restrictions.in("course.id", courseId));

		}if (paymentTermId!=null) {
			criteria.add(Restrictions.eq("paymentTerm.id", paymentTermId));

		}
		// The batch and period joins are added only inside this branch, so each alias is created
		// at most once and the extra joins are skipped when no period is given.
		if (periodId!=null) {
			criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.progBatchPeriodConfigs", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("progBatchPeriodConfig.id", periodId));
		}
		// Only top-level heads are returned. Child heads that point to a parent head are left out.
		criteria.add(Restrictions.isNull("parentFeeHead"));
		// Ordering by plan id keeps all rows of one plan next to each other in the result.
		criteria.addOrder( Order.asc("feePlan.id"));
		criteria.add(Restrictions.eq("feePlanType.id", 4L));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.in("feePlanRules.feeSpecificLinkType", feeSpecificLinkList));
		// Only active rules are kept. The single-course and bill queries do not apply this
		// condition.
		criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));

		// A plan whose visibility flag is null is treated the same as a visible one.
		criteria.add(Restrictions.or(Restrictions.eq("feePlan.isVisible", true), 
								     Restrictions.isNull("feePlan.isVisible")));
		
		// Keys are property paths on the aliases above. Values are the FeePlanModel property names
		// that each column is copied into, so both sides must match the model.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlanRules.id" , "feePlanRuleId");
		projections.put("paymentTerm.id" , "paymentTermId");
		projections.put("paymentTerm.name" , "paymentTerm");
		projections.put("id" , "feeStageHeadConfigurationsId");
		projections.put("feeHead.feeHeadName" , "feeHeadName");
		projections.put("feeAmount" , "feeAmount");
		projections.put("feePlan.id" , "feeplanId");
		projections.put("currency.id" , "currencyId");
		projections.put("feePlanAcademyLocations.course.id" , "courseId");
		projections.put("feePlanStage.stageName" , "stageName");

		// The result transformer is set on the criteria before execution. Without it, rows would
		// come back as raw projection arrays.
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanModel.class);
		return executeCriteria(criteria);
	}


	/**
	 * Single-course variant. It filters course id with equality instead of IN, applies no period
	 * filter, keeps only positive amounts, and projects neither course id nor stage name.
	 */
	@Override
	public List<FeePlanModel> findAmountforCourseRegistration(Long pbstId, Long courseId, Long paymentTermId) {

		Criteria criteria = getCriteria(FeeStageHeadConfiguration.class);

		criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanRule", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);


		List<FeeSpecificLinkType> feeSpecificLinkList=new ArrayList<FeeSpecificLinkType>(0);

		feeSpecificLinkList.add(FeeSpecificLinkType.SPECIFIC_PERSON);

		if (pbstId!=null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));

		}
		if (courseId!=null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (paymentTermId!=null) {
			criteria.add(Restrictions.eq("paymentTerm.id", paymentTermId));
		}

		criteria.add(Restrictions.isNull("parentFeeHead"));
		criteria.addOrder( Order.asc("feePlan.id"));
		criteria.add(Restrictions.eq("feePlanType.id", 4L));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.in("feePlanRules.feeSpecificLinkType", feeSpecificLinkList));
		criteria.add(Restrictions.or(Restrictions.eq("feePlan.isVisible", true), 
								     Restrictions.isNull("feePlan.isVisible")));
		
		/*
		 * Query should return only FeePlans having amount greater than zero.
		 */
		criteria.add(Restrictions.gt("feeAmount", new Double(0)));


		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlanRules.id" , "feePlanRuleId");
		projections.put("paymentTerm.id" , "paymentTermId");
		projections.put("paymentTerm.name" , "paymentTerm");
		projections.put("id" , "feeStageHeadConfigurationsId");
		projections.put("feeHead.feeHeadName" , "feeHeadName");
		projections.put("feeAmount" , "feeAmount");
		projections.put("feePlan.id" , "feeplanId");
		projections.put("currency.id" , "currencyId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanModel.class);
		return executeCriteria(criteria);
	}


	/**
	 * Returns the first matching plan, or null when there is none. No ordering is set, so with
	 * several matches the one returned is whatever the database yields first.
	 */
	@Override
	public FeePlan findFeePlanByCourseRepDefAndSeatType(Long courseFeeRepDefId, Long programCoursePerId) {
		Criteria criteria=getCriteria();

		// Each argument adds its own join and restriction only when it is non-null. With both
		// arguments null, any fee plan may be returned.
		if (courseFeeRepDefId!=null) {
			criteria.createAlias("courseRepetitionFeeDefination", "courseRepetitionFeeDefination", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseRepetitionFeeDefination.id", courseFeeRepDefId));

		}

		if (programCoursePerId!=null) {
			criteria.createAlias("prograCoursePeriod", "prograCoursePeriod", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("prograCoursePeriod.id", programCoursePerId));
		}
		List<FeePlan> feePlans=executeCriteria(criteria);
		if(!feePlans.isEmpty()) {
			return feePlans.get(0);
		}else {
			return null;
		}
	}


	/**
	 * Returns one seat configuration id reached through the plan's academy locations, or null when
	 * nothing matches.
	 */
	@Override
	public Long findPbscIdbyAlIdAndFeePlanId(Long academyLocationId, Long feePlanId, Long studentId, Long applicantId) {
		Criteria criteria=getCriteria();

		// Inner joins drop plans that have no academy location or no seat configuration.
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.INNER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);

		if(studentId!=null) {
			criteria.createAlias("programBatchSeatConfiguration.admissions", "admissions", JoinType.INNER_JOIN);
			criteria.createAlias("admissions.student", "student", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		if(applicantId!=null) {
			// This join is declared as an outer join, but the equality on application id below
			// still removes rows that have no application program.
			criteria.createAlias("programBatchSeatConfiguration.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("applicationPrograms.application.id", applicantId));

		}

		if(academyLocationId!=null) {
			criteria.add(Restrictions.eq("feePlanAcademyLocations.academyLocation.id", academyLocationId));
		}


		if(feePlanId!=null) {
			criteria.add(Restrictions.eq("id", feePlanId));
		}
		// Limiting to one row keeps uniqueResult from failing when several seat configurations
		// match the filters.
		criteria.setMaxResults(1);

		Projection projection = Projections.property("programBatchSeatConfiguration.id");
		criteria.setProjection(projection);
		return (Long) criteria.uniqueResult();
	}


	/**
	 * Returns the head amounts linked to a bill through its rule stages. A null billId adds no
	 * bill filter, so every matching head amount is returned.
	 */
	@Override
	public List<FeePlanModel> findAmountforCourseRegistrationRepeating(Long billId) {
		Criteria criteria = getCriteria(FeeStageHeadConfiguration.class);

		criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanRule", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);		
	
		// The bill header is reached through the head configuration's bill rule stages. A head
		// that appears under several stages of the same bill therefore produces several rows.
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		
		List<FeeSpecificLinkType> feeSpecificLinkList=new ArrayList<FeeSpecificLinkType>(0);

		feeSpecificLinkList.add(FeeSpecificLinkType.SPECIFIC_PERSON);
		
		if (billId!=null) {
			criteria.add(Restrictions.eq("billHeader.id", billId));
		}
		

		criteria.add(Restrictions.isNull("parentFeeHead"));
		criteria.addOrder( Order.asc("feePlan.id"));
		criteria.add(Restrictions.eq("feePlanType.id", 4L));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.in("feePlanRules.feeSpecificLinkType", feeSpecificLinkList));
		criteria.add(Restrictions.or(Restrictions.eq("feePlan.isVisible", true), 
								     Restrictions.isNull("feePlan.isVisible")));
		
		/*
		 * Query should return only FeePlans having amount greater than zero.
		 */
		criteria.add(Restrictions.gt("feeAmount", new Double(0)));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlanRules.id" , "feePlanRuleId");
		projections.put("paymentTerm.id" , "paymentTermId");
		projections.put("paymentTerm.name" , "paymentTerm");
		projections.put("id" , "feeStageHeadConfigurationsId");
		projections.put("feeHead.feeHeadName" , "feeHeadName");
		projections.put("feeAmount" , "feeAmount");
		projections.put("feePlan.id" , "feeplanId");
		projections.put("currency.id" , "currencyId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanModel.class);
		
		return executeCriteria(criteria);
	}


	/**
	 * Same filters and projections as findAllAmountforCourseRegistration, except that only
	 * SPECIFIC_PERSON rules are kept and the stage is restricted to one fixed stage id.
	 */
	@Override
	public List<FeePlanModel> findAllAmountforCourseRegistrationRosebankSpecific(Long pbstId, List<Long> courseId, Long paymentTermId, Long periodId) {

		Criteria criteria = getCriteria(FeeStageHeadConfiguration.class);

		criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanRule", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);


		List<FeeSpecificLinkType> feeSpecificLinkList=new ArrayList<FeeSpecificLinkType>(0);

		feeSpecificLinkList.add(FeeSpecificLinkType.SPECIFIC_PERSON);

		if (pbstId!=null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));

		}
		// A null list means no course filter. A non-null list becomes an IN clause on course id.
		if (courseId!=null) {
			criteria.add(Restrictions.in("course.id", courseId));

		}if (paymentTermId!=null) {
			criteria.add(Restrictions.eq("paymentTerm.id", paymentTermId));

		}
		// The period joins are created only here, so each alias exists at most once per criteria.
		if (periodId!=null) {
			criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.progBatchPeriodConfigs", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("progBatchPeriodConfig.id", periodId));
		}
		criteria.add(Restrictions.isNull("parentFeeHead"));
		criteria.addOrder( Order.asc("feePlan.id"));
		criteria.add(Restrictions.eq("feePlanType.id", 4L));
		criteria.add(Restrictions.eq("feePlanStage.id", 12L));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.in("feePlanRules.feeSpecificLinkType", feeSpecificLinkList));
		criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));

		criteria.add(Restrictions.or(Restrictions.eq("feePlan.isVisible", true), 
								     Restrictions.isNull("feePlan.isVisible")));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlanRules.id" , "feePlanRuleId");
		projections.put("paymentTerm.id" , "paymentTermId");
		projections.put("paymentTerm.name" , "paymentTerm");
		projections.put("id" , "feeStageHeadConfigurationsId");
		projections.put("feeHead.feeHeadName" , "feeHeadName");
		projections.put("feeAmount" , "feeAmount");
		projections.put("feePlan.id" , "feeplanId");
		projections.put("currency.id" , "currencyId");
		projections.put("feePlanAcademyLocations.course.id" , "courseId");
		projections.put("feePlanStage.stageName" , "stageName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanModel.class);
		return executeCriteria(criteria);
	}
	

}
