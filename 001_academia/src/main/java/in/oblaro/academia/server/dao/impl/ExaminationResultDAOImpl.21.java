package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.CourseBasicModel;
import in.oblaro.academia.server.model.ExamResultEventModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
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
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Examination result DAO implementation: query methods for course lists,
 * event records, remark and pending-marks lookups, built as Hibernate
 * criteria over exam results.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long>
		implements ExaminationResultDAO {

	@Override
	public List<CourseBasicModel> findAllCourseListForCrossList(List<Long> academyLocationIds, Long programId,
			Long batchId, Long periodId, Long admissionId, StudentResultStatusEnum studentTypeEnum) {
		Criteria criteria = super.getCriteria(ExaminationResult.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		// Rank rows join only when they share this result's period and admission. The status
		// filter below sits in the WHERE clause, so results with no matching rank row drop out,
		// and only admissions ranked FAIL for the plan remain.
		criteria.createAlias("evaluationPlan.evaluationPlanRanks", "evaluationPlanRanks", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationPlanRanks.period.id", "this.period.id"),
						Restrictions.eqProperty("evaluationPlanRanks.admission.id", "this.admission.id")));
		// For EX the only condition is that the event is an equivalent detail sequence. Any other
		// type, null included, keeps only admissions still active in this result's period: current
		// period and section, period not completed, no exit date.
		if (studentTypeEnum != null && studentTypeEnum.equals(StudentResultStatusEnum.EX)) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
		} else {
			// This is a left join, but the conditions that follow sit in the WHERE clause.
			// Admissions with no matching programBatchStudents row are therefore excluded.
			criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
			criteria.add(
					Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "period.id"));

		}
		criteria.add(Restrictions.like("evaluationPlanRanks.status", ExamResultStatusEnum.FAIL.toValue()));
		// Only results in the first period of the batch sequence are considered.
		criteria.add(Restrictions.eq("period.programPeriodSeq", 1));
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIds));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admissionId", admissionId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("period.batch.id", batchId));
		}
		
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		
		
		 Map<String, String> projections = DAOUtil.getProjectionInstance();
			
		ProjectionList proList = Projections.projectionList();

		// Each entry pairs a property path with the CourseBasicModel property name it is read
		// into.
		projections.put("course.courseCode", "childCourseCode");
		projections.put("course.nameToBePrinted", "childCourseName");
		projections.put("course.id", "childCourseId");
		projections.put("parentCourse.courseCode", "parentCourseCode");
		projections.put("parentCourse.nameToBePrinted", "parentCourseName");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("evaluationPlanLevelOne.printNameInMarksheet", "componentType");
		projections.put("evaluationPlanLevelOne.levelName", "levelSortName");
		criteria.addOrder(Order.asc("parentCourse.courseCode"));
		criteria.addOrder(Order.asc("course.courseCode"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));

		// Results with no course variant are excluded, so the grouping below never forms a null
		// group. Each row is one course variant.
		criteria.add(Restrictions.isNotNull("courseVariant.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		// Counting distinct admissions keeps joined duplicates from inflating the total. For
		// example, three result rows for two admissions in one variant give totalStudent 2.
		proList.add(Projections.countDistinct("admission.id"), "totalStudent");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseBasicModel.class);
		
		return (List<CourseBasicModel>) super.executeCriteria(criteria);
	}
	
	
	
	@Override
	public Boolean checkDataForEvent(Long eventId) {
		Criteria criteria = super.getCriteria(ExaminationResult.class);
		// True when at least one result refers to this event. Every matching row is loaded to
		// decide it.
		criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		return !super.executeCriteria(criteria).isEmpty();
	}



	/**
	 * This only selects rows; nothing is changed here. It returns results still in RESULT_ENTERED
	 * state. Each null argument drops its filter, so all nulls select every such result linked to
	 * a period, batch and program.
	 */
	@Override
	public List<ExaminationResult> updateExamResultByEventIds(List<Long> eventIds, Long courseVariantId, Long programId,
			Long batchId, Long periodId, Long sectionId) {
		Criteria criteria = super.getCriteria(ExaminationResult.class);

		// Inner joins: results without a period, batch or program are never returned.
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (eventIds != null) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		criteria.add(Restrictions.eq("examResultStatus", ExamResultStatusEnum.RESULT_ENTERED.toValue()));

		return super.executeCriteria(criteria);
	}



	@Override
	public ExaminationResult findByExamResultId(Long id) {
		Criteria criteria = super.getCriteria(ExaminationResult.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		// Returns null when no row has the id. The inner join on evaluationSequenceDetail also
		// hides a result that has no event.
		return (ExaminationResult) criteria.uniqueResult();
	}



	@Override
	public Integer findCountByCriteria(Long courseId, Long evetId, Long periodId) {
		Criteria criteria = super.getCriteria(ExaminationResult.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		if (courseId != null) {
			// A course id matches results of that course and of its child courses. A parent
			// therefore counts its children's results too.
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("course.parentCourse.id", courseId)));
		}
		if (evetId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", evetId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		
		// rowCount yields a Long, so it is read through Number and narrowed to int.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount())
               .uniqueResult()).intValue();
		
		return totalRecord;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<ExaminationResult> findAllExaminationResultForGenericRemark(Long courseVariantId,
			Long evaluationPlanId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId,
			Long evaluationSequenceId, Long academyLocationId) {
		Criteria criteria = super.getCriteria(ExaminationResult.class);
		// Inner joins: results missing any link in the chain from admission and event up to the
		// evaluation plan are never returned. Section and period are left joins, so they may be
		// absent.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		if (courseVariantId != null) {
			// Asking for a course variant also limits the results to variants whose exam is not
			// yet marked completed.
			criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (evaluationSequenceId != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));
			criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));
			projections.put("evaluationSequence.id", "evaluationSequenceId");
			projections.put("evaluationSequence.remarkOnlyAssessment", "remarkOnlyAssessment");
			// Joins the sequence rank of the same admission, section and period. Course variants
			// must be equal or both null, because SQL equality never matches two nulls. The join
			// is a left join, so a result with no rank row is still returned.
			criteria.createAlias("evaluationSequence.evaluationSequenceRanks", "evaluationSequenceRank",
					JoinType.LEFT_OUTER_JOIN, Restrictions.conjunction()
							.add(Restrictions.eqProperty("evaluationSequenceRank.admission.id", "this.admission.id"))
							.add(Restrictions.or(
									Restrictions.eqProperty("evaluationSequenceRank.courseVariant.id",
											"this.courseVariant.id"),
									Restrictions.and(Restrictions.isNull("evaluationSequenceRank.courseVariant.id"),
											Restrictions.isNull("this.courseVariant.id"))))
							.add(Restrictions.eqProperty("evaluationSequenceRank.section.id", "this.section.id"))
							.add(Restrictions.eqProperty("evaluationSequenceRank.period.id", "this.period.id")));
			projections.put("evaluationSequence.marksOrGrade", "marksOrGrade");
			projections.put("evaluationSequenceRank.effectiveMarks", "marksAverage");
			projections.put("evaluationSequenceRank.grade", "grade");
		}

		if (evaluationPlanLevelTwoId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
		}

		if (evaluationPlanLevelOneId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.evaluationPlan.id", evaluationPlanId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		
		
		

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("admission.id"));
		
		return super.executeCriteria(criteria);
	}



	@SuppressWarnings("unchecked")
	@Override
	public List<ExamResultEventModel> findEventRecordByParam(DataListCriteria dataListCriteria, Long admissionId,
			Long methodId, Long courseVariantId, Long sectionId, Long periodId) {
		Criteria criteria = super.getCriteria(ExaminationResult.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// Course evaluation types are matched on this result's period and section. Event details
		// are matched on this result's event. Where no override exists, all the new* fields come
		// back null.
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationTypeCourses.period.id", "this.period.id"),
						Restrictions.eqProperty("evaluationTypeCourses.section.id", "this.section.id")));
		criteria.createAlias("evaluationTypeCourses.examEventDetails", "examEventDetail", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("this.evaluationSequenceDetail.id",
						"examEventDetail.evaluationSequenceDetail.id"));

		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}

		if (methodId != null) {
			// methodId is compared with the evaluation sequence id, not the event id.
			criteria.add(Restrictions.eq("evaluationSequenceDetail.evaluationSequence.id", methodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		ProjectionList proList = Projections.projectionList();
		
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
		projections.put("evaluationSequenceDetail.plannedOn", "planedOnDate");
		projections.put("evaluationSequenceDetail.weightage", "weightage");
		projections.put("evaluationSequenceDetail.minMarks", "minMarks");
		projections.put("evaluationSequenceDetail.maxMarks", "maxMarks");
		projections.put("evaluationSequenceDetail.minGrade", "minGrade");
		projections.put("evaluationSequenceDetail.maxGrade", "maxGrade");
		projections.put("examEventDetail.eventName", "newEventName");
		projections.put("examEventDetail.weightage", "newWeightage");
		projections.put("examEventDetail.minMarks", "newMinMarks");
		projections.put("examEventDetail.maxMarks", "newMaxMarks");
		projections.put("examEventDetail.minGrade", "newMinGrade");
		projections.put("examEventDetail.maxGrade", "newMaxGrade");
		projections.put("status", "status");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("finalGrade", "finalGrade");
		projections.put("sectionRank", "sectionRank");
		projections.put("courseRank", "courseRank");
		projections.put("finalMarks", "finalMarks");
		projections.put("whetherExamAttended", "attendanceStatus");
		projections.put("whetherSpecialGrade", "whetherSpecialGrade");
		projections.put("evaluationSequenceDetail.whetherDynamicEvent", "whetherDynamicEvent");
		// Paging applies only when criteria are supplied. Otherwise every matching row is
		// returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Orders may be added after pagination because Criteria builds the SQL only at execution.
		// The override name sorts first and the sequence number breaks ties.
		criteria.addOrder(Order.asc("examEventDetail.eventName"));
		criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamResultEventModel.class);
		
		return super.executeCriteria(criteria);

	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> pendingMarksRemarkStudentList(String studentName, Long marksheetJobId,
			Long marksheetJobLevelId, Long intakeYearId, Long academicTermId, Long programId, Long batchId,
			Long periodId, Long courseId, Long courseVariantId, List<Long> academyLocationIds, Long sectionId,
			Long assessmentSchemeId, Boolean isMarkEntry, Boolean studentStatus) {

		Criteria criteria = super.getCriteria(ExaminationResult.class);
		criteria.createAlias("admission", "admission").createAlias("admission.student", "student")
				.createAlias("period", "period").createAlias("period.batch", "batch");

		// A blank name adds no filter. Otherwise a match anywhere in the print name, student code
		// or admission code is enough.
		if (StringUtils.isNotBlank(studentName)) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("student.printName", studentName, MatchMode.ANYWHERE))
					.add(Restrictions.like("student.code", studentName, MatchMode.ANYWHERE))
					.add(Restrictions.like("admission.code", studentName, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}

		// Paging values are fixed here rather than taken from the caller.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(null, 1l, 200l);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		// Marksheet joins are added only when a job or level filter needs them. The restrictions
		// sit in the WHERE clause, so admissions without a matching job detail drop out.
		if (marksheetJobId != null || marksheetJobLevelId != null) {
			criteria.createAlias("admission.marksheetJobDetails", "marksheetJobDetails", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("marksheetJobDetails.marksheetJobSubLevel", "marksheetJobSubLevel",
					JoinType.LEFT_OUTER_JOIN);
			if (marksheetJobId != null) {
				criteria.createAlias("marksheetJobSubLevel.marksheetJob", "marksheetJob", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("marksheetJob.id", marksheetJobId));
			}
			if (marksheetJobLevelId != null) {
				criteria.add(Restrictions.eq("marksheetJobSubLevel.id", marksheetJobLevelId));
			}
		}

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		if (programId != null) {
			criteria.createAlias("batch.program", "program").add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		// The alias is created once for both filters, since Hibernate rejects a second alias with
		// the same name.
		if (courseId != null || courseVariantId != null) {
			criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			if (courseId != null) {
				criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
			}
			if (courseVariantId != null) {
				criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
			}
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIds));
		}

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		// The evaluation chain is joined once here for both the remark filter and the scheme
		// filter.
		if (assessmentSchemeId != null || Boolean.FALSE.equals(isMarkEntry)) {
			criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail")
					.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence")
					.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo")
					.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");

			// Only an explicit FALSE narrows to remark assessments, flagged at level one, level
			// two or sequence. Null and TRUE add nothing.
			if (Boolean.FALSE.equals(isMarkEntry)) {
				criteria.add(Restrictions.disjunction()
						.add(Restrictions.eq("evaluationPlanLevelOne.whetherRemark", true))
						.add(Restrictions.eq("evaluationPlanLevelTwo.whetherRemark", true))
						.add(Restrictions.eq("evaluationSequence.whetherRemark", true)));
			}

			if (assessmentSchemeId != null) {
				criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan")
						.add(Restrictions.eq("evaluationPlan.id", assessmentSchemeId));
			}

		}

		// Student and admission fields are mapped onto NameValueModel: secondId, value, code, id,
		// secondValue and activeStatus.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("student.id"), "secondId").add(Projections.property("student.printName"),
				"value");
		proList.add(Projections.property("student.code"), "code");
		proList.add(Projections.property("admission.id"), "id");
		proList.add(Projections.property("admission.code"), "secondValue").add(Projections.property("student.status"),
				"activeStatus");
		// Grouping on admission id gives one row per admission, whatever the number of matching
		// results.
		proList.add(Projections.groupProperty("admission.id"));
		criteria.setProjection(proList);
		criteria.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		criteria.addOrder(Order.asc("student.printName"));
		proList.add(Projections.groupProperty("admission.id"));
		return super.executeCriteria(criteria);
	}

}
