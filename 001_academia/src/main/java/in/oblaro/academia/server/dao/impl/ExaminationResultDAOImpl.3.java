package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationGroupStatusEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.ExamStudentRoomAllocationListingModel;
import in.oblaro.academia.server.model.ExaminationDashboardProgramWiseDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over ExaminationResult. Optional filters are added only when their
 * argument is non-null (or, for lists, non-empty), so leaving one out widens the query instead of
 * matching nulls.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	
	@Override
	public List<NameValueModel> findAllEquivalentDetailedSequenceRepeatedList(Long evaluationSequenceDetailIds,
			Long admissionId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");

		projections.put("evaluationSequenceDetail.id", "id");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "value");

		criteria.add(Restrictions.eq("admission.id", admissionId));
		// Matches results whose detail sequence lists the given id as its equivalent.
		criteria.add(Restrictions.eq("evaluationSequenceDetail.evalDetailSeqEquivalent.id", evaluationSequenceDetailIds));

		// Grouping on the detail id returns each matching detail sequence once.
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ExaminationResult> findAllExaminationResultByExamResultStatusAndDetailSeqIds(String examResultStatus, List<Long> evalDetailSeqIds) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		// A null status or an empty id list adds no filter; with both absent, every result is
		// returned.
		if (examResultStatus != null) {
			criteria.add(Restrictions.eq("examResultStatus", examResultStatus).ignoreCase());
		}
		if (evalDetailSeqIds != null && !evalDetailSeqIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", evalDetailSeqIds));
		}
		return executeCriteria(criteria);
	}

	@Override
	public ExaminationResult findExaminationResultByFilters(Long AdmissionId, Long courseVariantId,
															Long evaluationGroupId, Long evaluationSequenceDetailId,
															Long sectionId, Long periodId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		if (AdmissionId != null) {
			criteria.add(Restrictions.eq("admission.id", AdmissionId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}else if(sectionId != null){
			criteria.add(Restrictions.isNull("courseVariant.id"));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		if (evaluationSequenceDetailId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", evaluationSequenceDetailId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id",periodId));
		}
		// Limiting to one row lets uniqueResult succeed when several results match; which row
		// comes back is then unspecified, as no order is set. Returns null when nothing matches.
		criteria.setMaxResults(1);
		ExaminationResult result = (ExaminationResult) criteria.uniqueResult();
		return result;
	}

	@Override
	public List<ExaminationResult> findAllExamResultByEvalGroupIdAndAppStatus(Long evaluationGroupId, String applicationStatus, Long studentId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		if (evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		// An empty status adds no filter. The match here is case-sensitive, unlike the ignore-case
		// status filters elsewhere.
		if (applicationStatus != null && !applicationStatus.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("applicationStatus", applicationStatus));
		}
		if (studentId != null) {
			// The admission alias is created only for this filter, because a second alias of the
			// same path would fail.
			criteria.createAlias("admission","admission");
			criteria.add(Restrictions.eq("admission.student.id",studentId));
		}
		return executeCriteria(criteria);
	}

    @Override
	public List<Long> findAllStrudentIds(Long evaluationGroupId, String applicationStatus, Long studentId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		// Always an inner join, since the student id projection below needs it. Results without an
		// admission are not counted.
		criteria.createAlias("admission","admission");

		if (evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		if (applicationStatus != null && !applicationStatus.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("applicationStatus", applicationStatus));
		}
		if (studentId != null) {

			criteria.add(Restrictions.eq("admission.student.id",studentId));
		}

		// Each student id is returned once, even if that student has several results.
		criteria.setProjection(Projections.distinct(Projections.property("admission.student.id")));

		return executeCriteria(criteria);
	}

	@Override
	public List<ExamStudentRoomAllocationListingModel> findAllNotAssignedStudentRoomAllocation(DataListCriteria dataListCriteria,
			String roomAllocationStatus, String centerStatus, Long courseId, Long evaluationGroupId,
			Long groupDateBatchCenterId, Long detailSeqId, String centerType, Long examCenterId,
			String applicationStatus, Long courseVariantId, Long sectionId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");

		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.id", "studentId");
		projections.put("student.printName", "studentName");
		projections.put("evaluationGroup.id", "evaluationGroupId");
		projections.put("hallticket", "hallTicket");

		// The evaluation group, room allocation status and centre status filters are always
		// applied. The other filters are optional.
		criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		criteria.add(Restrictions.eq("roomAllocationStatus", roomAllocationStatus).ignoreCase());
		if(applicationStatus !=null && !applicationStatus.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("applicationStatus",applicationStatus).ignoreCase());
		}
		criteria.add(Restrictions.eq("centerStatus", centerStatus).ignoreCase());
		if(detailSeqId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id",detailSeqId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		// One row per result id.
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamStudentRoomAllocationListingModel.class);
		// Without list criteria, all matching rows come back unpaged.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<ExaminationResult> findGridForMarkEntry(DataListCriteria dataListCriteria,
														Long evalSeqDetailId,
														Boolean whetherExamAttended, Long evaluationPlanId, Long evaluationGroupId,
														Long courseId, Long programId,
														Long batchId, Long periodId, Long sectionId, Long courseVariantId, String evaluationType, String evaluationStage, Boolean isAttendenceRequired, Boolean whetherEvalAnonymous, Boolean status) {
		Criteria criteria = getCriteria(ExaminationResult.class);

		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("section", "section");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("questionPaper", "questionPaper", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course","course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person","person");

		// Rows with a special grade are left out; a null flag counts as not special.
		criteria.add(Restrictions.or(Restrictions.isNull("whetherSpecialGrade"),
				Restrictions.eq("whetherSpecialGrade", false)));

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (evalSeqDetailId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", evalSeqDetailId));
		}

		if (evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}

		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}


		if (isAttendenceRequired != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.mandatoryForAttendance", isAttendenceRequired));
		}

		// Anonymous evaluations sort by exam unique code, so the grid does not list students in
		// admission-code order.
		if (Boolean.TRUE.equals(whetherEvalAnonymous)) {
			criteria.addOrder(Order.asc("examUniqueCode"));
		} else {
			criteria.addOrder(Order.asc("admission.code"));
		}

		// Restrictions take effect only when the Criteria runs. So the status filter added after
		// pagination still limits the rows.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		if(status != null) {
			criteria.add(Restrictions.eq("admission.activeStatus", status));
		}

		return executeCriteria(criteria);
	}
	@Override
	public List<ExaminationResult> findAllStudentsWhoseMarkEntred(List<Long> evalSeqDetailIds) {
        Criteria criteria = getCriteria(ExaminationResult.class);

        // A null or empty id list means results from all detail sequences are included.
        if(evalSeqDetailIds !=null && !evalSeqDetailIds.isEmpty()){
	        criteria.add(Restrictions.in("evaluationSequenceDetail.id", evalSeqDetailIds));

        }
		// Only results with marks entered, compared case-insensitively.
		criteria.add(Restrictions.eq("examResultStatus",ExamResultStatusEnum.RESULT_ENTERED.toValue()).ignoreCase());

		// Highest effective marks first.
		criteria.addOrder(Order.desc("effectiveMarks"));
		return executeCriteria(criteria);}

	@Override
	public List<ExaminationDashboardProgramWiseDetailsModel> findAllEvaluationReportCourseBasedByEventselection(DataListCriteria dataListCriteria,
			Long programId, Long batchId, Long periodId, Long courseId, Long courseVariantId, List<Long> admissionIds,
			List<Long> sectionIds, List<Long> studentIds, Long locationId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("section", "section");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		// Inner join on the admission's program-batch-student record for this result's period that
		// has a section. Results with no such record are dropped. If several records match, rows
		// repeat until the group-by on id.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),
						Restrictions.isNotNull("programBatchStudents.section.id")
				)
		);
		// This is the student's section from the period record. The sectionIds filter below uses
		// it, not the result's own section.
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);

		// Only published results are listed.
		criteria.add(Restrictions.eq("this.whetherPublish", true));

		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");

		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");

		projections.put("evaluationSequenceDetail.detailSequenceNumber", "event");
		projections.put("evaluationSequenceDetail.id", "evalEventId");

		projections.put("effectiveMarks", "obtainedMarks");
		projections.put("finalGrade", "grade");
		projections.put("courseRank", "courseRank");
		projections.put("status", "status");
		projections.put("course.courseCodeName", "courseName");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("student.code", "studentCode");
		projections.put("whetherExamAttended", "whetherExamAttended");
		projections.put("finalDescription", "eventRemark");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanNumber");
		projections.put("evaluationPlan.evaluationPlanType", "evaluationPlanType");

		if(locationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", locationId));
		}

		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("pbsSection.id", sectionIds));
		}
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}

		// Grouping on the result id gives one row per result, even if the joins above repeat it.
		proList.add(Projections.groupProperty("id"));

        criteria.addOrder(Order.asc("student.printName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExaminationDashboardProgramWiseDetailsModel.class);

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}
	@Override
	public NameValueModel findEvalGroupNotCompletedforEventCheck(Long detailSequenceId, Long evaluationGroupId, Long courseVariantId, Long sectionId, Long periodId, List<Long> sectionIds) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		projections.put("evaluationGroup.id", "id");
		projections.put("evaluationGroup.evaluationGroupCode", "code");

		// This comparison is in SQL, so results with no evaluation group never match it, even
		// though the join is a left outer join.
		criteria.add(Restrictions.ne("evaluationGroup.evaluationGroupStatus", EvaluationGroupStatusEnum.COMPLETED.toValue()).ignoreCase());
		if (detailSequenceId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", detailSequenceId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		} else if(sectionId != null){
			criteria.add(Restrictions.isNull("courseVariant.id"));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if(evaluationGroupId != null) {
			// Excludes the caller's own group, so only other groups that are not completed are
			// reported.
			criteria.add(Restrictions.ne("evaluationGroup.id", evaluationGroupId));
		}
		if(sectionIds != null && !sectionIds.isEmpty()){
			criteria.add(Restrictions.in("section.id", sectionIds));

		}
		// Returns the first such group, or null when none matches.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections,  NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	@Override
	public void updateMarkBased(Long evaluationSequenceDetailId, Double markRangeFrom, Double markRangeTo, String grade,
			Double gradePoint, List<Long> admissionIds, List<Long> cvIds) {
		Criteria criteria = getCriteria();
        criteria.createAlias("evaluationSequenceDetail","evaluationSequenceDetail");
		criteria.add(Restrictions.eq("evaluationSequenceDetail.id",evaluationSequenceDetailId));
		// between is inclusive at both ends. A range of 40 to 50 covers results with exactly 40
		// and exactly 50 marks.
		criteria.add(Restrictions.between("effectiveMarks", markRangeFrom, markRangeTo));
		// admissionIds must not be null. When it is empty, every result in the mark range gets the
		// grade, including equivalent detail sequences. When it is not empty, cvIds is used as
		// well.
		if(!admissionIds.isEmpty()) {
			// leave out the given admissions, course variants and equivalent detail sequences
			criteria.add(Restrictions.and(Restrictions.not(Restrictions.in("admission.id",admissionIds)),
					Restrictions.not(Restrictions.in("courseVariant.id",cvIds))
					,Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent",false)));
		}
		// Each matching result is loaded and updated one by one. The grade and grade points are
		// the same for every row in the range.
		List<ExaminationResult> records = criteria.list();
		if (records != null) {
			for(ExaminationResult examinationResult:records) {
				examinationResult.setFinalGrade(grade);
				examinationResult.setGradePoints(gradePoint);
				update(examinationResult);
			}
		}
	}

	@Override
	public void updateStudentBased(Long evaluationSequenceId, Integer rankFrom, Integer rankTo, String grade,
			Double gradePoint, List<Long> admissionIds, List<Long> cvIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.add(Restrictions.eq("evaluationSequenceDetail.id",evaluationSequenceId));
		// Inclusive rank range: 1 to 3 grades ranks 1, 2 and 3.
		criteria.add(Restrictions.between("rank", rankFrom, rankTo));
		// Same exclusion rule as in updateMarkBased: admissionIds must not be null, and the
		// exclusion applies only when it is not empty.
		if(!admissionIds.isEmpty()) {
			// leave out the given admissions, course variants and equivalent detail sequences
			criteria.add(Restrictions.and(Restrictions.not(Restrictions.in("admission.id",admissionIds)),
					Restrictions.not(Restrictions.in("courseVariant.id",cvIds))
					,Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent",false)));
		}
		List<ExaminationResult> records = criteria.list();
		if (records != null) {
			for(ExaminationResult examinationResult:records) {
				examinationResult.setGradePoints(gradePoint);
                examinationResult.setFinalGrade(grade);
                update(examinationResult);
			}
		}
	}

	@Override
	public List<ExaminationResult> findIndependentEventsByCrieria(Long courseId, Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		// Independent events are those with no evaluation group. findGroupedEventsByCrieria
		// returns the rest, so together they cover all of an admission's results.
		criteria.add(Restrictions.isNull("evaluationGroup"));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		if (courseId != null) {
			// An inner join, added only when filtering by course. Results without a course variant
			// drop out only in that case.
			criteria.createAlias("courseVariant", "courseVariant");
			criteria.add(Restrictions.eq("courseVariant.course.id",courseId));
		}
		// Collapses repeated root entities in memory after the query runs.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<ExaminationResult> findGroupedEventsByCrieria(Long courseId, Long admissionId) {
		Criteria criteria= getCriteria();
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.add(Restrictions.isNotNull("evaluationGroup.id"));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		if (courseId != null) {
			criteria.createAlias("courseVariant", "courseVariant");
			criteria.add(Restrictions.eq("courseVariant.course.id",courseId));
		}
		// Collapses repeated root entities in memory after the query runs.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
}
