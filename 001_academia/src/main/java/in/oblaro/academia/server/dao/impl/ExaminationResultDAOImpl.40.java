package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.PreExaminationReportEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	/**
	 * Lists a student's evaluation group results together with fee plan, hall ticket and cost
	 * centre details. Every join is a left outer join, so a missing group, hall ticket or fee data
	 * does not on its own drop a result.
	 */
	@Override
	public List<ApplyForEvaluationGroupListingModel> applyForEGroupByEvaluationGroupIdWhoPayFeeStPortal(
			DataListCriteria dataListCriteria, Long programId, Long batchId, Long evaluationGroupId,
			String applicationStatus, String evaluationGroupStatus, Long admissionId, Long studentId, Long academicTermId,
			Long periodId) {
		Criteria criteria=getCriteria(ExaminationResult.class);
		Map<String,String> projections=DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		// The join condition keeps only hall tickets of this result's own evaluation group.
		// Without it, each result row would repeat once for every hall ticket the admission holds
		// in any group.
		criteria.createAlias("admission.evaluationGroupHallTickets", "evaluationGroupHallTicket", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("this.evaluationGroup.id", "evaluationGroupHallTicket.evaluationGroup.id")));
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanRules", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlanRuleStages", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfigurationsForFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurationsForFeePlanRuleStage.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurationsForFeePlanRuleStage.costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.ne("evaluationGroup.applicationFlag", "REGISTER_FOR_ASSESSMENT_GROUP"));
		projections.put("id","id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("program.id","programId");
		projections.put("program.programName","programName");
		projections.put("batch.id","batchId");
		projections.put("batch.batchName","batchName");
		projections.put("evaluationGroup.id", "evaluationGroupId");
		projections.put("evaluationGroup.evaluationGroupCode", "evaluationGroupCode");
		projections.put("evaluationGroup.examdateFrom", "examdateFrom");
		projections.put("evaluationGroup.examdateTill", "examdateTill");
		projections.put("evaluationGroup.applicationFlag", "applicationFlag");
		projections.put("feePlan.id", "feePlanId");
		projections.put("feePlan.feePlanName", "feePlanName");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("applicationNumber", "applicationNumber");
		projections.put("applicationStatus", "applicationStatus");
		projections.put("hallticket", "hallticket");
		projections.put("student.id","studentId");
		projections.put("student.printName","studentName");
		projections.put("centerStatus", "centerAllotted");
		projections.put("course.courseCodeName","courseName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("student.code","studentCode");
		projections.put("evaluationGroupHallTicket.hallTicketPath","hallTicketPath");
		projections.put("evaluationGroupHallTicket.isPublishHallTicket","isPublishHallTicket");
		projections.put("student.firstName","firstName");
		projections.put("student.middleName","middleName");
		projections.put("student.lastName","lastName");
		projections.put("currency.currencyCode","currencyCode");
		projections.put("costCentre.id","costCenterId");
		projections.put("costCentre.value","costCenterName");
		projections.put("evaluationGroup.studentCanChoosePartOfEvaluationGroup","studentCanChoosePartOfEvaluationGroup");
		// Only results with a centre status set are kept, plus those that have no evaluation
		// group.
		criteria.add(Restrictions.or(Restrictions.isNotNull("centerStatus"),Restrictions.isNull("evaluationGroup.id")));
		// With an academic term, the joined hall ticket must be of the HALL_TICKET report type.
		// Rows with no hall ticket or no group still pass.
		if(academicTermId!=null)
			criteria.add(Restrictions.or(Restrictions.eq("evaluationGroupHallTicket.reportType", PreExaminationReportEnum.HALL_TICKET),Restrictions.isNull("evaluationGroupHallTicket.id"),Restrictions.isNull("evaluationGroup.id")));
		ProjectionList proList = Projections.projectionList();
		if(admissionId!=null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
			// With an admission filter, rows are also grouped by period, giving one row per period
			// of that admission. Without it, there is one row per admission.
			proList.add(Projections.groupProperty("period.id"));
		}
		if(studentId!=null)
			criteria.add(Restrictions.eq("student.id", studentId));
		if(programId!=null)
			criteria.add(Restrictions.eq("program.id", programId));
		if(batchId!=null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if(periodId!=null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if(evaluationGroupId!=null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
			// The hall ticket must be absent or belong to the requested group.
			criteria.add(Restrictions.or(Restrictions.isNull("evaluationGroupHallTicket.id"),Restrictions.eq("evaluationGroupHallTicket.evaluationGroup.id",evaluationGroupId)));
		}
		// A null or empty status means no status filter.
		if(applicationStatus!=null && !applicationStatus.equals(""))
			criteria.add(Restrictions.eq("applicationStatus", applicationStatus));
		if(evaluationGroupStatus!=null && !evaluationGroupStatus.equals(""))
			criteria.add(Restrictions.or(Restrictions.eq("evaluationGroup.evaluationGroupStatus", evaluationGroupStatus),Restrictions.eq("evaluationGroup.evaluationGroupStatus", evaluationGroupStatus.replace("_", " ")),Restrictions.isNull("evaluationGroup.id")));
		if(academicTermId!=null)
			criteria.add(Restrictions.eq("evaluationGroup.academicTerm.id", academicTermId));
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// The fee plan rule, stage and head joins fan one result out into many rows. Grouping by
		// admission and counting distinct cost centres collapses them and yields
		// countOfCostCenter.
		proList.add(Projections.countDistinct("costCentre.id"), "countOfCostCenter");
		// Orders by the newest hall ticket first, then by admission code descending.
		criteria.addOrder(Order.desc("evaluationGroupHallTicket.id"));
		proList.add(Projections.groupProperty("admission.id"));
		criteria.addOrder(Order.desc("admission.code"));
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,ApplyForEvaluationGroupListingModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Same listing as the fee-paid variant, but the evaluation group is reached through the
	 * result's sequence detail rather than its direct group link.
	 */
	@Override
	public List<ApplyForEvaluationGroupListingModel> applyForEGroupByEvaluationGroupIdApplicationRequiredStudentPortal(
			DataListCriteria dataListCriteria, Long programId, Long batchId, Long evaluationGroupId,
			String applicationStatus, String evaluationGroupStatus, Long admissionId, Long studentId, Long academicTermId,
			Long periodId, Boolean isAvailable) {
		Criteria criteria=getCriteria(ExaminationResult.class);
		Map<String,String> projections=DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail.evaluationGroupSequences", "evaluationGroupSequences", JoinType.INNER_JOIN);
		// The sequence and group joins are inner joins, so only results whose sequence detail
		// belongs to an evaluation group sequence are returned. The join condition keeps only
		// sequences for this result's own course variant.
		criteria.createAlias("evaluationGroupSequences.courseVariant", "courseVariant", JoinType.INNER_JOIN,Restrictions.and(Restrictions.eqProperty("this.courseVariant.id","courseVariant.id")));
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupSequences.evaluationGroup", "evaluationGroup", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.evaluationGroupHallTickets", "evaluationGroupHallTicket", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("this.evaluationGroup.id", "evaluationGroupHallTicket.evaluationGroup.id")));
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanRules", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlanRuleStages", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfigurationsForFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurationsForFeePlanRuleStage.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurationsForFeePlanRuleStage.costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.ne("evaluationGroup.applicationFlag", "REGISTER_FOR_ASSESSMENT_GROUP"));
		projections.put("id","id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("program.id","programId");
		projections.put("program.programName","programName");
		projections.put("batch.id","batchId");
		projections.put("batch.batchName","batchName");
		projections.put("evaluationGroup.id", "evaluationGroupId");
		projections.put("evaluationGroup.evaluationGroupCode", "evaluationGroupCode");
		projections.put("evaluationGroup.examdateFrom", "examdateFrom");
		projections.put("evaluationGroup.examdateTill", "examdateTill");
		projections.put("evaluationGroup.applicationFlag", "applicationFlag");
		projections.put("feePlan.id", "feePlanId");
		projections.put("feePlan.feePlanName", "feePlanName");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("applicationNumber", "applicationNumber");
		projections.put("applicationStatus", "applicationStatus");
		projections.put("hallticket", "hallticket");
		projections.put("student.id","studentId");
		projections.put("student.printName","studentName");
		projections.put("centerStatus", "centerAllotted");
		projections.put("course.courseCodeName","courseName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("student.code","studentCode");
		projections.put("evaluationGroupHallTicket.hallTicketPath","hallTicketPath");
		projections.put("evaluationGroupHallTicket.isPublishHallTicket","isPublishHallTicket");
		projections.put("student.firstName","firstName");
		projections.put("student.middleName","middleName");
		projections.put("student.lastName","lastName");
		projections.put("currency.currencyCode","currencyCode");
		projections.put("costCentre.id","costCenterId");
		projections.put("costCentre.value","costCenterName");
		projections.put("evaluationGroup.studentCanChoosePartOfEvaluationGroup","studentCanChoosePartOfEvaluationGroup");
		// These filters apply only when isAvailable is explicitly false. A null isAvailable is
		// treated the same as true.
		if(isAvailable!=null && !isAvailable) {
			// Unlike the fee-paid listing, a row for the requested group passes even without a
			// centre status.
			criteria.add(Restrictions.or(Restrictions.isNotNull("centerStatus"),Restrictions.isNull("evaluationGroup.id"),Restrictions.eq("evaluationGroup.id",evaluationGroupId)));
			criteria.add(Restrictions.or(Restrictions.eq("evaluationGroupHallTicket.reportType", PreExaminationReportEnum.HALL_TICKET),Restrictions.isNull("evaluationGroupHallTicket.id"),Restrictions.isNull("evaluationGroup.id")));
		}
		ProjectionList proList = Projections.projectionList();
		if(admissionId!=null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
			proList.add(Projections.groupProperty("period.id"));
		}
		if(studentId!=null)
			criteria.add(Restrictions.eq("student.id", studentId));
		if(programId!=null)
			criteria.add(Restrictions.eq("program.id", programId));
		if(batchId!=null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if(periodId!=null)
			criteria.add(Restrictions.eq("period.id", periodId));
		// When isAvailable is false, rows with no evaluation group still pass the group filter.
		// Otherwise, with a group id, only rows that already have an application status for that
		// group are kept.
		if(isAvailable!=null && !isAvailable) {
			if(evaluationGroupId!=null){
				criteria.add(Restrictions.or(Restrictions.eq("evaluationGroup.id", evaluationGroupId),Restrictions.isNull("evaluationGroup.id")));
				criteria.add(Restrictions.or(Restrictions.isNull("evaluationGroupHallTicket.id"),Restrictions.eq("evaluationGroupHallTicket.evaluationGroup.id",evaluationGroupId)));
			}
		}else {
			if(evaluationGroupId!=null){
				criteria.add(Restrictions.isNotNull("applicationStatus"));
				criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
				criteria.add(Restrictions.or(Restrictions.isNull("evaluationGroupHallTicket.id"),Restrictions.eq("evaluationGroupHallTicket.evaluationGroup.id",evaluationGroupId)));
			}
		}
		if(applicationStatus!=null && !applicationStatus.equals(""))
			criteria.add(Restrictions.eq("applicationStatus", applicationStatus));
		if(evaluationGroupStatus!=null && !evaluationGroupStatus.equals(""))
			criteria.add(Restrictions.or(Restrictions.eq("evaluationGroup.evaluationGroupStatus", evaluationGroupStatus),Restrictions.eq("evaluationGroup.evaluationGroupStatus", evaluationGroupStatus.replace("_", " ")),Restrictions.isNull("evaluationGroup.id")));
		// Unlike the fee-paid listing, rows with no evaluation group are kept here when an
		// academic term is given.
		if(academicTermId!=null)
			criteria.add(Restrictions.or(Restrictions.isNull("evaluationGroup.id"),Restrictions.eq("evaluationGroup.academicTerm.id", academicTermId)));
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		proList.add(Projections.countDistinct("costCentre.id"), "countOfCostCenter");
		criteria.addOrder(Order.desc("evaluationGroupHallTicket.id"));
		proList.add(Projections.groupProperty("admission.id"));
		criteria.addOrder(Order.desc("admission.code"));
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,ApplyForEvaluationGroupListingModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns one row per admission and course variant whose sequence detail is marked equivalent.
	 * Null or empty id sets add no filter, so an empty set widens the query rather than matching
	 * nothing.
	 */
	@Override
	public List<NameValueModel> whetherEquivalentEventInCourseForDit(Set<Long> admissionIds, Set<Long> courseVariantIds, Set<Long> periodIds, Long evaluationPlanId) {
		Criteria criteria=getCriteria(ExaminationResult.class);
		// This is an inner join, so results without a sequence detail are never returned.
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		if(admissionIds!=null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if(courseVariantIds!=null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if(periodIds!=null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		// With a plan id, results are limited to that plan's sequences. At least one level must be
		// passing-critical: the sequence, either plan level, or the detail itself.
		if(evaluationPlanId!=null){
			criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
			criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
			criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
			criteria.add(Restrictions.or(Restrictions.eq("evaluationSequence.whetherPassingCritical", true),Restrictions.eq("evaluationPlanLevelTwo.whetherPassingCritical", true),Restrictions.eq("evaluationPlanLevelOne.whetherPassingCritical", true),Restrictions.eq("evaluationSequenceDetail.whetherPassingCritical", true)));
		}
		Map<String,String> projections=DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "id");
		projections.put("courseVariant.id", "secondId");
		projections.put("evaluationSequenceDetail.whetherDetailSeqEquivalent", "check");
		criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns conducted results whose sequence detail number contains "External Department
	 * Examination", matched case-insensitively anywhere in the text. The location, course variant
	 * and admission filters apply only when they are given.
	 */
	@Override
	public List<ExaminationResult> findAllExaminationResultData(Long academyLocationId, List<Long> courseVariantIds, List<Long> admissionIds, Long programId, Long admissionId, Long courseVariantId) {
		Criteria criteria=getCriteria(ExaminationResult.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		// An evaluation type course joins only when it has the same period and section as the
		// result. The event mapping below joins only when it has the same sequence detail.
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN,Restrictions.and(Restrictions.eqProperty("evaluationTypeCourse.period.id","this.period.id"),Restrictions.eqProperty("evaluationTypeCourse.section.id","this.section.id")));
		criteria.createAlias("evaluationTypeCourse.courseVariantEventMappings", "courseVariantEventMapping",JoinType.LEFT_OUTER_JOIN,Restrictions.eqProperty("courseVariantEventMapping.evaluationSequenceDetail.id","this.evaluationSequenceDetail.id"));
		// This filter is on a left-joined alias, so results with no matching conducted event
		// mapping are dropped entirely.
		criteria.add(Restrictions.eq("courseVariantEventMapping.eventStatus", EvaluationPlanStatusEnum.CONDUCTED.toValue()));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.ilike("evaluationSequenceDetail.detailSequenceNumber", "External Department Examination", MatchMode.ANYWHERE));
		criteria.add(disjunction);
		if(academyLocationId!=null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		if(courseVariantIds!=null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if(admissionIds!=null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		// The collection joins can repeat the same result. Duplicates are removed from the
		// returned entity list.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
}
