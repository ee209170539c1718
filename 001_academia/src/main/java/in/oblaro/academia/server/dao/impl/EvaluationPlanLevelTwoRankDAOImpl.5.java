package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.model.BulkExamResultPublishModel;
import in.oblaro.academia.server.model.BuzzCalulationDroolModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("evaluationPlanLevelTwoRankDAO")
public class EvaluationPlanLevelTwoRankDAOImpl extends GenericDAOImpl<EvaluationPlanLevelTwoRank, Long> implements EvaluationPlanLevelTwoRankDAO {

	@Override
	public List<BuzzCalulationDroolModel> findAllForBuzzStatusDrool(Long levelOneId, Long admissionId, Long sectionId, Long courseVariantId, Long periodId) {
		final Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		
		// The level-one alias is created only when filtering by it. The level-two alias above is
		// always needed because the projections read from it.
		if ( levelOneId != null) {
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", levelOneId));
		}
		if ( admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if ( sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		
		if ( periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		
		if ( courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}else {
			// SQL equality never matches NULL, so rows with no course variant can only be selected
			// through an explicit IS NULL.
			criteria.add(Restrictions.isNull("courseVariant.id"));
		}
		
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		final ProjectionList proList = Projections.projectionList();
		
		projections.put("evaluationPlanLevelTwo.id", "id");
		projections.put("evaluationPlanLevelTwo.printNameInMarksheet", "levelName");
		
		projections.put("effectiveMarks", "marks");
		projections.put("status", "status");
		projections.put("absentDashStatus", "absentDashStatus");

		projections.put("evaluationPlanLevelTwo.minMarksOrGrade", "minMarksOrGrade");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BuzzCalulationDroolModel.class);
		return executeCriteria(criteria);
	}
	
	
	@Override
	public List<NameValueModel> findAllForDetentionOpt(Long subTypeId) {

		final Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		
		if ( subTypeId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", subTypeId));
		}
		// The comparison ignores case, so "Pass" and "PASS" are both excluded. A NULL status fails
		// the SQL inequality, so ranks with no status are excluded too.
		criteria.add(Restrictions.ne("status", ExamResultStatusEnum.PASS.toValue()).ignoreCase());
		
		
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		final ProjectionList proList = Projections.projectionList();
		
		projections.put("id", "id");
		projections.put("admission.id", "longValue");
		
		projections.put("courseVariant.id", "secondId");
		
		projections.put("period.id", "periodYearId");
		projections.put("section.id", "programBatchStudentId");
		
		// Ordering by admission keeps each student's rows next to each other.
		criteria.addOrder(Order.asc("admission.id"));
		
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		
		return executeCriteria(criteria);
	}
	
	@Override
	public List<MarksheetStudentLevelThreeModel> generateTabulationRegisterForDIT(Long programId, Long batchId, Long periodId, List<Long> admissionIds, 
			Boolean isGroupByCourseShortName, Long evaluationGroupId) {

		
		final Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		
		criteria.createAlias("student.person", "person");
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		// Left joins keep students with no gender or relationship recorded. Each relationship
		// yields its own joined row.
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		
		// The join condition limits period ranks to the student's own admission. The left join
		// keeps students who have no period rank, and their period fields come back null.
		criteria.createAlias("period.evaluationPeriodRanks", "evaluationPeriodRank", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("evaluationPeriodRank.admission.id", "admission.id"));
		
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		
		
		// A level-one rank is matched on the same admission, section and period. The course
		// variant match is null-safe: both NULL counts as a match, which plain SQL equality would
		// miss. Level-two rows with no matching level-one rank are kept, with the level-one fields
		// null.
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelOneRanks", "evaluationPlanLevelOneRank", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("evaluationPlanLevelOneRank.admission.id", "this.admission.id"),
						Restrictions.or(
								Restrictions.eqProperty("evaluationPlanLevelOneRank.courseVariant.id", "this.courseVariant.id"),
								Restrictions.and(
											Restrictions.isNull("evaluationPlanLevelOneRank.courseVariant.id"),
											Restrictions.isNull("this.courseVariant.id")
								)		
						),
						Restrictions.eqProperty("evaluationPlanLevelOneRank.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationPlanLevelOneRank.period.id", "this.period.id")
			));
		
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		// This uses the same matching rules as the level-one rank join, applied to the plan-level
		// rank.
		criteria.createAlias("evaluationPlan.evaluationPlanRanks", "evaluationPlanRank", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("evaluationPlanRank.admission.id", "this.admission.id"),
						Restrictions.or(
										Restrictions.eqProperty("evaluationPlanRank.courseVariant.id", "this.courseVariant.id"),
										Restrictions.and(
											Restrictions.isNull("evaluationPlanRank.courseVariant.id"),
											Restrictions.isNull("this.courseVariant.id")
										)
								),
						Restrictions.eqProperty("evaluationPlanRank.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationPlanRank.period.id", "this.period.id")
					));

