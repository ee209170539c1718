/*
 * Reads and writes marksheet rows for examination results through Hibernate. The rows sit at
 * different depths. Batch-level and period-level summary rows have no evaluation plan, and course
 * rows carry a course variant. Plan, type, sub-type and method rows are told apart by which
 * evaluation-plan level columns are set and which deeper one is null. Most finders start a
 * Criteria on MarkSheet, add a filter only for each non-null or non-empty argument, and run it
 * through executeCriteria; lookup finders group and project into small models through DAOUtil.
 * Writes go through bulk HQL deletes, a native section-transfer update and one multi-row native
 * insert built as text.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.MarksheetReportTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.util.DateTimeUtils;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.ExamSpecialGradeModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean named markSheetDAO; it combines the generic entity helpers of
 * GenericDAOImpl, fixed to MarkSheet with Long ids, with the marksheet-specific finders and bulk
 * writes below.
 */
@Repository("markSheetDAO")
public class MarkSheetDAOImpl extends GenericDAOImpl<MarkSheet, Long> implements MarkSheetDAO {

	/**
	 * Log4j logger looked up by the name ExaminationLogger rather than by class, so its output
	 * goes wherever that named logger is configured; in this class only createAll writes to it,
	 * when the bulk insert fails.
	 */
	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");

	/**
	 * Passes MarkSheet.class to the generic base so that its entity-typed helpers, such as the
	 * no-argument getCriteria used by several finders, work on marksheet rows.
	 */
	public MarkSheetDAOImpl() {
		super(MarkSheet.class);
	}

	// Doubles backslashes and quotes so a value can sit inside a quoted SQL literal.
	private static String escapeSqlLiteral(Object value) {
		// Backslashes are doubled and single quotes are doubled, so a value keeps its meaning
		// inside the quotes that createAll puts around it; for example it's becomes it''s and a\b
		// becomes a\\b. The argument goes through String.valueOf, so a non-string value is written
		// in its toString form.
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}

	@Override
	public List<MarkSheet> findAllMarksheetDetailsByFilters() {
		Criteria criteria = getCriteria(MarkSheet.class);

		return executeCriteria(criteria);
	}

