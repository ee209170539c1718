/*
 * Reads and writes the per-student results stored against the first level of an evaluation plan,
 * where each result row is keyed by admission, period, section, level-one entry and a course
 * variant that may be null. Most methods build a Hibernate Criteria on this entity, or on
 * EvaluationPlanLevelTwoRank for the tabulation and result-report queries, join related entities
 * through aliases, add a filter for each argument that is non-null or non-empty, and then return
 * entities or project columns into report beans through DAOUtil. The write methods are a native
 * SQL section transfer, bulk HQL deletes of ranks with their level-one mark sheets, and
 * updateParentCalculation, which copies one parent-course result onto loaded ranks and onto mark
 * sheets through the injected MarkSheetDAO. The methods keep no state between calls and can be
 * called in any order; they share only the session supplied by GenericDAOImpl and the mark-sheet
 * DAO.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExamStudentSpecificCalculationModel;
import in.oblaro.academia.common.wsentity.WSMarkModerationModel;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.BatchPeriodRankModel;
import in.oblaro.academia.server.model.BulkExamResultPublishModel;
import in.oblaro.academia.server.model.BuzzCalulationDroolModel;
import in.oblaro.academia.server.model.EvaluationPlanRankModel;
import in.oblaro.academia.server.model.ExamResultPublishModel;
import in.oblaro.academia.server.model.ExamSpecialGradeModel;
import in.oblaro.academia.server.model.GradeAverageExportReportModel;
import in.oblaro.academia.server.model.GradeAverageReportModel;
import in.oblaro.academia.server.model.IIMTGazetteReportModel;
import in.oblaro.academia.server.model.LevelOneRankDataModel;
import in.oblaro.academia.server.model.LevelOneRankParamModel;
import in.oblaro.academia.server.model.ManageMarksModerationModel;
import in.oblaro.academia.server.model.MarkModerationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentAverageCourseListModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.server.model.TabulationRegisterModel;
import in.oblaro.academia.server.model.WSExamBulkResultPublishModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

/**
 * Spring registers this repository under the bean name given here. Other beans that inject by name
 * must use exactly this string.
 */