		if ( programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if ( batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		if ( periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		} else {
			// With no period given, only periods flagged as the program's current period are used.
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
			
		}
		
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
	
		// These inner joins drop level-two ranks that have no examination result in the group. One
		// rank can match several results, which repeats the rank's rows.
		if (evaluationGroupId != null) {

			criteria.createAlias("evaluationPlanLevelTwo.evaluationSequences", "evaluationSequence");
			criteria.createAlias("evaluationSequence.evaluationSequenceDetails", "evaluationSequenceDetail");
			// The condition ties the result to the rank's own course variant, so results of other
			// variants under the same sequence detail do not match.
			criteria.createAlias("evaluationSequenceDetail.examinationResults", "examinationResult", JoinType.INNER_JOIN,
					Restrictions.eqProperty("examinationResult.courseVariant.id", "this.courseVariant.id"));
			
			criteria.add(Restrictions.eq("examinationResult.evaluationGroup.id", evaluationGroupId));
			
		}
		
		
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		final ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
		projections.put("person.id", "studentId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("student.printName", "studentName");
		
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		
		
		projections.put("course.id", "courseId");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("course.nameToBePrinted", "paperName");
		projections.put("course.includeinPromotion", "whetherConsiderInPromotion");
		
		
		projections.put("program.programShortName", "program");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("period.programPeriodName", "periodName");
		
		
		projections.put("evaluationPlanLevelTwo.id", "subTypeId");
		projections.put("evaluationPlanLevelTwo.marksOrGrade", "markOrGrade");
		
		projections.put("evaluationPlanLevelTwo.minMarksOrGrade", "subTypeMinMarksOrGrade");
		
		projections.put("evaluationPlanLevelTwo.printNameInMarksheet", "subTypeName");
		projections.put("evaluationPlanLevelTwo.levelName", "evaluationPlanTwoName");
		projections.put("evaluationPlanLevelTwo.maxMarksOrGrade", "subTypeGrade");
		
		projections.put("evaluationPlanLevelOne.printNameInMarksheet", "typeName");
	
		
		
		projections.put("evaluationPlanRank.status", "methodConName");
		projections.put("effectiveMarks", "subTypeMarksObtained");
		projections.put("absentDashStatus", "subTypeAbsentDashStatus");
		projections.put("evaluationPlanLevelOneRank.absentDashStatus", "typeAbsentDashStatus");
		projections.put("grade", "subTypeGradeObtained");
		

		projections.put("evaluationPlanLevelOneRank.grade", "typeGradeObtained");
		
		projections.put("evaluationPlanLevelOneRank.obtainedMarks", "typeMarksObtained");
		projections.put("evaluationPlanLevelOneRank.marksObtainedFrom", "typeMinMarks");
		projections.put("admission.code", "admissionCode");
		
		
        projections.put("relatedPerson.firstName", "motherName");
        projections.put("relatedPerson.lastName", "fatherName");
        projections.put("evaluationPlanLevelOne.minMarksOrGrade", "typeGrade");
        
        projections.put("evaluationPeriodRank.status", "status");
        projections.put("evaluationPlanLevelOneRank.marksObtainedFrom", "eventTotalMarks");
        projections.put("evaluationPeriodRank.accumulatedCGPA", "accumulatedCGPA");
        projections.put("evaluationPeriodRank.sgpa", "sgpa");
		
		projections.put("evaluationPlanRank.grade", "grade");
		projections.put("marksObtainedFrom", "gradePointObtained");
		projections.put("programBatchCourseParams.courseCredits", "credits");

		// Rows are grouped by admission, course and level-two id. The repeated rows produced by
		// the one-to-many joins above fall into these groups.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
		
		// The flag picks both the source of paperCode and the primary sort key. Both sorts run
		// descending, then level-one and level-two names ascending.
		if (Boolean.TRUE.equals(isGroupByCourseShortName)) {
			projections.put("course.courseShortName", "paperCode");
			criteria.addOrder(Order.desc("course.courseShortName"));
			criteria.addOrder(Order.desc("evaluationPlanLevelTwo.printNameInMarksheet"));
		}	else {
			projections.put("course.courseCodeToBePrinted", "paperCode");
			criteria.addOrder(Order.desc("course.courseCodeToBePrinted"));
			criteria.addOrder(Order.desc("evaluationPlanLevelTwo.printNameInMarksheet"));
		}
			

		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarksheetStudentLevelThreeModel.class);
		return executeCriteria(criteria);
	
	}
	
	@Override
	public List<MarksheetStudentLevelThreeModel> getDataForLPMarksheet(Long studentId, Long batchId, Long periodId) {
		
		final Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.academicTerm", "academicTerm");
		// Left join, so periods with no period year still appear, with null portalId and
		// periodYear.
		criteria.createAlias("period.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch");
	
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		final ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
	
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("student.printName", "studentName");
		
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("academicTerm.value", "academicTerm");
		
		projections.put("periodYear.id", "portalId");
		projections.put("periodYear.itemValue", "periodYear");
		
		projections.put("course.id", "courseId");
		projections.put("course.courseCodeToBePrinted", "paperCode");
		projections.put("grade", "grade");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("course.nameToBePrinted", "paperName");
		projections.put("course.includeinPromotion", "whetherConsiderInPromotion");
		
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("period.programPeriodName", "periodName");
		
		// "this." refers to the root plan rank. Its obtainedMarks maps to gradePoint, while
		// marksObtainedFrom maps to gradePointObtained.
		projections.put("this.obtainedMarks", "gradePoint");
		projections.put("evaluationPlan.remarkOnlyAssessment", "whetherPublish");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("absentDashStatus", "subTypeAbsentDashStatus");
		projections.put("grade", "grade");
		projections.put("admission.code", "admissionCode");
		projections.put("marksObtainedFrom", "gradePointObtained");
		
		// Rows are grouped per admission and course.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("course.id"));
		
		projections.put("course.courseCodeToBePrinted", "paperCode");
		
		criteria.addOrder(Order.desc("course.courseCodeToBePrinted"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarksheetStudentLevelThreeModel.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<BulkExamResultPublishModel> subTypeLevelResultGridData(Long academicTermId, Long academyLocationId,
			Long evaluationPlanId, Long evaluationPlanTwoId, Long programId, Long batchId, Long periodId, List<Long> courseId, String evaluationLevel,
			List<Long> academyLocationIds, DataListCriteria dataListCriteria) {
		
		final Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		final ProjectionList proList = Projections.projectionList();
		
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		// This inner join keeps only admissions with an enrolment whose period configuration id
		// equals the rank's period id and which has a section. Ranks without such an enrolment
		// drop out even though the admission join is a left join. One admission with several such
		// enrolments yields one row per enrolment before the filter below.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),
						Restrictions.isNotNull("programBatchStudents.section.id")
						));
		// The section shown in the grid comes from the enrolment, not from the rank.
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resultPublishBy", "resultPublishBy", JoinType.LEFT_OUTER_JOIN);
		
		
		// When both a single location and a location list are given, both restrictions apply, so
		// the single id must also be in the list.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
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
		
		if (courseId != null && !courseId.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseId));
		}
		
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}

		if (evaluationPlanTwoId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanTwoId));
		}
		
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", academicTermId));
		}
		
		// Either a completed period enrolment, or the current section of a period still running
		criteria.add(Restrictions.or(
				Restrictions.and(
						Restrictions.isNotNull("programBatchStudents.exitDate"),
						Restrictions.eq("programBatchStudents.isPeriodCompleted", true)
				),
				Restrictions.and(
						Restrictions.isNull("programBatchStudents.exitDate"),
						Restrictions.eq("programBatchStudents.isPeriodCompleted", false),
						Restrictions.eq("programBatchStudents.isCurrentSection", true)
		)));
		
		projections.put("admission.id", "admissionId");
		projections.put("student.id", "studentId");
		projections.put("period.id", "periodId");
		
		projections.put("admission.code", "admissionCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("course.courseName", "courseName");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanName");
		
		projections.put("evaluationPlanLevelOne.levelName", "evaluationTypeName");
		projections.put("evaluationPlanLevelTwo.levelName", "evaluationSubTypeName");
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
		
		
		// The sort keys are set before pagination, so each page is cut from this ordering.
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		
		// A null dataListCriteria returns every matching row unpaged.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BulkExamResultPublishModel.class);
		return executeCriteria(criteria);
		
	}

}