	/**
	 * Collects one admission's rows, or one student's rows for consolidated program-transfer runs,
	 * with three separate queries and joins the results. Course-variant rows come first, then
	 * period summary rows, then batch summary rows. Each query is ordered by period sequence,
	 * course variant and section, so that order holds inside each block but not across the blocks.
	 * Distinct-root transforming keeps the outer joins from repeating a row.
	 */
	@Override
	public List<MarkSheet> findByCriteria(Set<Long> courseVariantIds, MarksheetJobDetailsModel model,
			Set<Long> batchIds) {

		Criteria criteria = getCriteria();
		// Left joins keep rows whose admission, student or period is missing; the period join
		// matters because batch summary rows have no period yet are still sorted on
		// period.programPeriodSeq.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);

		// The student id is used only when both flags are Boolean.TRUE; a null flag counts as
		// false, so isConsolidated TRUE with isConsiderProgramTransfer null still filters by
		// admission id.
		if (Boolean.TRUE.equals(model.getIsConsolidated())
				&& Boolean.TRUE.equals(model.getIsConsiderProgramTransfer())) {
			criteria.add(Restrictions.eq("student.id", model.getStudentId()));
		} else {
			criteria.add(Restrictions.eq("admission.id", model.getAdmissionId()));
		}

		Criterion periodCheck = null;
		// With a period id, the summary row of exactly that period and model's batch is taken;
		// without one, every period summary row of the given batchIds is taken. Both forms require
		// a null evaluation plan, which is what marks a summary row here.
		if (model.getPeriodId() != null) {
			periodCheck = Restrictions.and(Restrictions.eq("period.id", model.getPeriodId()),
					Restrictions.eq("batch.id", model.getBatchId()), Restrictions.isNull("evaluationPlan.id"));
		} else {
			periodCheck = Restrictions.and(Restrictions.in("batch.id", batchIds),
					Restrictions.isNull("evaluationPlan.id"), Restrictions.isNotNull("period.id"));
		}

		criteria.add(periodCheck);

		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("courseVariant.id"));
		criteria.addOrder(Order.asc("section.id"));
		criteria.addOrder(Order.asc("admission.activeStatus"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		List<MarkSheet> periodCheckList = executeCriteria(criteria);

		// A fresh criteria is built because the first one already holds the period condition;
		// adding the batch condition to it would AND the two and match nothing, since one demands
		// a period and the other forbids it.
		criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);

		if (Boolean.TRUE.equals(model.getIsConsolidated())
				&& Boolean.TRUE.equals(model.getIsConsiderProgramTransfer())) {
			criteria.add(Restrictions.eq("student.id", model.getStudentId()));
		} else {
			criteria.add(Restrictions.eq("admission.id", model.getAdmissionId()));
		}

		// Batch summary rows have neither evaluation plan nor period. This query always uses
		// batchIds and ignores model's period id and batch id.
		Criterion batchCheck = Restrictions.and(Restrictions.in("batch.id", batchIds),
				Restrictions.isNull("evaluationPlan.id"), Restrictions.isNull("period.id"));

		criteria.add(batchCheck);

		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("courseVariant.id"));
		criteria.addOrder(Order.asc("section.id"));
		criteria.addOrder(Order.asc("admission.activeStatus"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		List<MarkSheet> batchCheckList = executeCriteria(criteria);

		// The third query adds joins to batch, intake year and program and takes every row of the
		// admission or student that has a course variant; no batch or period restriction applies
		// here, so course rows from any batch of that admission come back.
		criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);

		if (Boolean.TRUE.equals(model.getIsConsolidated())
				&& Boolean.TRUE.equals(model.getIsConsiderProgramTransfer())) {
			criteria.add(Restrictions.eq("student.id", model.getStudentId()));
		} else {
			criteria.add(Restrictions.eq("admission.id", model.getAdmissionId()));
		}

		criteria.add(Restrictions.isNotNull("courseVariant.id"));
		// A null or empty courseVariantIds leaves the query taking every course-variant row of the
		// admission or student.
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("courseVariant.id", courseVariantIds)));
		}

		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("courseVariant.id"));
		criteria.addOrder(Order.asc("section.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<MarkSheet> courseVariantCheckList = executeCriteria(criteria);

		// Null entries are stripped, then the summary lists are appended to the third query's own
		// list, which is extended in place and returned. Example: 10 course rows, 1 period row and
		// 1 batch row give a 12-element list with the period row at index 10 and the batch row at
		// index 11.
		periodCheckList.removeAll(Collections.singleton(null));
		batchCheckList.removeAll(Collections.singleton(null));
		courseVariantCheckList.addAll(periodCheckList);
		courseVariantCheckList.addAll(batchCheckList);
		courseVariantCheckList.removeAll(Collections.singleton(null));
		return courseVariantCheckList;
	}

	// Period-level records (without evaluation plan) for the given period, admission and batch.
	@Override
	public List<MarkSheet> findByPeriodAdmissionId(Long periodId, Long admissionId, boolean isConsolidated,
			Long batchId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);

		// Each id filter is skipped when its argument is null, so passing only a period id returns
		// that period's summary rows for every admission and batch.
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (isConsolidated) {
			criteria.add(Restrictions.isNotNull("period.id"));
		}

		// A null evaluation plan together with a non-null period is what identifies a period
		// summary row.
		criteria.add(Restrictions.isNull("evaluationPlan.id"));

		criteria.add(Restrictions.isNotNull("period.id"));

		return executeCriteria(criteria);
	}

	/**
	 * Returns period summary rows keyed by student rather than admission, so rows from every
	 * admission of the student match. A null student id or a null or empty batch set drops that
	 * filter; with both absent, every period summary row in the table is returned.
	 */
	@Override
	public List<MarkSheet> findAllTransferDataOfPeriod(Long studentId, Set<Long> batchIds, Boolean isConsolidated) {

		Criteria criteria = getCriteria();
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}

		if (Boolean.TRUE.equals(isConsolidated)) {
			criteria.add(Restrictions.isNotNull("period.id"));
		}

		criteria.add(Restrictions.isNull("evaluationPlan.id"));

		criteria.add(Restrictions.isNotNull("period.id"));

		return executeCriteria(criteria);
	}

	/**
	 * Returns the batch summary row, with neither period nor evaluation plan, for a batch and
	 * admission, or null when none exists. Null ids drop their filter. setMaxResults(1) caps the
	 * fetch at one row so uniqueResult cannot fail on duplicates; no order is set, so which
	 * duplicate comes back is not fixed.
	 */
	@Override
	public MarkSheet findByBatchAdmissionId(Long batchId, Long admissionId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		criteria.add(Restrictions.isNull("period.id"));

		criteria.add(Restrictions.isNull("evaluationPlan.id"));

		criteria.setMaxResults(1);

		return (MarkSheet) criteria.uniqueResult();
	}

	/**
	 * Returns rows without a course variant for one admission or student: evaluation-plan rows
	 * plus period and batch summary rows. A first probe checks that at least one plan row without
	 * a course variant exists. If none does, an empty list is returned and the summary rows are
	 * not fetched either.
	 */
	@Override
	public List<MarkSheet> findForOtherEvaluationPlan(MarksheetJobDetailsModel model, Set<Long> batchIds) {

		// Finding Other Marksheet Records is not null.
		Criteria subQuery = getCriteria(MarkSheet.class);
		// The null checks before unboxing make this test equal to the Boolean.TRUE.equals form
		// used in findByCriteria: both flags must be non-null and true to switch to the student
		// id.
		if (model.getIsConsolidated() != null && model.getIsConsiderProgramTransfer() != null
				&& model.getIsConsolidated() && model.getIsConsiderProgramTransfer()) {
			subQuery.add(Restrictions.eq("student.id", model.getStudentId()));
		} else {
			subQuery.add(Restrictions.eq("admission.id", model.getAdmissionId()));
		}
		subQuery.add(Restrictions.and(Restrictions.isNull("courseVariant.id"),
				Restrictions.isNotNull("evaluationPlan.id")));
		List<MarkSheet> m = executeCriteria(subQuery);

		if (m != null && !m.isEmpty()) {
			// The student alias is reached through admission.student here, not through the row's
			// own student property, and the person-relationship join can repeat a row once per
			// relationship; the distinct-root transformer set below collapses those repeats.
			Criteria criteria1 = getCriteria();
			criteria1.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
			criteria1.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria1.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria1.createAlias("person.personRelationships", "personRelationships",
					JoinType.LEFT_OUTER_JOIN);
			if (model.getIsConsolidated() != null && model.getIsConsiderProgramTransfer() != null
					&& model.getIsConsolidated() && model.getIsConsiderProgramTransfer()) {
				criteria1.add(Restrictions.eq("student.id", model.getStudentId()));
			} else {
				criteria1.add(Restrictions.eq("admission.id", model.getAdmissionId()));
			}
			// With a period id, three alternatives are ORed: plan rows of that period, the summary
			// row of that period, and the batch summary row of model's batch. Without a period id,
			// plan rows of any period qualify and batch summary rows come from batchIds; period
			// summary rows are not included in that branch.
			if (model.getPeriodId() != null) {
				criteria1.add(
						Restrictions.or(
								Restrictions.and(Restrictions.isNull("courseVariant.id"),
										Restrictions.isNotNull("evaluationPlan.id"),
										Restrictions.eq("period.id", model.getPeriodId())),
								Restrictions.and(Restrictions.isNull("courseVariant.id"),
										Restrictions.eq("period.id", model.getPeriodId()),
										Restrictions.isNull("evaluationPlan.id")),
								Restrictions.and(Restrictions.isNull("courseVariant.id"),
										Restrictions.isNull("period.id"), Restrictions.eq("batch.id", model.getBatchId()),
										Restrictions.isNull("evaluationPlan.id"))));
			} else {
				criteria1.add(Restrictions.or(
						Restrictions.and(Restrictions.isNull("courseVariant.id"),
								Restrictions.isNotNull("evaluationPlan.id")),
						Restrictions.and(Restrictions.isNull("courseVariant.id"), Restrictions.in("batch.id", batchIds),
								Restrictions.isNull("evaluationPlan.id"))));
			}

			// Sorting starts at the level-three name and falls back through level two, level one,
			// plan name, course code, period name and program name, so rows that share a method,
			// sub-type and type end up next to each other.
			criteria1.addOrder(Order.asc("evaluationLevelThreeName"));
			criteria1.addOrder(Order.asc("evaluationLevelTwoName"));
			criteria1.addOrder(Order.asc("evaluationLevelOneName"));
			criteria1.addOrder(Order.asc("evaluationPlanName"));
			criteria1.addOrder(Order.asc("courseCode"));
			criteria1.addOrder(Order.asc("periodName"));
			criteria1.addOrder(Order.asc("programName"));
			criteria1.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			return executeCriteria(criteria1);
		}
		return new ArrayList<>();
	}

	/**
	 * Loads every evaluation-plan row without a course variant for the listed admissions, joining
	 * student, person and person relationships; distinct-root transforming removes the duplicates
	 * that a person with several relationships would otherwise produce.
	 */
	@Override
	public List<MarkSheet> findForOtherEvaluationPlanForexstingData(List<Long> admissionIds, Long periodId,
			Long batchId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("admission.id", admissionIds));
		criteria.add(Restrictions.isNull("courseVariant.id"));
		criteria.add(Restrictions.isNotNull("evaluationPlan.id"));

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Returns plan-level rows of one evaluation plan: the plan id is always applied and a null
	 * level one keeps out type, sub-type and method rows. The mark range applies only when both
	 * bounds are given and is inclusive, so 40.0 to 60.0 keeps rows at exactly 40.0 and 60.0. The
	 * single admission id and the admission list are ANDed when both are given.
	 */
	@Override
	public List<MarkSheet> findEvalPlanRecordsOfAdmission(Long evaluationPlanId, Long admissionId, Double markFrom,
			Double markTo, List<Long> admissionIds, List<Long> courseVariantIds) {

		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.isNull("evaluationPlanLevelOne"));

		if (markFrom != null && markTo != null) {
			criteria.add(Restrictions.between("effectiveMarks", markFrom, markTo));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}

		criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));

		return executeCriteria(criteria);
	}

	/**
	 * Finds the one row at the depth named by the given level ids. Each level id pins its level
	 * and requires the next deeper level to be null; for example levelTwoId 5 alone matches the
	 * sub-type row with id 5 but not its method rows. Passing two level ids at once makes these
	 * conditions contradict each other, so only the deepest level id may be non-null for a match.
	 * A null course variant id requires a row without one.
	 */
	@Override
	public MarkSheet findPriviousRecord(Long admissionId, Long levelThreeId, Long levelTwoId, Long levelOneId,
			Long planId, Long sectionId, Long courseVariantId) {

		Criteria criteria = getCriteria(MarkSheet.class);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		if (levelThreeId != null) {
			criteria.add(Restrictions.eq("evaluationPlanThree.id", levelThreeId));
			criteria.add(Restrictions.isNull("evaluationPlanFour"));
		}
		if (levelTwoId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", levelTwoId));
			criteria.add(Restrictions.isNull("evaluationPlanThree"));
		}
		if (levelOneId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", levelOneId));
			criteria.add(Restrictions.isNull("evaluationPlanLevelTwo"));
		}
		if (planId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", planId));
			criteria.add(Restrictions.isNull("evaluationPlanLevelOne"));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		} else {
			criteria.add(Restrictions.isNull("courseVariant.id"));
		}

		// uniqueResult returns null when nothing matches and throws Hibernate's
		// NonUniqueResultException when more than one row does, since no row limit is set here.
		return (MarkSheet) criteria.uniqueResult();
	}

	/**
	 * Builds a report of evaluation-plan rows as projected maps, built by DAOUtil from the
	 * path-to-alias pairs below. Inner joins on admission, student, person and evaluation plan
	 * drop rows that lack any of them. The program batch student join is limited to the
	 * admission's entry for the row's period that has a section, so the section filter tests the
	 * section assigned in that period rather than the marksheet's own section column.
	 */
	@Override
	public List<Map<Object, Object>> findAllForReport(List<Long> admissionIds, Long programId, Long batchId,
			Long periodId, List<Long> sectionIds, Long courseId, Long courseVariantId, Long evaluationPlanId,
			DataListCriteria dataListCriteria, Long intakeYearId, Long academicTermId, List<Long> academyLocationIds,
			Boolean studentStatus) {

		Criteria criteria = this.getCriteria(MarkSheet.class);
		Map<String, String> marksheetMap = DAOUtil.getProjectionInstance();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),
						Restrictions.isNotNull("programBatchStudents.section.id")
						));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.add(Restrictions.isNotNull("evaluationPlan.id"));

		// Each entry pairs a property path with the output alias it is projected under; the person
		// name parts are projected alongside the stored stdName.
		marksheetMap.put("admission.id", "ADMISSION_ID");
		marksheetMap.put("admissionCode", "ADMISSION_CODE");
		marksheetMap.put("student.code", "STUDENT_CODE");
		marksheetMap.put("stdName", "STUDENT_NAME");
		marksheetMap.put("courseName", "COURSE_NAME");
		marksheetMap.put("evaluationPlanName", "PLAN_NAME");
		marksheetMap.put("evaluationPlan.whetherDynamicScheme", "WHETHERDYNAMICSCHEME");
		marksheetMap.put("evaluationLevelOneName", "TYPE_NAME");
		marksheetMap.put("evaluationLevelTwoName", "SUB_TYPE_NAME");
		marksheetMap.put("evaluationLevelThreeName", "METHOD_NAME");
		marksheetMap.put("maxMarksOrGrade", "MAX_MARKS_OR_GRADE");
		marksheetMap.put("grade", "GRADE");
		marksheetMap.put("gradePoint", "GRADE_POINT");
		marksheetMap.put("effectiveMarks", "EFFECTIVE_MARKS");
		marksheetMap.put("status", "EXAM_RESULT_STATUS");
		marksheetMap.put("evaluationPlanThree.id", "METHOD_ID");
		marksheetMap.put("courseVariant.id", "COURSE_VARIANT_ID");
		marksheetMap.put("section.id", "SECTION_ID");
		marksheetMap.put("period.id", "PERIOD_ID");
		marksheetMap.put("person.firstName", "FIRST_NAME");
		marksheetMap.put("person.middleName", "MIDDLE_NAME");
		marksheetMap.put("person.lastName", "LAST_NAME");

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

		// Sections are matched through pbsSection, the section from the joined program batch
		// student entry; a row whose admission has no such entry for the period drops out when
		// this filter is used.
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("pbsSection.id", sectionIds));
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
		// Batch is joined only for an intake-year filter, period only for an academic-term filter
		// and program only for a location filter, so those joins cost nothing when their filters
		// are absent.
		if (intakeYearId != null) {
			criteria.createAlias("batch", "batch");
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.createAlias("period", "period");
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.createAlias("program", "program");
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}

		if (studentStatus != null) {
			criteria.add(Restrictions.eq("student.status", studentStatus));
		}

		// Sorting and paging apply only when dataListCriteria is given; without it no order is
		// added and the whole matching set is returned.
		if (dataListCriteria != null) {
			criteria.addOrder(Order.asc("admissionCode"));
			criteria.addOrder(Order.asc("courseCode"));
			criteria.addOrder(Order.asc("evaluationPlanName"));
			criteria.addOrder(Order.asc("evaluationLevelOneName"));
			criteria.addOrder(Order.asc("evaluationLevelTwoName"));
			criteria.addOrder(Order.asc("evaluationLevelThreeName"));
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.createProjection(criteria, marksheetMap);

		return executeCriteria(criteria);
	}

	/**
	 * Uses the same filters as findAllForReport, apart from locations, but with left outer joins,
	 * and projects each matching row into a NameValueModel. The projection map holds only the
	 * row's own id, and the results are sorted by admission code.
	 */
	@Override
	public List<NameValueModel> findAllAdmissions(List<Long> admissionIds, Long programId, Long batchId, Long periodId,
			List<Long> sectionIds, Long courseId, Long courseVariantId, Long evaluationPlanId,
			DataListCriteria dataListCriteria, Long intakeYearId, Long academicTermId, Boolean studentStatus) {

		Criteria criteria = this.getCriteria(MarkSheet.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),
						Restrictions.isNotNull("programBatchStudents.section.id")
						));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.add(Restrictions.isNotNull("evaluationPlan.id"));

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

		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("pbsSection.id", sectionIds));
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
			criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		if (studentStatus != null) {
			criteria.add(Restrictions.eq("student.status", studentStatus));
		}

		projections.put("id", "id");
		criteria.addOrder(Order.asc("admissionCode"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);    }


	/**
	 * Returns evaluation-plan rows at one depth, chosen by reportType. reportType must be non-null
	 * because equalsIgnoreCase is called on it; a value matching none of the four report types
	 * adds no depth filter, so plan rows of every depth come back. Other filters are optional and
	 * ANDed, and results are distinct root entities.
	 */
	@Override
	public List<MarkSheet> FindAllPlanLevelRecords(List<Long> admissionIds, Long programId, Long batchId, Long periodId,
			List<Long> sectionIds, Long courseId, Long courseVariantId, DataListCriteria dataListCriteria,
			String reportType, Long academicTermId, List<Long> academyLocationIds, Boolean isActiveStatus) {
		Criteria criteria = this.getCriteria(MarkSheet.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student");
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNotNull("evaluationPlan.id"));

		// Course-wise report: the plan rows themselves, with no level one.
		if (reportType.equalsIgnoreCase(MarksheetReportTypeEnum.COURSE_WISE_MARKSHEET_REPORT.toValue())) {
			criteria.add(Restrictions.isNull("evaluationPlanLevelOne.id"));

		}

		// Type-wise report: level-one rows, where level one is set and level two is null.
		if (reportType.equalsIgnoreCase(MarksheetReportTypeEnum.EVALUATION_TYPE_WISE_REPORT.toValue())) {
			criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.isNull("evaluationPlanLevelTwo.id"));
			criteria.add(Restrictions.isNotNull("evaluationPlanLevelOne.id"));
		}

		// Sub-type-wise report: level-two rows, where level two is set and level three is null.
		if (reportType.equalsIgnoreCase(MarksheetReportTypeEnum.EVALUATION_SUB_TYPE_WISE_REPORT.toValue())) {
			criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.isNull("evaluationPlanThree.id"));
			criteria.add(Restrictions.isNotNull("evaluationPlanLevelTwo.id"));
		}

		// Method-wise report: level-three rows, where level three is set and level four is null.
		if (reportType.equalsIgnoreCase(MarksheetReportTypeEnum.EVALUATION_METHOD_WISE_REPORT.toValue())) {
			criteria.createAlias("evaluationPlanThree", "evaluationPlanThree", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.isNull("evaluationPlanFour.id"));
			criteria.add(Restrictions.isNotNull("evaluationPlanThree.id"));
		}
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

		// Unlike findAllForReport, sections here filter the row's own section column.
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}

		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}

		if (academicTermId != null) {
			criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		// Locations are matched on the admission's academy location through the left join made
		// above, not on the program's location as in findAllForReport.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if (isActiveStatus != null) {
			criteria.add(Restrictions.eq("student.status", isActiveStatus));
		}

		if (dataListCriteria != null) {

			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		// These orders come after the paging call but still take effect, because Hibernate builds
		// the SQL only when the criteria runs.
		criteria.addOrder(Order.asc("admissionCode"));
		criteria.addOrder(Order.asc("periodName"));
		criteria.addOrder(Order.asc("courseCode"));
		criteria.addOrder(Order.asc("evaluationPlanName"));
		criteria.addOrder(Order.asc("evaluationLevelOneName"));
		criteria.addOrder(Order.asc("evaluationLevelTwoName"));
		criteria.addOrder(Order.asc("evaluationLevelThreeName"));

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	/**
	 * List form of the depth rule in findPriviousRecord, for many admissions at once. Each
	 * non-empty id list fixes its level and requires the next deeper level to be null. Unlike
	 * findPriviousRecord, a null course variant id adds no filter, so rows with and without a
	 * course variant both match.
	 */
	@Override
	public List<MarkSheet> findRecordsForRankUpdate(List<Long> admissionIds, List<Long> levelThreeIds,
			List<Long> levelTwoIds, List<Long> levelOneIds, List<Long> planIds, Long sectionId, Long courseVariantId) {

		Criteria criteria = getCriteria(MarkSheet.class);
		criteria.add(Restrictions.in("admission.id", admissionIds));
		if (levelThreeIds != null && !levelThreeIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlanThree.id", levelThreeIds));
			criteria.add(Restrictions.isNull("evaluationPlanFour"));
		}
		if (levelTwoIds != null && !levelTwoIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlanLevelTwo.id", levelTwoIds));
			criteria.add(Restrictions.isNull("evaluationPlanThree"));
		}
		if (levelOneIds != null && !levelOneIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlanLevelOne.id", levelOneIds));
			criteria.add(Restrictions.isNull("evaluationPlanLevelTwo"));
		}
		if (planIds != null && !planIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id", planIds));
			criteria.add(Restrictions.isNull("evaluationPlanLevelOne"));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	/**
	 * Returns one period summary row, with the period set and no evaluation plan, or null. Null
	 * ids drop their filter, so with both null whichever period summary row the database returns
	 * first comes back.
	 */
	@Override
	public MarkSheet findPeriodRecordFromMarksheet(Long periodId, Long admissionId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		criteria.add(Restrictions.isNotNull("period.id"));

		criteria.add(Restrictions.isNull("evaluationPlan.id"));

		criteria.setMaxResults(1);

		return (MarkSheet) criteria.uniqueResult();
	}

	/**
	 * Every non-empty set adds one alternative to a single OR, so a row matching any of them is
	 * returned. For example programIds {1} with courses {7} returns the rows of program 1 together
	 * with the rows of course 7. With every set null or empty, no query runs and an empty list is
	 * returned rather than the whole table.
	 */
	@Override
	public List<MarkSheet> findByAllCriteria(Set<Long> programIds, Set<Long> batchIds, Set<Long> periodIds,
			Set<Long> sectionIds, Set<Long> users, Set<Long> plans, Set<Long> types, Set<Long> subTypes,
			Set<Long> methods, Set<Long> courses) {

		Disjunction nameDisjunction = Restrictions.disjunction();
		Criteria criteria = getCriteria(MarkSheet.class);

		boolean isCriteria = false;

		if (programIds != null && !programIds.isEmpty()) {
			nameDisjunction.add(Restrictions.in("program.id", programIds));
			isCriteria = true;
		}

		if (batchIds != null && !batchIds.isEmpty()) {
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

		if (users != null && !users.isEmpty()) {
			nameDisjunction.add(Restrictions.in("student.id", users));
			isCriteria = true;
		}

		if (plans != null && !plans.isEmpty()) {
			nameDisjunction.add(Restrictions.in("evaluationPlan.id", plans));
			isCriteria = true;
		}

		if (types != null && !types.isEmpty()) {
			nameDisjunction.add(Restrictions.in("evaluationPlanLevelOne.id", types));
			isCriteria = true;
		}

		if (subTypes != null && !subTypes.isEmpty()) {
			nameDisjunction.add(Restrictions.in("evaluationPlanLevelTwo.id", subTypes));
			isCriteria = true;
		}

		if (methods != null && !methods.isEmpty()) {
			nameDisjunction.add(Restrictions.in("evaluationPlanThree.id", methods));
			isCriteria = true;
		}

		if (courses != null && !courses.isEmpty()) {
			nameDisjunction.add(Restrictions.in("course.id", courses));
			isCriteria = true;
		}
		if (isCriteria) {
			criteria.add(nameDisjunction);
			return executeCriteria(criteria);
		}

		return new ArrayList<>();
	}

	/**
	 * Admission and course-variant filters are ANDed with the rest. The course-variant filter also
	 * admits rows without a course variant, such as plan and summary rows. The type, sub-type and
	 * method filters form one OR: type rows need a null level two and sub-type rows a null level
	 * three. Without any of those three, an empty list is returned without querying.
	 */
	@Override
	public List<MarkSheet> findAllMarksheetForRemark(Set<Long> admissionIds, Set<Long> courseVariantIds,
			Set<Long> typeIds, Set<Long> subTypeIds, Set<Long> methodIds) {
		Criteria criteria = getCriteria(MarkSheet.class);
		Disjunction nameDisjunction = Restrictions.disjunction();
		boolean isCriteria = false;

		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("courseVariant.id", courseVariantIds),Restrictions.isNull("courseVariant.id")));
		}

		if (typeIds != null && !typeIds.isEmpty()) {
			nameDisjunction
					.add(Restrictions.and(Restrictions.in("evaluationPlanLevelOne.id", typeIds),Restrictions.isNull("evaluationPlanLevelTwo.id")));
			isCriteria = true;
		}

		if (subTypeIds != null && !subTypeIds.isEmpty()) {
			nameDisjunction.add(Restrictions.and(Restrictions.in("evaluationPlanLevelTwo.id", subTypeIds),Restrictions.isNull("evaluationPlanThree.id")));
			isCriteria = true;
		}

		if (methodIds != null && !methodIds.isEmpty()) {
			nameDisjunction.add(Restrictions.in("evaluationPlanThree.id", methodIds));
			isCriteria = true;
		}

		if (isCriteria) {
			criteria.add(nameDisjunction);
			return executeCriteria(criteria);
		}

		return new ArrayList<>();
	}

	/**
	 * Every filter is optional and no depth condition is added, so rows at all evaluation levels
	 * of the matching course variant come back. Ordering by admission id keeps each student's rows
	 * together.
	 */
	@Override
	public List<MarkSheet> findAllSpecilalGradeStudent(ExamSpecialGradeModel model) {
		Criteria criteria = this.getCriteria(MarkSheet.class);
		if (CollectionUtils.isNotEmpty(model.getPeriodIds())) {
			criteria.add(Restrictions.in("period.id", model.getPeriodIds()));
		}
		if (model.getCourseVariantId() != null) {
			criteria.add(Restrictions.eq("courseVariant.id", model.getCourseVariantId()));
		}
		if (CollectionUtils.isNotEmpty(model.getAdmissionIds())) {
			criteria.add(Restrictions.in("admission.id", model.getAdmissionIds()));
		}
		if (CollectionUtils.isNotEmpty(model.getSectionIds())) {
			criteria.add(Restrictions.in("section.id", model.getSectionIds()));
		}
		if (CollectionUtils.isNotEmpty(model.getMethods())) {
			criteria.add(Restrictions.in("evaluationPlanThree.id", model.getMethods()));
		}
		criteria.addOrder(Order.asc("admission.id"));

		return executeCriteria(criteria);
	}

	/**
	 * Returns sub-type rows, with level two set and level three null. Every filter is always
	 * applied: the collections go to in() without null or emptiness checks, so the model must
	 * carry periods, admissions, sections and sub-types.
	 */
	@Override
	public List<MarkSheet> findAllStudentLevelTwoRank(ExamSpecialGradeModel model) {
		Criteria criteria = this.getCriteria(MarkSheet.class);

		criteria.add(Restrictions.in("period.id", model.getPeriodIds()));
		criteria.add(Restrictions.eq("courseVariant.id", model.getCourseVariantId()));
		criteria.add(Restrictions.in("admission.id", model.getAdmissionIds()));
		criteria.add(Restrictions.in("section.id", model.getSectionIds()));
		criteria.add(Restrictions.in("evaluationPlanLevelTwo.id", model.getSubTypes()));
		criteria.add(Restrictions.isNull("evaluationPlanThree.id"));
		criteria.addOrder(Order.asc("admission.id"));

		return executeCriteria(criteria);
	}
	
	/**
	 * Returns type rows, with level one set and level two null. The model's periods, admissions,
	 * sections and types are all required in the same way as in findAllStudentLevelTwoRank.
	 */
	@Override
	public List<MarkSheet> findAllStudentLevelOneRank(ExamSpecialGradeModel model) {
		Criteria criteria = this.getCriteria(MarkSheet.class);

		criteria.add(Restrictions.in("period.id", model.getPeriodIds()));
		criteria.add(Restrictions.eq("courseVariant.id", model.getCourseVariantId()));
		criteria.add(Restrictions.in("admission.id", model.getAdmissionIds()));
		criteria.add(Restrictions.in("section.id", model.getSectionIds()));
		criteria.add(Restrictions.in("evaluationPlanLevelOne.id", model.getTypes()));
		criteria.add(Restrictions.isNull("evaluationPlanLevelTwo.id"));
		criteria.addOrder(Order.asc("admission.id"));

		return executeCriteria(criteria);
	}
	
	/**
	 * Returns the plan rows of one evaluation plan, with no level one, for the given periods,
	 * course variant, admissions and sections; all are required and results are ordered by
	 * admission id.
	 */
	@Override
	public List<MarkSheet> findAllEvaluationPlanRank(ExamSpecialGradeModel model) {
		Criteria criteria = this.getCriteria(MarkSheet.class);

		criteria.add(Restrictions.in("period.id", model.getPeriodIds()));
		criteria.add(Restrictions.eq("courseVariant.id", model.getCourseVariantId()));
		criteria.add(Restrictions.in("admission.id", model.getAdmissionIds()));
		criteria.add(Restrictions.in("section.id", model.getSectionIds()));
		criteria.add(Restrictions.eq("evaluationPlan.id", model.getEvaluationPlanId()));
		criteria.add(Restrictions.isNull("evaluationPlanLevelOne.id"));
		criteria.addOrder(Order.asc("admission.id"));

		return executeCriteria(criteria);
	}
	
	/**
	 * Moves one admission's rows of a period, section and evaluation plan to another section; when
	 * courseVariantId is given, the course variant is changed too. The SQL is native, so table
	 * column names appear, and the new section code is copied into sectionName. Returns the count
	 * of updated rows. The ids are bound with setLong, which takes a primitive long, so any bound
	 * id that is null throws NullPointerException on unboxing, and toSection must be non-null.
	 */
	@Override
	public Long updateSectionAndCVForSectionTransfer(Long courseVariantId, Long admissionId, Long periodId,
			Long fromSectionId, Long toCourseVariantId, Section toSection, Long evaluationPlanId) {

		String hql = null;
		Query query = null;

		if (courseVariantId != null) {
			hql = "UPDATE marksheet as mrk SET mrk.courseVariantId= :toCourseVariantId, mrk.sectionId= :toSection"
					+ ", mrk.sectionName= :sectionName"
					+ " WHERE mrk.periodId = :periodId and mrk.admissionId = :admissionId"
					+ " and mrk.courseVariantId = :courseVariantId and mrk.sectionId = :fromSectionId and evaluationPlanId= :evaluationPlanId";
			// A native update bypasses the session, so MarkSheet objects already loaded in it keep
			// their old section and course variant.
			query = getCrntSession().createSQLQuery(hql);
			query.setLong("toCourseVariantId", toCourseVariantId);
			query.setLong("courseVariantId", courseVariantId);

		} else {
			// Without a course variant, only the section is moved and rows of any course variant
			// in that section change.
			hql = "UPDATE marksheet as mrk SET mrk.sectionId= :toSection"
					+ ", mrk.sectionName= :sectionName"
					+ " WHERE mrk.periodId = :periodId and mrk.admissionId = :admissionId"
					+ " and mrk.sectionId = :fromSectionId and evaluationPlanId= :evaluationPlanId";
			query = getCrntSession().createSQLQuery(hql);
		}
		query.setLong("toSection", toSection.getId());
		query.setString("sectionName", toSection.getSectionCode());
		query.setLong("periodId", periodId);
		query.setLong("admissionId", admissionId);
		query.setLong("fromSectionId", fromSectionId);
		query.setLong("evaluationPlanId", evaluationPlanId);

		return (long) query.executeUpdate();

	}

	/**
	 * Bulk HQL delete of every row of the plan; it runs straight against the database, with no
	 * cascades, and does not touch objects already loaded in the session.
	 */
	@Override
	public void deleteMarksheetbyEPId(Long evaluationPlanId) {
		String hql = "DELETE FROM MarkSheet a WHERE a.evaluationPlan.id= :evaluationPlanId";
		Query query = getCrntSession().createQuery(hql);
		query.setParameter("evaluationPlanId", evaluationPlanId);
		query.executeUpdate();

	}

	/**
	 * When recordExist is true, removes the admission's marksheet rows for the period and course
	 * variant, then its plan, level-one, level-two and sequence rank rows, result history and
	 * result event rows for the same three keys. The result history and result rows below are
	 * removed in every case. recordExist is unboxed, so null throws NullPointerException. All
	 * deletes are bulk HQL, with no cascades.
	 */
	@Override
	public void deleteTransferCreditStudent(Long courseVariantId, Long sectionId, Long admissionId,
			Long evaluationPlanId, Long courseId, Long periodId, Boolean recordExist) {

		if (recordExist) {

			String hql = "DELETE FROM MarkSheet WHERE admission.id = :admissionId AND courseVariant.id = :courseVariantId AND period.id = :periodId";
			Query query = getCrntSession().createQuery(hql);
			query.setParameter("admissionId", admissionId);
			query.setParameter("courseVariantId", courseVariantId);
			query.setParameter("periodId", periodId);
			query.executeUpdate();

			String hql1 = "DELETE FROM EvaluationPlanRank e WHERE e.admission.id = :admissionId AND e.period.id=:periodId "
					+ "AND  e.courseVariant.id=:courseVariantId";
			Query query11 = getCrntSession().createQuery(hql1);
			query11.setParameter("admissionId", admissionId);
			query11.setParameter("courseVariantId", courseVariantId);
			query11.setParameter("periodId", periodId);
			query11.executeUpdate();

			String hql2 = "DELETE FROM EvaluationPlanLevelOneRank eOne WHERE eOne.admission.id=:admissionId AND eOne.period.id=:periodId "
					+ "and eOne.courseVariant.id=:courseVariantId";
			Query query21 = getCrntSession().createQuery(hql2);
			query21.setParameter("admissionId", admissionId);
			query21.setParameter("courseVariantId", courseVariantId);
			query21.setParameter("periodId", periodId);
			query21.executeUpdate();

			String hql3 = "DELETE FROM EvaluationPlanLevelTwoRank eTwo WHERE eTwo.admission.id=:admissionId AND eTwo.period.id=:periodId "
					+ "and eTwo.courseVariant.id=:courseVariantId";
			Query query31 = getCrntSession().createQuery(hql3);
			query31.setParameter("admissionId", admissionId);
			query31.setParameter("courseVariantId", courseVariantId);
			query31.setParameter("periodId", periodId);
			query31.executeUpdate();
			
			String hql4 = "DELETE FROM EvaluationSequenceRank eSeq WHERE eSeq.admission.id=:admissionId AND eSeq.period.id=:periodId "
					+ "and eSeq.courseVariant.id=:courseVariantId";
			Query query41 = getCrntSession().createQuery(hql4);
			query41.setParameter("admissionId", admissionId);
			query41.setParameter("courseVariantId", courseVariantId);
			query41.setParameter("periodId", periodId);
			query41.executeUpdate();
			
			String hql5 = "DELETE FROM ExaminationResultHistory resultHisotory WHERE resultHisotory.admission.id=:admissionId AND resultHisotory.period.id=:periodId "
					+ "and resultHisotory.courseVariant.id=:courseVariantId";
			Query query51 = getCrntSession().createQuery(hql5);
			query51.setParameter("admissionId", admissionId);
			query51.setParameter("courseVariantId", courseVariantId);
			query51.setParameter("periodId", periodId);
			query51.executeUpdate();
			
			String hql6 = "DELETE FROM ExamResultEventStudents resultevent WHERE resultevent.admission.id=:admissionId AND resultevent.period.id=:periodId "
					+ "and resultevent.courseVariant.id=:courseVariantId";
			Query query61 = getCrntSession().createQuery(hql6);
			query61.setParameter("admissionId", admissionId);
			query61.setParameter("courseVariantId", courseVariantId);
			query61.setParameter("periodId", periodId);
			query61.executeUpdate();

		}
			// These two deletes sit outside the if, so they run whatever recordExist holds.
			String hql7 = "DELETE FROM ExaminationResultHistory e WHERE e.admission.id=:admissionId AND e.courseVariant.id= :courseVariantId AND e.period.id=:periodId";
			Query query7 = getCrntSession().createQuery(hql7);
			query7.setParameter("admissionId", admissionId);
			query7.setParameter("courseVariantId", courseVariantId);
			query7.setParameter("periodId", periodId);
			query7.executeUpdate();

			String hql8 = "DELETE FROM ExaminationResult e WHERE e.admission.id=:admissionId AND e.courseVariant.id= :courseVariantId AND e.period.id=:periodId";
			Query query8 = getCrntSession().createQuery(hql8);
			query8.setParameter("admissionId", admissionId);
			query8.setParameter("courseVariantId", courseVariantId);
			query8.setParameter("periodId", periodId);
			query8.executeUpdate(); 

	}
	
	/**
	 * Counts rows matching the given admission, course variant and period and reports whether
	 * there are any. Null arguments drop their filter, so with all three null the whole table is
	 * counted.
	 */
	@Override
	public Boolean checkStudentRecordExist(Long admissionId, Long courseVariantId, Long periodId) {
		Criteria criteria = getCriteria(MarkSheet.class);
		
		if(admissionId!=null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		
		if(courseVariantId!=null) {
			criteria.add(Restrictions.eq("courseVariant.id",courseVariantId));
		}
		if(periodId!=null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		criteria.setProjection(Projections.rowCount());

		// The row-count projection yields a Long, which is cast and unboxed here; a count of 3
		// still returns true.
		long count = (long) criteria.uniqueResult();

		if (count == 0) {
			return false; // no matching record
		}

		return true; // matching record found
	}

	/**
	 * Returns the first row matching the given keys at the depth implied by the level ids, or
	 * null. With every argument null, no query runs and null is returned.
	 */
	@Override
	public MarkSheet findMarkSheetDataByCriteria(Long admissionId, Long courseVariantId, Long periodId, Long sectionId,
			Long planId, Long typeId, Long subTypeId, Long methodId) {
		Criteria criteria = getCriteria(MarkSheet.class);
		boolean isCriteria = false;

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
			isCriteria = true;
		}

		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
			isCriteria = true;
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
			isCriteria = true;
		}

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
			isCriteria = true;
		}

		if (planId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", planId));
			// The plan row itself is wanted only when no deeper id is given; otherwise the level
			// branch below fixes the depth.
			if (typeId == null && subTypeId == null && methodId == null) {
				criteria.add(Restrictions.isNull("evaluationPlanLevelOne"));
			}
			isCriteria = true;
		}

		// Only the first non-null of typeId, subTypeId and methodId is used, in that order. For
		// example typeId null, subTypeId 5 and methodId 9 gives the sub-type row 5 and ignores
		// method 9.
		if (typeId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", typeId));
			criteria.add(Restrictions.isNull("evaluationPlanLevelTwo"));
			isCriteria = true;
		} else if (subTypeId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", subTypeId));
			criteria.add(Restrictions.isNull("evaluationPlanThree"));
			isCriteria = true;
		} else if (methodId != null) {
			criteria.add(Restrictions.eq("evaluationPlanThree.id", methodId));
			criteria.add(Restrictions.isNull("evaluationPlanFour"));
			isCriteria = true;
		}
		if (isCriteria) {
			// The row limit keeps uniqueResult from throwing when several rows match; no order is
			// set, so which one comes back is not fixed.
			criteria.setMaxResults(1);
			return (MarkSheet) criteria.uniqueResult();
		}
		return null;
	}

	/**
	 * Inserts all given rows with one native multi-row INSERT whose values are written into the
	 * SQL text. For each marksheet a parenthesised value tuple is built in the same order as the
	 * column list; the tuples are joined by commas after the column list, and the statement ends
	 * with a semicolon.
	 */
	@Override
	public void createAll(List<MarkSheet> marksheets) {
		StringBuilder sql = new StringBuilder();

		// 1-based position of the current marksheet; it decides whether the column list is written
		// and whether the tuple ends with a comma or the semicolon.
		int count = 1;

		// Computed once before the loop, so every missing date in one call gets the same
		// timestamp.
		String currentDate = DateTimeUtils.longToTimestamp(new Date().getTime());
		for (MarkSheet marksheet : marksheets) {
			StringBuilder values = new StringBuilder();
			values.append("(");
			// Admission and student are dereferenced without null checks, so every marksheet must
			// have both set.
			values.append(marksheet.getAdmission().getId());
			values.append(",");
			if (marksheet.getAdmissionCode() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getAdmissionCode()));
				values.append("'");
			} else {
				// The cast makes append choose its String overload, which writes the four letters
				// null for a null argument; unquoted in the SQL that reads as NULL, while a
				// present value is escaped and wrapped in single quotes.
				values.append((String) null);
			}
			values.append(",");
			values.append(marksheet.getStudent().getId());
			values.append(",");
			if (marksheet.getStudent().getPrintName() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getStudent().getPrintName()));
				values.append("'");
			} else {
				values.append((String) null);
			}
			values.append(",");
			if (marksheet.getHallticket() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getHallticket()));
				values.append("'");
			} else {
				values.append((String) null);
			}
			values.append(",");
			if (marksheet.getCourseName() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getCourseName()));
				values.append("'");
			} else {
				values.append((String) null);
			}
			values.append(",");
			if (marksheet.getCourseCode() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getCourseCode()));
				values.append("'");
			} else {
				values.append((String) null);
			}
			values.append(",");
			// Numeric and boolean wrapper fields are appended unquoted; a value such as 4.5 is
			// written as 4.5 and a null wrapper as null, which SQL reads as NULL.
			values.append(marksheet.getCreditsOffered());
			values.append(",");
			values.append(marksheet.getCourseCredits());
			values.append(",");
			// The ternary yields either the variant's id or null, so a row without a course
			// variant gets NULL in courseVariantId.
			values.append(marksheet.getCourseVariant() != null ? marksheet.getCourseVariant().getId() : null);
			values.append(",");
			if (marksheet.getCourseVariantName() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getCourseVariantName()));
				values.append("'");
			} else {
				values.append((String) null);
			}
			values.append(",");
			values.append(marksheet.getEvaluationPlan() != null ? marksheet.getEvaluationPlan().getId() : null);
			values.append(",");
			if (marksheet.getEvaluationPlanName() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getEvaluationPlanName()));
				values.append("'");
			} else {
				values.append((String) null);
			}
			values.append(",");
			values.append(marksheet.getEvaluationPlanLevelOne() != null ? marksheet.getEvaluationPlanLevelOne().getId() : null);
			values.append(",");
			if (marksheet.getEvaluationLevelOneName() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getEvaluationLevelOneName()));
				values.append("'");
			} else {
				values.append((String) null);
			}
			values.append(",");
			values.append(marksheet.getEvaluationPlanLevelTwo() != null ? marksheet.getEvaluationPlanLevelTwo().getId() : null);
			values.append(",");
			if (marksheet.getEvaluationLevelTwoName() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getEvaluationLevelTwoName()));
				values.append("'");
			} else {
				values.append((String) null);
			}
			values.append(",");
			values.append(marksheet.getEvaluationPlanThree() != null ? marksheet.getEvaluationPlanThree().getId() : null);
			values.append(",");
			if (marksheet.getEvaluationLevelThreeName() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getEvaluationLevelThreeName()));
				values.append("'");
			} else {
				values.append((String) null);
			}
			values.append(",");
			values.append(marksheet.getEvaluationPlanFour() != null ? marksheet.getEvaluationPlanFour().getId() : null);
			values.append(",");
			values.append(marksheet.getWhetherShowInMarksheet());
			values.append(",");
			if (marksheet.getMarksOrGrade() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getMarksOrGrade()));
				values.append("'");
			} else {
				values.append((String) null);
			}
			values.append(",");
			if (marksheet.getMinMarksOrGrade() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getMinMarksOrGrade()));
				values.append("'");
			} else {
				values.append((String) null);
			}
			values.append(",");
			if (marksheet.getMaxMarksOrGrade() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getMaxMarksOrGrade()));
				values.append("'");
			} else {
				values.append((String) null);
			}
			values.append(",");
			values.append(marksheet.getEffectiveMarks());
			values.append(",");
			values.append(marksheet.getObtainedMarks());
			values.append(",");
			values.append(marksheet.getLevelRank());
			values.append(",");
			values.append(marksheet.getSectionRank());
			values.append(",");
			values.append(marksheet.getGradePoint());
			values.append(",");
			if (marksheet.getGrade() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getGrade()));
				values.append("'");
			} else {
				values.append((String) null);
			}
			values.append(",");

			values.append(marksheet.getWhetherSpecialGrade());
			values.append(",");
			values.append(marksheet.getSGPA());
			values.append(",");
			values.append(marksheet.getCGPA());
			values.append(",");
			if (marksheet.getStatus() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getStatus()));
				values.append("'");
			} else {
				values.append((String) null);
			}
			values.append(",");
			// A missing examination date, result publish date or last update is filled with
			// currentDate in quotes rather than NULL; a present value is written in its
			// String.valueOf form, escaped and quoted.
			if (marksheet.getExaminationDate() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getExaminationDate()));
				values.append("'");
			} else {
				values.append("'");
				values.append(currentDate);
				values.append("'");
			}
			values.append(",");
			if (marksheet.getResultPublishDate() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getResultPublishDate()));
				values.append("'");
			} else {
				values.append("'");
				values.append(currentDate);
				values.append("'");
			}
			values.append(",");
			if (marksheet.getLastUpdate() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getLastUpdate()));
				values.append("'");
			} else {
				values.append("'");
				values.append(currentDate);
				values.append("'");
			}
			values.append(",");
			// A missing lastUpdatedBy writes the user id 1.
			values.append(marksheet.getLastUpdatedBy() != null ? marksheet.getLastUpdatedBy().getId() : 1L);
			values.append(",");
			values.append(marksheet.getProgram() != null ? marksheet.getProgram().getId() : null);
			values.append(",");
			if (marksheet.getProgramName() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getProgramName()));
				values.append("'");
			} else {
				values.append((String) null);
			}
			values.append(",");
			values.append(marksheet.getBatch() != null ? marksheet.getBatch().getId() : null);
			values.append(",");
			if (marksheet.getBatchName() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getBatchName()));
				values.append("'");
			} else {
				values.append((String) null);
			}
			values.append(",");
			values.append(marksheet.getPeriod() != null ? marksheet.getPeriod().getId() : null);
			values.append(",");
			if (marksheet.getPeriodName() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getPeriodName()));
				values.append("'");
			} else {
				values.append((String) null);
			}
			values.append(",");
			values.append(marksheet.getSection() != null ? marksheet.getSection().getId() : null);
			values.append(",");
			if (marksheet.getSectionName() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getSectionName()));
				values.append("'");
			} else {
				values.append((String) null);
			}
			values.append(",");
			values.append(marksheet.getCourse() != null ? marksheet.getCourse().getId() : null);
			values.append(",");
			if (marksheet.getAbsentDashStatus() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getAbsentDashStatus()));
				values.append("'");
			} else {
				values.append((String) null);
			}
			values.append(",");
			if (marksheet.getRemark() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getRemark()));
				values.append("'");
			} else {
				values.append((String) null);
			}
			values.append(",");

			if (marksheet.getLevelOnePrintName() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getLevelOnePrintName()));
				values.append("'");
			} else {
				values.append((String) null);
			}
			values.append(",");
			
			if (marksheet.getLevelTwoPrintName() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getLevelTwoPrintName()));
				values.append("'");
			} else {
				values.append((String) null);
			}
			values.append(",");
			
			if (marksheet.getLevelThreePrintName() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getLevelThreePrintName()));
				values.append("'");
			} else {
				values.append((String) null);
			}
			values.append(",");
			
			values.append(marksheet.getIsCarryforward());
			values.append(",");
			
			if (marksheet.getPlanPrintName() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getPlanPrintName()));
				values.append("'");
			} else {
				values.append((String) null);
			}
			values.append(",");
			
			values.append(marksheet.getParentCourse() != null ? marksheet.getParentCourse().getId() : null);
			values.append(",");
			if (marksheet.getParentCourseName() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getParentCourseName()));
				values.append("'");
			} else {
				values.append((String) null);
			}
			values.append(",");
			
			values.append(marksheet.getParentCourseGradePoint());
			values.append(",");
			
			if (marksheet.getParentCourseGrade() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getParentCourseGrade()));
				values.append("'");
			} else {
				values.append((String) null);
			}
			values.append(",");
			values.append(marksheet.getParentCourseEffectiveMarks());
			values.append(",");

			if (marksheet.getParentCourseMaxMarksOrGrade() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getParentCourseMaxMarksOrGrade()));
				values.append("'");
			} else {
				values.append((String) null);
			}
			values.append(",");
			
			if (marksheet.getParentCourseStatus() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(marksheet.getParentCourseStatus()));
				values.append("'");
			} else {
				values.append((String) null);
			}

			// The first tuple is preceded by the column list, which must name the columns in
			// exactly the order the values above are appended. Example with three rows: row 1
			// writes the header, its tuple and ), then row 2 writes its tuple and ), then row 3
			// writes its tuple and );. A single row takes the first branch and ends with ); at
			// once.
			if (count == 1) {
				sql.append(
						"INSERT INTO marksheet(admissionId,admissionCode,studentId,stdName,hallticket,courseName,courseCode,");
				sql.append(
						"creditsOffered,courseCredits,courseVariantId,courseVariant,evaluationPlanId,evaluationPlan,");
				sql.append(
						"evaluationPlanLevelOneId,evaluationLevelOne,evaluationPlanLevelTwoId,evaluationLevelTwo,");
				sql.append(
						"evaluationPlanThreeId,evaluationLevelThree,evaluationPlanLevelFourId,whetherShowInMarksheet,marksOrGrade,");
				sql.append(
						"minMarksOrGrade,maxMarksOrGrade,effectiveMarks,obtainedMarks,levelRank,sectionRank,gradePoint,grade,");
				sql.append(
						"whetherSpecialGrade,SGPA,CGPA,status,examinationDate,resultPublishDate,lastUpdate,lastUpdatedBy,programId,");
				sql.append(
						"programName,batchId,batchName,periodId,periodName,sectionId,sectionName,courseId,absentDashStatus,remark,levelOnePrintName,");
				sql.append(
						"levelTwoPrintName,levelThreePrintName,isCarryforward,planPrintName,parentCourseId,parentCourseName,");
				sql.append(
						"parentCourseGradePoint,parentCourseGrade,parentCourseEffectiveMarks,parentCourseMaxMarksOrGrade,parentCourseStatus)VALUES");
				sql.append(values);
				sql.append(count == marksheets.size() ? ");" : "),");
			} else if (count == marksheets.size()) {
				sql.append(values);
				sql.append(");");
			} else {
				sql.append(values);
				sql.append("),");
			}
			count++;
			values = null;
		}

		// The whole batch is one statement, so its text grows with the list size and one bad value
		// affects the insert of every row in the call.
		Query query = this.getSQLQueryObject(sql.toString());
		try {
			query.executeUpdate();
		} catch (Exception e) {
			EXAMINATION_LOGGER.error("Exception :: ", e);
		}
	
		
	}

	/**
	 * Builds a student picker from EvaluationPlanRank rows, not from marksheet rows. Grouping on
	 * admission id gives one entry per admission, sorted by print name. A non-empty name is
	 * matched case-insensitively anywhere in the name parts, print name, student code or admission
	 * code, so ab matches a print name containing Abc.
	 */
	@Override
	public List<NameValueModel> findAllStudents(List<Long> academyLocationIdList, String name, Boolean studentStatus) {

		Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		projections.put("admission.id", "id");
		projections.put("student.printName", "value");
		projections.put("admission.code", "code");
		projections.put("student.code", "secondValue");
		projections.put("student.status", "activeStatus");

		if (name != null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("student.firstName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("student.middleName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("student.lastName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("student.printName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("student.code", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("admission.code", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIdList));
		}

		if (studentStatus != null) {
			criteria.add(Restrictions.eq("student.status", studentStatus));
		}

		criteria.addOrder(Order.asc("student.printName"));
		proList.add(Projections.groupProperty("admission.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);	}

	/**
	 * Lists the distinct intake years of batches that have marksheet rows, grouped by intake-year
	 * id and sorted by value. The inner joins on batch and intake year skip rows without them, and
	 * a non-empty name matches value or code anywhere, ignoring case.
	 */
	@Override
	public List<NameValueModel> findAllIntakeYear(List<Long> academyLocationIdList, String name, Long admissionId) {

		Criteria criteria = this.getCriteria(MarkSheet.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.intakeYear", "intakeYear");
		projections.put("intakeYear.id", "id");
		projections.put("intakeYear.value", "value");
		projections.put("intakeYear.code", "code");

		if (name != null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("intakeYear.value", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("intakeYear.code", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.createAlias("admission", "admission");
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIdList));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		criteria.addOrder(Order.asc("intakeYear.value"));

		proList.add(Projections.groupProperty("intakeYear.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the distinct academic terms of the periods that have marksheet rows, projected into
	 * AcademicTerm beans and ordered by term id. Admission location, admission id and intake year
	 * narrow the rows first, and the inner joins skip rows without a period.
	 */
	@Override
	public List<AcademicTerm> findAllAcademicTerm(List<Long> academyLocationIdList, String name, Long admissionId,
			Long intakeYearId) {

		Criteria criteria = this.getCriteria(MarkSheet.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("period", "period");
		criteria.createAlias("period.academicTerm", "academicTerm");
		projections.put("academicTerm.id", "id");
		projections.put("academicTerm.value", "value");
		projections.put("academicTerm.code", "code");
		projections.put("academicTerm.whetherCurrentAcademicTerm", "whetherCurrentAcademicTerm");
		projections.put("academicTerm.sequence", "sequence");

		if (name != null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("academicTerm.value", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("academicTerm.code", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.createAlias("admission", "admission");
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIdList));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (intakeYearId != null) {
			criteria.createAlias("batch", "batch");
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}

		criteria.addOrder(Order.asc("academicTerm.id"));
		proList.add(Projections.groupProperty("academicTerm.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AcademicTerm.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists distinct programs that have marksheet rows, ordered by program sequence and then name.
	 * The name search covers code, name and print name; locations are matched on the program's own
	 * academy location.
	 */
	@Override
	public List<NameValueModel> findAllPrograms(List<Long> academyLocationIdList, String name, Long admissionId,
			Long intakeYearId, Long academicTermId, List<Long> programIds) {

		Criteria criteria = this.getCriteria(MarkSheet.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("program", "program");
		projections.put("program.id", "id");
		projections.put("program.programMarkGrade", "code");
		projections.put("program.programName", "value");

		if (name != null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("program.programCode", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("program.programName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("program.programNameToBePrint", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (intakeYearId != null) {
			criteria.createAlias("batch", "batch");
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}

		if (academicTermId != null) {
			criteria.createAlias("period", "period");
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}

		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		proList.add(Projections.groupProperty("program.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists distinct batches that have marksheet rows, sorted by batch name, with start and till
	 * dates projected as well; the intake-year filter reads batch.intakeYear.id through the batch
	 * join made at the start.
	 */
	@Override
	public List<NameValueModel> findAllBatchByProgramId(List<Long> academyLocationIdList, String name, Long admissionId,
			Long intakeYearId, Long academicTermId, Long programId) {

		Criteria criteria = this.getCriteria(MarkSheet.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("batch", "batch");
		projections.put("batch.id", "id");
		projections.put("batch.batchName", "value");
		projections.put("batch.printName", "code");
		projections.put("batch.startDate", "date");
		projections.put("batch.tillDate", "tillDate");

		if (name != null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("batch.batchName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.createAlias("admission", "admission");
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIdList));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}

		if (academicTermId != null) {
			criteria.createAlias("period", "period");
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		criteria.addOrder(Order.asc("batch.batchName"));

		proList.add(Projections.groupProperty("batch.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists distinct periods that have marksheet rows, each with its program code and batch name,
	 * sorted by period name. The inner joins on period, batch and program mean rows lacking any of
	 * them, such as batch summary rows, never contribute.
	 */
	@Override
	public List<NameValueModel> findAllPeriodBybatchId(List<Long> academyLocationIdList, String name, Long admissionId,
			Long intakeYearId, Long academicTermId, Long programId, Long batchId) {

		Criteria criteria = this.getCriteria(MarkSheet.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("period", "period");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("program", "program");
		projections.put("period.id", "id");
		projections.put("period.programPeriodName", "value");
		projections.put("program.programCode", "code");
		projections.put("batch.batchName", "secondValue");
		projections.put("period.isCurrentPeriodOfProgram", "check");

		if (name != null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("period.programPeriodName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.createAlias("admission", "admission");
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIdList));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		criteria.addOrder(Order.asc("period.programPeriodName"));
		proList.add(Projections.groupProperty("period.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists distinct courses that have marksheet rows, sorted by course code and name. A course id
	 * set matches either the course itself or its parent course, so passing a parent id also
	 * brings in its child courses.
	 */
	@Override
	public List<NameValueModel> findAllCourses(List<Long> academyLocationIdList, String name, Long admissionId,
			Long intakeYearId, Long academicTermId, Long programId, Long batchId, Long periodId,
			Set<Long> courseIds, Long sectionId) {

		Criteria criteria = this.getCriteria(MarkSheet.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("course", "course");
		projections.put("course.id", "id");
		projections.put("course.courseCodeName", "value");
		projections.put("course.sectionAtComponentLevel", "check");
		projections.put("course.parentCourse.id", "secondId");

		if (name != null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("course.courseCode", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("course.courseName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("course.nameToBePrinted", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.createAlias("admission", "admission");
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIdList));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (intakeYearId != null) {
			criteria.createAlias("batch", "batch");
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}

		if (academicTermId != null) {
			criteria.createAlias("period", "period");
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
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
			criteria.add(Restrictions.or(Restrictions.in("course.id", courseIds),
					Restrictions.in("course.parentCourse.id", courseIds)));
		}

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		criteria.addOrder(Order.asc("course.courseCodeName"));
		proList.add(Projections.groupProperty("course.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists distinct course variants that have marksheet rows, sorted by code; a course id matches
	 * variants of that course or of any course whose parent it is.
	 */
	@Override
	public List<NameValueModel> findAllCourseVariants(List<Long> academyLocationIdList, String name, Long admissionId,
			Long intakeYearId, Long academicTermId, Long programId, Long batchId, Long periodId, Long courseId) {
		
		Criteria criteria = this.getCriteria(MarkSheet.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("courseVariant", "courseVariant");
		projections.put("courseVariant.id", "id");
		projections.put("courseVariant.courseVariantCode", "value");

		if (name != null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("courseVariant.courseVariantCode", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.createAlias("admission", "admission");
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIdList));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (intakeYearId != null) {
			criteria.createAlias("batch", "batch");
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}

		if (academicTermId != null) {
			criteria.createAlias("period", "period");
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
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

		if (courseId != null) {
			criteria.createAlias("courseVariant.course", "course");
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("course.parentCourse.id", courseId)));
		}
		criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));

		proList.add(Projections.groupProperty("courseVariant.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Loads rows by batch, admission and student, each filter optional. A non-null periodIds list
	 * keeps rows of those periods and also rows with no period, so batch summary rows always come
	 * back with them.
	 */
	@Override
	public List<MarkSheet> findAllByPeriodIds(List<Long> periodIds, Long admissionId, Long batchId, Long studentId) {

		Criteria criteria = getCriteria(MarkSheet.class);

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodIds != null) {
			criteria.add(Restrictions.or(Restrictions.in("period.id", periodIds), Restrictions.isNull("period.id")));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		return executeCriteria(criteria);
	}

	/**
	 * Builds printable marksheet lines from EvaluationPlanLevelOneRank rows rather than MarkSheet
	 * rows, for one student across the given programs and only for courses flagged for promotion.
	 * The period rank join is limited to the same admission, and the plan rank join to the same
	 * admission, period and section, so SGPA and the plan grade come from the matching records.
	 * Results are sorted by program sequence, course code and type name.
	 */
	@Override
	public List<MarksheetStudentLevelThreeModel> findMarksheetsByProgramIds(List<Long> programIds, Long studentId) {

		Criteria criteria = this.getCriteria(EvaluationPlanLevelOneRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("period.evaluationPeriodRanks", "evaluationPeriodRank", 
				JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("evaluationPeriodRank.admission.id", "admission.id"));
		criteria.createAlias("evaluationPlan.evaluationPlanRanks", "evaluationPlanRank", 
				JoinType.LEFT_OUTER_JOIN, Restrictions.and(
						Restrictions.eqProperty("evaluationPlanRank.admission.id", "admission.id"),
						Restrictions.eqProperty("evaluationPlanRank.period.id", "this.period.id"),
						Restrictions.eqProperty("evaluationPlanRank.section.id", "this.section.id")));
	    
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.in("batch.program.id", programIds));
		criteria.add(Restrictions.eq("course.includeinPromotion", true));

		projections.put("batch.id", "batchId");
		projections.put("batch.printName", "batchName");
		projections.put("program.programNameToBePrint", "program");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("person.birthDate", "birthDate");
		projections.put("admission.admissionDate", "documentPublishDate");
		projections.put("course.courseCodeToBePrinted", "paperCode");
		projections.put("course.id", "courseId");
		projections.put("course.nameToBePrinted", "paperName");
		projections.put("effectiveMarks", "typeMarksObtained");
		projections.put("absentDashStatus", "typeAbsentDashStatus");
		projections.put("evaluationPlanRank.grade", "grade");
		projections.put("course.courseCredits", "creditsOffered");
		projections.put("evaluationPeriodRank.sgpa", "sgpa");
		projections.put("evaluationPlanLevelOne.id", "evaluationPlanOneId");
		projections.put("evaluationPlan.id", "evalutionPlanId");
		projections.put("evaluationPlanLevelOne.printNameInMarksheet", "typeName");
		projections.put("grade", "typeGrade");
		projections.put("period.id", "periodId");
		projections.put("courseVariant.id", "courseVariantId");
		
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("course.courseCodeToBePrinted"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.printNameInMarksheet"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, MarksheetStudentLevelThreeModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Returns rows of the given period and batch whose course variant belongs to one of the listed
	 * courses and whose effective marks are set. The course variants are found by a subquery on
	 * CourseVariant, so the course list is matched on the variant's course and no course entity is
	 * joined.
	 */
	@Override
	public List<MarkSheet> findAllByPeriodIdAndCourseVarientId(Long periodId, Long batchId, List<Long> courseIds) {
		
		DetachedCriteria detachedQuery = DetachedCriteria.forClass(CourseVariant.class);
		detachedQuery.add(Restrictions.in("course.id", courseIds));
		detachedQuery.setProjection(Projections.property("id"));
		 
		Criteria criteria2 = getCriteria(MarkSheet.class);
		criteria2.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

		if (batchId != null) {
			criteria2.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria2.add(Restrictions.eq("period.id", periodId));
		}

		criteria2.add(Restrictions.isNotNull("effectiveMarks"));
		criteria2.add(Property.forName("courseVariant.id").in(detachedQuery));
		
		return executeCriteria(criteria2);
		
	}

	/**
	 * Same depth and course-variant rules as findPriviousRecord, but every match is returned as a
	 * list, so several matching rows cause no exception.
	 */
	@Override
	public List<MarkSheet> findAllPriviousRecord(Long admissionId, Long levelThreeId, Long levelTwoId, Long levelOneId,
			Long planId, Long sectionId, Long courseVariantId) {

		Criteria criteria = getCriteria(MarkSheet.class);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		if (levelThreeId != null) {
			criteria.add(Restrictions.eq("evaluationPlanThree.id", levelThreeId));
			criteria.add(Restrictions.isNull("evaluationPlanFour"));
		}
		if (levelTwoId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", levelTwoId));
			criteria.add(Restrictions.isNull("evaluationPlanThree"));
		}
		if (levelOneId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", levelOneId));
			criteria.add(Restrictions.isNull("evaluationPlanLevelTwo"));
		}
		if (planId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", planId));
			criteria.add(Restrictions.isNull("evaluationPlanLevelOne"));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		} else {
			criteria.add(Restrictions.isNull("courseVariant.id"));
		}

		return executeCriteria(criteria);
	}

	/**
	 * Returns graded rows narrowed by whichever id sets are non-empty; admissions, plans,
	 * sections, periods and course variants are ANDed, and a row must have a non-null grade. With
	 * every set empty, all graded rows in the table are returned.
	 */
	@Override
	public List<MarkSheet> fetchMarksheetDataForSecondaryGrade(Map<String, List<Grade>> secondaryGradeData,
			Set<Long> finalAdmissionIds, Set<Long> finalCourseVariantIds, Set<Long> finalSectionIds,
			Set<Long> finalPeriodIds, Set<Long> finalPlanIds, List<String> secondaryEnabledTypes) {

		Criteria criteria = this.getCriteria(MarkSheet.class);
		

		if (!CollectionUtils.isEmpty(finalAdmissionIds)) {
			criteria.add(Restrictions.in("admission.id", finalAdmissionIds));
		}
		
		if (!CollectionUtils.isEmpty(finalPlanIds)) {
			criteria.add(Restrictions.in("evaluationPlan.id", finalPlanIds));
		}

		if (!CollectionUtils.isEmpty(finalSectionIds)) {
			criteria.add(Restrictions.in("section.id", finalSectionIds));
		}

		if (!CollectionUtils.isEmpty(finalPeriodIds)) {
			criteria.add(Restrictions.in("period.id", finalPeriodIds));
		}

		if (!CollectionUtils.isEmpty(finalCourseVariantIds)) {
			criteria.add(Restrictions.in("courseVariant.id", finalCourseVariantIds));
		}
		criteria.add(Restrictions.isNotNull("grade"));
		return executeCriteria(criteria);

	}
}