@Repository("evaluationPlanLevelOneRankDAO")
public class EvaluationPlanLevelOneRankDAOImpl extends GenericDAOImpl<EvaluationPlanLevelOneRank, Long>
		implements EvaluationPlanLevelOneRankDAO {

	/**
	 * Injected mark-sheet DAO. updateParentCalculation uses it to load and save the mark sheets
	 * that carry the same parent-course values as the level-one ranks.
	 */
	@Autowired
	private MarkSheetDAO markSheetDAO;

	/**
	 * Gives GenericDAOImpl the entity type it manages, so the inherited helpers such as findAll,
	 * update and the no-argument getCriteria() work on EvaluationPlanLevelOneRank.
	 */
	public EvaluationPlanLevelOneRankDAOImpl() {
		super(EvaluationPlanLevelOneRank.class);
	}

	/**
	 * Finds the rank of one level-one entry, optionally for one admission, and returns it as an
	 * unsaved MarkSheet built by transformToMarksheetRecords. uniqueResult throws when more than
	 * one row matches, so without an admission id the level-one entry must have at most one rank.
	 * The transform reads the rank directly, so a matching row must exist.
	 */
	@Override
	public MarkSheet findAllRecorsByLevel1Id(Long evaluationPlanLevelOneId, Long admissionId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);
		// These are left joins, so a missing plan or course does not remove the rank. The
		// level-one id restriction below still requires the level-one entry itself.
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
		// A null admission id means no admission filter, not a match on ranks with no admission.
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.addOrder(Order.desc("id"));
		EvaluationPlanLevelOneRank evaluationPlanLevelOneRank = (EvaluationPlanLevelOneRank) criteria.uniqueResult();

		return transformToMarksheetRecords(evaluationPlanLevelOneRank);
	}

	/**
	 * Copies the course, plan and level-one definition, plus the result values of one rank, into a
	 * new MarkSheet that is not saved. The course variant comes from matching the plan's
	 * type-course variants against the student's enrolments, so the sheet shows the variant the
	 * student actually took.
	 */
	private MarkSheet transformToMarksheetRecords(EvaluationPlanLevelOneRank evaluationPlanLevelOneRank) {
		MarkSheet markSheet = new MarkSheet();
		EvaluationPlanLevelOne evaluationPlanLevelOne = evaluationPlanLevelOneRank.getEvaluationPlanLevelOne();
		EvaluationPlan plan = evaluationPlanLevelOne.getEvaluationPlan();

		markSheet.setCourse(plan.getCourse());
		// setCourse runs even when the course is null. The code and printed name are copied only
		// when a course exists.
		if (plan.getCourse() != null) {
			markSheet.setCourseCode(plan.getCourse().getCourseCode());
			markSheet.setCourseName(plan.getCourse().getNameToBePrinted());
		}

		Set<StudentCourseEnrollment> studentCourseEnrollments = evaluationPlanLevelOneRank.getAdmission()
				.getStudentCourseEnrollments();
		// This is a nested scan: each type-course of the plan is compared with every enrolment of
		// the admission. On each variant id match the enrolment's variant is copied, so when
		// several match, the last match in iteration order wins. Example: the plan has
		// type-courses for variants 5 and 7 and the student is enrolled only in 7, so variant 7 is
		// set. With no match the variant fields stay unset.
		for (EvaluationTypeCourse evaluationTypeCourse : plan.getEvaluationTypeCourses()) {
			for (StudentCourseEnrollment studentCourseEnrollment : studentCourseEnrollments) {
				if (evaluationTypeCourse.getCourseVariant().getId()
						.equals(studentCourseEnrollment.getCourseVariant().getId())) {
					markSheet.setCourseVariant(studentCourseEnrollment.getCourseVariant());
					if (studentCourseEnrollment.getCourseVariant() != null)
						markSheet.setCourseVariantName(
								studentCourseEnrollment.getCourseVariant().getCourseVariantCode());
				}
			}
		}

		// The plan number and print names come from the plan and level-one definitions, and the
		// min and max marks or grade come from the level-one entry. Effective marks, grade, grade
		// point, status, hall ticket, absent/dash status and remark come from the rank row itself.
		markSheet.setEvaluationPlan(plan);
		markSheet.setEvaluationPlanName(plan.getEvaluationPlanNumber());
		markSheet.setEvaluationPlanLevelOne(evaluationPlanLevelOne);
		markSheet.setEvaluationLevelOneName(evaluationPlanLevelOne.getLevelName());
		markSheet.setLevelOnePrintName(evaluationPlanLevelOne.getPrintNameInMarksheet());
		markSheet.setPlanPrintName(plan.getPrintNameInMarksheet());
		markSheet.setWhetherShowInMarksheet(evaluationPlanLevelOne.getWhetherShowInMarksheet());
		markSheet.setMarksOrGrade(evaluationPlanLevelOne.getMarksOrGrade());
		markSheet.setMinMarksOrGrade(evaluationPlanLevelOne.getMinMarksOrGrade());
		markSheet.setMaxMarksOrGrade(evaluationPlanLevelOne.getMaxMarksOrGrade());
		markSheet.setGradePoint(evaluationPlanLevelOneRank.getGradePoint());
		markSheet.setEffectiveMarks(evaluationPlanLevelOneRank.getEffectiveMarks());
		markSheet.setGrade(evaluationPlanLevelOneRank.getGrade());
		markSheet.setStatus(evaluationPlanLevelOneRank.getStatus());
		markSheet.setHallticket(evaluationPlanLevelOneRank.getHallticket());
		markSheet.setAbsentDashStatus(evaluationPlanLevelOneRank.getAbsentDashStatus());
		markSheet.setRemark(evaluationPlanLevelOneRank.getRemark());

		return markSheet;
	}

	/**
	 * Returns every level-one rank of one admission under one evaluation plan. The plan is reached
	 * through each rank's level-one entry, so one row comes back for each level-one entry the
	 * student has a result for.
	 */
	@Override
	public List<EvaluationPlanLevelOneRank> findAllLevel1RankByEvalPlanId(Long evaluationPlanId, Long admissionId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		return executeCriteria(criteria);
	}

	/**
	 * Looks up the single rank of an admission for a level-one entry. Section and period are
	 * optional filters. A null course variant id does not mean "any variant": it adds an is-null
	 * test, so it finds only the ranks stored without a variant. uniqueResult throws if more than
	 * one row still matches.
	 */
	@Override
	public EvaluationPlanLevelOneRank findAllRecordBasedOnAdmissionIdAndLevelOneId(Long levelOneId, Long admissionId,
			Long sectionId, Long courseVariantId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", levelOneId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		if (sectionId != null)
			criteria.add(Restrictions.eq("section.id", sectionId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if (courseVariantId != null)
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		else
			criteria.add(Restrictions.isNull("courseVariant.id"));

		return (EvaluationPlanLevelOneRank) criteria.uniqueResult();
	}

	/**
	 * Returns the rows for section ranking. Rows come grouped by level-one entry, then section,
	 * and within each group they are sorted best first, so a caller can walk the list and number
	 * ranks group by group. A null or empty typeIds set applies no type filter and returns every
	 * rank that has marks or a grade point.
	 */
	@Override
	public List<EvaluationPlanLevelOneRank> findAllRecordsForSectionRankCalculation(Set<Long> typeIds) {
		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		if(typeIds != null && !typeIds.isEmpty())
			criteria.add(Restrictions.in("evaluationPlanLevelOne.id", typeIds));
		// A row is kept if either effectiveMarks or gradePoint is present. Only rows where both
		// are null are left out of ranking.
		criteria.add(Restrictions.or(Restrictions.isNotNull("effectiveMarks"), Restrictions.isNotNull("gradePoint")));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.id"));
		criteria.addOrder(Order.asc("section.id"));
		// Within a section the highest effective marks come first, and grade point decides ties.
		// Example: 78/8.0 and 78/9.0 come out as 78/9.0 first. Where nulls fall in a descending
		// sort depends on the database.
		criteria.addOrder(Order.desc("effectiveMarks"));
		criteria.addOrder(Order.desc("gradePoint"));
		return executeCriteria(criteria);
	}

	/**
	 * Works like the section-rank query, but groups by level-one entry, then the course of the
	 * variant, then the admission's academy location. It returns flat BatchPeriodRankModel beans
	 * instead of entities, so the caller can rank a course within each location.
	 */
	@Override
	public List<BatchPeriodRankModel> findAllRecordsForCourseRankCalculation(Set<Long> typeIds) {
		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

		// The projection map pairs a property path (key) with the bean property it fills (value).
		// DAOUtil turns the map into projections and a result transformer.
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		// The bean's rankId receives the level-one entry id, not the rank row id. The rank row id
		// goes to id.
		projections.put("evaluationPlanLevelOne.id", "rankId");
		projections.put("courseVariant.course.id", "courseId");
		projections.put("admission.academyLocation.id", "academyLocationId");
		projections.put("evaluationPlanLevelOne.marksOrGrade", "marksOrGrade");
		projections.put("effectiveMarks", "obtainedMarks");
		projections.put("gradePoint", "gradePoint");

		if(typeIds != null && !typeIds.isEmpty())
			criteria.add(Restrictions.in("evaluationPlanLevelOne.id", typeIds));
		criteria.add(Restrictions.or(Restrictions.isNotNull("effectiveMarks"), Restrictions.isNotNull("gradePoint")));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.id"));
		criteria.addOrder(Order.asc("courseVariant.course.id"));
		criteria.addOrder(Order.asc("admission.academyLocation.id"));
		criteria.addOrder(Order.desc("effectiveMarks"));
		criteria.addOrder(Order.desc("gradePoint"));

		// The transformer is set on the criteria before execution, so executeCriteria returns
		// BatchPeriodRankModel beans rather than entities.
		DAOUtil.transformResultListToBeanClass(criteria, projections, BatchPeriodRankModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * The supplied filters are ORed together: a row matches if it is in any given batch, any given
	 * period, any given section or any given type. Example: batchIds {1} and types {9} return rows
	 * of batch 1 of any type, plus rows of type 9 in any batch. When every set is null or empty,
	 * no query runs and an empty list comes back.
	 */
	@Override
	public List<EvaluationPlanLevelOneRank> findByAllCriteria(Set<Long> batchIds, Set<Long> periodIds,
			Set<Long> sectionIds, Set<Long> types) {
		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		Disjunction nameDisjunction = Restrictions.disjunction();
		boolean isCriteria = false;
		if (batchIds != null && !batchIds.isEmpty()) {
			// The batch alias is reached through the period, and it is created only when a batch
			// filter needs it.
			criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			nameDisjunction.add(Restrictions.in("batch.id", batchIds));
			isCriteria = true;
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			nameDisjunction.add(Restrictions.in("period.id", periodIds));
			isCriteria = true;
		}

		if (sectionIds != null && !sectionIds.isEmpty()) {
			nameDisjunction.add(Restrictions.in("section.id", sectionIds));
			isCriteria = true;
		}

		if (types != null && !types.isEmpty()) {
			nameDisjunction.add(Restrictions.in("evaluationPlanLevelOne.id", types));
			isCriteria = true;
		}
		// isCriteria records whether at least one condition went into the disjunction. An empty
		// disjunction would not narrow the query, so the method returns nothing instead of every
		// rank.
		if (isCriteria) {
			criteria.add(nameDisjunction);
			return executeCriteria(criteria);
		}
		return new ArrayList<>();
	}

	/**
	 * Returns rank entities for the type-level mark entry report, filtered by any combination of
	 * the arguments. createAlias without a join type is an inner join, so ranks lacking an
	 * admission, student, person, period, batch, level-one entry or plan are dropped. Course
	 * variant and course are left joins, so ranks without a variant stay. The rows are sorted by
	 * student code, period sequence, course, plan number and level name.
	 */
	@Override
	public List<EvaluationPlanLevelOneRank> typeLevelMarkEntryReport(List<Long> admissionIds, Long programId,
			Long batchId, Long periodId, List<Long> sectionIdss, Long courseId, Long courseVariantId,
			Long evaluationPlanId, Long evaluationPlanLevelOneId, Long intakeYearId, Long academicTermId,
			DataListCriteria dataListCriteria, Boolean studentStatus) {
		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");

		if (admissionIds != null && !admissionIds.isEmpty())
			criteria.add(Restrictions.in("admission.id", admissionIds));

		if (programId != null)
			criteria.add(Restrictions.eq("batch.program.id", programId));

		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));

		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));

		// Filters on the rank's own section, not on the student's program-batch section used by
		// some other report queries.
		if (sectionIdss != null && !sectionIdss.isEmpty())
			criteria.add(Restrictions.in("section.id", sectionIdss));

		if (courseId != null)
			criteria.add(Restrictions.eq("course.id", courseId));

		if (courseVariantId != null)
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));

		if (evaluationPlanId != null)
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));

		if (evaluationPlanLevelOneId != null)
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelOneId));

		if (intakeYearId != null)
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));

		if (academicTermId != null)
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));

		// studentStatus is a Boolean: null applies no filter, while true or false keeps only
		// students with that status.
		if (studentStatus != null)
			criteria.add(Restrictions.eq("student.status", studentStatus));

		// Pagination is applied only when list criteria are supplied. Otherwise the whole filtered
		// result is returned.
		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));

		return executeCriteria(criteria);
	}

	/**
	 * Builds the tabulation register from level-two ranks. Each level-two result is widened with
	 * its level-one entry, evaluation sequences and details, course and component, the student's
	 * program, period and plan ranks, the matching examination result, the course parameters for
	 * the period and section, and the student's program-batch record. It is then grouped and
	 * projected into TabulationRegisterModel rows.
	 */
	@Override
	public List<TabulationRegisterModel> generateTabulationRegister(Long programId, Long batchId, Long periodId,
			Long admissionId, StudentResultStatusEnum studentType) {

		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);

		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationSequences", "evaluationSequences",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequences.evaluationSequenceDetails", "evaluationSequenceDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.component", "courseComponent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		// The with-clause keeps only this student's program rank. Without it, each level-two row
		// would repeat once for every student's program rank in the batch.
		criteria.createAlias("batch.evaluationProgramRanks", "evaluationProgramRank", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("evaluationProgramRank.admission.id", "admission.id"));
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.evaluationPeriodRanks", "evaluationPeriodRank", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("evaluationPeriodRank.admission.id", "admission.id"));
		// "this." refers to the root level-two rank, so the plan rank must belong to the same
		// admission, period and section as the row being read.
		criteria.createAlias("courseVariant.evaluationPlanRanks", "evaluationPlanRank", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationPlanRank.admission.id", "admission.id"),
						Restrictions.eqProperty("evaluationPlanRank.period.id", "this.period.id"),
						Restrictions.eqProperty("evaluationPlanRank.section.id", "this.section.id")));
		// The examination result must match the row's admission, course variant, period and
		// section. Otherwise results of other students or variants would attach to the same
		// sequence detail.
		criteria.createAlias("evaluationSequenceDetails.examinationResults", "examinationResults",
				JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("examinationResults.admission.id", "this.admission.id"),
						Restrictions.eqProperty("examinationResults.courseVariant.id", "this.courseVariant.id"),
						Restrictions.eqProperty("examinationResults.period.id", "this.period.id"),
						Restrictions.eqProperty("examinationResults.section.id", "this.section.id")));

		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams",
				JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id",
								"this.period.id"),
						Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));

		// Joins the student's program-batch record for the row's period. Only records with a
		// section are joined, which leaves out records for the period that carry no section.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id",
								"this.period.id"),
						Restrictions.isNotNull("programBatchStudents.section.id")));

		// The filter on the joined program-batch record removes rows that have no such record,
		// because its null status cannot equal studentType. The left join above therefore acts
		// like an inner join.
		criteria.add(Restrictions.eq("programBatchStudents.studentResultStatus", studentType));

		if (programId != null)
			criteria.add(Restrictions.eq("batch.program.id", programId));

		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));

		// Without a period id the register covers only the program's current period, not every
		// period.
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		else
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));

		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));

		// The string map supplies named columns, and proList supplies the GROUP BY properties.
		// DAOUtil combines them into one projection list.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("student.code", "studentCode");
		projections.put("person.id", "personId");
		projections.put("admission.id", "admissionId");
		projections.put("student.printName", "studentName");
		projections.put("course.courseCode", "courseCode");
		projections.put("evaluationPlanLevelTwo.printNameInMarksheet", "levelName");
		projections.put("evaluationPlanLevelOne.printNameInMarksheet", "levelOneName");
		projections.put("effectiveMarks", "obtainedMarks");
		projections.put("status", "detainStatus");
		projections.put("grade", "levelObtainedGrade");
		projections.put("programBatchCourseParams.courseCredits", "courseCredits");
		projections.put("evaluationPlanRank.status", "statusPassFail");
		projections.put("evaluationPlanRank.gradePoint", "gradePoint");
		projections.put("evaluationPlanRank.grade", "grade");

		projections.put("period.id", "periodId");
		projections.put("evaluationPeriodRank.sgpa", "sgpa");
		projections.put("evaluationPeriodRank.creditSum", "creditSumSGPA");
		projections.put("evaluationPeriodRank.obtainedCreditSum", "obtainedCreditSumSGPA");
		projections.put("evaluationPeriodRank.obtainedGradePointSum", "obtainedGradePointSumSGPA");
		projections.put("evaluationProgramRank.cgpa", "cgpa");
		projections.put("evaluationProgramRank.status", "programRankStatus");
		projections.put("period.programPeriodName", "periodName");
		projections.put("evaluationPeriodRank.status", "periodStatus");
		projections.put("salutation.salutationName", "salutationName");
		projections.put("person.gender", "studentGender");
		projections.put("evaluationProgramRank.cgpa", "cgpa");
		projections.put("evaluationProgramRank.obtainedCreditSum", "obtainedCreditSumCGPA");
		projections.put("programBatchStudents.studentResultStatus", "studentResultStatus");
		projections.put("examinationResults.graceMarksGiven", "obtainedGraceMarks");
		projections.put("absentDashStatus", "absentDashStatus");

		projections.put("isCarryforward", "isCarryforward");
		projections.put("evaluationSequences.id", "methodId");
		projections.put("courseVariant.id", "courseVariantId");

		// The joins to sequences, sequence details and other collections multiply rows. Grouping
		// by admission, level two, course, variant and examination result collapses them to one
		// row per distinct combination of these five.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("examinationResults.id"));

		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("courseComponent.componentType.id"));
		criteria.addOrder(Order.asc("course.courseCode"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		// Sequence details marked equivalent sort first, and later planned dates come before
		// earlier ones.
		criteria.addOrder(Order.desc("evaluationSequenceDetails.whetherDetailSeqEquivalent"));
		criteria.addOrder(Order.desc("evaluationSequenceDetails.plannedOn"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, TabulationRegisterModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Loads ranks for special-grade processing: one course variant across the model's periods,
	 * admissions and sections. The rows are sorted by admission so the caller can treat
	 * consecutive rows as one student. The model's id collections go straight into IN clauses with
	 * no null or empty check.
	 */
	@Override
	public List<EvaluationPlanLevelOneRank> findAllSpecilalGradeStudent(ExamSpecialGradeModel model) {

		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);

		criteria.add(Restrictions.in("period.id", model.getPeriodIds()));
		criteria.add(Restrictions.eq("courseVariant.id", model.getCourseVariantId()));
		criteria.add(Restrictions.in("admission.id", model.getAdmissionIds()));
		criteria.add(Restrictions.in("section.id", model.getSectionIds()));

		criteria.addOrder(Order.asc("admission.id"));

		return executeCriteria(criteria);
	}

	/**
	 * Finds ranks that call for repetition. A rank qualifies when its level-one entry is
	 * passing-critical, the entry defines marks or a grade to award on failure, and the status is
	 * a fail, an absence, a dash, or a detain backed by an auto-detain sequence detail. The left
	 * joins to plan ranks and enrolments use with-clauses matching the row's admission, section
	 * and period, so they do not pull in other students' rows.
	 */
	@Override
	public List<EvaluationPlanLevelOneRank> findAllStudentForRepetition(List<Long> courseVariantIds,
			List<Long> periodIds, List<Long> sectionIds, List<Long> admissionIds, boolean whetherAutoDetainTrue) {

		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.repeatedEvent", "repeatedEvent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		// Plain SQL equality never matches two nulls, so the variant test is written as "equal
		// ids, or both null". This lets no-variant ranks join to no-variant plan ranks.
		criteria.createAlias("evaluationPlan.evaluationPlanRanks", "evaluationPlanRanks", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationPlanRanks.admission.id", "this.admission.id"),
						Restrictions.or(
								Restrictions.eqProperty("evaluationPlanRanks.courseVariant.id",
										"this.courseVariant.id"),
								Restrictions.and(Restrictions.isNull("evaluationPlanRanks.courseVariant.id"),
										Restrictions.isNull("this.courseVariant.id"))),
						Restrictions.eqProperty("evaluationPlanRanks.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationPlanRanks.period.id", "this.period.id")));

		criteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments",
				JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("studentCourseEnrollments.admission.id", "this.admission.id"),
						Restrictions.eqProperty("studentCourseEnrollments.section.id", "this.section.id"),
						Restrictions.eqProperty("studentCourseEnrollments.programBatchPeriodConfiguration.id",
								"this.period.id")));

		// Correlated subquery: it is true when any sequence detail under this rank's level-one
		// entry (detail to sequence to level two to level one) has autoDetainTheStudent set.
		// "evaluationPlanLevelOne.id" refers to the outer query's alias.
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(EvaluationSequenceDetail.class, "esd")
				.createAlias("evaluationSequence", "es").createAlias("es.evaluationPlanLevelTwo", "ep2")
				.createAlias("ep2.evaluationPlanLevelOne", "ep1")
				.add(Restrictions.eqProperty("ep1.id", "evaluationPlanLevelOne.id"))
				.add(Restrictions.eq("esd.autoDetainTheStudent", true)).setProjection(Projections.property("esd.id"));

		// FAIL and ABSENT are compared case-insensitively and "-" is compared exactly. ilike is
		// given no wildcards, so the status must be exactly DETAIN in any letter case, and that
		// alternative counts only when the subquery finds an auto-detain detail. Example: "detain"
		// with such a detail qualifies, but "DETAINED" does not.
		criteria.add(Restrictions.or(
				Restrictions.eq("status", ExamResultStatusEnum.FAIL.toValue()).ignoreCase(),
				Restrictions.eq("status", AbsentDashStatusEnum.ABSENT.toValue()).ignoreCase(),
				Restrictions.eq("status", "-"),
				Restrictions.and(Subqueries.exists(detachedCriteria), Restrictions.ilike("status", "DETAIN"))));

		criteria.add(Restrictions.eq("evaluationPlanLevelOne.whetherPassingCritical", true));
		criteria.add(Restrictions.isNotNull("evaluationPlanLevelOne.failMarksGradeToBeAwarded"));

		// With variant ids, ranks of those variants and ranks with no variant both qualify. With a
		// null or empty list, only no-variant ranks qualify. An empty list never means "all
		// variants".
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("courseVariant.id", courseVariantIds),
					Restrictions.isNull("courseVariant.id")));
		} else
			criteria.add(Restrictions.isNull("courseVariant.id"));

		if (periodIds != null && !periodIds.isEmpty())
			criteria.add(Restrictions.in("period.id", periodIds));

		if (sectionIds != null && !sectionIds.isEmpty())
			criteria.add(Restrictions.in("section.id", sectionIds));

		if (admissionIds != null && !admissionIds.isEmpty())
			criteria.add(Restrictions.in("admission.id", admissionIds));

		return executeCriteria(criteria);
	}

	/**
	 * Moves one student's level-one rank in a period from one section to another with native SQL.
	 * When courseVariantId is given, the row must also have that variant and is switched to
	 * toCourseVariantId. Otherwise only the section changes and the variant is neither checked nor
	 * changed. Returns the number of rows updated.
	 */
	@Override
	public Long updateSectionAndCVForSectionTransfer(Long courseVariantId, Long admissionId, Long periodId,
			Long fromSectionId, Long toCourseVariantId, Section toSection, Long evaluationPlanLevelOneId) {

		String hql = null;
		Query query = null;
		// The two branches need different statements because the variant column is both matched
		// and set only when a variant is involved.
		if (courseVariantId != null) {
			hql = "UPDATE evaluation_plan_level_one_rank as eplo SET eplo.courseVariantId= :toCourseVariantId, eplo.sectionId= :toSection"
					+ " WHERE eplo.periodId = :periodId and eplo.admissionId = :admissionId and eplo.courseVariantId = :courseVariantId"
					+ " and eplo.sectionId = :fromSectionId and evaluationPlanLevelOneId= :evaluationPlanLevelOneId";
			// The string holds native SQL with column names, so createSQLQuery runs it directly.
			// Rank entities already loaded in the session keep their old section and variant
			// values.
			query = getCrntSession().createSQLQuery(hql);
			query.setLong("toCourseVariantId", toCourseVariantId);
			query.setLong("courseVariantId", courseVariantId);
		} else {
			hql = "UPDATE evaluation_plan_level_one_rank as eplo SET eplo.sectionId= :toSection"
					+ " WHERE eplo.periodId = :periodId and eplo.admissionId = :admissionId"
					+ " and eplo.sectionId = :fromSectionId and evaluationPlanLevelOneId= :evaluationPlanLevelOneId";
			query = getCrntSession().createSQLQuery(hql);
		}
		// setLong takes a primitive long, so each id bound here, toSection included, must be
		// non-null. When a variant is involved, toCourseVariantId must be non-null too.
		query.setLong("toSection", toSection.getId());
		query.setLong("periodId", periodId);
		query.setLong("admissionId", admissionId);
		query.setLong("fromSectionId", fromSectionId);
		query.setLong("evaluationPlanLevelOneId", evaluationPlanLevelOneId);

		return Long.valueOf(query.executeUpdate());
	}

	/**
	 * Returns every rank of one level-one entry as plain entities, one per matching row.
	 */
	@Override
	public List<EvaluationPlanLevelOneRank> findAllLevelOneRankWithoutDistinctRoot(Long planLevelOneId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", planLevelOneId));
		return executeCriteria(criteria);
	}

	/**
	 * Collects course-level result details per student for average and promotion calculations and
	 * projects them into StudentAverageCourseListModel. Only courses flagged includeinPromotion
	 * count, and only ranks with no absent/dash status. The rows are grouped by admission, course
	 * and level-one entry and ordered by effective marks, highest first.
	 */
	@Override
	public List<StudentAverageCourseListModel> findLevelOneCourseDetailByAdmissionId(Long admissionId,
			List<Long> evalPlanLevelOneIds, Long periodId, Set<Long> admissionIds, String levelValue) {
		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		// Inner join with a with-clause: the course parameters must belong to the rank's period
		// and section. Ranks with no such parameter row are left out, which supplies credits,
		// cut-off and max marks for each row.
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id",
								"this.period.id"),
						Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));
		// A course can have several batch-course rows. This left join may multiply rows, which the
		// grouping by admission, course and level-one entry collapses.
		criteria.createAlias("course.batchCourses", "batchCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchCourses.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		// A single admission id and an admission id set can both be given; the two restrictions
		// are ANDed.
		if (admissionIds != null && !admissionIds.isEmpty())
			criteria.add(Restrictions.in("admission.id", admissionIds));
		if (evalPlanLevelOneIds != null && !evalPlanLevelOneIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlanLevelOne.id", evalPlanLevelOneIds));
		}
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		// levelValue is compared with the level name, so only ranks of the named level-one entry
		// remain. Null or empty applies no filter.
		if (levelValue != null && !levelValue.isEmpty())
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.levelName", levelValue));
		criteria.add(Restrictions.eq("course.includeinPromotion", true));
		// Ranks marked absent or dash are left out, so they do not enter averages.
		criteria.add(Restrictions.isNull("absentDashStatus"));

		projections.put("course.id", "courseId");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("subjectType.value", "subjectType");
		projections.put("programBatchCourseParams.courseCredits", "childCredits");
		projections.put("parentCourse.courseCredits", "courseCredits");
		projections.put("programBatchCourseParams.courseMarksGrades", "courseMarksGrades");
		projections.put("programBatchCourseParams.courseGradeType", "courseGradeType");
		projections.put("gradePoint", "gradePoint");
		projections.put("grade", "grade");
		projections.put("effectiveMarks", "obtainedMarks");
		projections.put("course.includeinPromotion", "isPromotionalPeriod");
		projections.put("programBatchCourseParams.whetherOptional", "whetherOptional");
		projections.put("courseGroup.id", "courseGroupId");
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("evaluationPlanLevelOne.id", "levelId");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("parentCourseEffectiveMarks", "parentCourseEffectiveMarks");
		projections.put("programBatchCourseParams.courseCutOff", "courseCutOff");
		projections.put("programBatchCourseParams.courseMaxMark", "courseMaxMark");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("evaluationPlanLevelOne.levelName", "levelValue");
		projections.put("parentCourse.courseName", "parentCourseName");
		projections.put("parentCourse.courseCode", "parentCourseCode");
		projections.put("status", "resultStatus");
		projections.put("course.courseShortName", "courseShortName");
		criteria.addOrder(Order.desc("effectiveMarks"));
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("evaluationPlanLevelOne.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentAverageCourseListModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Bulk-deletes level-one ranks, and then their level-one mark sheets, for the given type,
	 * period, section and admission ids. ACADEMICS targets rows that have a course variant in
	 * courseVariantIds. OTHER targets rows with no variant and ignores courseVariantIds. Any other
	 * plan type deletes nothing. The method returns true whether or not rows were removed, and
	 * planType must be non-null because equals is called on it.
	 */
	@Override
	public Boolean deleteMarkEntryFromType(Set<Long> typeIds, Set<Long> courseVariantIds, Set<Long> periodIds,
			Set<Long> sectionIds, Set<Long> admissionIds, EvaluationTypeEnum planType) {
		if (planType.equals(EvaluationTypeEnum.ACADEMICS)) {
			String hql1 = "DELETE FROM EvaluationPlanLevelOneRank WHERE evaluationPlanLevelOne.id in(:typeIds) and courseVariant.id in(:courseVariantIds) and period.id in(:periodIds) and section.id in(:sectionIds) and admission.id in(:admissionIds) and courseVariant.id is not NULL";
			Query query1 = getCrntSession().createQuery(hql1);
			query1.setParameterList("typeIds", typeIds);
			query1.setParameterList("courseVariantIds", courseVariantIds);
			query1.setParameterList("periodIds", periodIds);
			query1.setParameterList("sectionIds", sectionIds);
			query1.setParameterList("admissionIds", admissionIds);
			query1.executeUpdate();

			// The mark sheet delete is limited to sheets with no level-two entry, so sub-type
			// sheets for the same level-one entry stay.
			String hql = "DELETE FROM MarkSheet WHERE evaluationPlanLevelOne.id in(:typeIds) and courseVariant.id in(:courseVariantIds) and period.id in(:periodIds) and section.id in(:sectionIds) and admission.id in(:admissionIds) and courseVariant.id is not NULL and evaluationPlanLevelTwo.id is NULL";
			Query query6 = getCrntSession().createQuery(hql);
			query6.setParameterList("typeIds", typeIds);
			query6.setParameterList("courseVariantIds", courseVariantIds);
			query6.setParameterList("periodIds", periodIds);
			query6.setParameterList("sectionIds", sectionIds);
			query6.setParameterList("admissionIds", admissionIds);
			query6.executeUpdate();
		} else if (planType.equals(EvaluationTypeEnum.OTHER)) {
			// The is-null variant test keeps this branch from touching ACADEMICS rows that share
			// the same type, period, section and admission ids.
			String hql = "DELETE FROM EvaluationPlanLevelOneRank WHERE evaluationPlanLevelOne.id in(:typeIds) and period.id in(:periodIds) and section.id in(:sectionIds) and admission.id in(:admissionIds) and courseVariant.id is NULL";
			Query query = getCrntSession().createQuery(hql);
			query.setParameterList("typeIds", typeIds);
			query.setParameterList("periodIds", periodIds);
			query.setParameterList("sectionIds", sectionIds);
			query.setParameterList("admissionIds", admissionIds);
			query.executeUpdate();

			String hql1 = "DELETE FROM MarkSheet WHERE evaluationPlanLevelOne.id in(:typeIds) and period.id in(:periodIds) and section.id in(:sectionIds) and admission.id in(:admissionIds) and courseVariant.id is NULL and evaluationPlanLevelTwo.id is NULL";
			Query query11 = getCrntSession().createQuery(hql1);
			query11.setParameterList("typeIds", typeIds);
			query11.setParameterList("periodIds", periodIds);
			query11.setParameterList("sectionIds", sectionIds);
			query11.setParameterList("admissionIds", admissionIds);
			query11.executeUpdate();
		}
		return true;
	}

	/**
	 * Lists mark moderation rows for mark-based level-one entries. A course id matches the course
	 * itself or any course whose parent is that course. The rows are grouped by admission,
	 * program, batch and period, so rows sharing these four values form one group. Pagination is
	 * applied when list criteria are given.
	 */
	@Override
	public List<ManageMarksModerationModel> findAllManageMarksModerationLevelOne(DataListCriteria dataListCriteria,
			Long programId, Long batchId, Long courseId, List<Long> courseVariantIds, Long evaluationPlanId,
			Long periodId, Long academyLocationId, Long levelId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);

		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));

		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));

		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));

		if (courseId != null) {
			// The OR lets a parent course id also pick up the ranks of its child courses.
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("course.parentCourse.id", courseId)));
		}

		if (courseVariantIds != null && !courseVariantIds.isEmpty())
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));

		if (evaluationPlanId != null)
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.evaluationPlan.id", evaluationPlanId));

		if (academyLocationId != null)
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));

		if (levelId != null)
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", levelId));

		// Only levels whose marksOrGrade equals the MARK value are listed; grade-based levels are
		// excluded.
		criteria.add(Restrictions.eq("evaluationPlanLevelOne.marksOrGrade", EvalMarksGradesDesc.MARK.toValue()));

		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("section.id", "sectionId");
		projections.put("batch.batchName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("course.id", "courseId");
		projections.put("course.courseCodeName", "courseName");
		projections.put("evaluationPlanLevelOne.evaluationPlan.id", "evaluationPlanId");
		projections.put("evaluationPlanLevelOne.levelName", "LevelName");
		projections.put("obtainedMarks", "obtainedMarks");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("evaluationPlanLevelOne.minMarksOrGrade", "minMarks");
		projections.put("evaluationPlanLevelOne.maxMarksOrGrade", "maxMarks");
		projections.put("moderationPoints", "moderationPoints");
		projections.put("moderationReason", "moderationReason");

		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("course.courseCode"));

		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("program.id"));
		proList.add(Projections.groupProperty("batch.id"));
		proList.add(Projections.groupProperty("period.id"));

		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ManageMarksModerationModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Gathers the level-one ranks needed to compute parent-course results from component child
	 * courses, each with its matching level-one mark sheet id when one exists. The result holds
	 * one EvaluationPlanRankModel per rank id, ordered by admission, parent course and level-one
	 * entry, so the caller can process one student and parent at a time.
	 */
	@Override
	public List<EvaluationPlanRankModel> findAllForcourseComponentLevelCalculation(Set<Long> admissionIds,
			Set<Long> periodIds, Set<Long> sectionIds, Set<Long> courseVariantIds) {
		// The subquery yields the parent course of each given variant's course. courseVariantIds
		// goes straight into the IN clause, so it must hold at least one id.
		DetachedCriteria query = DetachedCriteria.forClass(CourseVariant.class);
		query.createAlias("course", "course");
		query.add(Restrictions.in("id", courseVariantIds));
		query.setProjection(Projections.property("course.parentCourse"));

		Criteria criteria3 = getCriteria(EvaluationPlanLevelOneRank.class);
		criteria3.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria3.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria3.createAlias("courseVariant", "courseVariant");
		criteria3.createAlias("courseVariant.course", "course");
		// Component and parent course are inner joins, so ranks of courses that have no component
		// or no parent are excluded.
		criteria3.createAlias("course.component", "component");
		criteria3.createAlias("course.parentCourse", "parentCourse");
		criteria3.createAlias("admission", "admission");
		// The mark sheet join keeps only this rank's level-one sheet: same variant, level-one
		// entry, period and section, and no level-two entry. The left join keeps ranks that have
		// no sheet yet, which then carry a null marksheetId.
		criteria3.createAlias("admission.markSheets", "markSheets", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("markSheets.courseVariant.id", "this.courseVariant.id"),
						Restrictions.eqProperty("markSheets.evaluationPlanLevelOne.id",
								"this.evaluationPlanLevelOne.id"),
						Restrictions.eqProperty("markSheets.period.id", "this.period.id"),
						Restrictions.eqProperty("markSheets.section.id", "this.section.id"),
						Restrictions.isNull("markSheets.evaluationPlanLevelTwo"),
						Restrictions.isNotNull("markSheets.evaluationPlanLevelOne.id")));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("markSheets.id", "marksheetId");
		projections.put("id", "id");
		projections.put("evaluationPlanLevelOne.levelName", "typeName");
		projections.put("admission.id", "admissionId");
		projections.put("section.id", "sectionId");
		projections.put("period.id", "periodId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("component.id", "componentId");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("parentCourse.nameToBePrinted", "parentCourseName");
		projections.put("gradePoint", "gradePoint");
		projections.put("grade", "grade");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("status", "status");
		projections.put("marksObtainedFrom", "marksObtainedFrom");
		projections.put("gradeObtainedFrom", "gradeObtainedFrom");
		projections.put("evaluationPlanLevelOne.marksOrGrade", "courseMarksGrades");
		projections.put("evaluationPlanLevelOne.gradeType", "courseGradeType");
		projections.put("evaluationPlanLevelOne.minMarksOrGrade", "courseCutOff");
		projections.put("evaluationPlanLevelOne.maxMarksOrGrade", "courseMaxMark");
		projections.put("absentDashStatus", "absentDashStatus");
		projections.put("parentCourse.calculationRule", "calculationRule");
		projections.put("component.weighting", "weighting");
		projections.put("evaluationPlanLevelOne.roundingMode", "roundingMode");
		projections.put("evaluationPlanLevelOne.roundingCount", "roundingCount");
		projections.put("evaluationPlan.resultCalculationMethod", "resultCalculationMethod");

		// Filtering by parent course returns every child course under the same parent, not only
		// the variants passed in. Example: a variant of child course A, whose parent is P, also
		// brings back the student's ranks for sibling children B and C of P.
		criteria3.add(Property.forName("parentCourse.id").in(query));
		if (periodIds != null && !periodIds.isEmpty())
			criteria3.add(Restrictions.in("period.id", periodIds));

		if (admissionIds != null && !admissionIds.isEmpty())
			criteria3.add(Restrictions.in("admission.id", admissionIds));

		criteria3.add(Restrictions.isNotNull("parentCourse.id"));
		criteria3.addOrder(Order.asc("admission.id"));
		criteria3.addOrder(Order.asc("parentCourse.id"));
		criteria3.addOrder(Order.asc("evaluationPlanLevelOne.id"));

		// Grouping by rank id gives one bean per rank even if the mark sheet join matches more
		// than one sheet.
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria3, projections, proList, EvaluationPlanRankModel.class);
		return executeCriteria(criteria3);
	}

	/**
	 * Writes one computed parent-course result onto several level-one ranks and several mark
	 * sheets. Ranks are loaded, changed and updated first, and then the mark sheets through
	 * MarkSheetDAO. Returns true in every completed case.
	 */
	@Override
	public Boolean updateParentCalculation(EvaluationPlanRankModel modelForUpdate, List<Long> rankIds,
			List<Long> marksheetIds) {

		List<EvaluationPlanLevelOneRank> ranks = findAll(rankIds);
		for (EvaluationPlanLevelOneRank rank : ranks) {
			// A new Course with only its id set serves as the many-to-one reference, since the
			// foreign key needs only the id.
			Course parentCourse = new Course();
			parentCourse.setId(modelForUpdate.getParentCourseId());
			rank.setParentCourse(parentCourse);
			rank.setParentCourseEffectiveMarks(modelForUpdate.getEffectiveMarks());
			rank.setParentCourseGrade(modelForUpdate.getGrade());
			rank.setParentCourseGradePoint(modelForUpdate.getGradePoint());
			// Ranks store the marks-from and grade-from bases and the parent's obtained marks,
			// while mark sheets instead store the parent name and maximum marks. The two entity
			// types therefore receive different subsets of the model.
			rank.setParentCourseMaxMarksFrom(modelForUpdate.getMarksObtainedFrom());
			rank.setParentCourseMaxGradeFrom(modelForUpdate.getGradeObtainedFrom());
			rank.setParentCourseObtainedMarks(modelForUpdate.getParentCourseObtainedMarks());
			rank.setParentCourseStatus(modelForUpdate.getStatus());
			update(rank);
		}

		List<MarkSheet> marksheetList = markSheetDAO.findAll(marksheetIds);
		for (MarkSheet rank : marksheetList) {
			Course parentCourse = new Course();
			parentCourse.setId(modelForUpdate.getParentCourseId());
			rank.setParentCourse(parentCourse);
			rank.setParentCourseName(modelForUpdate.getParentCourseName());
			rank.setParentCourseEffectiveMarks(modelForUpdate.getEffectiveMarks());
			rank.setParentCourseGrade(modelForUpdate.getGrade());
			rank.setParentCourseGradePoint(modelForUpdate.getGradePoint());
			rank.setParentCourseStatus(modelForUpdate.getStatus());
			rank.setParentCourseMaxMarksOrGrade(modelForUpdate.getCourseMaxMark());
			markSheetDAO.update(rank);
		}

		return true;
	}

	/**
	 * Builds the grade average export rows per student, course and level-one entry. A section
	 * filter applies to the student's program-batch section for the period, not the rank's own
	 * section. With calculateAverage the faculty of the course parameters is joined and only plans
	 * flagged to calculate averages are kept. Otherwise the class teacher of the student's section
	 * is joined.
	 */
	@Override
	public List<GradeAverageExportReportModel> findGradeAverageExportLevelOneCourseDetail(List<Long> evalPlanLevelIds,
			Long periodId, Long courseId, List<Long> sectionIds, boolean calculateAverage, List<String> levelNames,
			Boolean studentStatus) {
		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		// Both inner joins use with-clauses on the rank's period, and the course parameters also
		// on its section. Ranks without parameters, or students without a sectioned program-batch
		// record for that period, are dropped.
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id",
								"this.period.id"),
						Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id",
								"this.period.id"),
						Restrictions.isNotNull("programBatchStudents.section.id")));

		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (courseId != null) {
			// Matches the course itself or any child course whose parent is the given course.
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("parentCourse.id", courseId)));
		}
		
		if(sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("pbsSection.id", sectionIds));
		}
		
		if(studentStatus != null) {
			criteria.add(Restrictions.eq("student.status", studentStatus));
		}

		// Both branches name their person alias "person", so the single facultyName projection
		// reads the faculty name in one case and the class teacher name in the other.
		if (calculateAverage) {
			criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("facultyId.person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

			criteria.add(Restrictions.eq("evaluationPlan.whetherCalculateAverage", calculateAverage));
		} else {
			criteria.createAlias("pbsSection.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("classTeacher.person", "person", JoinType.LEFT_OUTER_JOIN);
		}

		if (levelNames != null && !levelNames.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlanLevelOne.levelName", levelNames));
		}

		criteria.add(Restrictions.eq("course.includeinPromotion", true));
		projections.put("evaluationPlanLevelOne.printNameInMarksheet", "assessmentSchemeLevelName");
		projections.put("absentDashStatus", "absentDashStatus");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("student.firstName", "studentFirstName");
		projections.put("student.lastName", "studentLastName");
		projections.put("course.id", "courseId");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("effectiveMarks", "studentMarks");
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("parentCourse.nameToBePrinted", "parentCourseName");
		projections.put("parentCourse.courseCode", "parentCourseCode");
		projections.put("parentCourseEffectiveMarks", "parentCourseEffectiveMarks");
		projections.put("program.programNameToBePrint", "program");

		projections.put("grade", "studentGrade");
		projections.put("person.printName", "facultyName");
		projections.put("batch.id", "batchId");
		projections.put("batch.printName", "batchName");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("pbsSection.sectionCode", "section");
		projections.put("pbsSection.alternateName", "newSection");
		projections.put("course.nameToBePrinted", "childCoursePrintName");

		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("parentCourse.nameToBePrinted"));

		// Faculty joins can repeat a rank once per assigned faculty. Grouping by course, admission
		// and level-one entry collapses these to one row.
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("evaluationPlanLevelOne.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GradeAverageExportReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the gazette report rows: each level-one rank's type marks alongside the student's
	 * period rank and course plan rank. Course variant and period are inner joins, so ranks
	 * without a variant are not listed. Students are kept only when their program-batch record for
	 * the period has the requested result status. No grouping is applied, and the rows come back
	 * in database order.
	 */
	@Override
	public List<IIMTGazetteReportModel> findByPeriodId(Long periodId, Long admissionId,
			StudentResultStatusEnum studentType) {

		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("period", "period");
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);

		// Period and plan ranks are matched to the same admission, and plan ranks also to the
		// row's period and section. This keeps other students' ranks off each row.
		criteria.createAlias("period.evaluationPeriodRanks", "evaluationPeriodRank", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("evaluationPeriodRank.admission.id", "admission.id"));
		criteria.createAlias("courseVariant.evaluationPlanRanks", "evaluationPlanRank", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationPlanRank.admission.id", "admission.id"),
						Restrictions.eqProperty("evaluationPlanRank.period.id", "this.period.id"),
						Restrictions.eqProperty("evaluationPlanRank.section.id", "this.section.id")));
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id",
								"this.period.id"),
						Restrictions.isNotNull("programBatchStudents.section.id")));

		criteria.add(Restrictions.eq("programBatchStudents.studentResultStatus", studentType));

		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));

		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("admission.id", "admissionId");
		projections.put("courseVariant.id", "courseVariantId");

		projections.put("evaluationPlanLevelOne.printNameInMarksheet", "typeName");
		projections.put("obtainedMarks", "typeMarksObtained");
		projections.put("evaluationPlanLevelOne.minMarksOrGrade", "typeMinMarks");
		projections.put("evaluationPlanLevelOne.maxMarksOrGrade", "typeMaxMarks");

		projections.put("evaluationPeriodRank.marksObtainedFrom", "periodMarksObtainedFrom");
		projections.put("evaluationPeriodRank.obtainedMarks", "periodMarksObtained");
		projections.put("evaluationPeriodRank.status", "periodStatus");

		projections.put("evaluationPlanRank.status", "courseExamStatus");
		projections.put("absentDashStatus", "typeAbsentDashStatus");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, IIMTGazetteReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Builds course-level rows for the student result report from level-two ranks, joined to the
	 * level-one rank of the same admission, period and section. Grouping by level-one entry and
	 * course variant gives one row per assessment type per course. With an admission or student
	 * filter set, these rows describe one student.
	 */
	@Override
	public List<StudentResultReportCourseLevelModel> findAllResultReportDataLevelOne(Long programId, Long batchId,
			Long periodId, Long admissionId, Long academyLocationId,  Long studentId) {
		
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		// The unprefixed "admission.id" is the root's admission alias, and "this." is the root
		// level-two rank. Together they tie the level-one rank to the same student, period and
		// section.
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelOneRanks", "evaluationPlanLevelOneRank", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationPlanLevelOneRank.admission.id", "admission.id"),
						Restrictions.eqProperty("evaluationPlanLevelOneRank.period.id", "this.period.id"),
						Restrictions.eqProperty("evaluationPlanLevelOneRank.section.id", "this.section.id")));
		
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationType", "evaluationType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlanOtherCategory", "evaluationPlanOtherCategory", JoinType.LEFT_OUTER_JOIN);

		if(programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		
		if(batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		
		if(periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		
		if(admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		
		if(studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));

		if(academyLocationId != null)
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));

		
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("evaluationPlanLevelOne.printNameInMarksheet", "treeNode");
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.id", "courseVariantId");

		projections.put("evaluationPlanLevelOne.maxMarksOrGrade", "maxMarksOrGrade");
		projections.put("evaluationPlanLevelOneRank.effectiveMarks", "effectiveMarks");
		projections.put("evaluationPlanLevelOneRank.moderationPoints", "moderationPoints");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("evaluationPlanLevelOneRank.obtainedMarks", "obtainedMarks");
		projections.put("evaluationPlanLevelOneRank.grade", "grade");
		projections.put("evaluationPlanLevelOneRank.absentDashStatus", "absentDashStatus");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
		projections.put("evaluationType.isResultPublish", "isResultPublish");
		projections.put("evaluationPlanOtherCategory.isResultPublish", "isResultPublishOther");
		projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
		
		projections.put("evaluationPlanLevelOne.levelValue", "weightage");
		projections.put("evaluationPlanLevelOne.resultPublishMode", "resultPublishMode");
		projections.put("evaluationPlanLevelOneRank.isResultPublish", "isStudentResultPublish");
		// nodeId receives the level-two rank id, and treeNode receives the level-one print name.
		projections.put("id", "nodeId");
		projections.put("evaluationPlanLevelOneRank.status", "typeStatus");
		
		proList.add(Projections.groupProperty("evaluationPlanLevelOne.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentResultReportCourseLevelModel.class);
		
		return executeCriteria(criteria);

	}

	/**
	 * Counts distinct students per course among promotion courses whose level-one entry is flagged
	 * to calculate averages. The count can be narrowed to an effective-marks range, in which case
	 * both bounds are needed. BETWEEN includes its ends, so from 40 to 60 counts marks of 40 and
	 * 60.
	 */
	@Override
	public List<NameValueModel> getCourseStudentCout(List<Long> evalPlanLevelIds, Long periodId, Long courseId,
			List<Long> sectionIds, Double from, Double to, String levelName, List<String> levelNames) {
		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		// Course parameters and program-batch records are joined without period-matching clauses,
		// so rows can repeat. Counting distinct student ids keeps the repeats out of the count.
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams",
				JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

		if (evalPlanLevelIds != null && !evalPlanLevelIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlanLevelOne.id", evalPlanLevelIds));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("pbsSection.id", sectionIds));
		}

		if (from != null && to != null) {
			criteria.add(Restrictions.between("effectiveMarks", from, to));
		}
		
		// levelName and levelNames can both be given; they are ANDed.
		if (levelName != null && !levelName.isEmpty()) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.levelName", levelName));
		}
		
		if (levelNames != null && !levelNames.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlanLevelOne.levelName", levelNames));
		}

		criteria.add(Restrictions.eq("course.includeinPromotion", true));
		criteria.add(Restrictions.eq("evaluationPlanLevelOne.whetherCalculateAverage", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("course.id", "id");
		projections.put("course.courseCode", "code");
		// The distinct student count lands in secondId, and id and code carry the course.
		proList.add(Projections.countDistinct("student.id"), "secondId");
		proList.add(Projections.groupProperty("course.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists level-one ranks for exam result publishing with their publish status, publisher and
	 * date. Sections are filtered on the student's program-batch section for the period. A faculty
	 * filter adds joins to the course parameters for the rank's period and section and to their
	 * faculty assignments, keeping only courses taught by that faculty. A non-null
	 * resultPublishStatus keeps only ranks in that publish state.
	 */
	@Override
	public List<ExamResultPublishModel> typeLevelExamResultPublish(List<Long> admissionIds, Long programId,
			Long batchId, Long periodId, List<Long> sectionIdss, Long courseId, Long courseVariantId,
			Long evaluationPlanId, Long intakeYearId, List<Long> academyLocationIds, Boolean resultPublishStatus,
			Long facultyId, String evaluaitonLevelName, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id",
						"this.period.id"), Restrictions.isNotNull("programBatchStudents.section.id")));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resultPublishBy", "resultPublishBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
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

		if (sectionIdss != null && !sectionIdss.isEmpty()) {
			criteria.add(Restrictions.in("pbsSection.id", sectionIdss));
		}

		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}

		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		// Academy locations are taken from the program, not from the admission as in the
		// moderation queries.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		if (facultyId != null) {
			criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN,
					Restrictions.and(
							Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id",
									"this.period.id"),
							Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));
			criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys");
			criteria.add(Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId));
		}
		if (evaluaitonLevelName != null && !evaluaitonLevelName.isEmpty()) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.levelName", evaluaitonLevelName));
		}

		if (resultPublishStatus != null) {
			criteria.add(Restrictions.eq("isResultPublish", resultPublishStatus));
		}

		// This keeps the right program-batch record for the period. A record with an exit date
		// passes only when isPeriodCompleted is true. A record without one passes only when the
		// period is not completed and the section is current. Example: an exit date with
		// isPeriodCompleted false drops the row.
		criteria.add(

				Restrictions.or(Restrictions.and(Restrictions.isNotNull("programBatchStudents.exitDate"),
						Restrictions.eq("programBatchStudents.isPeriodCompleted", true)),
						Restrictions.and(Restrictions.isNull("programBatchStudents.exitDate"),
								Restrictions.eq("programBatchStudents.isPeriodCompleted", false),
								Restrictions.eq("programBatchStudents.isCurrentSection", true))));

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

		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamResultPublishModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the moderation points per admission, course variant and level-one entry for rows
	 * that have points. The NameValueModel fields are reused: id holds the admission id, firstName
	 * the level name, secondId the variant id, longValue the period id and doubleValue the points.
	 */
	@Override
	public List<NameValueModel> findAllMarksModeration(Long periodId, Long admissionId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("admission.id", "id");
		projections.put("evaluationPlanLevelOne.levelName", "firstName");
		projections.put("courseVariant.id", "secondId");
		projections.put("period.id", "longValue");
		projections.put("moderationPoints", "doubleValue");

		criteria.add(Restrictions.isNotNull("moderationPoints"));


		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("evaluationPlanLevelOne.id"));


		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Counts distinct admissions per period, course and level name and returns them as a map with
	 * three kinds of keys. The course id object maps to a count, the string courseId + "_section"
	 * maps to a section code, and courseId + "_" + levelName maps to that level's count. Because
	 * the plain course id key is overwritten by each level row of the course, it keeps the count
	 * of whichever row came last.
	 */
	@Override
	public Map<Object, Object> findCountOfStudentByLavelOne(Long programId, Long batchId, Long periodId, Long courseId,
			List<Long> evaluationPlanLevelOneIds, List<Long> levelIds, Long intakeYear, Long programGroupId,
			String levelValue, EvaluationLevelEnum levelName, List<String> levelValues) {
		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Program-batch records are matched to the rank's period and must have a section, so the
		// section projected for a course comes from that record.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("this.period.id", "programBatchStudents.programBatchPeriodConfiguration.id"),
						Restrictions.isNotNull("programBatchStudents.section.id")));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student");

		if (programId != null)
			criteria.add(Restrictions.eq("batch.program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if (courseId != null)
			criteria.add(Restrictions.eq("course.id", courseId));
		if (intakeYear != null)
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYear));
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if (evaluationPlanLevelOneIds != null && !evaluationPlanLevelOneIds.isEmpty()) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.whetherCalculateAverage", true));
			criteria.add(Restrictions.in("evaluationPlanLevelOne.id", evaluationPlanLevelOneIds));
		}
		// levelName must be non-null because equals is called on it. For EVALUATION_TYPE, only
		// level-one entries flagged to calculate averages are counted.
		if (levelName.equals(EvaluationLevelEnum.EVALUATION_TYPE)) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.whetherCalculateAverage", true));
			if (levelValue != null && !levelValue.isEmpty()) {
				criteria.add(Restrictions.in("evaluationPlanLevelOne.levelName", levelValues));
			}
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		Map<Object, Object> courseDetails = new HashMap<>();

		projections.put("course.id", "courseId");
		projections.put("pbsSection.sectionCode", "section");
		projections.put("evaluationPlanLevelOne.levelName", "levelName");
		proList.add(Projections.countDistinct("admission.id"), "noOfStudent");

		criteria.addOrder(Order.asc("course.courseCodeName"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("evaluationPlanLevelOne.levelName"));
		DAOUtil.createProjection(criteria, projections, proList);
		List<Map> mapList = executeCriteria(criteria);
		// Rows without a course id add no keys. Example: course 12 with level "Mid" at 30 students
		// and "End" at 28 gives "12_Mid" 30 and "12_End" 28. The key 12 holds the last of the two
		// counts.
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
	 * Lists the students behind the grade average report. Grouping by level name and rank id gives
	 * one bean per rank. Program-batch records are inner-joined on the rank's period, so the
	 * section filter and the section name come from the student's record for that period. Rows are
	 * ordered by student code and paginated when list criteria are given.
	 */
	@Override
	public List<GradeAverageReportModel> findSubjectListGradeAverageReportLevelOne(DataListCriteria dataListCriteria,
			Long programId, Long batchId, Long periodId, Long courseId, List<Long> sectionIds, Boolean status, List<String> levelValues) {
		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);

		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (courseId != null) {
			// The parent course alias is created only with a course filter, which then matches the
			// course or any child of it.
			criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("parentCourse.id", courseId)));
		}
		if (status != null) {
			criteria.add(Restrictions.eq("student.status", status));
		}
		if(sectionIds !=null && sectionIds.size()>0)
		{
			criteria.add(Restrictions.in("programBatchStudents.section.id", sectionIds));
		}
		if (levelValues != null && !levelValues.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlanLevelOne.levelName", levelValues));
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

		proList.add(Projections.groupProperty("evaluationPlanLevelOne.levelName"));
		proList.add(Projections.groupProperty("id"));

		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GradeAverageReportModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Looks up one rank by period, admission, course variant and level-one id (planId). Null
	 * arguments remove their filter, and if several ranks then match, uniqueResult throws.
	 */
	@Override
	public EvaluationPlanLevelOneRank findAllMarksModerationByCourseVariant(Long periodId,Long admissionId, Long courseVariantId,Long planId) {

		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);

		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (courseVariantId != null)
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		if(planId != null)
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", planId));
		return (EvaluationPlanLevelOneRank) criteria.uniqueResult();

	}

	/**
	 * Like findAllRecordBasedOnAdmissionIdAndLevelOneId, but the rank must have status exactly
	 * "Pass". Its level-one entry must also have, through level twos and sequences, a sequence
	 * detail marked as equivalent. These inner joins drop ranks of level-one entries with no such
	 * detail.
	 */
	@Override
	public EvaluationPlanLevelOneRank findAllRecordBasedOnAdmissionIdAndLevelOneIdATKTPass(Long levelOneId,
			Long admissionId, Long sectionId, Long courseVariantId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelTwos", "evaluationPlanLevelTwos");
		criteria.createAlias("evaluationPlanLevelTwos.evaluationSequences", "evaluationSequences");
		criteria.createAlias("evaluationSequences.evaluationSequenceDetails", "evaluationSequenceDetail");
		criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
		criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", levelOneId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		if (sectionId != null)
			criteria.add(Restrictions.eq("section.id", sectionId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if (courseVariantId != null)
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		else
			criteria.add(Restrictions.isNull("courseVariant.id"));
		// The status comparison is exact and case-sensitive at this level, unlike the ignoreCase
		// tests in findAllStudentForRepetition.
		criteria.add(Restrictions.eq("status", "Pass"));
		return (EvaluationPlanLevelOneRank) criteria.uniqueResult();
	}

	/**
	 * Projects each matching rank's level id, printed name, marks, status, moderation points,
	 * grade and the level's marks-or-grade setting and minimum into BuzzCalulationDroolModel
	 * beans. As in the other lookups, a null course variant id selects only ranks without a
	 * variant. The plan join is added only when a plan id is given.
	 */
	@Override
	public List<BuzzCalulationDroolModel> findForBuzzStatusDrool(Long planId, Long admissionId, Long sectionId,
			Long courseVariantId, Long periodId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
		if (planId != null) {
			criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
			criteria.add(Restrictions.eq("evaluationPlan.id", planId));
		}
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));

		if (sectionId != null)
			criteria.add(Restrictions.eq("section.id", sectionId));

		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));

		if (courseVariantId != null)
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		else
			criteria.add(Restrictions.isNull("courseVariant.id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("evaluationPlanLevelOne.id", "id");
		projections.put("evaluationPlanLevelOne.printNameInMarksheet", "levelName");
		projections.put("effectiveMarks", "marks");
		projections.put("status", "status");
		projections.put("moderationPoints", "moderationPoints");
		projections.put("grade", "grade");
		projections.put("evaluationPlanLevelOne.marksOrGrade", "marksOrGrade");
		projections.put("evaluationPlanLevelOne.minMarksOrGrade", "minMarksOrGrade");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BuzzCalulationDroolModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Bulk publish listing: filters by academic term, one or more academy locations, program,
	 * batch, period, courses, plan and level-one entry. It keeps the same single program-batch
	 * record per period as the other publish queries. Period, batch, program, level-one entry and
	 * plan are inner joins, so ranks missing any of them are dropped. Pagination is applied when
	 * list criteria are given.
	 */
	@Override
	public List<BulkExamResultPublishModel> typeLevelExamResultPublish(Long academicTermId, Long academyLocationId,
			Long evaluationPlanId, Long evaluationPlanOneId, Long programId, Long batchId, Long periodId,
			List<Long> courseIds, String query, List<Long> academyLocationIds, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id",
						"this.period.id"), Restrictions.isNotNull("programBatchStudents.section.id")));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resultPublishBy", "resultPublishBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");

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

		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}

		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (evaluationPlanOneId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanOneId));
		}
		
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", academicTermId));
		}

		// query must equal the level name exactly; this is not a partial search. isNotEmpty skips
		// null and empty strings.
		if(StringUtils.isNotEmpty(query))
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.levelName", query));
		criteria.add(Restrictions.or(
				Restrictions.and(Restrictions.isNotNull("programBatchStudents.exitDate"),
						Restrictions.eq("programBatchStudents.isPeriodCompleted", true)),
				Restrictions.and(Restrictions.isNull("programBatchStudents.exitDate"),
						Restrictions.eq("programBatchStudents.isPeriodCompleted", false),
						Restrictions.eq("programBatchStudents.isCurrentSection", true))));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
		projections.put("student.id", "studentId");
		projections.put("period.id", "periodId");
		projections.put("section.id", "sectionId");
		projections.put("admission.code", "admissionCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanName");
		projections.put("evaluationPlanLevelOne.levelName", "evaluationTypeName");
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

		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BulkExamResultPublishModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Unpaginated publish listing used with a publish-state filter. courseVariant is an inner join
	 * here, so ranks without a variant are never returned.
	 */
	@Override
	public List<BulkExamResultPublishModel> typeLevelExamResultPublish(Long academicTermId, Long evaluationPlanId,
			Long evaluationPlanOneId, Long programId, Long batchId, Long periodId, List<Long> courseIds,
			String evaluationLevel,Boolean wheatherResultPublish) {
		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id",
						"this.period.id"), Restrictions.isNotNull("programBatchStudents.section.id")));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resultPublishBy", "resultPublishBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");

		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));

		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));

		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));

		if (courseIds != null && !courseIds.isEmpty())
			criteria.add(Restrictions.in("course.id", courseIds));

		if (evaluationPlanId != null)
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));

		if (evaluationPlanOneId != null)
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanOneId));

		if (academicTermId != null)
			criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", academicTermId));

		criteria.add(Restrictions.or(
				Restrictions.and(Restrictions.isNotNull("programBatchStudents.exitDate"),
						Restrictions.eq("programBatchStudents.isPeriodCompleted", true)),
				Restrictions.and(Restrictions.isNull("programBatchStudents.exitDate"),
						Restrictions.eq("programBatchStudents.isPeriodCompleted", false),
						Restrictions.eq("programBatchStudents.isCurrentSection", true))));
		
		// A null argument is treated as false, so the query lists unpublished ranks. A rank whose
		// isResultPublish is null matches neither true nor false.
		wheatherResultPublish = wheatherResultPublish == null ? Boolean.FALSE :wheatherResultPublish;
		
		if (Boolean.TRUE.equals(wheatherResultPublish))
			criteria.add(Restrictions.eq("isResultPublish", wheatherResultPublish));
		else
			criteria.add(Restrictions.eq("isResultPublish", wheatherResultPublish));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
		projections.put("student.id", "studentId");
		projections.put("period.id", "periodId");
		projections.put("section.id", "sectionId");
		projections.put("admission.code", "admissionCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanName");
		projections.put("evaluationPlanLevelOne.levelName", "evaluationTypeName");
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

		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BulkExamResultPublishModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns only the ids of the ranks to publish or unpublish, selected from the filters carried
	 * by the web-service model. The location and course filters are given as id strings and
	 * converted by DAOUtil.toLongArray.
	 */
	@Override
	public List<Long> typeLevelExamResultPublish(WSExamBulkResultPublishModel publishModel, Boolean whetherResultUnpublish) {
		
		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id",
						"this.period.id"), Restrictions.isNotNull("programBatchStudents.section.id")));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		
		if (publishModel.getProgramId() != null)
			criteria.add(Restrictions.eq("program.id", publishModel.getProgramId()));

		if (publishModel.getBatchId() != null) 
			criteria.add(Restrictions.eq("batch.id", publishModel.getBatchId()));

		if (publishModel.getPeriodId() != null)
			criteria.add(Restrictions.eq("period.id", publishModel.getPeriodId()));

		if (publishModel.getEvaluationPlanId() != null)
			criteria.add(Restrictions.eq("evaluationPlan.id", publishModel.getEvaluationPlanId()));

		if (publishModel.getEvaluationPlanOneId() != null)
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", publishModel.getEvaluationPlanOneId()));

		if (publishModel.getAcademicTermId() != null)
			criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", publishModel.getAcademicTermId()));
		
		List<Long> locationIds = new ArrayList<>();
		if(StringUtils.isNotEmpty(publishModel.getAcademyLocationIds())) {
			// Arrays.asList returns a fixed-size list backed by the array, which is fine here
			// because it is only read.
			locationIds = Arrays.asList(DAOUtil.toLongArray(publishModel.getAcademyLocationIds()));
			if (locationIds != null && !locationIds.isEmpty())
				criteria.add(Restrictions.in("program.academyLocation.id", locationIds));
		}

		criteria.add(Restrictions.or(
				Restrictions.and(Restrictions.isNotNull("programBatchStudents.exitDate"),
						Restrictions.eq("programBatchStudents.isPeriodCompleted", true)),
				Restrictions.and(Restrictions.isNull("programBatchStudents.exitDate"),
						Restrictions.eq("programBatchStudents.isPeriodCompleted", false),
						Restrictions.eq("programBatchStudents.isCurrentSection", true))));
		
		
		List<Long> courseId = new ArrayList<>();
		if(StringUtils.isNotEmpty(publishModel.getCourseIds())) {
			courseId = Arrays.asList(DAOUtil.toLongArray(publishModel.getCourseIds()));
			if (courseId != null && !courseId.isEmpty()) {
				// The course joins are added only when course ids are given. Without them, ranks
				// with no variant are not excluded.
				criteria.createAlias("courseVariant", "courseVariant");
				criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.in("course.id", courseId));
			}
		}

		// TRUE selects the ranks currently published. Any other value selects ranks whose flag
		// equals it, or ranks with no publisher recorded. SQL equality with a null value matches
		// no row, so a null argument leaves only the resultPublishBy-is-null branch.
		if (Boolean.TRUE.equals(whetherResultUnpublish))
			criteria.add(Restrictions.eq("isResultPublish", whetherResultUnpublish));
		else
			criteria.add(Restrictions.or(Restrictions.eq("isResultPublish", whetherResultUnpublish), Restrictions.isNull("resultPublishBy")));

		// With a single property projection, each result element is the rank id rather than an
		// entity.
		criteria.setProjection(Projections.property("id"));

		return executeCriteria(criteria);
	}

	/**
	 * Loads the rows for the mark moderation loader: mark-based level-one ranks with student,
	 * course, level and current moderation points and reason. Course and variant ids arrive as
	 * strings and are parsed by DAOUtil.toLongArray. The inner join on course variant leaves out
	 * no-variant ranks.
	 */
	@Override
	public List<MarkModerationModel> findDataForLoader(WSMarkModerationModel model) {
		
		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		
		if (model.getAcademicTermId() != null)
			criteria.add(Restrictions.eq("period.academicTerm.id", model.getAcademicTermId()));
		
		if (model.getAcademyLocationId() != null)
			criteria.add(Restrictions.eq("program.academyLocation.id", model.getAcademyLocationId()));
		
		if (model.getEvaluationPlanId() != null)
			criteria.add(Restrictions.eq("evaluationPlan.id", model.getEvaluationPlanId()));

		if (model.getProgramId() != null)
			criteria.add(Restrictions.eq("program.id", model.getProgramId()));
		
		if (model.getBatchId() != null)
			criteria.add(Restrictions.eq("batch.id", model.getBatchId()));
		
		if (model.getPeriodId() != null)
			criteria.add(Restrictions.eq("period.id", model.getPeriodId()));
		
		if (model.getTypeId() != null)
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", model.getTypeId()));
		
		if (StringUtils.isNotEmpty(model.getCourseIds())) {
			List<Long> courseIds = Arrays.asList(DAOUtil.toLongArray(model.getCourseIds()));
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		
		if (StringUtils.isNotEmpty(model.getCourseVariantIds())) {
			List<Long> courseVariantIds = Arrays.asList(DAOUtil.toLongArray(model.getCourseVariantIds()));
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		
		// Compared with the literal "MARK" here, where other moderation queries use
		// EvalMarksGradesDesc.MARK.toValue().
		criteria.add(Restrictions.eq("evaluationPlanLevelOne.marksOrGrade", "MARK"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("evaluationPlanLevelOne.levelName", "levelName");
		// "this." names the root rank, so the marks come from the rank row and not from a joined
		// entity.
		projections.put("this.obtainedMarks", "obtainedMarks");
		projections.put("student.printName", "studentName");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batch");
		projections.put("period.printName", "period");
		projections.put("id", "levelId");
		projections.put("moderationPoints", "moderationMarks");
		projections.put("moderationReason", "reason");

		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarkModerationModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns loader rows for one rank id, adding the max marks and the admission, variant, period
	 * and plan ids needed to apply a moderation. A null rankId applies no id filter, so every
	 * mark-based rank with the required joins is returned.
	 */
	@Override
	public List<MarkModerationModel> findDataByRankIdForLoader(Long rankId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		
		if (rankId != null)
			criteria.add(Restrictions.eq("this.id", rankId));
		
		criteria.add(Restrictions.eq("evaluationPlanLevelOne.marksOrGrade", "MARK"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("evaluationPlanLevelOne.maxMarksOrGrade", "maxMarks");
		projections.put("this.obtainedMarks", "obtainedMarks");
		projections.put("this.admission.id", "admissionId");
		projections.put("this.courseVariant.id", "courseVariantId");
		projections.put("this.period.id", "periodId");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("id", "levelId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("evaluationPlanLevelOne.levelName", "levelName");
		projections.put("this.obtainedMarks", "obtainedMarks");
		projections.put("student.printName", "studentName");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batch");
		projections.put("period.printName", "period");
		
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarkModerationModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Fetches one mark-based rank by variant, period, admission, level-one entry and section. Each
	 * null argument drops its filter, and uniqueResult throws if more than one rank then matches.
	 */
	@Override
	public EvaluationPlanLevelOneRank findAllManageMarksModerationLevelOneByAdmissionId(Long courseVariantIds, Long periodId, Long admissionId, Long planLevelOneId,
			Long sectionId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));

		if (sectionId != null)
			criteria.add(Restrictions.eq("section.id", sectionId));

		if (courseVariantIds != null)
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantIds));

		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));

		if (planLevelOneId != null)
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", planLevelOneId));

		criteria.add(Restrictions.eq("evaluationPlanLevelOne.marksOrGrade", EvalMarksGradesDesc.MARK.toValue()));

		projections.put("id", "id");

		return (EvaluationPlanLevelOneRank) criteria.uniqueResult();

	}

	@Override
	public List<NameValueModel> findAllMarksModeration(Long periodId, Long admissionId, Long studentId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN)
		.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN)
		.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		// The student filter goes through the admission's student. It is ANDed with the admission
		// filter when both are given.
		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("student.id", "id");
		projections.put("evaluationPlanLevelOne.levelName", "firstName");
		projections.put("courseVariant.id", "secondId");
		projections.put("period.id", "longValue");
		projections.put("moderationPoints", "doubleValue");

		// Like the two-argument overload, with an extra optional student filter, but id holds the
		// student id: the transcript's moderation key (student id - variant id) relies on it.
		criteria.add(Restrictions.isNotNull("moderationPoints"));


		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("evaluationPlanLevelOne.id"));


		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Moderation listing over lists of courses and variants, with optional academic term and
	 * admission filters. Unlike findAllManageMarksModerationLevelOne it groups by rank id alone,
	 * giving one row per rank. Course ids match a course or its parent, and only mark-based levels
	 * appear.
	 */
	@Override
	public List<ManageMarksModerationModel> findAllMarksModerationLevelOneByProgramId(DataListCriteria dataListCriteria, Long programId, Long batchId, List<Long> courseIds,
			List<Long> courseVariantIds, Long evaluationPlanId, Long periodId, Long academyLocationId, Long levelId,
			Long academicTermId, Long admissionId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);

		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));

		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));

		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));

		if(courseIds != null && !courseIds.isEmpty()) {
			// Each given course id picks up its own ranks and those of courses whose parent it is.
			criteria.add(Restrictions.or(Restrictions.in("course.id", courseIds), Restrictions.in("course.parentCourse.id", courseIds)));
		}

		if(courseVariantIds != null && !courseVariantIds.isEmpty())
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));

		if (evaluationPlanId != null)
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.evaluationPlan.id", evaluationPlanId));

		if (academyLocationId != null)
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));

		if (levelId != null)
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", levelId));

		if (academicTermId != null)
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));

		if(admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		
		criteria.add(Restrictions.eq("evaluationPlanLevelOne.marksOrGrade", EvalMarksGradesDesc.MARK.toValue()));

		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("section.id", "sectionId");
		projections.put("batch.batchName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("course.id", "courseId");
		projections.put("course.courseCodeName", "courseName");
		projections.put("evaluationPlanLevelOne.evaluationPlan.id", "evaluationPlanId");
		projections.put("evaluationPlanLevelOne.levelName", "LevelName");
		projections.put("obtainedMarks", "obtainedMarks");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("evaluationPlanLevelOne.minMarksOrGrade", "minMarks");
		projections.put("evaluationPlanLevelOne.maxMarksOrGrade", "maxMarks");
		projections.put("moderationPoints", "moderationPoints");
		projections.put("moderationReason", "moderationReason");

		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("course.courseCode"));

		proList.add(Projections.groupProperty("this.id"));

		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ManageMarksModerationModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Projects the level-one results of a plan for the filters set on the model, including section
	 * and course ranks and the level's weightage (levelValue). A null model returns an empty list
	 * without querying. With every model field null, every rank is returned.
	 */
	@Override
	public List<LevelOneRankDataModel> findAllLevelOneDataByPlan(LevelOneRankParamModel model) {
		if(model == null)
			return Collections.emptyList();
		
		Criteria criteria = getCriteria();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
		
		if(model.getCourseVariantId() != null) 
			criteria.add(Restrictions.eq("courseVariant.id", model.getCourseVariantId()));
		
		if(model.getEvaluationPlanId() != null)
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.evaluationPlan.id", model.getEvaluationPlanId()));
		
		if(model.getAdmissionId() != null)
			criteria.add(Restrictions.eq("admission.id", model.getAdmissionId()));
		
		if(model.getSectionId() != null)
			criteria.add(Restrictions.eq("section.id", model.getSectionId()));
		
		if(model.getPeriodId() != null)
			criteria.add(Restrictions.eq("period.id", model.getPeriodId()));
		
		projections.put("admission.id", "admissionId");
		projections.put("section.id", "sectionId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("grade", "grade");
		projections.put("gradePoint", "gradePoint");
		projections.put("obtainedMarks", "obtainedMarks");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("sectionRank", "sectionRank");
		projections.put("courseRank", "courseRank");
		projections.put("status", "status");
		projections.put("marksObtainedFrom", "marksObtainedFrom");
		projections.put("gradeObtainedFrom", "gradeObtainedFrom");
		projections.put("evaluationPlanLevelOne.id", "levelOneId");
		projections.put("evaluationPlanLevelOne.levelName", "levelName");
		projections.put("evaluationPlanLevelOne.levelValue", "weightage");
		
		// This overload takes no group list, so each rank produces its own bean.
		DAOUtil.transformResultListToBeanClass(criteria, projections, LevelOneRankDataModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns ranks for one admission, optionally narrowed by period and a list of course
	 * variants. Without an admission id no query runs and the result is empty, even when period or
	 * variants are given.
	 */
	@Override
	public List<EvaluationPlanLevelOneRank> getSpecificAssessmentTypeForStudent(ExamStudentSpecificCalculationModel model) {

		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class) ;
		
		if(model.getPeriodId() != null)
			criteria.add(Restrictions.eq("period.id", model.getPeriodId()));
		
		if(model.getCourseVariantIdList() != null && !model.getCourseVariantIdList().isEmpty())
			criteria.add(Restrictions.in("courseVariant.id", model.getCourseVariantIdList()));
		
		if(model.getAdmissionId() != null) {
			criteria.add(Restrictions.eq("admission.id", model.getAdmissionId()));
			return executeCriteria(criteria);
		}
		
		return Collections.emptyList();
	}
	
	/**
	 * All four ids are applied as equality tests. Any null argument compares with null, which SQL
	 * never matches, so a complete key is needed to get rows.
	 */
	@Override
	public List<EvaluationPlanLevelOneRank> findAllTypeLevelDataByStudent(Long admissionId, Long courseVariantId, Long periodId, Long sectionId) {
		
		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);
		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("section.id", sectionId));
		
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns the student's level-two ranks for one variant, period and section, limited to
	 * passing-critical level-two entries.
	 */
	@Override
	public List<EvaluationPlanLevelTwoRank> findAllSubTypeLevelDataByStudent(Long admissionId, Long courseVariantId, Long periodId, Long sectionId) {

		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("evaluationPlanLevelTwo.whetherPassingCritical", true));
		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("section.id", sectionId));

		return executeCriteria(criteria);
	}

	/**
	 * Returns a student's level-one ranks for the given types within one variant, period and
	 * section. The guard returns an empty list when any key id is null, when subTypeIds is null,
	 * or when typeIds is null or empty. An empty subTypeIds set still passes the guard.
	 */
	@Override
	public List<EvaluationPlanLevelOneRank> findAllTypeLevelDataForSpecialGrade(Long admissionId, Long sectionId, Long courseVariantId, Long periodId, Set<Long> subTypeIds, Set<Long> typeIds) {

		if(admissionId == null || sectionId == null || courseVariantId == null || periodId == null || (subTypeIds == null || typeIds == null || typeIds.isEmpty()) )
			return Collections.emptyList();
		
		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("section.id", sectionId));
		criteria.add(Restrictions.in("evaluationPlanLevelOne.id", typeIds));

		return executeCriteria(criteria);

	}

	/**
	 * Each id set is optional, and the filters are ANDed. With all three null or empty, every rank
	 * having an admission and a period is returned, since those two are inner joins.
	 */
	@Override
	public List<EvaluationPlanLevelOneRank> getPlanLevelOneRankByIds(Set<Long> admissionIds, Set<Long> periodIds, Set<Long> cvIds) {
		Criteria criteria=getCriteria(EvaluationPlanLevelOneRank.class);
		
		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");

		if(admissionIds!=null && !admissionIds.isEmpty())
			criteria.add(Restrictions.in("admission.id", admissionIds));
		
		if (cvIds != null && !cvIds.isEmpty())
			criteria.add(Restrictions.in("courseVariant.id", cvIds));

		if (periodIds != null && !periodIds.isEmpty())
			criteria.add(Restrictions.in("period.id", periodIds));
		
		return executeCriteria(criteria);
	}

	/**
	 * Loads ranks whose level-one grade type is among secondaryEnabledTypes, narrowed by whichever
	 * admission, variant, section and period sets are non-empty. CollectionUtils.isEmpty treats
	 * null and empty alike.
	 */
	@Override
	public List<EvaluationPlanLevelOneRank> findDataForSecondayGradePoints(
			Set<Long> finalPlanIds, 
			Set<Long> finalAdmissionIds, 
			Set<Long> finalCourseVariantIds, 
			Set<Long> finalSectionIds, 
			Set<Long> finalPeriodIds, 
			List<String> secondaryEnabledTypes
			) {
		
		Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
		
		if(!CollectionUtils.isEmpty(finalAdmissionIds))
			criteria.add(Restrictions.in("admission.id", finalAdmissionIds));

		if(!CollectionUtils.isEmpty(finalCourseVariantIds))
			criteria.add(Restrictions.in("courseVariant.id", finalCourseVariantIds));

		if(!CollectionUtils.isEmpty(finalSectionIds))
			criteria.add(Restrictions.in("section.id", finalSectionIds));

		if(!CollectionUtils.isEmpty(finalPeriodIds))
			criteria.add(Restrictions.in("period.id", finalPeriodIds));

		// secondaryEnabledTypes goes into the IN clause with no empty check, unlike the id sets
		// above.
		criteria.add(Restrictions.in("evaluationPlanLevelOne.gradeType", secondaryEnabledTypes));
		
		return executeCriteria(criteria);
	}
}
