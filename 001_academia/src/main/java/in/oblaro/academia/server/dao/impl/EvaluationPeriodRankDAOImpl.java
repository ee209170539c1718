/*
 * Queries per-period result rows of admissions (EvaluationPeriodRank) through Hibernate Criteria
 * and shapes them into report, lookup and mobile models, and writes period and section ranks back
 * with native SQL updates. Most methods follow one pattern: alias the admission, student, period,
 * batch and program, add a restriction for each argument that is supplied, fill a
 * property-to-alias map, then hand the criteria to DAOUtil to turn each row into a model before
 * executeCriteria runs it. findAllResultForRankCalculation returns results best first within each
 * period or section, and updateForPeriodRank and updateForSectionRank set a rank on one row by id.
 * No state is kept between calls; every query starts from a fresh criteria on the inherited
 * session.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.ExamMobileAPIModel;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.BatchPeriodRankModel;
import in.oblaro.academia.server.model.CommonModel;
import in.oblaro.academia.server.model.ConsolidatedMarksheetReportModel;
import in.oblaro.academia.server.model.EvaluationPeriodRankModel;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentAcadmicHistoryModel;
import in.oblaro.academia.server.model.TabulationSGPAModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring repository bean "evaluationPeriodRankDAO". getCriteria, executeCriteria
 * and getCrntSession are not declared here and come from GenericDAOImpl.
 */
@Repository("evaluationPeriodRankDAO")
public class EvaluationPeriodRankDAOImpl extends GenericDAOImpl<EvaluationPeriodRank, Long> implements EvaluationPeriodRankDAO {

	/**
	 * Passes the entity class to GenericDAOImpl, which ties the generic DAO to
	 * EvaluationPeriodRank rows keyed by Long.
	 */
	public EvaluationPeriodRankDAOImpl() {
		super(EvaluationPeriodRank.class);

	}

	/**
	 * Loads the single rank row for one period and admission. The aliases are inner joins, so a
	 * rank whose admission, student, period, batch or program is missing is not found.
	 * uniqueResult returns null when nothing matches and throws when the pair matches more than
	 * one row.
	 */
	@Override
	public EvaluationPeriodRank findByPeriodAdmission(Long periodId, Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		return (EvaluationPeriodRank) criteria.uniqueResult();
	}

