package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvalStudentApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.PreExaminationReportEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.ApplicationDetailReturnIdsModel;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupModel;
import in.oblaro.academia.server.model.DetailedSequenceRepeatedModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentAttendanceEvalGropModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over ExaminationResult rows. Each query names its projections, and
 * DAOUtil maps them onto a model bean, so each key in the projection map must match a property of
 * that bean.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	/**
	 * Lists admissions holding results in events that are part of an evaluation group and that are
	 * not yet APPLIED or APPROVED. Optional filters are a name search, the admission and the
	 * academy location.
	 */
	@Override
	public List<NameValueModel> findAllAdmissionIdAndNameForApplicationDetails(String name, Long admissionId, Long academyLocationId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("evaluationSequenceDetail", "event");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.evaluationGroupProgramBatches", "evaluationGroupProgramBatches",
				JoinType.INNER_JOIN);
		// This inner join only matches group sequences with the same section and period as the
		// result row. Results whose event has no sequence for that section and period are dropped.
		criteria.createAlias("event.evaluationGroupSequences", "evaluationGroupSequences",
				JoinType.INNER_JOIN, Restrictions.and(
						Restrictions.eqProperty(
								"this.section.id",
								"evaluationGroupSequences.section.id"),
						Restrictions.eqProperty(
								"this.period.id",
						"evaluationGroupSequences.period.id")));
		projections.put("admission.id", "id");
		projections.put("student.printName", "value");
		projections.put("admission.code", "code");

		// A null or blank name adds no filter. Otherwise the text is matched case-insensitively
		// anywhere in any of the six student or admission fields.
		if (name != null && StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction
					.add(Restrictions.ilike("student.firstName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("student.middleName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("student.lastName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("student.printName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("student.code", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("admission.code", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}

		// This disjunction filters on application status, not on name. SQL NOT IN never matches
		// NULL, so the isNull branch is needed to keep results that have no status yet; without
		// it, unapplied rows with a null status would drop out.
		Disjunction nameDisjunction = Restrictions.disjunction();
		List<String> applicationStatuses = new ArrayList<>();
		applicationStatuses.add(EvalStudentApplicationStatusEnum.APPROVED.toValue());
		applicationStatuses.add(EvalStudentApplicationStatusEnum.APPLIED.toValue());
		nameDisjunction.add(
				Restrictions.not(
						Restrictions.in("applicationStatus", applicationStatuses))
				).add(Restrictions.isNull("applicationStatus"));

		criteria.add(nameDisjunction);
		criteria.add(Restrictions.eq("event.partOfEvaluationGroup", true));
		criteria.addOrder(Order.asc("student.printName"));

		// The joins can repeat an admission once per matching sequence. Grouping by admission id
		// returns each admission once.
		proList.add(Projections.groupProperty("admission.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Application listing for evaluation groups. Every join is a left join, so results without a
	 * group, fee plan or hall ticket still appear, with null columns.
	 */
	@Override
	public List<ApplyForEvaluationGroupListingModel> applyForEvaluationGroupListingByEvaluationGroupId(
			DataListCriteria dataListCriteria, Long programId, Long batchId, Long evaluationGroupId,
			String applicationStatus, String evaluationGroupStatus, Long admissionId, Long studentId,
			Long academicTermId, Long periodId, Boolean isApplicationReq, Boolean isCoreErp) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("admission.evaluationGroupHallTickets", "evaluationGroupHallTicket", JoinType.LEFT_OUTER_JOIN
				, Restrictions.and(Restrictions.eqProperty("this.evaluationGroup.id", "evaluationGroupHallTicket.evaluationGroup.id")));
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanRules", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlanRuleStages", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfigurationsForFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurationsForFeePlanRuleStage.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);

		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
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
		projections.put("student.id", "studentId");
		projections.put("student.printName", "studentName");
		projections.put("centerStatus", "centerAllotted");
		projections.put("course.courseCodeName", "courseName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("student.code", "studentCode");
		projections.put("evaluationGroupHallTicket.hallTicketPath", "hallTicketPath");
		projections.put("evaluationGroupHallTicket.isPublishHallTicket", "isPublishHallTicket");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("evaluationGroup.studentCanChoosePartOfEvaluationGroup", "studentCanChoosePartOfEvaluationGroup");
		
		// A row is kept if a centre status is set or no evaluation group is linked.
		criteria.add(Restrictions.or(
				Restrictions.isNotNull("centerStatus"),
				Restrictions.isNull("evaluationGroup.id")));
		
		// With a term, application required and core ERP, hall tickets of any report type stay
		// joined. With a term in any other case, the hall ticket must be a HALL_TICKET report, or
		// the row must have no hall ticket or no group.
		if(academicTermId != null && Boolean.TRUE.equals(isApplicationReq) && Boolean.TRUE.equals(isCoreErp)) {
			// core ERP with application required: no hall ticket report filter
		} else if(academicTermId != null) {
			criteria.add(Restrictions.or(
					Restrictions.eq("evaluationGroupHallTicket.reportType", PreExaminationReportEnum.HALL_TICKET),
					Restrictions.isNull("evaluationGroupHallTicket.id"),
					Restrictions.isNull("evaluationGroup.id")));
		}
		
		ProjectionList proList = Projections.projectionList();
		// Given one admission, rows are also grouped by period, so that admission gets one row per
		// period. Otherwise rows are grouped by admission only.
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
			proList.add(Projections.groupProperty("period.id"));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (evaluationGroupId != null) {
			criteria.add(
					Restrictions.or(
							Restrictions.eq("evaluationGroup.id", evaluationGroupId),
							Restrictions.isNull("evaluationGroup.id")));
			
			// The joined hall ticket, if any, must belong to the requested group.
			criteria.add(
					Restrictions.or(
							Restrictions.isNull("evaluationGroupHallTicket.id"),
							Restrictions.eq("evaluationGroupHallTicket.evaluationGroup.id", evaluationGroupId)));
		}

		if (applicationStatus != null && !applicationStatus.equals("")) {
			criteria.add(Restrictions.eq("applicationStatus", applicationStatus));
		}
		if (evaluationGroupStatus != null && !evaluationGroupStatus.equals("")) {
			// The status is matched both as given and with underscores turned into spaces. For
			// example, "A_B" also matches "A B".
			criteria.add(
					Restrictions.or(
							Restrictions.eq("evaluationGroup.evaluationGroupStatus",
								evaluationGroupStatus),
							Restrictions.eq("evaluationGroup.evaluationGroupStatus",
								evaluationGroupStatus.replace("_", " ")),
							Restrictions.isNull("evaluationGroup.id")));
		}

		// Only with a term, application required and not core ERP are rows without a group kept.
		// Otherwise every row needs a group in the given term, so the isNull alternatives in the
		// earlier filters keep nothing extra.
		if (academicTermId != null && Boolean.TRUE.equals(isApplicationReq) && !Boolean.TRUE.equals(isCoreErp)) {
			criteria.add(Restrictions.or(
						Restrictions.isNull("evaluationGroup.id"),
						Restrictions.eq("evaluationGroup.academicTerm.id", academicTermId)));
		} else {
			criteria.add(Restrictions.eq("evaluationGroup.academicTerm.id", academicTermId));
		}

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Rows with the highest hall ticket id come first, then rows by admission code in
		// descending order.
		criteria.addOrder(Order.desc("evaluationGroupHallTicket.id"));
		proList.add(Projections.groupProperty("admission.id"));
		criteria.addOrder(Order.desc("admission.code"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ApplyForEvaluationGroupListingModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * The result has setMaxResults(1) and is ordered by fee plan id, highest first. So
	 * uniqueResult returns that row even when several rows match, and returns null when none
	 * match.
	 */
	@Override
	public ApplicationDetailReturnIdsModel findAdmissinStudentAndFeePlanIdsByExaminationId(Long evaluationGroupId,
			Long admissionId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationGroup", "evaluationGroup");
		criteria.createAlias("admission", "admission");

		projections.put("admission.id", "id");
		projections.put("admission.student.id", "studentId");
		projections.put("evaluationGroup.feePlan.id", "feePlanId");

		criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.addOrder(Order.desc("evaluationGroup.feePlan.id"));
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicationDetailReturnIdsModel.class);
		return (ApplicationDetailReturnIdsModel) criteria.uniqueResult();
	}

	/**
	 * A null or blank search returns an empty list without querying. Grouping by application
	 * number lists each number once.
	 */
	@Override
	public List<NameValueModel> findAllApplicationNoBySearch(String applicationNumber) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		if (StringUtils.isNotBlank(applicationNumber)) {
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("id", "id");
			projections.put("applicationNumber", "value");
			criteria.add(Restrictions.ilike("applicationNumber", applicationNumber, MatchMode.ANYWHERE));
			ProjectionList proList = Projections.projectionList();
			proList.add(Projections.groupProperty("applicationNumber"));
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
			return executeCriteria(criteria);
		} else {
			return Collections.emptyList();
		}
	}

	/**
	 * Only one evaluation group is read. The isNotNull check further down means the isNull
	 * alternative here never keeps a row, and grouping by group id then gives uniqueResult at most
	 * one row. Section, period, student, batch and program are inner joins, so results missing any
	 * of them are not found.
	 */
	@Override
	public ApplyForEvaluationGroupModel findApplicationDetailByAdmissionId(Long admissionId, Long evaluationGroupId,
			Long periodId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.or(Restrictions.eq("evaluationGroup.id", evaluationGroupId),
				Restrictions.isNull("evaluationGroup.id")));
		criteria.createAlias("section", "section");
		criteria.createAlias("period", "period");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("evaluationGroup.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);

		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "name");
		projections.put("evaluationGroup.id", "evaluationGroupId");
		projections.put("student.id", "studentId");
		projections.put("feePlan.id", "feePlanId");
		projections.put("evaluationGroup.evaluationGroupCode", "evaluationGroupCode");
		projections.put("evaluationGroup.whetherStudentSelectCenter", "isStudentCanSelectCenter");
		projections.put("evaluationGroupStatus", "evaluationGroupStatus");
		projections.put("evaluationGroup.applicationFlag", "applicationFlag");
		projections.put("program.id", "programId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.id", "batchId");
		projections.put("period.id", "periodId");
		projections.put("section.id", "sectionId");
		projections.put("batch.batchName", "batchName");
		projections.put("hallticket", "hallticket");
		projections.put("applicationStatus", "applicationStatus");
		projections.put("centerStatus", "centerStatus");
		projections.put("roomAllocationStatus",
				"roomAllocationStatus");

		criteria.add(Restrictions.eq("admission.id", admissionId));

		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.add(Restrictions.isNotNull("centerStatus"));
		criteria.add(Restrictions.isNotNull("evaluationGroup.id"));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("evaluationGroup.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplyForEvaluationGroupModel.class);
		return (ApplyForEvaluationGroupModel) criteria.uniqueResult();
	}

	/**
	 * Each filter is optional. With all filters null or empty, every result row is returned. No
	 * grouping is used, so there is one row per ExaminationResult.
	 */
	@Override
	public List<StudentAttendanceEvalGropModel> findStudentAttendanceWhenEvalGrpSelected(Long evaluationGroupId,
			Long detailSequenceId, List<Long> admissionIds) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("examMalPracticType", "examMalPracticType",
				JoinType.LEFT_OUTER_JOIN);
		
		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("hallticket", "hallticket");
		projections.put("questionPaperCode", "questionPaperCode");
		projections.put("whetherExamAttended", "whetherExamAttended");
		projections.put("whetherMalpracticeReported", "whetherMalpracticeReported");
		projections.put("malPracticeAction", "malPracticeAction");
		projections.put(
				"examMalPracticType.malPracticeType",
				"malPracticeType");
		projections.put("student.id", "studentId");
		projections.put("examMalPracticType.id", "malPracticeId");

		if (evaluationGroupId != null) {
			// The id path compares the foreign key on the result row directly, without a join.
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}

		if (detailSequenceId != null) {
			criteria.add(
					Restrictions.eq("evaluationSequenceDetail.id", detailSequenceId));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentAttendanceEvalGropModel.class,proList);
		return executeCriteria(criteria);
	}

	/**
	 * Attendance for one sequence detail of an evaluation plan. The detail must be CONDUCTED,
	 * compared case-insensitively, and the result must have no examResultStatus yet. Rows are
	 * grouped to one per admission.
	 */
	@Override
	public List<StudentAttendanceEvalGropModel> findStudentAttendanceWhenEvalPlanSelected(Long programId, Long batchId,
			Long evaluationPlanId, Long coursesId, Long evaluationSequenceDetailId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("examMalPracticType", "examMalPracticType",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence",
				"evaluationSequence");

		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo",
				"evaluationPlanLevelTwo");
		criteria.createAlias(
				"evaluationPlanLevelTwo.evaluationPlanLevelOne",
				"evaluationPlanLevelOne");

		criteria.add(
				Restrictions.eq("evaluationPlanLevelOne.evaluationPlan.id", evaluationPlanId));

		if (coursesId != null) {
			// The course variant join is only added when filtering by course. This inner join
			// would otherwise drop results that have no variant.
			criteria.createAlias("courseVariant", "courseVariant");
			criteria.add(Restrictions.eq("courseVariant.course.id", coursesId));
		}
		criteria.add(Restrictions.eq("evaluationSequenceDetail.id", evaluationSequenceDetailId));
		criteria.add(Restrictions
				.eq("evaluationSequenceDetail.status", EvaluationPlanStatusEnum.CONDUCTED.toValue())
				.ignoreCase());
		criteria.add(Restrictions.isNull("examResultStatus"));
		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("hallticket", "hallticket");
		projections.put("questionPaperCode", "questionPaperCode");
		projections.put("whetherExamAttended", "whetherExamAttended");
		projections.put("whetherMalpracticeReported", "whetherMalpracticeReported");
		projections.put("malPracticeAction", "malPracticeAction");
		projections.put(
				"examMalPracticType.malPracticeType",
				"malPracticeType");
		projections.put("student.id", "studentId");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("admission.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentAttendanceEvalGropModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Marks are written only when exactly one result matches the admission and sequence detail.
	 * With zero or several matches nothing changes and null is returned. The mark entry date is
	 * set to the current time.
	 */
	@Override
	public Long updateTotalMarksOfStudentByDetailSequenceId(Long admissionId, Long evalSeqDetailId, Double totalMarksGiven) {
		List<Long> evalSeqDetails = new ArrayList<>();
		Long  examinationResultUpdateId = null;
		evalSeqDetails.add(evalSeqDetailId);
		List<ExaminationResult> examinationResults = findAllApplicationDetailsForUpdate(
				admissionId, evalSeqDetails, null,null,null,null,null,null,null,null,null);
		if (examinationResults != null && examinationResults.size() == 1) {
			ExaminationResult examinationResult = examinationResults.get(0);
			examinationResult.setTotalMarksGiven(totalMarksGiven);
			examinationResult.setMarkEntryDate(new Date());
			update(examinationResult);
			examinationResultUpdateId = examinationResult.getId();
		}
		return examinationResultUpdateId;
	}

	/**
	 * Lists the other sequence details this admission has results in. A null or empty list of ids
	 * excludes nothing. Grouping by detail id lists each detail once.
	 */
	@Override
	public List<DetailedSequenceRepeatedModel> findAllDetailedSequenceRepeated(Long admissionId, Long courseId,
			List<Long> detailSeqIds) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		projections.put("id", "id");
		projections.put("evaluationSequenceDetail.id", "detailSequenceId");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "detailSequenceNumber");
		criteria.add(Restrictions.eq("admission.id", admissionId));
		
		if (detailSeqIds != null && !detailSeqIds.isEmpty()) {
			criteria.add(Restrictions.not(
					Restrictions.in("evaluationSequenceDetail.id", detailSeqIds)));
		}
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, DetailedSequenceRepeatedModel.class);
		return executeCriteria(criteria);
	}

}
