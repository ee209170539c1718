package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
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

@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl  extends GenericDAOImpl <ExaminationResult, Long> implements ExaminationResultDAO {

	private static final String EVALUATION_PLAN = "evaluationPlan";

	/**
	 * Builds marksheet rows for ACADEMICS plans, with course, plan hierarchy, rank and event data.
	 * A null or empty list argument adds no filter.
	 */
	@Override
	public List<MarksheetStudentLevelThreeModel> findAllCourseWiseEventData(List<Long> admissionIds,Long programId,Long batchId,
			Long periodId,List<Long> sectionIds, Long courseId, List<Long> courseVariantIds,
			String evaluationType, List<String> evaluationLevelNames,
			List<Long> evaluationPlanIds, List<Long> evaluationPlanLevelOneIds,
			List<Long> evaluationPlanLevelTwoIds, List<Long> evaluationSequenceIds,
			List<Long> eventIds, List<Long> academyLocationIds, List<Long> examResultIds, Long facultyId
			, List<Long> periodIds, Boolean isPublishedData, List<Long> studentIds) {

		Criteria criteria = this.getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("section", "section");

		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");

		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation");

		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// Limits the variant's evaluation-type rows to this result's period and section. The
		// examEventDetail join below refers to this alias, so it must be created first.
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("evaluationTypeCourse.period.id","this.period.id"),
						Restrictions.eqProperty("evaluationTypeCourse.section.id","this.section.id")
						));
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", EVALUATION_PLAN);
		// Rank rows must match this result's admission, section and period. Course variant must
		// match, or both sides must be null, so results without a variant still find their rank.
		criteria.createAlias(EVALUATION_PLAN+".evaluationPlanRanks", "evaluationPlanRanks", JoinType.LEFT_OUTER_JOIN, 
				Restrictions.and(
						Restrictions.eqProperty("evaluationPlanRanks.admission.id", "this.admission.id"),
						Restrictions.or(Restrictions.eqProperty("evaluationPlanRanks.courseVariant.id", "this.courseVariant.id"),
								Restrictions.and(
										Restrictions.isNull("evaluationPlanRanks.courseVariant.id"),
										Restrictions.isNull("this.courseVariant.id"))),
						Restrictions.eqProperty("evaluationPlanRanks.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationPlanRanks.period.id", "this.period.id")
						));
		// Only plans of the ACADEMICS type are read.
		criteria.add(Restrictions.eq(EVALUATION_PLAN+".evaluationPlanType", EvaluationTypeEnum.ACADEMICS.toValue()));
		// An event detail is joined only when it belongs to this sequence detail and to the
		// evaluation-type course joined above. Without one, the event columns stay null.
		criteria.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetail", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("examEventDetail.evaluationSequenceDetail.id","this.evaluationSequenceDetail.id"),
						Restrictions.eqProperty("examEventDetail.evaluationTypeCourse.id","evaluationTypeCourse.id")
						));

		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		// This filter sits in the WHERE clause, not in the join condition, so the left join acts
		// as an inner join. Results whose admission has no programBatchStudents row for the
		// result's period are dropped.
		criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "period.id"));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbsSection.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classTeacher.person", "classTeacherPerson", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id")
						, Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));
		criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);

		projections.put("admission.id", "admissionId");
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("person.printName", "studentName");
		projections.put("examEventDetail.id", "examEventId");
		projections.put("examEventDetail.eventName", "treeNode");
		projections.put("examEventDetail.maxMarks", "examEventTotalMarks");
		projections.put("examEventDetail.maxGrade", "examEventGrade");
		projections.put("examEventDetail.userDefinedWeighting", "examEventWeightage");
		projections.put("examEventDetail.conductedDate", "conductedDate");
		projections.put("evaluationSequenceDetail.maxMarks", "eventTotalMarks");
		projections.put("evaluationSequenceDetail.maxGrade", "eventGrade");
		projections.put("evaluationSequenceDetail.weightage", "eventWeightage");
		projections.put("evaluationSequenceDetail.id", "eventId");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
		projections.put(EVALUATION_PLAN+".id", "evalutionPlanId");		
		projections.put(EVALUATION_PLAN+".evaluationPlanType", "planType");
		projections.put(EVALUATION_PLAN+".evaluationPlanNumber", "planName");
		projections.put(EVALUATION_PLAN+".printNameInMarksheet", "evaluationPlanName");
		projections.put("evaluationPlanRanks.status", "courseExamStatus");
		projections.put("evaluationPlanLevelOne.id", "evaluationPlanOneId");
		projections.put("evaluationPlanLevelOne.levelName", "typeName");
		projections.put("evaluationPlanLevelOne.printNameInMarksheet", "evaluationPlanOneName");
		projections.put("evaluationPlanLevelTwo.id", "evaluationPlanTwoId");
		projections.put("evaluationPlanLevelTwo.levelName", "subTypeName");
		projections.put("evaluationPlanLevelTwo.printNameInMarksheet", "evaluationPlanTwoName");
		projections.put("evaluationSequence.id", "evaluationMethodId");		
		projections.put("sequenceHeader.sequenceName", "methodName");
		projections.put("evaluationSequence.printNameInMarksheet", "evaluationSequenceName");
		projections.put("finalMarks", "eventMarksObtained");
		projections.put("finalGrade", "eventGradeObtained");
		projections.put("finalDescription", "eventRemark");
		projections.put("course.id", "courseId");
		projections.put("course.nameToBePrinted", "paperName");
		projections.put("course.courseCode", "paperCode");
		projections.put("course.courseName", "courseName");
		projections.put("finalDescription", "eventRemark");
		projections.put("course.courseCredits", "credits");
		projections.put("program.programName", "program");		
		projections.put("programGroup.groupName", "programGroupName");
		projections.put("batch.batchName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("courseVariant.id", "courseVariantId");		
		projections.put("pbsSection.id", "sectionId");
		projections.put("pbsSection.sectionCode", "sectionName");
		projections.put("classTeacherPerson.printName", "facultyName");
		projections.put("classTeacherPerson.id", "facultyId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("intakeYear.value", "inTakeYear");
		projections.put("person.birthDate", "birthDate");
		projections.put("id", "examResultId");
		projections.put("studentRemark", "studentEventRemark");
		projections.put("whetherPublish", "whetherPublish");
		projections.put("studentRemarkSubmitted", "studentRemarkSubmitted");
		projections.put("publishDate", "publishDate");
		projections.put("whetherExamAttended", "whetherExamAttended");
		projections.put("course.includeinPromotion", "whetherConsiderInPromotion");
		projections.put("batch.startDate", "batchStartDate");
		projections.put("batch.tillDate", "batchEndDate");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("program.programNameToBePrint", "programNameToBePrint");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "lastName");
		projections.put("course.courseCodeToBePrinted", "paperCodePrintName");
		
		// The projection map is keyed by property path. The later put for
		// "evaluationPlanRanks.grade" replaces this alias with "CGPA", just as repeated paths
		// elsewhere keep only their last alias.
		projections.put("evaluationPlanRanks.grade", "grade");
		projections.put("evaluationPlanRanks.obtainedMarks", "sgpa");
		projections.put("evaluationPlanRanks.marksObtainedFrom", "gradePointObtained");
		projections.put("evaluationPlanRanks.grade", "CGPA");
		
		// A non-null examResultIds, even an empty one, skips every filter in the else branch. The
		// status, section and eventIds rules below still apply.
		if (examResultIds != null) {
			criteria.add(Restrictions.in("id", examResultIds));
		} else {
			if (programId != null) {
				criteria.add(Restrictions.eq("program.id", programId));
			}

			if (batchId != null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}

			if (periodId != null) {
				criteria.add(Restrictions.eq("period.id", periodId));
			}
			if (periodIds != null && !periodIds.isEmpty()) {
				criteria.add(Restrictions.in("period.id", periodIds));
			}

			if(admissionIds != null && !admissionIds.isEmpty()) {
				criteria.add(Restrictions.in("admission.id", admissionIds));
			}
			if(studentIds != null && !studentIds.isEmpty()) {
				criteria.add(Restrictions.in("student.id", studentIds));
			}

			if(sectionIds != null && !sectionIds.isEmpty()) {
				criteria.add(Restrictions.in("pbsSection.id", sectionIds));
			}

			if (courseId != null) {
				criteria.add(Restrictions.eq("course.id", courseId));
			}

			if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
				criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
			}

			Optional.ofNullable(evaluationType).ifPresent(type -> {
				switch (EvaluationLevelEnum.fromCodeName(type)) {
				case EVALUATION_PLAN:
					if (evaluationPlanIds != null && !evaluationPlanIds.isEmpty()) {
						criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
					}
					break;
				case EVALUATION_TYPE:
					// A non-empty id list only switches the filter on. The match itself is on
					// evaluationLevelNames against the level name, and the same holds for the two
					// cases below.
					if (evaluationPlanLevelOneIds != null && !evaluationPlanLevelOneIds.isEmpty()) {
						criteria.add(Restrictions.in("evaluationPlanLevelOne.levelName", evaluationLevelNames));
					}
					break;
				case EVALUATION_SUB_TYPE:
					if (evaluationPlanLevelTwoIds != null && !evaluationPlanLevelTwoIds.isEmpty()) {
						criteria.add(Restrictions.in("evaluationPlanLevelTwo.levelName", evaluationLevelNames));
					}
					break;

				case EVALUATION_METHOD:
					if (evaluationSequenceIds != null && !evaluationSequenceIds.isEmpty()) {
						criteria.add(Restrictions.in("sequenceHeader.sequenceName", evaluationLevelNames));
					}
					break;

				case EVALUATION_EVENT:
					if (eventIds != null && !eventIds.isEmpty()) {
						criteria.add(Restrictions.in("examEventDetail.id", eventIds));
					}
					break;
				default:
					break;
				}
			});

			if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
				criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
			}

			// Matches either the class teacher of the period's section or a faculty assigned to
			// the course variant for this period and section.
			if (facultyId != null) {
				criteria.add(Restrictions.or(
						Restrictions.eq("classTeacher.id", facultyId), 
						Restrictions.eq("facultyId.id", facultyId)
						));
			}

			// Only true narrows to published results; null or false returns both published and
			// unpublished.
			if (isPublishedData != null && isPublishedData) {
				criteria.add(Restrictions.eq("whetherPublish", isPublishedData));
			}			
		}

		// Only a null eventIds triggers this; an empty list does not. Results with no course
		// variant always pass. Results with a course variant pass only if its exam is not
		// completed and the plan uses a dynamic scheme.
		if(eventIds == null) {
			criteria.add(Restrictions.or(
					Restrictions.isNull("courseVariant.id"),
					Restrictions.and(
							Restrictions.eq("courseVariant.whetherExamCompleted", false),						
							Restrictions.eq(EVALUATION_PLAN+".whetherDynamicScheme", true)
							)
					));	
		}
		
		// A result is kept only if it has a status or is marked as not attended.
		criteria.add(Restrictions.or(
				Restrictions.isNotNull("examResultStatus"),
				Restrictions.eq("whetherExamAttended", false)
		));
	
		// This drops every row with no programBatchStudents section for the period. The section
		// filter, sectionId and faculty all come from that section, not from the result's own
		// section.
		criteria.add(Restrictions.isNotNull("pbsSection.id"));

		// Plan and level ordering applies only when eventIds is null. Sequence number and course
		// name always order the rows.
		if (eventIds == null) {
			criteria.addOrder (Order.asc (EVALUATION_PLAN + ".evaluationPlanNumber"));
			criteria.addOrder (Order.desc ("evaluationPlanLevelOne.levelName"));
		}
		criteria.addOrder (Order.asc ("evaluationSequenceDetail.detailSequenceNumber"));
		criteria.addOrder (Order.asc ("course.courseName"));
		// The to-many left joins (faculties, programBatchStudents) can repeat a result. Grouping
		// keeps one row per admission, course variant and sequence detail.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				MarksheetStudentLevelThreeModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Lists admissions with at least one examination result, one row per admission, sorted by
	 * student print name.
	 */
	@Override
	public List<NameValueModel> studentAssessmentReportStudentList(String studentName, Long programId, Long batchId,
			Long periodId, Long facultyId, List<Long> academyLocationIds) {

		Criteria criteria = this.getCriteria(ExaminationResult.class);
		
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");

		// Blank input skips the search. Otherwise it is a case-insensitive substring match on any
		// of the name or code columns.
		if (StringUtils.isNotBlank(studentName)) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction
					.add(Restrictions.ilike("student.firstName", studentName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("student.middleName", studentName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("student.lastName", studentName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("student.printName", studentName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("student.code", studentName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("admission.code", studentName, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIds));
		}
		
		// These joins exist only when filtering by faculty. Course params here are not limited to
		// the result's period or section.
		if(facultyId != null) {
			criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("section.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(
					Restrictions.eq("classTeacher.id", facultyId), 
					Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId)
					));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.code", "secondValue");
		projections.put("student.code", "code");
		projections.put("student.printName", "value");
		projections.put("student.id", "secondId");
		projections.put("admission.id", "id");
		criteria.addOrder(Order.asc("student.printName"));
		// Grouping on admission gives one row per admission, however many results it has.
		proList.add(Projections.groupProperty("admission.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns admission and course-variant pairs that have an equivalent sequence detail. It
	 * groups on admission and course variant only, so the period value comes from one of the
	 * grouped results.
	 */
	@Override
	public List<NameValueModel> whetherEquivalentEventInCourse(Set<Long> admissionIds, Set<Long> courseVariantIds,
			Set<Long> periodIds, Long evaluationPlanId) {
	
		Criteria criteria = this.getCriteria(ExaminationResult.class);
		// Inner join, so results without a sequence detail never appear.
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
	
		if(admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if(periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		
		// With a plan, a result counts only if a detail, sequence or level of that plan is
		// passing-critical. Without a plan, the result must have its result entered, compared
		// case-insensitively.
		if(evaluationPlanId != null) {
			criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
			criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
			criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", EVALUATION_PLAN);
			criteria.add(Restrictions.eq(EVALUATION_PLAN+".id", evaluationPlanId));
			criteria.add(Restrictions.or(
					Restrictions.eq("evaluationSequence.whetherPassingCritical", true),
					Restrictions.eq("evaluationPlanLevelTwo.whetherPassingCritical", true),
					Restrictions.eq("evaluationPlanLevelOne.whetherPassingCritical", true),
					Restrictions.eq("evaluationSequenceDetail.whetherPassingCritical", true)
					));
		} else {
			criteria.add(Restrictions.eq("examResultStatus", ExamResultStatusEnum.RESULT_ENTERED.toValue()).ignoreCase());
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "id");
		projections.put("courseVariant.id", "secondId");
		projections.put("period.id", "longValue");
		projections.put("evaluationSequenceDetail.whetherDetailSeqEquivalent", "check");
		// This repeats the same path and alias as the put above, so the map is unchanged.
		projections.put("period.id", "longValue");
		// This filter applies in both branches above.
		criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				NameValueModel.class);
		
		return executeCriteria(criteria);
	}
	
	
	
}