	/**
	 * Returns full rank entities for one period, optionally narrowed to a list of admissions. The
	 * left outer joins keep a rank even when its admission, student, batch or program row is
	 * absent.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<EvaluationPeriodRank> findByPeriodId(final Long periodId, List<Long> allLongAdmissionIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("period.id", periodId));
		// A null or empty list adds no IN restriction at all, so an empty list widens the result
		// to every admission in the period rather than emptying it.
		if (allLongAdmissionIds != null && !allLongAdmissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", allLongAdmissionIds));
		}

		return executeCriteria(criteria);
	}

	/**
	 * Returns rank entities for one batch in ascending period sequence, or for every batch when
	 * batchId is null.
	 */
	@SuppressWarnings({ "unchecked" })
	@Override
	public List<EvaluationPeriodRank> findByBatchId(final Long batchId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		// DISTINCT_ROOT_ENTITY removes repeated root entities from the returned list in memory; it
		// does not change the SQL row count.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * A report for rank calculator for all period or section. if isSectionRank
	 * is true then it is section rank calculation else period rank calculation
	 */

	@SuppressWarnings("unchecked")
	@Override
	public List<BatchPeriodRankModel> findAllResultForRankCalculation(final Set<Long> periodIds, boolean isSectionRank) {
		// Builds one row per rank that has a percentage or an SGPA, carrying its id, period,
		// percentage (as obtainedMarks), SGPA and a rank basis (as marksOrGrade). Rows come out
		// grouped by period id, then by section when isSectionRank is true, then highest
		// percentage first. Example: three ranks in period 5 with percentages 92, 80 and 75 arrive
		// in that order, so a caller walking the list meets them at positions 1, 2 and 3.
		Criteria criteria = getCriteria(EvaluationPeriodRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("period.id", "periodId");
		projections.put("percentage", "obtainedMarks");
		projections.put("sgpa", "sgpa");

		// A null or empty periodIds adds no filter, so the ranks of every period are read.
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}

		// Rows with neither a percentage nor an SGPA have nothing to rank on and are excluded; a
		// row with only one of the two is kept.
		criteria.add(Restrictions.or(Restrictions.isNotNull("percentage"), Restrictions.isNotNull("sgpa")));

		// The period order is added first so it outranks the section and score orders added later,
		// which keeps each period's rows together.
		criteria.addOrder(Order.asc("period.id"));

		/**
		 * for section rank calculation only
		 */
		if (isSectionRank) {
			criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);

			// The join condition sits in the ON clause, not the WHERE clause, and picks the
			// enrolment row that supplies the section. It matches either the student's current
			// period and current section with no exit date, or a row for a period the student
			// completed before exiting. Both branches tie the enrolment to this rank's own period
			// through this.period.id. Because the join is a left join, a rank whose admission
			// matches neither branch still appears, with a null sectionId.
			criteria.createAlias("admission.programBatchStudents", "programBatchStudentsForSection", JoinType.LEFT_OUTER_JOIN, Restrictions.or(
					// for current period students
					Restrictions.and(

							Restrictions.eqProperty("programBatchStudentsForSection.programBatchPeriodConfiguration.id", "this.period.id"),

							Restrictions.eq("programBatchStudentsForSection.isCurrentPeriod", true), Restrictions.eq("programBatchStudentsForSection.isCurrentSection", true), Restrictions.isNotNull("programBatchStudentsForSection.section.id"), Restrictions.isNull("programBatchStudentsForSection.exitDate")),

							// for previous period drop out students
							Restrictions.and(

									Restrictions.eqProperty("programBatchStudentsForSection.programBatchPeriodConfiguration.id", "this.period.id"),

									Restrictions.eq("programBatchStudentsForSection.isCurrentPeriod", false), Restrictions.eq("programBatchStudentsForSection.isCurrentSection", false), Restrictions.isNotNull("programBatchStudentsForSection.exitDate"), Restrictions.isNotNull("programBatchStudentsForSection.section.id"),
									Restrictions.eq("programBatchStudentsForSection.isPeriodCompleted", true))));

			// Added after the period order, so within a period the rows are grouped by section
			// before the score orders apply.
			criteria.addOrder(Order.asc("programBatchStudentsForSection.section.id"));

			projections.put("programBatchStudentsForSection.section.id", "sectionId");
			// The rank basis is read from the enrolment's period configuration, which the join
			// condition has already tied to the rank's period.
			criteria.createAlias("programBatchStudentsForSection.programBatchPeriodConfiguration", "programBatchPeriodConfiguration1", JoinType.LEFT_OUTER_JOIN);
			projections.put("programBatchPeriodConfiguration1.programPeriodRankBasis", "marksOrGrade");

		} else {
			// Only the period-rank path needs this alias. It reads the rank basis straight from
			// the rank's own period.
			criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
			projections.put("period.programPeriodRankBasis", "marksOrGrade");
		}

		// Sorts by descending percentage, then by descending SGPA for equal percentages. Example:
		// two ranks at 88.5 with SGPAs 8.1 and 8.4 come out with the 8.4 row first.
		criteria.addOrder(Order.desc("percentage"));
		criteria.addOrder(Order.desc("sgpa"));

		// Grouping by the rank id collapses any repeated rows the enrolment join can produce, so
		// each rank yields one row.
		proList.add(Projections.groupProperty("id"));
		// DAOUtil receives the property-to-alias map and this list and shapes each row into a
		// BatchPeriodRankModel. This must happen before executeCriteria runs the query.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BatchPeriodRankModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Builds the GPA report: one row per rank with admission, student, program, batch and period
	 * details, the period SGPA, the accumulated CGPA and the revised values. Every filter argument
	 * is optional, and a null one adds no restriction.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<GPAReportModel> findGPAReport(List<Long> academyLocationIdList, final Long evaluationGroupId, final Long programId, final Long batchId, final Long periodId, Long intakeYearId, Long academicTermId, final Long admissionId, final Double sgpaRangeFrom, final Double sgpaRangeTo, final Double cgpaRangeFrom, final Double cgpaRangeTo, final Long programCategoryId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(EvaluationPeriodRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		// The join condition restates that the program rank belongs to the same admission as the
		// rank row.
		criteria.createAlias("admission.evaluationProgramRanks", "evaluationProgramRanks", JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("evaluationProgramRanks.admission.id", "this.admission.id"));
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);

		// These three WHERE conditions keep only ranks whose admission has an enrolment row for
		// the same period with a seat configuration, and a program rank for the same batch.
		// Because they sit in the WHERE clause, they drop the ranks that the left joins above
		// would otherwise keep with nulls.
		criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "period.id"));
		criteria.add(Restrictions.isNotNull("programBatchStudents.programBatchSeatConfiguration.id"));
		criteria.add(Restrictions.eqProperty("evaluationProgramRanks.batch.id", "batch.id"));

		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIdList));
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
		// The evaluation-group join is added only when filtering by group, and it also requires a
		// course variant on the matched sequence. Without this filter the report does not touch
		// group sequences.
		if (evaluationGroupId != null) {
			criteria.createAlias("period.evaluationGroupSequences", "evaluationGroupSequences", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("evaluationGroupSequences.evaluationGroup.id", evaluationGroupId));
			criteria.add(Restrictions.isNotNull("evaluationGroupSequences.courseVariant.id"));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		// from-to sgpa and cpga

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		// The SGPA bounds are inclusive and test this rank's period SGPA, so 6.0 to 8.0 keeps both
		// 6.0 and 8.0. Either bound may be given alone.
		if (sgpaRangeFrom != null) {
			criteria.add(Restrictions.ge("sgpa", sgpaRangeFrom));
		}
		if (sgpaRangeTo != null) {
			criteria.add(Restrictions.le("sgpa", sgpaRangeTo));
		}
		// The CGPA bounds test the program rank's cgpa, not this row's accumulatedCGPA, which the
		// report projects as cgpa.
		if (cgpaRangeFrom != null) {
			criteria.add(Restrictions.ge("evaluationProgramRanks.cgpa", cgpaRangeFrom));
		}
		if (cgpaRangeTo != null) {
			criteria.add(Restrictions.le("evaluationProgramRanks.cgpa", cgpaRangeTo));
		}
		// The program category join is created only when this filter is used.
		if (programCategoryId != null) {
			criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");

		projections.put("admission.code", "admissionCode");
		projections.put("admission.id", "admissionId");
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("student.printName", "studentName");
		projections.put("student.person.id", "personId");

		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("batch.batchName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("programBatchSeatConfiguration.id", "progBatchSeatConfigId");

		projections.put("sgpa", "sgpa");
		projections.put("accumulatedCGPA", "cgpa");
		projections.put("revisedAccCGPA", "revisedAccCGPA");
		projections.put("revisedSGPA", "revisedSGPA");

		// Paging from dataListCriteria is applied through DAOUtil only when it is supplied.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		// Rows are ordered by admission code, then by period sequence, so each admission's periods
		// read in program order.
		criteria.addOrder(Order.asc("admission.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));

		// Grouping by the rank id folds back the extra rows that the enrolment, program rank and
		// evaluation-group joins can produce.
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GPAReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns rank entities whose period belongs to one of the given batches.
	 */
	@Override
	public List<EvaluationPeriodRank> findByBatchIds(Set<Long> set) {
		// The subquery selects period configuration ids. A null or empty set leaves the subquery
		// unfiltered, so every rank that has a period is returned.
		DetachedCriteria subQuery = DetachedCriteria.forClass(ProgramBatchPeriodConfiguration.class);
		if (set != null && !set.isEmpty()) {
			subQuery.add(Restrictions.in("batch.id", set));
		}
		subQuery.setProjection(Projections.property("id"));

		Criteria criteria2 = getCriteria(EvaluationPeriodRank.class);
		criteria2.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		// Property.in(subQuery) runs the period lookup as an SQL subquery inside this query
		// instead of as a separate round trip.
		criteria2.add(Property.forName("period.id").in(subQuery));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "id");
		projections.put("creditSum", "lastPeriodCredits");
		projections.put("obtainedCreditSum", "lastAchievedCredits");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("period.batch.id", "batchId");
		projections.put("accumulatedCreditSum", "allCredits");
		projections.put("accumulatedCGPA", "CGPA");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("admission.id"));
		return executeCriteria(criteria2);

	}

	/**
	 * Builds the period-wise exam report: one row per rank with marks, credit and grade-point
	 * sums, SGPA, CGPA and student details. The inner joins require an admission, a student, a
	 * period and a batch. Each other argument narrows the rows only when it is non-null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<GPAReportModel> periodWiseExamReport(List<Long> academyLocationIdList, final Long programId, final Long batchId, final Long periodId, Long admissionId, Long studentId, final Long intakeYearId, final Long academicTermId, DataListCriteria dataListCriteria, Boolean studentStatus) {
		Criteria criteria = getCriteria(EvaluationPeriodRank.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		// studentStatus is a Boolean. Null means either status; TRUE or FALSE matches only that
		// exact value.
		if (studentStatus != null) {
			criteria.add(Restrictions.eq("student.status", studentStatus));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("periodRank", "periodRank");
		projections.put("marksObtainedFrom", "marksObtainedFrom");
		projections.put("obtainedMarks", "obtainedMarks");
		projections.put("creditSum", "creditSum");
		projections.put("obtainedCreditSum", "obtainedCreditSum");
		projections.put("obtainedGradePointSum", "obtainedGradePointSum");
		projections.put("accumulatedCreditSum", "accumulatedCreditSum");
		projections.put("accumulatedCGPA", "accumulatedCGPA");
		projections.put("student.id", "studentId");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("admission.code", "admissionCode");
		// programName, batchName and periodName are read from the rank row's own columns, not from
		// the joined program, batch or period.
		projections.put("programName", "programName");
		projections.put("batchName", "batchName");
		projections.put("periodName", "periodName");
		projections.put("sgpa", "sgpa");
		projections.put("status", "status");
		projections.put("creditGradePointSum", "creditGradePointSum");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("student.status", "userStatus");

		projections.put("academicTermGpa", "academicTermGpa");

		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		// The entity's ccpa fills the model's cpa, and its cpa fills the model's spa. Keep these
		// pairs in step with GPAReportModel when either side changes.
		projections.put("ccpa", "cpa");
		projections.put("cpa", "spa");

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		criteria.addOrder(Order.asc("admission.code"));
		// The second order uses the rank's stored period name, which sorts as text, so a name such
		// as P10 comes before P2.
		criteria.addOrder(Order.asc("periodName"));

		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GPAReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Builds SGPA tabulation rows with period and accumulated credit and grade-point sums, SGPA,
	 * CGPA, marks and student identity. A batch filter is optional; the admission and period
	 * filters each follow a priority order set out below.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<TabulationSGPAModel> findAllSGPAData(final Long periodId, final Long batchId, final Long admissionId, final Integer periodSeq, final List<Long> admissionIds) {
		Criteria criteria = getCriteria(EvaluationPeriodRank.class);
		criteria.createAlias("period", "period");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");

		if (batchId != null) {
			criteria.add(Restrictions.eq("period.batch.id", batchId));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		} else if (admissionIds != null && Boolean.FALSE.equals(admissionIds.isEmpty())) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		// The period is chosen by the first of these that is given: an exact periodId, a program
		// period sequence, or else the program's current period. Example: periodId null and
		// periodSeq 3 select the sequence-3 periods of the matched batches.
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		} else if (periodSeq != null) {
			// A sequence of zero or below returns an empty list at once, without querying.
			if (periodSeq <= 0) {
				return Collections.emptyList();
			}
			criteria.add(Restrictions.eq("period.programPeriodSeq", periodSeq));
		} else {
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// No group or aggregate projection is added here, so nothing folds rows together beyond
		// what DAOUtil does with the map.
		ProjectionList proList = Projections.projectionList();
		projections.put("obtainedCreditSum", "obtainedCreditSumSGPA");
		projections.put("creditSum", "creditSum");
		projections.put("obtainedGradePointSum", "obtainedGradePointSum");
		projections.put("accumulatedPeriodObtCreditSum", "accumulatedPeriodObtCreditSum");
		projections.put("accumulatedCreditSum", "accumulatedCreditSum");
		projections.put("accumulatedPeriodObtGradePointSum", "accumulatedPeriodObtGradePointSum");
		projections.put("accumulatedCreditGradePointSum", "accumulatedCreditGradePointSum");
		projections.put("sgpa", "sgpa");
		projections.put("accumulatedCGPA", "accumulatedCGPA");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("status", "status");
		projections.put("creditGradePointSum", "creditGradePointSum");
		projections.put("obtainedMarks", "periodMarksObtained");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("admission.code", "admissionCode");
		// Ascending period sequence, so with a batch and an admission given, the rows read from
		// the first period to the last.
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, TabulationSGPAModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Works like findAllSGPAData but selects a range of periods and returns fewer columns, with no
	 * student columns.
	 */
	@Override
	public List<TabulationSGPAModel> findAllLastThreePeriodsData(Long batchId, Long admissionId, Integer periodSeqFrom, Integer periodSeqTo) {
		Criteria criteria = getCriteria(EvaluationPeriodRank.class);
		// Only period is aliased. admission.id is resolved through the rank's own association, so
		// the admission filter needs no join.
		criteria.createAlias("period", "period");

		if (batchId != null) {
			criteria.add(Restrictions.eq("period.batch.id", batchId));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		// With both bounds the range is an inclusive BETWEEN, so 2 and 4 give periods 2, 3 and 4.
		// With only periodSeqFrom the range is strictly after it, so 2 gives 3 onward. Without
		// periodSeqFrom, even when periodSeqTo is given, only the program's current period is
		// read.
		if (periodSeqFrom != null && periodSeqTo != null) {
			criteria.add(Restrictions.between("period.programPeriodSeq", periodSeqFrom, periodSeqTo));
		} else if (periodSeqFrom != null) {
			criteria.add(Restrictions.gt("period.programPeriodSeq", periodSeqFrom));
		} else {
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("obtainedCreditSum", "obtainedCreditSumSGPA");
		projections.put("creditSum", "creditSum");
		projections.put("obtainedGradePointSum", "obtainedGradePointSum");
		projections.put("accumulatedPeriodObtCreditSum", "accumulatedPeriodObtCreditSum");
		projections.put("accumulatedCreditSum", "accumulatedCreditSum");
		projections.put("accumulatedPeriodObtGradePointSum", "accumulatedPeriodObtGradePointSum");
		projections.put("sgpa", "sgpa");
		projections.put("accumulatedCGPA", "accumulatedCGPA");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("status", "status");
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, TabulationSGPAModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns rank entities in ascending period sequence for the union of the given batches and
	 * periods, narrowed by admission or student when those are set. If neither batchIds nor
	 * periodIds has an element, it returns an empty list without querying, even when admissionId
	 * or studentId is given.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<EvaluationPeriodRank> findByAllCriteria(final Set<Long> batchIds, final Set<Long> periodIds, Long admissionId, Long studentId) {
		Criteria criteria = getCriteria(EvaluationPeriodRank.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);

		// isCriteria records whether either id set added a term to the disjunction. It decides
		// between running the query and returning an empty list.
		boolean isCriteria = false;

		// The batch and period filters are OR-ed together. Example: batchIds {1} and periodIds {9}
		// match every rank in batch 1 plus every rank in period 9; the admission and student
		// filters are then AND-ed onto that.
		Disjunction nameDisjunction = Restrictions.disjunction();
		if (batchIds != null && !batchIds.isEmpty()) {
			nameDisjunction.add(Restrictions.in("period.batch.id", batchIds));
			isCriteria = true;
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			nameDisjunction.add(Restrictions.in("period.id", periodIds));
			isCriteria = true;
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (studentId != null) {
			// The admission alias is created only when filtering by student, since the admission
			// id filter above needs no join.
			criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}

		criteria.addOrder(Order.asc("period.programPeriodSeq"));

		if (isCriteria) {
			criteria.add(nameDisjunction);
			return executeCriteria(criteria);
		} else {
			return Collections.emptyList();
		}
	}

	/**
	 * Builds the academic history: one row per rank with term, period, status, marks, credits
	 * allotted and earned, CGPA, program and batch, plus the highest exam attempt count found.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentAcadmicHistoryModel> findAllStudentAcademicHistory(Long admissionId, Long studentPersonId, DataListCriteria dataListCriteria, Long studentId) {
		Criteria criteria = getCriteria(EvaluationPeriodRank.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		// Joining enrolments through the period fans each rank out into many rows. The max over
		// noOfExamAttempt and the grouping by id fold them back into one row per rank.
		criteria.createAlias("period.studentCourseEnrollments", "studentCourseEnrollment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.evaluationProgramRanks", "evaluationProgramRanks", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);

		// As in findGPAReport, these WHERE conditions keep only ranks that have an enrolment row
		// for the same period with a seat configuration, and a program rank for the same batch.
		criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "period.id"));
		criteria.add(Restrictions.isNotNull("programBatchStudents.programBatchSeatConfiguration.id"));
		criteria.add(Restrictions.eqProperty("evaluationProgramRanks.batch.id", "batch.id"));

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		// admissionId, studentPersonId and studentId each narrow the rows on their own and combine
		// with AND.
		if (studentPersonId != null) {
			criteria.add(Restrictions.eq("person.id", studentPersonId));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("sgpa", "sgpa");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("periodName", "periodName");
		projections.put("status", "status");
		projections.put("period.id", "periodId");
		projections.put("obtainedMarks", "obtainedMarks");
		projections.put("marksObtainedFrom", "marksObtainedFrom");
		projections.put("accumulatedCGPA", "cgpa");
		projections.put("creditSum", "creditAlloted");
		projections.put("obtainedCreditSum", "creditEarned");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batchName");

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		criteria.addOrder(Order.asc("admission.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));

		// Example: if the enrolments joined for a rank have attempts 1, 3 and 2, its row gets
		// noOfAttempts 3.
		proList.add(Projections.max("studentCourseEnrollment.noOfExamAttempt"), "noOfAttempts");

		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentAcadmicHistoryModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Sets the section rank of one rank row with a native SQL update, so the table and column
	 * names are database names, not entity properties. It returns true after executing, whatever
	 * number of rows changed; a database error surfaces as an exception.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public Boolean updateForSectionRank(final Integer sectionRank, final Long rankId) {

		String hql = "UPDATE evaluation_period_rank as er SET er.sectionRank = :sectionRank WHERE er.id = :rankId";
		// createSQLQuery treats the string as native SQL. Both named parameters must be bound
		// before executeUpdate runs it.
		Query query = getCrntSession().createSQLQuery(hql);
		query.setParameter("rankId", rankId);
		query.setParameter("sectionRank", sectionRank);
		query.executeUpdate();
		return true;

	}

	/**
	 * Works like updateForSectionRank but writes the period rank column of the row with id rankId.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public Boolean updateForPeriodRank(final Integer periodRank, final Long rankId) {

		String hql = "UPDATE evaluation_period_rank as er SET er.periodRank = :periodRank WHERE er.id = :rankId";
		Query query = getCrntSession().createSQLQuery(hql);
		query.setParameter("rankId", rankId);
		query.setParameter("periodRank", periodRank);
		query.executeUpdate();
		return true;
	}

	/**
	 * Builds consolidated marksheet export rows: one per rank with SGPA, CGPA, period credit and
	 * weighted-point sums, and the cumulative credit and weighted-point totals. Program, batch,
	 * period and admission filters apply only when given.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ConsolidatedMarksheetReportModel> findExportConsolidatedReportData(Long programId, Long batchId, Long periodId, Long admissionId, List<Long> sectionIds, Long courseId, Long courseVariantId) {
		Criteria criteria = getCriteria(EvaluationPeriodRank.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		// The section join on the period adds no filter. The grouping by id below keeps one row
		// per rank even when a period has several sections.
		criteria.createAlias("period.sectionses", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		// The section filter goes through the admission's enrolment row for the rank's own period,
		// so only students placed in one of the given sections during that period are kept. A null
		// or empty list skips this filter.
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "period.id"));
			criteria.add(Restrictions.in("programBatchStudents.section.id", sectionIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId"); // semester id
		projections.put("sgpa", "sgpaDb");
		projections.put("accumulatedCGPA", "cgpaDb");

		projections.put("creditSum", "semesterCreditSumDb");
		projections.put("creditGradePointSum", "semesterWTPointsDb");
		projections.put("accumulatedPeriodObtCreditSum", "cummulativeCreditHoursDb");
		projections.put("accumulatedCreditGradePointSum", "cummulativeWTPointsDb");

		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ConsolidatedMarksheetReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns rank entities filtered by period and student. studentId and studentIds both apply
	 * when given: studentId 7 with studentIds {7, 8} yields only student 7's ranks, and with {8}
	 * yields none. With every argument null, all ranks are returned.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<EvaluationPeriodRank> findByPeriodStudent(Long periodId, Long studentId, Set<Long> studentIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}

		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.student.id", studentIds));
		}

		return executeCriteria(criteria);
	}

	/**
	 * Returns admission id and status pairs for ranks in the given periods, or in all periods when
	 * the set is null or empty. An admission with ranks in several of those periods appears once
	 * per rank.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findEvaluationPeriodRankStatusCriteria(Set<Long> periodIds) {
		Criteria criteria = getCriteria(EvaluationPeriodRank.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "id");
		projections.put("status", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the admission id and accumulated CGPA of each rank in one period, packed into
	 * CommonModel's id and doubleValue.
	 */
	@Override
	public List<CommonModel> findStudentEvaluationRank(Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("period.id", periodId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "id");
		projections.put("accumulatedCGPA", "doubleValue");
		criteria.addOrder(Order.asc("period.programPeriodSeq"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CommonModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Builds degree-audit rows. For each rank matching the optional student, program and batch
	 * filters, it packs the admission id, period id, accumulated CGPA, percentage, earned credits
	 * and period print name into NameValueModel's generic fields. The inner joins require an
	 * admission, a period, a batch and a program.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findRankDataForDegreeAuditReport(final Long studentId, final Long programId, final Long batchId) {
		Criteria criteria = getCriteria(EvaluationPeriodRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");

		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "id");
		projections.put("period.id", "secondId");
		projections.put("accumulatedCGPA", "doubleValue");
		projections.put("percentage", "secondDoubleValue");
		projections.put("obtainedCreditSum", "floatValue");
		projections.put("period.printName", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Works like periodWiseExamReport but is filtered only by a set of students. A null set adds
	 * no student filter.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<GPAReportModel> periodWiseExamReportData(Set<Long> studentIds) {
		Criteria criteria = getCriteria(EvaluationPeriodRank.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		if (studentIds != null) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}

		// Ranks of admissions whose activeStatus is not true are excluded, whatever the other
		// arguments are.
		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("periodRank", "periodRank");
		projections.put("marksObtainedFrom", "marksObtainedFrom");
		projections.put("obtainedMarks", "obtainedMarks");
		projections.put("creditSum", "creditSum");
		projections.put("obtainedCreditSum", "obtainedCreditSum");
		projections.put("obtainedGradePointSum", "obtainedGradePointSum");
		projections.put("accumulatedCreditSum", "accumulatedCreditSum");
		projections.put("accumulatedCGPA", "accumulatedCGPA");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("admission.code", "admissionCode");
		projections.put("programName", "programName");
		projections.put("batchName", "batchName");
		projections.put("periodName", "periodName");
		projections.put("sgpa", "sgpa");
		projections.put("status", "status");
		projections.put("creditGradePointSum", "creditGradePointSum");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("student.status", "userStatus");
		projections.put("student.id", "studentId");

		criteria.addOrder(Order.asc("admission.code"));
		criteria.addOrder(Order.asc("periodName"));

		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GPAReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the program id and name behind each rank of one student, ordered by the program's
	 * sequence. The inner joins drop ranks without a period, batch or program.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findProgramsByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.add(Restrictions.eq("admission.student.id", studentId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "id");
		projections.put("program.programName", "value");
		criteria.addOrder(Order.asc("program.programSequence"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Builds result analysis rows with admission, period, program, batch, academic term and
	 * status, filtered by the optional arguments. The inner joins on academic term and academy
	 * location drop ranks whose period has no term or whose program has no location.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<GPAReportModel> resultAnalysisReport(Long programId, Long batchId, Long periodId, Long academicTermId, List<Long> academyLocationIds, Boolean isPeriodWise) {
		Criteria criteria = getCriteria(EvaluationPeriodRank.class);

		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("period.academicTerm", "academicTerm");
		criteria.createAlias("program.academyLocation", "academyLocation");

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		if (academyLocationIds != null) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		// projections

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("period.printName", "periodName");
		projections.put("program.id", "programId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("status", "status");

		ProjectionList proList = Projections.projectionList();

		// Only an explicit FALSE adds grouping by admission; null or TRUE group by period alone.
		// Example: FALSE groups by admission and period together, while TRUE gives one group per
		// period.
		if (Boolean.FALSE.equals(isPeriodWise)) {
			proList.add(Projections.groupProperty("admission.id"));
		}

		proList.add(Projections.groupProperty("period.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GPAReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Reads the accumulated obtained credits, accumulated CGPA and SGPA of one admission. The rank
	 * is chosen by period id, by period sequence, or by both.
	 */
	@Override
	public NameValueModel getAccumulatedCreditsAndCGPA(Long periodId, Long admissionId, Integer periodSequence) {
		Criteria criteria = getCriteria();
		criteria.createAlias("period", "period");

		// periodSequence is unboxed for this comparison, so it must not be null. A value of zero
		// or below skips the sequence filter. Example: periodId null and periodSequence 4 read the
		// admission's sequence-4 rank.
		if (periodSequence > 0) {
			criteria.add(Restrictions.eq("period.programPeriodSeq", periodSequence));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// admissionId is always applied. If the remaining filters still match several ranks,
		// uniqueResult throws rather than picking one.
		criteria.add(Restrictions.eq("admission.id", admissionId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("accumulatedPeriodObtCreditSum", "floatValue");
		projections.put("accumulatedCGPA", "doubleValue");
		projections.put("sgpa", "secondDoubleValue");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * Returns one row per rank for the optional student and batch filters, with the period id,
	 * print name, CGPA, SGPA and sequence. No order is applied; the period sequence is carried in
	 * the sequence field.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findPeriodWiseSgpaCgpa(Long studentId, Long batchId) {
		Criteria criteria = getCriteria(EvaluationPeriodRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");

		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("period.id", "id");
		projections.put("period.printName", "value");
		projections.put("accumulatedCGPA", "doubleValue");
		projections.put("sgpa", "secondDoubleValue");
		projections.put("period.programPeriodSeq", "sequence");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns only the accumulated CGPA for a period and admission. It returns null when no rank
	 * exists, and uniqueResult throws if more than one rank matches.
	 */
	@Override
	public Double findAccumulatedCGPAByPeriodAdmission(Long periodId, Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");
		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.setProjection(Projections.property("accumulatedCGPA"));
		return (Double) criteria.uniqueResult();
	}

	/**
	 * Builds rows of the same shape as findAllStudentAcademicHistory without SGPA and CGPA,
	 * limited to enrolments in the course type tested below.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentAcadmicHistoryModel> findAllStudentAcademicHistoryForMarkType(Long admissionId, Long studentPersonId, DataListCriteria dataListCriteria, Long studentId) {
		Criteria criteria = getCriteria(EvaluationPeriodRank.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.studentCourseEnrollments", "studentCourseEnrollment", JoinType.LEFT_OUTER_JOIN);
		// These two aliases use the default inner join. Enrolments without a course variant or
		// course are dropped, and so is any rank left with no enrolment.
		criteria.createAlias("studentCourseEnrollment.courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.evaluationProgramRanks", "evaluationProgramRanks", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "period.id"));
		criteria.add(Restrictions.isNotNull("programBatchStudents.programBatchSeatConfiguration.id"));
		criteria.add(Restrictions.eqProperty("evaluationProgramRanks.batch.id", "batch.id"));

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (studentPersonId != null) {
			criteria.add(Restrictions.eq("person.id", studentPersonId));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		// Ranks whose joined enrolments include no course passing this test disappear from the
		// result.
		criteria.add(Restrictions.eq("course.courseMarksGrades", "M")); // ONLY FOR MARKS TYPE.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("periodName", "periodName");
		projections.put("status", "status");
		projections.put("period.id", "periodId");
		projections.put("obtainedMarks", "obtainedMarks");
		projections.put("marksObtainedFrom", "marksObtainedFrom");
		projections.put("creditSum", "creditAlloted");
		projections.put("obtainedCreditSum", "creditEarned");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batchName");

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		criteria.addOrder(Order.asc("admission.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));

		proList.add(Projections.max("studentCourseEnrollment.noOfExamAttempt"), "noOfAttempts");

		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentAcadmicHistoryModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Filters by batch and admission ids, not by period ids. It returns one row per rank with the
	 * period, batch and admission ids, accumulated CGPA, obtained credits and sequence, in
	 * ascending sequence.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findAccumulatedCGPAByPeriodIds(Long batchId, List<Long> admissionIds) {

		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("period.id", "id");
		projections.put("batch.id", "secondId");
		projections.put("admission.id", "longValue");
		projections.put("accumulatedCGPA", "doubleValue");
		projections.put("obtainedCreditSum", "floatValue");
		projections.put("period.programPeriodSeq", "sequence");
		criteria.addOrder(Order.asc("period.programPeriodSeq"));

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Returns the admission's rank in the highest-sequence period of the batch. Either filter may
	 * be null.
	 */
	@Override
	public EvaluationPeriodRank findPeriodRankByBatchId(Long batchId, Long admissionId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (admissionId != null) {
			// "this.admission.id" names the root entity's admission explicitly, since no admission
			// alias exists in this query.
			criteria.add(Restrictions.eq("this.admission.id", admissionId));
		}
		// The descending sequence order plus setMaxResults(1) keeps only the latest period's row,
		// so uniqueResult does not fail when the admission has several ranks. Example: ranks for
		// sequences 1, 2 and 3 return the sequence-3 rank.
		criteria.addOrder(Order.desc("period.programPeriodSeq"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.setMaxResults(1);
		return (EvaluationPeriodRank) criteria.uniqueResult();
	}

	/**
	 * Returns the SGPA, CGPA, period name, ids and sequence of the matched periods in ascending
	 * sequence. Each argument is optional.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ExamMobileAPIModel> findAllPeriodData(Long admissionId, Long batchId, Integer seq) {
		Criteria criteria = getCriteria(EvaluationPeriodRank.class);
		criteria.createAlias("period", "period");

		// aliasToBean sets values by alias name, so each alias here must match a property of
		// ExamMobileAPIModel.
		ProjectionList projections = Projections.projectionList().add(Projections.property("sgpa"), "sgpa").add(Projections.property("accumulatedCGPA"), "cgpa").add(Projections.property("period.printName"), "periodName").add(Projections.property("admission.id"), "admissionId").add(Projections.property("period.id"), "periodId").add(Projections.property("period.programPeriodSeq"), "periodSeq");

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("period.batch.id", batchId));
		}
		if (seq != null) {
			// le keeps seq itself, so seq 3 returns periods 1 to 3.
			criteria.add(Restrictions.le("period.programPeriodSeq", seq));
		}
		criteria.setProjection(projections).addOrder(Order.asc("period.programPeriodSeq")).setResultTransformer(Transformers.aliasToBean(ExamMobileAPIModel.class));
		return executeCriteria(criteria);
	}

	/**
	 * Reads from marksheet job details, not from ranks. It returns the marksheet path, admission,
	 * period id and sequence for the periods up to seq.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ExamMobileAPIModel> findCurrentMarksheetData(Long admissionId, Long batchId, Integer seq) {
		Criteria criteria = getCriteria(MarksheetJobDetails.class);
		criteria.createAlias("marksheetJobSubLevel", "marksheetJobSubLevel");
		criteria.createAlias("marksheetJobSubLevel.marksheetJob", "marksheetJob");
		criteria.createAlias("marksheetJob.programBatchPeriodConfiguration", "period");
		criteria.createAlias("admission", "admission");

		ProjectionList projections = Projections.projectionList().add(Projections.property("marksheetPath"), "marksheetPath").add(Projections.property("admission.id"), "admissionId").add(Projections.property("marksheetJob.programBatchPeriodConfiguration.id"), "periodId").add(Projections.property("period.programPeriodSeq"), "periodSeq");

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("marksheetJob.batch.id", batchId));
		}
		if (seq != null) {
			criteria.add(Restrictions.le("period.programPeriodSeq", seq));
		}
		criteria.add(Restrictions.isNotNull("period.id"));
		// Orders the newest period first and, within a period, the latest publish date first. When
		// a period has several published marksheets, its first row is the most recently published
		// one.
		criteria.setProjection(projections).addOrder(Order.desc("period.programPeriodSeq")).addOrder(Order.desc("marksheetJobSubLevel.publishDate")).setResultTransformer(Transformers.aliasToBean(ExamMobileAPIModel.class));
		return executeCriteria(criteria);
	}

	/**
	 * Returns the admission id, ccpa and obtained credit sum of ranks in the program's last
	 * period, optionally narrowed by batch, admissions and period.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> getCPAofStudents(Long batchId, Long periodId, List<Long> admissionIds) {
		Criteria criteria = getCriteria(EvaluationPeriodRank.class);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");

		// This restriction is always applied, so a periodId that is not a last period returns
		// nothing.
		criteria.add(Restrictions.eq("period.isLastPeriodOfProgram", true));

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "longValue");
		projections.put("ccpa", "floatValue");
		projections.put("obtainedCreditSum", "obtainCredit");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Works like periodWiseExamReportData but for one admission and with fewer columns. A null
	 * admissionId returns the ranks of every active admission.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<GPAReportModel> periodReportDatabyAdmission(Long admissionId) {
		Criteria criteria = getCriteria(EvaluationPeriodRank.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("periodRank", "periodRank");
		projections.put("marksObtainedFrom", "marksObtainedFrom");
		projections.put("obtainedMarks", "obtainedMarks");
		projections.put("creditSum", "creditSum");
		projections.put("obtainedCreditSum", "obtainedCreditSum");
		projections.put("obtainedGradePointSum", "obtainedGradePointSum");
		projections.put("accumulatedCreditSum", "accumulatedCreditSum");
		projections.put("accumulatedCGPA", "accumulatedCGPA");
		projections.put("status", "status");
		projections.put("creditGradePointSum", "creditGradePointSum");
		projections.put("student.id", "studentId");

		criteria.addOrder(Order.asc("admission.code"));
		criteria.addOrder(Order.asc("periodName"));

		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GPAReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns only the status of the rank for a period and admission, in a NameValueModel's value.
	 * It returns null when no rank exists.
	 */
	@Override
	public NameValueModel findStatusByPeriodAdmission(Long periodId, Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("status", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * Returns the admission's rank rows for every period of the batch in ascending sequence, but
	 * only when all four arguments are non-null. Otherwise it returns an empty list without
	 * querying.
	 */
	@Override
	public List<EvaluationPeriodRankModel> findByPeriodSeqAndAdmission(final Long periodId, final Long batchId, final Long admissionId, Integer periodSeq) {
		Criteria criteria = getCriteria();
		if (periodId != null && batchId != null && admissionId != null && periodSeq != null) {
			criteria.createAlias("period", "period", JoinType.INNER_JOIN).createAlias("admission", "admission", JoinType.INNER_JOIN).createAlias("admission.student", "student", JoinType.INNER_JOIN)

					.createAlias("period.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);

			// Only admissionId and batchId filter the rows. periodId and periodSeq serve solely as
			// the gate above.
			criteria.add(Restrictions.eq("admission.id", admissionId)).add(Restrictions.eq("period.batch.id", batchId));

			Map<String, String> projections = DAOUtil.getProjectionInstance();
			ProjectionList proList = Projections.projectionList();

			projections.put("marksObtainedFrom", "marksObtainedFrom");
			projections.put("obtainedMarks", "obtainedMarks");
			projections.put("creditSum", "creditSum");
			// revisedObtCreditSum, not obtainedCreditSum, fills the model's obtainedCreditSum.
			projections.put("revisedObtCreditSum", "obtainedCreditSum");
			projections.put("obtainedGradePointSum", "obtainedGradePointSum");
			projections.put("accumulatedCreditSum", "accumulatedCreditSum");
			projections.put("accumulatedCGPA", "cgpa");
			projections.put("sgpa", "sgpa");
			projections.put("creditGradePointSum", "creditGradePointSum");
			projections.put("admission.id", "admissionId");
			// periodYear comes from a left join, so ranks whose period has no year still appear
			// with a null periodYear.
			projections.put("periodYear.itemValue", "periodYear");
			projections.put("period.programPeriodSeq", "periodSeq");
			projections.put("period.programPeriodName", "periodName");
			criteria.addOrder(Order.asc("period.programPeriodSeq"));

			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationPeriodRankModel.class);
			return executeCriteria(criteria);
		} else {
			return Collections.emptyList();
		}
	}

	/**
	 * Returns rank entities for the given periods and admissions. Both IN filters are added
	 * without null or empty checks, and the query runs through criteria.list() directly rather
	 * than executeCriteria.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<EvaluationPeriodRank> findByPeriodIds(Set<Long> periodIds, Set<Long> admissionIds) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");

		criteria.add(Restrictions.in("period.id", periodIds));
		criteria.add(Restrictions.in("admission.id", admissionIds));

		return criteria.list();
	}

	/**
	 * Returns the SGPA, CGPA, obtained credits and offered credits for one period, narrowed to one
	 * admission when it is given.
	 */
	@Override
	public NameValueModel findByAdmissionIdsAndPeriodId(Long periodId, Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("period.id", periodId));
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("sgpa", "doubleValue");
		projections.put("accumulatedCGPA", "secondDoubleValue");
		projections.put("obtainedCreditSum", "obtainCredit");
		projections.put("creditSum", "offeredCredit");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		// setMaxResults(1) makes uniqueResult return the first row instead of throwing. With a
		// null admissionId that row belongs to any one admission in the period, since no order is
		// set.
		criteria.setMaxResults(1);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * Returns the distinct admission ids whose accumulated CGPA is below minCGPA, optionally
	 * within one period and a set of admissions.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> findAllAdmissionIdsBelowMinCGPA(Collection<Long> admissionIds, final Long periodId, final Double minCGPA) {
		Criteria criteria = getCriteria(EvaluationPeriodRank.class);

		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (CollectionUtils.isNotEmpty(admissionIds)) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		if (minCGPA != null) {
			// The comparison is strict: minCGPA 5.0 keeps an admission at 4.99 but not one at 5.0.
			// Rows with a null CGPA fail the SQL comparison and are not returned. A null minCGPA
			// returns every admission that matches the other filters.
			criteria.add(Restrictions.lt("accumulatedCGPA", minCGPA));
		}

		// The distinct projection returns each admission once, even when several of its ranks
		// match, for example when periodId is null.
		criteria.setProjection(Projections.distinct(Projections.property("admission.id")));

		return executeCriteria(criteria);
	}
}
