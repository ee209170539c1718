package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.model.ExamResultPublishModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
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
 * Hibernate Criteria queries over EvaluationSequenceRank. Each method joins the rank to its
 * admission, period, course variant and evaluation plan chain, then hands the projections to
 * DAOUtil to fill a model class.
 */
@Repository("evaluationSequenceRankDAO")
public class EvaluationSequenceRankDAOImpl extends GenericDAOImpl<EvaluationSequenceRank, Long> implements EvaluationSequenceRankDAO {

	/**
	 * Every join here is LEFT OUTER, so rank rows with no course variant or sequence header are
	 * kept. A filter on a joined alias still drops rows where that join found nothing.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentResultReportCourseLevelModel> findAllStudentResultDataMethodLevel(Long programId, Long batchId, Long periodId, Long admissionId,	Long academyLocationId, Long studentId) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		//admission alias.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		// This alias is needed for the studentId filter below.
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);

		//period alias.
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);

		//batch alias.
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		
		//intake alias.
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		//program alias.
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		
		//evaluation sequence
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		
		//evaluation sequence detail
		criteria.createAlias("evaluationSequence.evaluationSequenceDetails", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		
		//exam event details
		criteria.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetail", JoinType.LEFT_OUTER_JOIN);
		
		//evaluation plan level two
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		
		//evaluation plan level one
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		
		//evaluation plan
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		
		//sequenceHeader
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
	
		//course variant
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		
		//evaluation type course
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
	
		// Every filter is optional. A null argument adds no restriction, so with all arguments
		// null, every rank row is returned (grouped).
		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));

		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));

		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));

		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		
		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));

		// Keys are property paths on the aliases above. Values are the result names passed to
		// DAOUtil with StudentResultReportCourseLevelModel.
		projections.put("evaluationSequence.printNameInMarksheet", "treeNode");
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("evaluationSequence.maxMarksOrGrade", "maxMarksOrGrade");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("obtainedMarks", "obtainedMarks");
		projections.put("moderationPoints", "moderationPoints");
		projections.put("grade", "grade");
		projections.put("absentDashStatus", "absentDashStatus");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("evaluationSequence.id", "evaluationSequenceId");
		projections.put("sequenceHeader.isResultPublish", "isResultPublish");
		projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
		projections.put("moderationPoints", "moderationPoints");
		projections.put("evaluationSequence.evalSequenceWeightage", "weightage");
		projections.put("evaluationSequence.resultPublishMode", "resultPublishMode");
		projections.put("isResultPublish", "isStudentResultPublish");
		projections.put("status", "methodStatus");
		projections.put("id", "nodeId");
		
		// proList holds only these group-by columns. Rows are grouped on evaluation sequence id
		// and course variant id. The collection joins to sequence details, exam event details and
		// evaluation type courses project no column and filter nothing, so without grouping they
		// would only repeat rows.
		proList.add(Projections.groupProperty("evaluationSequence.id"));
		
		proList.add(Projections.groupProperty("courseVariant.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentResultReportCourseLevelModel.class);

		return this.executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ExamResultPublishModel> methodLevelExamResultPublish(List<Long> admissionIds, Long programId, Long batchId, Long periodId, List<Long> sectionIdss, 
			Long courseId, Long courseVariantId, Long evaluationPlanId, Long intakeYearId, List<Long> academyLocationIds, Boolean resultPublishStatus, Long facultyId,
			String evaluaitonLevelName, DataListCriteria dataListCriteria) {
		
		// Only ranks whose admission has a program batch student record for the rank's own period,
		// with a section set, survive the INNER JOIN below. Other ranks drop out even when no
		// section filter is given.
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		
		//admission
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		
		//student
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		
		//program batch students of the same period that have a section
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, 
					Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),
									 Restrictions.isNotNull("programBatchStudents.section.id")));
		
		//program batch student section id
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		
		//period
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		
		//batch
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		
		//course variant
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		
		//course
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		
		//evaluation sequence
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		
		//sequenceHeader
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
		
		//evaluation plan level two
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		
		//evaluation plan level one
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		
		//evaluation plan
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		
		//System user.
		criteria.createAlias("resultPublishBy", "resultPublishBy", JoinType.LEFT_OUTER_JOIN);
		
		// A null or empty list means no admission filter, not an empty result.
		if(admissionIds != null && !admissionIds.isEmpty())
			criteria.add(Restrictions.in("admission.id", admissionIds));
		
		if(programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		
		if(batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		
		if(periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		
		// The section comes from the program batch student record for the period, not from the
		// rank itself.
		if(sectionIdss != null && !sectionIdss.isEmpty())
			criteria.add(Restrictions.in("pbsSection.id", sectionIdss));
		
		if(courseId != null)
			criteria.add(Restrictions.eq("course.id", courseId));
		
		if(courseVariantId != null)
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		
		if(evaluationPlanId != null)
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		
		// Filters through the batch's intake year foreign key, so no intake year alias is needed.
		if(intakeYearId != null)
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
	 
		// Null or empty means every evaluation method. Otherwise the header name must match
		// exactly.
		if(evaluaitonLevelName != null && !evaluaitonLevelName.isEmpty())
			criteria.add(Restrictions.eq("sequenceHeader.sequenceName", evaluaitonLevelName));
		
		// Null returns both published and unpublished ranks.
		if(resultPublishStatus != null)
			criteria.add(Restrictions.eq("isResultPublish", resultPublishStatus));
		
		// Keeps only two kinds of program batch student rows: exited with the period completed, or
		// still active (no exit date, period not completed) in the current section. An exited but
		// incomplete row, or an active row in a non-current section, drops the rank.
		criteria.add(Restrictions.or(
						Restrictions.and(Restrictions.isNotNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", true)),
						Restrictions.and(Restrictions.isNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", false), Restrictions.eq("programBatchStudents.isCurrentSection", true))));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		projections.put("admission.id", "admissionId");
		projections.put("student.id", "studentId");
		projections.put("period.id", "periodId");
		projections.put("admission.code", "admissionCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("course.courseName", "courseName");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanName");
		projections.put("evaluationPlanLevelOne.levelName", "evaluationTypeName");
		projections.put("evaluationPlanLevelTwo.levelName", "evaluationSubTypeName");
		projections.put("sequenceHeader.sequenceName", "evaluationMethodName");
		projections.put("grade", "grade");
		projections.put("effectiveMarks", "marksObtained");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("period.printName", "periodName");
		projections.put("pbsSection.sectionCode", "sectionName");
		projections.put("resultPublishBy.printName", "resultPublishBy");
		projections.put("resultPublishDate", "resultPublishDate");
		projections.put("isResultPublish", "resultPublishStatus");
		projections.put("id", "levelId");
		projections.put("absentDashStatus", "absentDashStatus");
		
		// Fixed order by student, period sequence, course, plan, type, sub type and method.
		// Pagination below needs this so pages do not overlap.
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));
				
		// Without dataListCriteria, the full list comes back unpaged.
		if(dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		
		// proList stays empty, so there is no grouping. Each rank and matching program batch
		// student pair is one row.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamResultPublishModel.class);

		return this.executeCriteria(criteria);
	}

	/**
	 * Builds tabulation register rows. The evaluation plan rank join matches on admission, course
	 * variant, section and period. Both course variants being null counts as a match, since SQL
	 * null = null is false. It is a LEFT join, so ranks without a plan rank keep their row with
	 * null plan rank columns.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MarksheetStudentLevelThreeModel> generateTabulationRegisterForRGI(Long programId, Long batchId, Long periodId, List<Long> admissionIds, Long evaluationGroupId) {
		// Joins without a JoinType are INNER. Ranks missing an admission, student, person,
		// sequence, header, plan level, plan, period, batch or program are left out.
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);

		//admission alias.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		// Gender is optional. It is left joined so a person without it still appears.
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		
		//evaluation sequence
		criteria.createAlias("evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		
		//evaluation plan rank
		criteria.createAlias("evaluationPlan.evaluationPlanRanks", "evaluationPlanRank", JoinType.LEFT_OUTER_JOIN, 
				Restrictions.and(Restrictions.eqProperty("evaluationPlanRank.admission.id", "this.admission.id"),
						Restrictions.or(Restrictions.eqProperty("evaluationPlanRank.courseVariant.id", "this.courseVariant.id"), 
										Restrictions.and(Restrictions.isNull("evaluationPlanRank.courseVariant.id"), Restrictions.isNull("this.courseVariant.id"))),
						Restrictions.eqProperty("evaluationPlanRank.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationPlanRank.period.id", "this.period.id")));
		
		//period
		criteria.createAlias("period", "period");
		
		//academic term
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		
		//batch
		criteria.createAlias("period.batch", "batch");
		
		//program
		criteria.createAlias("batch.program", "program");
		
		//program category
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		
		//course variant
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		
		//course
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		
		//course group course
		criteria.createAlias("course.courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
				
		//course group 
		criteria.createAlias("courseGroupsCourse.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		
		//parent course
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		
		//program batch course params
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
		
		
		// for admission seat configuration (seat type)
		criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		// Seat type is optional. seatCode is projected as remarks and is null when there is no
		// seat configuration.
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		
		
		//program, batch and period; the current period when none is given.
		if(programId != null)
			criteria.add(Restrictions.eq("batch.program.id", programId));

		// programId filters through the batch, so it and batchId narrow the same join.
		if(batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		
		// With no periodId, only the program's current period is used.
		if(periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		else
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
			
		
		//Admission ids.
		if(admissionIds != null && !admissionIds.isEmpty())
			criteria.add(Restrictions.in("admission.id", admissionIds));
		
		//Evaluation group id
		if(evaluationGroupId != null) {
			// These joins are added only when a group is given. They are INNER, so ranks without
			// sequence details or a same course variant examination result in that group are
			// removed. Without a group, the rows are not multiplied by these collections.
			criteria.createAlias("evaluationSequence.evaluationSequenceDetails", "evaluationSequenceDetails");	
			criteria.createAlias("evaluationSequenceDetails.examinationResults", "examinationResult", JoinType.INNER_JOIN, 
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
		projections.put("parentCourse.courseCodeToBePrinted", "paperCodePrintName");
		projections.put("course.nameToBePrinted", "paperName");
		projections.put("programBatchCourseParams.courseGradeType", "courseGradeType");
		projections.put("course.includeinPromotion", "whetherConsiderInPromotion");
		projections.put("programBatchCourseParams.courseCredits", "creditsOffered");
		projections.put("programBatchCourseParams.courseCutOff", "minMarksOrGrade");
		projections.put("program.programNameToBePrint", "program");
		projections.put("programCategory.categoryName", "programGroupName");
		projections.put("batch.printName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("period.printName", "periodName");
		projections.put("evaluationPlan.id", "evalutionPlanId");
		projections.put("evaluationSequence.id", "subTypeId");
		projections.put("evaluationSequence.marksOrGrade", "markOrGrade");
		projections.put("evaluationSequence.minMarksOrGrade", "methodMinMarksOrGrade");
		projections.put("evaluationSequence.printNameInMarksheet", "subTypeName");
		projections.put("sequenceHeader.sequenceName", "evaluationPlanTwoName");
		projections.put("evaluationSequence.maxMarksOrGrade", "subTypeGrade");
		projections.put("evaluationPlanLevelTwo.printNameInMarksheet", "typeName");
		projections.put("evaluationPlanLevelTwo.minMarksOrGrade", "subTypeMinMarksOrGrade");
		projections.put("evaluationPlanLevelOne.maxMarksOrGrade", "typeNameForSorting");
		projections.put("evaluationPlanLevelOne.minMarksOrGrade", "typeGradeObtained");
		// The evaluationPlanRank columns are null when no plan rank matched the join condition.
		projections.put("evaluationPlanRank.courseCredit", "obtainedCredits");
		projections.put("evaluationPlanRank.status", "courseExamStatus");
		projections.put("evaluationPlanRank.grade", "grade");
		projections.put("evaluationPlanRank.marksObtainedFrom", "typeCourseTotalMarks");
		projections.put("evaluationPlanRank.gradePoint", "gradePointObtained");
		projections.put("evaluationPlanRank.whetherSpecialGrade", "whetherSpecialGrade");
		projections.put("effectiveMarks", "subTypeMarksObtained");
		projections.put("absentDashStatus", "subTypeAbsentDashStatus");
		projections.put("course.courseCodeToBePrinted", "paperCode");
		projections.put("programBatchCourseParams.whetherOptional", "whetherOptional");
		projections.put("status", "methodStatus");
		projections.put("seatType.seatCode", "remarks");
		projections.put("programBatchCourseParams.courseSequence", "subListCount");
		
		// One row per admission, course and evaluation sequence. This collapses the repeats from
		// course group, program batch course params and examination result joins. Ranks with no
		// course variant have a null course id and group together per admission and sequence.
		proList.add(Projections.groupProperty("admission.id"));
		
		proList.add(Projections.groupProperty("course.id"));
		
		proList.add(Projections.groupProperty("evaluationSequence.id"));
		
		// marksOrGrade descending is the primary sort. Course code and name ordering apply only
		// among rows with equal marksOrGrade.
		criteria.addOrder(Order.desc("evaluationSequence.marksOrGrade"));
		
		criteria.addOrder(Order.asc("course.courseCodeToBePrinted"));
		criteria.addOrder(Order.asc("course.nameToBePrinted"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));
		
		criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));
		
		

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarksheetStudentLevelThreeModel.class);

		return this.executeCriteria(criteria);
	}
}
