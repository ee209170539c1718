package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.model.GradeAverageReportModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Read queries over level-two evaluation ranks, the sub-type marks of a student per course
 * variant, section and period.
 */
@Repository("evaluationPlanLevelTwoRankDAO")

public class EvaluationPlanLevelTwoRankDAOImpl
		extends GenericDAOImpl<EvaluationPlanLevelTwoRank, Long> implements EvaluationPlanLevelTwoRankDAO {

	/**
	 * Builds one tabulation row per student, paper and evaluation sub-type. Each row carries the
	 * student, program, batch and period details plus level-one and plan-level results. Null
	 * filters are ignored. An empty admission list means all admissions.
	 */
	@Override
	public List<MarksheetStudentLevelThreeModel> generateTabulationRegisterForRGI(Long programId, Long batchId, Long periodId,
			List<Long> admissionIds, Boolean isGroupByCourseShortName, Long evaluationGroupId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		// Joins the plan-level rank row for the same admission, section, period and course
		// variant. Two null course variants count as a match. The left join keeps level-two rows
		// that have no plan-level rank yet.
		criteria.createAlias("evaluationPlan.evaluationPlanRanks", "evaluationPlanRank", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(new Criterion[] { Restrictions.eqProperty("evaluationPlanRank.admission.id", "this.admission.id"),
						Restrictions.or(Restrictions.eqProperty("evaluationPlanRank.courseVariant.id", "this.courseVariant.id"),
								Restrictions.and(Restrictions.isNull("evaluationPlanRank.courseVariant.id"),
										Restrictions.isNull("this.courseVariant.id"))),
						Restrictions.eqProperty("evaluationPlanRank.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationPlanRank.period.id", "this.period.id") }));
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.affiliatedUniversity", "affiliatedUniversity");
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		// Same matching rules as the plan rank join above, applied to the level-one rank. Its
		// grade becomes typeGradeObtained.
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelOneRanks", "evaluationPlanLevelOneRank", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(new Criterion[] { Restrictions.eqProperty("evaluationPlanLevelOneRank.admission.id", "this.admission.id"),
						Restrictions.or(Restrictions.eqProperty("evaluationPlanLevelOneRank.courseVariant.id", "this.courseVariant.id"),
								Restrictions.and(Restrictions.isNull("evaluationPlanLevelOneRank.courseVariant.id"),
										Restrictions.isNull("this.courseVariant.id"))),
						Restrictions.eqProperty("evaluationPlanLevelOneRank.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationPlanLevelOneRank.period.id", "this.period.id") }));

		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		} else {
			// Without an explicit period, only the program's current period is read.
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		// Only added when an evaluation group is given. The inner joins then drop every level-two
		// rank that has no examination result for its own course variant in that group.
		if (evaluationGroupId != null) {
			criteria.createAlias("evaluationPlanLevelTwo.evaluationSequences", "evaluationSequence");
			criteria.createAlias("evaluationSequence.evaluationSequenceDetails", "evaluationSequenceDetail");
			criteria.createAlias("evaluationSequenceDetail.examinationResults", "examinationResult", JoinType.INNER_JOIN, 
					Restrictions.eqProperty("examinationResult.courseVariant.id", "this.courseVariant.id"));
			criteria.add(Restrictions.eq("examinationResult.evaluationGroup.id", evaluationGroupId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
		projections.put("person.id", "studentId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("genderCSM.value", "gender");
		projections.put("course.id", "courseId");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("course.nameToBePrinted", "paperName");
		projections.put("course.courseGradeType", "courseGradeType");
		projections.put("course.includeinPromotion", "whetherConsiderInPromotion");
		projections.put("programBatchCourseParams.courseCredits", "creditsOffered");
		projections.put("program.programNameToBePrint", "program");
		projections.put("affiliatedUniversity.value", "affiliatedUniversity");
		projections.put("programCategory.categoryName", "programGroupName");
		projections.put("batch.printName", "batchName");
		projections.put("batch.minProgramCredits", "minProgramCredits");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("period.printName", "periodName");
		projections.put("evaluationPlan.id", "evalutionPlanId");
		projections.put("evaluationPlanLevelTwo.id", "subTypeId");
		projections.put("evaluationPlanLevelTwo.marksOrGrade", "markOrGrade");
		projections.put("evaluationPlanLevelTwo.minMarksOrGrade", "subTypeMinMarksOrGrade");
		projections.put("evaluationPlanLevelTwo.printNameInMarksheet", "subTypeName");
		projections.put("evaluationPlanLevelTwo.levelName", "evaluationPlanTwoName");
		projections.put("evaluationPlanLevelTwo.maxMarksOrGrade", "subTypeGrade");
		projections.put("evaluationPlanLevelOne.printNameInMarksheet", "typeName");
		projections.put("evaluationPlanRank.courseCredit", "obtainedCredits");
		projections.put("evaluationPlanRank.status", "courseExamStatus");
		projections.put("evaluationPlanRank.grade", "grade");
		projections.put("evaluationPlanRank.marksObtainedFrom", "typeCourseTotalMarks");
		projections.put("evaluationPlanRank.effectiveMarks", "effectiveMarks");
		projections.put("evaluationPlanRank.gradePoint", "gradePointObtained");
		// Unqualified names such as effectiveMarks and grade refer to this level-two rank row. The
		// evaluationPlanRank.* columns refer to the plan-level rank instead.
		projections.put("effectiveMarks", "subTypeMarksObtained"); 
		projections.put("absentDashStatus", "subTypeAbsentDashStatus");
		projections.put("courseGroup.code", "courseGroupCode");
		projections.put("courseGroup.groupName", "courseGroupName");
		projections.put("courseGroup.id", "courseGroupId");
		projections.put("evaluationPlanRank.whetherSpecialGrade", "whetherSpecialGrade");
		projections.put("seatType.seatCode", "remarks");
		projections.put("programBatchCourseParams.courseSequence", "subListCount");
		projections.put("grade", "subTypeGradeObtained");
		projections.put("evaluationPlanLevelOneRank.grade", "typeGradeObtained");
		projections.put("admission.code", "admissionCode");
		projections.put("evaluationPlanLevelOne.maxMarksOrGrade", "typeNameForSorting");
		projections.put("evaluationPlanLevelOne.minMarksOrGrade", "typeGrade");
		// Grouping on admission, course and level-two id gives one row per student, paper and
		// sub-type. This holds even when the one-to-many outer joins (course groups, batch course
		// params, examination results) repeat a row.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
		// A null flag is treated as false, so papers are then keyed and sorted by printed course
		// code.
		if (Boolean.TRUE.equals(isGroupByCourseShortName)) {
			projections.put("course.courseShortName", "paperCode");
			// Papers and sub-type names sort descending, then level-one and level-two names
			// ascending.
			criteria.addOrder(Order.desc("course.courseShortName"));
			criteria.addOrder(Order.desc("evaluationPlanLevelTwo.printNameInMarksheet"));
		} else {
			projections.put("course.courseCodeToBePrinted", "paperCode");
			criteria.addOrder(Order.desc("course.courseCodeToBePrinted"));
			criteria.addOrder(Order.desc("evaluationPlanLevelTwo.printNameInMarksheet"));
		}
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarksheetStudentLevelThreeModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists moderation points per admission, course variant and level-two plan. Only ranks that
	 * actually have moderation points are returned.
	 */
	@Override
	public List<NameValueModel> findAllMarksModeration(Long periodId, Long admissionId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "id");
		projections.put("courseVariant.id", "secondId");
		projections.put("period.id", "longValue");
		projections.put("moderationPoints", "doubleValue");
		projections.put("evaluationPlanLevelTwo.levelName", "firstName");
		criteria.add(Restrictions.isNotNull("moderationPoints"));
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns a map from course id and derived string keys to student counts and section codes.
	 * Null filters are ignored.
	 */
	@Override
	public Map<Object, Object> findCountOfStudentByLavelTwo(Long programId, Long batchId, Long periodId, Long courseId,
			List<Long> evaluationPlanLevelTwoIds, List<Long> levelIds, Long intakeYear, Long programGroupId,
			String levelValue, EvaluationLevelEnum levelName, List<String> levelValues) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Only the batch-student record of this rank's own period that has a section set is
		// joined. Admissions without one stay, with a null section.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("this.period.id", "programBatchStudents.programBatchPeriodConfiguration.id"),
						Restrictions.isNotNull("programBatchStudents.section.id")));	
		criteria.createAlias("programBatchStudents.section", "pbsSection",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student");
		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (intakeYear != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYear));
		}
		
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if (!(evaluationPlanLevelTwoIds == null || evaluationPlanLevelTwoIds.isEmpty())) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.whetherCalculateAverage", true));
			criteria.add(Restrictions.in("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoIds));
		}
		// levelName must not be null. Sub-type level reports count only level-two plans flagged
		// for average calculation.
		if (levelName.equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE)) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.whetherCalculateAverage", true));
			if (!(levelValue == null || levelValue.isEmpty())) {
				criteria.add(Restrictions.in("evaluationPlanLevelTwo.levelName", levelValues));
			}
		}
         
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		Map<Object, Object> courseDetails = new HashMap<>();
		projections.put("course.id", "courseId");
		projections.put("pbsSection.sectionCode", "section");
		projections.put("evaluationPlanLevelTwo.levelName", "levelName");
		// Counts each admission once per period, course and level name, even when the joins repeat
		// it.
		proList.add(Projections.countDistinct("admission.id"), "noOfStudent");
		criteria.addOrder(Order.asc("course.courseCodeName"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("evaluationPlanLevelTwo.levelName"));
		DAOUtil.createProjection(criteria, projections, proList);
		
		List<Map> mapList = executeCriteria(criteria);

		// Builds three keys per course. Example: course 12 at level "Internal" with 30 students
		// gives 12 -> 30, "12_section" -> its section code, and "12_Internal" -> 30. Rows are
		// grouped by period and level name, so the plain course key keeps the count of the last
		// row read. Rows without a course id are skipped.
		for (Map map : mapList) {
			if (map.get("courseId") != null) {
				courseDetails.put(map.get("courseId"), map.get("noOfStudent"));
				courseDetails.put(map.get("courseId") + "_section", map.get("section"));
				courseDetails.put(map.get("courseId") + "_" + map.get("levelName"), map.get("noOfStudent"));
			}
		}
		return courseDetails;
	}

	/**
	 * Lists level-two rank records for the grade average report, ordered by student code. Null or
	 * empty filters are ignored.
	 */
	@Override
	public List<GradeAverageReportModel> findSubjectListGradeAverageReportLevelTwo(DataListCriteria dataListCriteria, 
			Long programId,Long batchId,Long periodId,Long courseId, List<Long> sectionIds,Boolean status,List<String> levelValues) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// The inner join keeps only admissions enrolled in the rank's period. The section filter
		// below applies to that enrolment.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"));
		criteria.createAlias("programBatchStudents.section", "pbsSection",JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// A course id also matches its child courses through parentCourse. The parentCourse alias
		// exists only when courseId is given.
		if (courseId != null) {
			criteria.createAlias("course.parentCourse","parentCourse",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(Restrictions.eq("course.id",courseId),Restrictions.eq("parentCourse.id", courseId)));
		}

		if (sectionIds != null && sectionIds.size() > 0) {
			criteria.add(Restrictions.in("programBatchStudents.section.id", sectionIds));
		}
		
		if (levelValues != null && !levelValues.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlanLevelTwo.levelName", levelValues));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("course.id", "courseId");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");
		projections.put("student.middleName", "middleName");
		projections.put("pbsSection.sectionCode", "sectionName");
		
		criteria.addOrder(Order.asc("student.code"));
		
		proList.add(Projections.groupProperty("evaluationPlanLevelTwo.levelName"));
		// Grouping on the rank id yields one row per level-two rank record, not per student.
		proList.add(Projections.groupProperty("id"));
		
		// Pagination applies only when list criteria are given; otherwise every row is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GradeAverageReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns promotion keys for the given admissions in the final promotion level. Null or empty
	 * inputs widen the search instead of narrowing it.
	 */
	@Override
	public List<String> findAllDataForFinalPromotion(Set<Long> admissionIds, Long periodId, Boolean isTypeLevel) {
		Criteria criteria = null;
		ProjectionList proList = Projections.projectionList();
		// Type level reads level-one ranks and sub-type level reads level-two ranks. In both cases
		// only levels marked as the final promotion level count.
		if (Boolean.TRUE.equals(isTypeLevel)) {
			criteria = getCriteria(EvaluationPlanLevelOneRank.class);
			criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.whetherFinalPromotionLevel", true));
			proList.add(Projections.groupProperty("evaluationPlanLevelOne.id"));
		}else {
			criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
			criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.whetherFinalPromotionLevel", true));
			proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
		}
			
		// Inner joins, so ranks without a course variant are left out.
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "id");
		projections.put("course.id", "secondId");
		projections.put("parentCourse.id", "longValue");

		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		List<NameValueModel> list2 = executeCriteria(criteria);
		List<String> returnList = new ArrayList<>();
		// Each result adds two entries: admission id plus course key, and the admission id alone.
		// The course key is the parent course when there is one, else the course itself. Example:
		// admission 5, course 40 under parent 30 gives "5_30" and "5". The bare admission id
		// repeats once per course.
		if (list2 != null && !list2.isEmpty()) {
			list2.stream().forEach(model -> {
				returnList.add(model.getId()+"_"+ (model.getLongValue()!=null?model.getLongValue():model.getSecondId()));
				returnList.add(String.valueOf(model.getId()));
			});
		}
		return returnList;
	}

	/**
	 * Always filters on the admission. The period filter applies only when a period is given.
	 */
	@Override
	public List<EvaluationPlanLevelTwoRank> findAllRecordBasedOnAdmissionIdPeriodId(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		if(periodId!=null) {
			criteria.add(Restrictions.eq("period.id", periodId));	
		}
		return executeCriteria(criteria);
	}
	

}
