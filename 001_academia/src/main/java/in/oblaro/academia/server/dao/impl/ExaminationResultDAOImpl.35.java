package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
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
 * Hibernate Criteria queries over examination results, projected into report and remark models.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	/**
	 * Builds one progress-report row per admission, course variant and sequence detail for the
	 * given result ids, with the student, course, period and rank data needed for the marksheet.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MarksheetStudentLevelThreeModel> generateProgressReport(List<Long> examinationResultIds) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// Inner joins drop any result whose admission, student, person or salutation is missing.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("person.salutation", "salutation");
		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		// The "Current" filter sits in the join condition, not the WHERE clause, so students
		// without a current address still produce rows with a null address type.
		criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eq("addressType.addressTypeName", "Current"));
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		// The rank join is tied to this result's admission, course variant, section and period, so
		// only the student's own rank for that level joins. As a left join, results with no rank
		// yet stay in with null marks and status.
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelOneRanks", "evaluationPlanLevelOneRanks",
				JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationPlanLevelOneRanks.admission.id", "this.admission.id"),
						Restrictions.eqProperty("evaluationPlanLevelOneRanks.courseVariant.id",
								"this.courseVariant.id"),
						Restrictions.eqProperty("evaluationPlanLevelOneRanks.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationPlanLevelOneRanks.period.id", "this.period.id")));

		criteria.createAlias("evaluationPlan.evaluationPlanRanks", "evaluationPlanRanks", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationPlanRanks.admission.id", "this.admission.id"),
						Restrictions.eqProperty("evaluationPlanRanks.courseVariant.id", "this.courseVariant.id"),
						Restrictions.eqProperty("evaluationPlanRanks.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationPlanRanks.period.id", "this.period.id")));

		criteria.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetail",
				JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("examEventDetail.evaluationSequenceDetail.id",
								"this.evaluationSequenceDetail.id"),
						Restrictions.eqProperty("examEventDetail.evaluationTypeCourse.id",
								"evaluationTypeCourse.id")));
		// Only academic evaluation plans are reported.
		criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType",
				EvaluationTypeEnum.ACADEMICS.toValue()));
		projections.put("admission.id", "admissionId");
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("person.printName", "studentName");
		projections.put("person.nationalID", "levelName");
		projections.put("person.birthDate", "birthDate");
		projections.put("salutation.salutationName", "salutation");
		projections.put("examEventDetail.id", "examEventId");
		projections.put("examEventDetail.eventName", "examEventName");
		projections.put("address.addressText", "treeNode");
		projections.put("evaluationSequenceDetail.id", "eventId");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
		projections.put("evaluationPlan.id", "evalutionPlanId");
		projections.put("evaluationPlan.evaluationPlanType", "planType");
		projections.put("evaluationPlan.printNameInMarksheet", "planName");
		projections.put("evaluationPlanLevelOneRanks.status", "courseExamStatus");
		projections.put("evaluationPlanRanks.effectiveMarks", "effectiveMarks");
		projections.put("evaluationPlanLevelOneRanks.effectiveMarks", "typeMarksObtained");
		projections.put("evaluationPlanLevelOne.id", "evaluationPlanOneId");
		projections.put("evaluationPlanLevelOne.printNameInMarksheet", "typeName");
		projections.put("finalMarks", "eventMarksObtained");
		projections.put("course.courseCode", "paperCode");
		projections.put("course.courseCodeToBePrinted", "paperCodePrintName");
		projections.put("course.id", "courseId");
		projections.put("course.nameToBePrinted", "paperName");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCredits", "credits");
		projections.put("program.programNameToBePrint", "program");
		projections.put("batch.printName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("period.printName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("intakeYear.value", "inTakeYear");
		projections.put("id", "examResultId");
		projections.put("whetherPublish", "whetherPublish");
		projections.put("publishDate", "publishDate");
		projections.put("whetherExamAttended", "whetherExamAttended");
		projections.put("course.includeinPromotion", "whetherConsiderInPromotion");

		criteria.add(Restrictions.in("id", examinationResultIds));
		// Results without a course variant are always kept. Results with one are kept only while
		// its exam is not completed and the plan uses a dynamic scheme.
		criteria.add(Restrictions.or(Restrictions.isNull("courseVariant.id"),
				Restrictions.and(Restrictions.eq("courseVariant.whetherExamCompleted", false),
						Restrictions.eq("evaluationPlan.whetherDynamicScheme", true))));
		// Keeps results that already have a status, plus results marked as not attended even when
		// they have no status.
		criteria.add(Restrictions.or(Restrictions.isNotNull("examResultStatus"), Restrictions.eq("whetherExamAttended", false)));
		// Sort order is level name descending, then course name, plan number and sequence number,
		// all ascending.
		criteria.addOrder(Order.desc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("course.courseName"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
		// Grouping collapses the extra rows from the one-to-many joins (addresses, exam event
		// details) into one row per admission, course variant and sequence detail.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				MarksheetStudentLevelThreeModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Counts distinct admissions with results matching the given filters. Every filter is optional
	 * and a null argument adds no restriction.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Long findAllExaminationResultForRemarkCount(Long courseVariantId, Long admissionId, Long evaluationPlanId,
			Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId,
			Long academyLocationId, Long programId, Long batchId, Long periodId, Long sectionId, Long courseId,
			Long facultyId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("section", "section");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");

		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");

		// The period is aliased as programBatchPeriodConfiguration, and the periodId filter below
		// compares against this alias.
		criteria.createAlias("period", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("batch.program", "program");

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
			// The faculty filter on course assignments applies only when a course is also given.
			// Without courseId, facultyId is used only in the program branch below.
			if(facultyId != null) {
				criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams",  JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys",  JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId));
			}
		}
		
		// Filtering by course variant also requires that its exam is not completed.
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (evaluationSequenceId != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));
			projections.put("evaluationSequence.id", "evaluationSequenceId");
			projections.put("evaluationSequence.remarkOnlyAssessment", "remarkOnlyAssessment");
			// The OR branch lets a rank with no course variant join a result with no course
			// variant, since SQL equality never matches two nulls and plan-level ranks would
			// otherwise be lost.
			criteria.createAlias("evaluationSequence.evaluationSequenceRanks", "evaluationSequenceRank",
					JoinType.LEFT_OUTER_JOIN, Restrictions.and(
							Restrictions.eqProperty("evaluationSequenceRank.admission.id", "this.admission.id"),
							Restrictions.or(
									Restrictions.eqProperty("evaluationSequenceRank.courseVariant.id",
											"this.courseVariant.id"),
									Restrictions.and(
										Restrictions.isNull("evaluationSequenceRank.courseVariant.id"),
										Restrictions.isNull("this.courseVariant.id")
									)
							),
							Restrictions.eqProperty("evaluationSequenceRank.section.id", "this.section.id"),
							Restrictions.eqProperty("evaluationSequenceRank.period.id", "this.period.id")));
			projections.put("evaluationSequence.marksOrGrade", "marksOrGrade");
			projections.put("evaluationSequenceRank.effectiveMarks", "marksAverage");
			projections.put("evaluationSequenceRank.grade", "grade");
		}
		// Same rank-join rules as the sequence block above, applied at level two.
		if (evaluationPlanLevelTwoId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
			projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
			projections.put("evaluationPlanLevelTwo.remarkOnlyAssessment", "remarkOnlyAssessment");
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelTwoRanks",
					"evaluationPlanLevelTwoRank",
					JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(
							Restrictions.eqProperty("evaluationPlanLevelTwoRank.admission.id", "this.admission.id"),
							Restrictions.or(
									Restrictions.eqProperty("evaluationPlanLevelTwoRank.courseVariant.id",
											"this.courseVariant.id"),
									Restrictions.and(
											Restrictions.isNull("evaluationPlanLevelTwoRank.courseVariant.id"),
											Restrictions.isNull("this.courseVariant.id")
										)
									),
							Restrictions.eqProperty("evaluationPlanLevelTwoRank.section.id", "this.section.id"),
							Restrictions.eqProperty("evaluationPlanLevelTwoRank.period.id", "this.period.id")));

			projections.put("evaluationPlanLevelTwo.marksOrGrade", "marksOrGrade");
			projections.put("evaluationPlanLevelTwoRank.effectiveMarks", "marksAverage");
			projections.put("evaluationPlanLevelTwoRank.grade", "grade");
		}
		// Same rank-join rules as the sequence block above, applied at level one.
		if (evaluationPlanLevelOneId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
			projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
			projections.put("evaluationPlanLevelOne.remarkOnlyAssessment", "remarkOnlyAssessment");
			criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelOneRanks",
					"evaluationPlanLevelOneRank",
					JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(
							Restrictions.eqProperty("evaluationPlanLevelOneRank.admission.id", "this.admission.id"),
							Restrictions.or(
								Restrictions.eqProperty("evaluationPlanLevelOneRank.courseVariant.id",
										"this.courseVariant.id"),
								Restrictions.and(
									Restrictions.isNull("evaluationPlanLevelOneRank.courseVariant.id"),
									Restrictions.isNull("this.courseVariant.id")
								)
							),
							Restrictions.eqProperty("evaluationPlanLevelOneRank.section.id", "this.section.id"),
							Restrictions.eqProperty("evaluationPlanLevelOneRank.period.id", "this.period.id")));

			projections.put("evaluationPlanLevelOne.marksOrGrade", "marksOrGrade");
			projections.put("evaluationPlanLevelOneRank.effectiveMarks", "marksAverage");
			projections.put("evaluationPlanLevelOneRank.grade", "grade");
		}

		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.evaluationPlan.id", evaluationPlanId));
		}

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
			// With a faculty, a result matches when that faculty is assigned to the program's
			// evaluation type or is the section's class teacher.
			if(facultyId != null) {
				criteria.createAlias("section.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
				
			
				// An explicit section pins the evaluation type assignment to that section.
				// Otherwise it is matched against each result's own section.
				if(sectionId != null) {
					criteria.createAlias("programBatchPeriodConfiguration.evaluationTypePrograms", "evaluationTypePrograms", JoinType.LEFT_OUTER_JOIN,
							Restrictions.and(
									Restrictions.eq("evaluationTypePrograms.section.id",sectionId),
									Restrictions.eq("evaluationTypePrograms.evaluationPlan.id", evaluationPlanId)));
				}else {
				criteria.createAlias("programBatchPeriodConfiguration.evaluationTypePrograms", "evaluationTypePrograms", JoinType.LEFT_OUTER_JOIN,
						Restrictions.and(
								Restrictions.eqProperty("evaluationTypePrograms.section.id","this.section.id"),
								Restrictions.eq("evaluationTypePrograms.evaluationPlan.id", evaluationPlanId)));
				}
				criteria.add(Restrictions.or(Restrictions.eq("evaluationTypePrograms.faculty.id", facultyId), Restrictions.eq("classTeacher.id", facultyId)));
			}
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		
		// Grouping only by admission gives one row per student, whatever other projections were
		// added.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("admission.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				EvaluationStudentRemarkModel.class);

		// One row per admission, so the row count is the number of students
		return executeCriteria(criteria) == null || executeCriteria(criteria).isEmpty() ? 0l
				: Long.valueOf(executeCriteria(criteria).size());
	}

}
