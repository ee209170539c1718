package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.PreExaminationReportEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.NameValueModel;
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
 * Criteria queries over ExaminationResult, registered as the Spring bean "examinationResultDAO".
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long>
		implements ExaminationResultDAO {

	/**
	 * Lists results for a student and/or batch whose sequence detail is marked equivalent and
	 * whose result is either entered or not attended.
	 */
	@Override
	public List<NameValueModel> whetherEquivalentEventByStudentAndbatchId(Long studentId, Long batchId) {
		Criteria criteria= getCriteria(ExaminationResult.class);
		// These aliases are inner joins, so results lacking a sequence detail, admission, period
		// or course variant never appear.
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");
		criteria.createAlias("courseVariant", "courseVariant");
		// A null studentId or batchId drops that filter rather than matching null.
		if(studentId != null){
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		if(batchId != null){
			criteria.add(Restrictions.eq("period.batch.id", batchId));
		}
		// The status comparison ignores case. A result marked not attended qualifies whatever its
		// status.
		criteria.add(Restrictions.or(Restrictions.eq("examResultStatus", ExamResultStatusEnum.RESULT_ENTERED.toValue()).ignoreCase(),
				Restrictions.eq("whetherExamAttended", false)));
		criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "id");
		projections.put("courseVariant.id", "secondId");
		projections.put("courseVariant.course.id", "longValue");
		projections.put("period.id", "programBatchStudentId");
		projections.put("evaluationSequenceDetail.whetherDetailSeqEquivalent", "check");
		// Grouping gives one row per admission, course variant and sequence detail. The detail id
		// is a group key but is not among the projected fields.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists exam applications grouped by admission, with program, fee, hall ticket and student
	 * details. Each null filter argument is skipped, as are the two status strings when empty.
	 */
	@Override
	public List<ApplyForEvaluationGroupListingModel> applyForEGroupByEvaluationGroupIdCoverAllEligableCoreErp(DataListCriteria dataListCriteria, Long programId, Long batchId,Long evaluationGroupId, String applicationStatus, String evaluationGroupStatus, Long admissionId, Long studentId, Long academicTermId, Long periodId, Boolean isHallTicketGenerated,Boolean isHallTicketPublished) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Every join is outer, so a result missing any linked record (group, fee plan, hall
		// ticket, period) still appears with nulls in those columns.
		criteria.createAlias("evaluationSequenceDetail","evaluationSequenceDetail",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant","courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course","course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup","evaluationGroup",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student",JoinType.LEFT_OUTER_JOIN);
		// join only the hall tickets that belong to the result's own evaluation group
		criteria.createAlias("admission.evaluationGroupHallTickets", "evaluationGroupHallTicket", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("this.evaluationGroup.id", "evaluationGroupHallTicket.evaluationGroup.id")));
		criteria.createAlias("period", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup.feePlan","feePlan",JoinType.LEFT_OUTER_JOIN);
		// These joins walk into collections (rules, stages, head configurations) and can multiply
		// each result row. The admission-level grouping added below is what collapses them.
		criteria.createAlias("feePlan.feePlanRules","feePlanRule",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlanRuleStages","feePlanRuleStage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feeStageHeadConfigurationsForFeePlanRuleStageId","feeStageHeadConfigurationsForFeePlanRuleStage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurationsForFeePlanRuleStage.feeHead", "feeHead",JoinType.LEFT_OUTER_JOIN);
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
		projections.put("evaluationGroupHallTicket.id", "evalGroupHallTicketId");
		projections.put("evaluationGroup.studentCanChoosePartOfEvaluationGroup", "studentCanChoosePartOfEvaluationGroup");		
		// Only results with a center status set are listed here.
		criteria.add(Restrictions.isNotNull("centerStatus"));
		if(academicTermId!=null){
			// With an academic term, a joined hall ticket must be of the HALL_TICKET report type.
			// Results with no hall ticket at all (null id from the outer join) are still kept.
			criteria.add(Restrictions.or(Restrictions.eq("evaluationGroupHallTicket.reportType",PreExaminationReportEnum.HALL_TICKET),Restrictions.isNull("evaluationGroupHallTicket.id")));
		}
		ProjectionList proList = Projections.projectionList();
		// period.id becomes a group key only when one admission is asked for, so that admission
		// gets one row per period. Without admissionId the only key is admission.id, giving one
		// row per admission.
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
			proList.add(Projections.groupProperty("period.id"));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if(programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if(periodId != null)
		criteria.add(Restrictions.eq("period.id", periodId));
		if (evaluationGroupId != null){
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
			// Keeps a result when it has no hall ticket, or when its hall ticket belongs to the
			// requested group.
			criteria.add(Restrictions.or(Restrictions.isNull("evaluationGroupHallTicket.id"), Restrictions.eq("evaluationGroupHallTicket.evaluationGroup.id",evaluationGroupId)));
		}
		// An empty string is treated like null, and no status filter is added.
		if (applicationStatus != null && !applicationStatus.equals("")) {
			criteria.add(Restrictions.eq("applicationStatus",applicationStatus));
		}
		if (evaluationGroupStatus != null && !evaluationGroupStatus.equals("")) {
			// Status is matched as given and also with underscores turned into spaces, so "A_B"
			// also finds a stored "A B".
			criteria.add(Restrictions.or(Restrictions.eq("evaluationGroup.evaluationGroupStatus",evaluationGroupStatus),Restrictions.eq("evaluationGroup.evaluationGroupStatus",evaluationGroupStatus.replace("_"," "))));
		}
		if( academicTermId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.academicTerm.id", academicTermId));
		}
		// Three-state flag: true needs a hall ticket path, false needs none (which a missing hall
		// ticket row also meets), and null leaves the path unfiltered.
		if(isHallTicketGenerated != null && isHallTicketGenerated == true){
			criteria.add(Restrictions.isNotNull("evaluationGroupHallTicket.hallTicketPath"));
		}else if(isHallTicketGenerated != null && isHallTicketGenerated == false){
			criteria.add(Restrictions.isNull("evaluationGroupHallTicket.hallTicketPath"));
		}
		if (isHallTicketPublished != null) {
			// When generation is left open, "not published" also accepts rows whose hall ticket
			// has no path, which includes rows with no hall ticket joined at all. Every other
			// combination needs an exact isPublishHallTicket match, and a missing hall ticket row
			// never meets it.
			if (isHallTicketGenerated == null && !isHallTicketPublished) {
				criteria.add(Restrictions.or(Restrictions.eq("evaluationGroupHallTicket.isPublishHallTicket", isHallTicketPublished),Restrictions.isNull("evaluationGroupHallTicket.hallTicketPath")));
			} else {
				criteria.add(Restrictions.eq("evaluationGroupHallTicket.isPublishHallTicket", isHallTicketPublished));
			}
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Orders are added after the pagination setup. The newest hall ticket id comes first, with
		// admission code descending as the tie-break.
		criteria.addOrder(Order.desc("evaluationGroupHallTicket.id"));
		// admission.id is always the last group key, after period.id when that was added.
		proList.add(Projections.groupProperty("admission.id"));
		criteria.addOrder(Order.desc("admission.code"));
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, ApplyForEvaluationGroupListingModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Same listing as the one above, except that results without an evaluation group are also
	 * included and hall tickets are not narrowed by report type.
	 */
	@Override
	public List<ApplyForEvaluationGroupListingModel> applyForEGroupByEvaluationGroupIdApplicationRequiredCoreErp(	DataListCriteria dataListCriteria, Long programId, Long batchId,Long evaluationGroupId, String applicationStatus, String evaluationGroupStatus, Long admissionId, Long studentId, Long academicTermId, Long periodId, Boolean isHallTicketGenerated,Boolean isHallTicketPublished) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequenceDetail","evaluationSequenceDetail",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant","courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course","course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup","evaluationGroup",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student",JoinType.LEFT_OUTER_JOIN);
		// join only the hall tickets that belong to the result's own evaluation group
		criteria.createAlias("admission.evaluationGroupHallTickets", "evaluationGroupHallTicket", JoinType.LEFT_OUTER_JOIN,
		Restrictions.and(Restrictions.eqProperty("this.evaluationGroup.id", "evaluationGroupHallTicket.evaluationGroup.id")));
		criteria.createAlias("period", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup.feePlan","feePlan",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanRules","feePlanRule",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlanRuleStages","feePlanRuleStage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feeStageHeadConfigurationsForFeePlanRuleStageId","feeStageHeadConfigurationsForFeePlanRuleStage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurationsForFeePlanRuleStage.feeHead", "feeHead",JoinType.LEFT_OUTER_JOIN);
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
		projections.put("evaluationGroupHallTicket.id", "evalGroupHallTicketId");
		projections.put("evaluationGroup.studentCanChoosePartOfEvaluationGroup", "studentCanChoosePartOfEvaluationGroup");		
		// Unlike the variant above, a result with no evaluation group passes even when
		// centerStatus is empty. The academic term test further down still removes such rows
		// whenever academicTermId is given, since a null group id never equals it.
		criteria.add(Restrictions.or(Restrictions.isNotNull("centerStatus"), Restrictions.isNull("evaluationGroup.id")));
		ProjectionList proList = Projections.projectionList();
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
			proList.add(Projections.groupProperty("period.id"));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if(programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if(periodId != null)
		criteria.add(Restrictions.eq("period.id", periodId));
		if (evaluationGroupId != null){
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
			criteria.add(Restrictions.or(Restrictions.isNull("evaluationGroupHallTicket.id"), Restrictions.eq("evaluationGroupHallTicket.evaluationGroup.id",evaluationGroupId)));
		}
		if (applicationStatus != null && !applicationStatus.equals("")) {
			criteria.add(Restrictions.eq("applicationStatus",applicationStatus));
		}
		if (evaluationGroupStatus != null && !evaluationGroupStatus.equals("")) {
			// Also lets results with no evaluation group through, in line with the center-status
			// rule above.
			criteria.add(Restrictions.or(Restrictions.eq("evaluationGroup.evaluationGroupStatus",evaluationGroupStatus),Restrictions.eq("evaluationGroup.evaluationGroupStatus",evaluationGroupStatus.replace("_"," ")),Restrictions.isNull("evaluationGroup.id")));
		}
		if( academicTermId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.academicTerm.id", academicTermId));
		}
		if(isHallTicketGenerated != null && isHallTicketGenerated == true){
			criteria.add(Restrictions.isNotNull("evaluationGroupHallTicket.hallTicketPath"));
		}else if(isHallTicketGenerated != null && isHallTicketGenerated == false){
			criteria.add(Restrictions.isNull("evaluationGroupHallTicket.hallTicketPath"));
		}
		if(isHallTicketPublished != null) {
			// Same rule as the first listing: with generation open, "not published" also takes
			// rows with no hall ticket path.
			if (isHallTicketGenerated == null && !isHallTicketPublished) {
				criteria.add(Restrictions.or(Restrictions.eq("evaluationGroupHallTicket.isPublishHallTicket", isHallTicketPublished),Restrictions.isNull("evaluationGroupHallTicket.hallTicketPath")));
			}else {
				criteria.add(Restrictions.eq("evaluationGroupHallTicket.isPublishHallTicket", isHallTicketPublished));
			}
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.addOrder(Order.desc("evaluationGroupHallTicket.id"));
		proList.add(Projections.groupProperty("admission.id"));
		criteria.addOrder(Order.desc("admission.code"));
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, ApplyForEvaluationGroupListingModel.class);
		return executeCriteria(criteria);
	}
}
