/*
 * Reads and updates EvaluationProgramRank rows, which carry marks, percentage, CGPA, grade, result
 * status and program and section ranks for an admission in a batch, using Hibernate Criteria
 * queries on the session inherited from GenericDAOImpl. A typical method joins the associations it
 * needs as aliases. It adds a restriction only for each filter argument that is non-null, and
 * non-empty for collections. It then returns entities, or passes DAOUtil a map from entity path to
 * bean property, plus an optional grouping list, so rows come back as report or name-value models.
 * Two methods write ranks with native SQL updates, and one returns scored rows ordered for
 * ranking.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ReportTypeEnum;
import in.oblaro.academia.common.enumeration.TypeOfPieEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationProgramRankDAO;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationProgramRank;
import in.oblaro.academia.server.model.BatchPeriodRankModel;
import in.oblaro.academia.server.model.EvaluationProgramRankReportModel;
import in.oblaro.academia.server.model.EvaluationProgramRankResultModel;
import in.oblaro.academia.server.model.ExaminationDashboardProgramWiseDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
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
 * Registered as a Spring repository under the name evaluationProgramRankDAO, so services can
 * inject it by that name. Every query starts from getCriteria, which comes from the generic base
 * class.
 */
@Repository("evaluationProgramRankDAO")
public class EvaluationProgramRankDAOImpl extends GenericDAOImpl<EvaluationProgramRank, Long> implements EvaluationProgramRankDAO {

	/**
	 * Passes the entity class to the generic base so that getCriteria() without arguments targets
	 * EvaluationProgramRank.
	 */
	public EvaluationProgramRankDAOImpl() {
		super(EvaluationProgramRank.class);
	}

	@Override
	public EvaluationProgramRank findByBatchAdmissionId(Long batchId, Long admissionId) {
		// The student and program aliases are joined but never filtered or projected, so only the
		// batch and admission ids decide the match. uniqueResult returns null when no row matches
		// and throws when more than one row does.
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		return (EvaluationProgramRank) criteria.uniqueResult();
	}

	@Override
	public List<EvaluationProgramRank> findByBatchStudentId(Long batchId, Long studentId,Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		// A non-null admissionId wins, and studentId is then ignored. For example, (7, 3, null)
		// matches batch 7 rows whose admission belongs to student 3. (7, 3, 12) matches only
		// admission 12 in batch 7.
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}else {
			// The student id is reached through the admission alias path, so no separate student
			// alias is needed here.
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		return executeCriteria(criteria);
	}

	@SuppressWarnings("static-access")
	@Override
	public List<EvaluationProgramRankReportModel> examinationSummeryReport(List<Long> academyLocationIdss,String resultStatus,
			List<Long> programIdss, List<Long> batchIdss, Long evalGroupId,String evaluationPlanType, Long evalPlanId,
			Long evalSequenceDetailId, String typeOfPie, List<Long> programBatchPeriodId, Long courseId, String stage, String reportType) {
		// Builds per-rank summary rows, or grouped counts when reportType is program-wise. The
		// academy location is reached through the admission here, while the dashboard query
		// reaches it through the program.
		Criteria criteria = getCriteria(EvaluationProgramRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		
		// Each map entry pairs an entity path with the name of the
		// EvaluationProgramRankReportModel property it is read into. The constant entries are the
		// columns every summary row carries.
		projections.put("id", "id");
		projections.put("grade", "grade");
		projections.put("gradePoint", "gradePoint");
		projections.put("programRank", "programRank");
		projections.put("status", "status");
		projections.put("admission.code", "admissionCode");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "name");

		if(academyLocationIdss != null && !academyLocationIdss.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdss));
		}

		if (resultStatus != null && !resultStatus.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("status", resultStatus).ignoreCase());
		}

		if(programIdss != null && !programIdss.isEmpty()) {
			// programId and batchId are only projected when that filter is supplied, so those bean
			// properties stay unset otherwise.
			projections.put("program.id", "programId");
			criteria.add(Restrictions.in("program.id", programIdss));
		}

		if(batchIdss != null && !batchIdss.isEmpty()) {
			projections.put("batch.id", "batchId");
			criteria.add(Restrictions.in("batch.id", batchIdss));
		}
		
		if(programBatchPeriodId != null && !programBatchPeriodId.isEmpty()) {
			// The period join is only added when period ids are given. The three conditions below
			// keep only the admission's current, unexited placement. Because they sit in the WHERE
			// clause, they also drop ranks with no such placement despite the left join.
			criteria.createAlias("admission.programBatchStudents", "programBatchStudents" , JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration" , JoinType.LEFT_OUTER_JOIN);
			projections.put("programBatchPeriodConfiguration.id","programBatchPeriodId");

			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

			if(programBatchPeriodId!=null && !programBatchPeriodId.isEmpty()) {
				criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", programBatchPeriodId));
			}
		}

		// SQL COUNT on admission.id skips rows whose left-joined admission is null, so
		// totalStudent counts only ranks that have an admission.
		proList.add(Projections.count("admission.id"),"totalStudent");
		
		// Grouping is applied only for the program-wise report type. When a pie type is given,
		// academy or location is added as a second grouping level, for example one count per
		// program and academy pair for ACADEMY_WISE.
		if(reportType != null && reportType.equalsIgnoreCase(ReportTypeEnum.PROGRAM_WISE.toValue())) {
			proList.add(Projections.groupProperty("program.id"));
			if(typeOfPie != null && typeOfPie.equalsIgnoreCase(TypeOfPieEnum.ACADEMY_WISE.toValue())) {
				proList.add(Projections.groupProperty("academy.id"));
			}
			if(typeOfPie != null && typeOfPie.equalsIgnoreCase(TypeOfPieEnum.LOCATION_WISE.toValue())) {
				proList.add(Projections.groupProperty("location.id"));
			}

		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,EvaluationProgramRankReportModel.class);

		return executeCriteria(criteria);
	}

	@SuppressWarnings("static-access")
	@Override
	public List<ExaminationDashboardProgramWiseDetailsModel> examinationDashBoardReport(DataListCriteria dataListCriteria, List<Long> academyLocationIdss,
			String resultStatus, List<Long> programIdss, List<Long> batchIdss, Long evalGroupId, String evaluationPlanType,
			Long evalPlanId, Long evalSequenceDetailId,String reportType,Long programBatchPeriodId,Long courseId, String stage) {
		// Returns one row per rank for the dashboard, with student, program, batch and current
		// period details. The placement join and the current-period filters are always applied
		// here, not just when a period is passed.
		Criteria criteria = getCriteria(EvaluationProgramRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration" , JoinType.LEFT_OUTER_JOIN);
		
		// The period id projection is put again further down under the same key, so the map still
		// holds a single entry for it.
		projections.put("programBatchPeriodConfiguration.id","programBatchPeriodId");
		
		// These WHERE conditions on the left-joined placement keep only ranks whose admission has
		// a current period and section and no exit date. Ranks without such a placement are left
		// out.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		
		projections.put("id", "id");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("programBatchPeriodConfiguration.id","programBatchPeriodId");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("student.printName", "studentName");
		projections.put("programRank", "programRank");
		projections.put("obtainedMarks", "obtainedMarks");
		projections.put("marksObtainedFrom", "marksObtainedFrom");
		projections.put("gradePoint", "gradePoint");
		projections.put("grade", "grade");
		projections.put("status", "status");
		projections.put("student.code", "studentCode");
		
		if(academyLocationIdss != null && !academyLocationIdss.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdss));
		}
		
		if (resultStatus != null && !resultStatus.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("status", resultStatus).ignoreCase());
		}
		
		if(programIdss != null && !programIdss.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdss));
		}
		
		if(batchIdss != null && !batchIdss.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIdss));
		}
		
		// Unlike the summary report, this method takes a single period id and matches it with
		// equality.
		if(programBatchPeriodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id",programBatchPeriodId));
		}
		
		
		// Grouping on the rank id keeps the result at one row per rank even if an admission has
		// several placement rows that pass the filters.
		proList.add(Projections.groupProperty("id"));
		
		// Rows are sorted by the printable program name first, then by program rank ascending
		// within each program.
		criteria.addOrder(Order.asc("program.programNameToBePrint"));
		criteria.addOrder(Order.asc("programRank"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,ExaminationDashboardProgramWiseDetailsModel.class);
		
		// Pagination is set up only when a DataListCriteria is given; otherwise every matching row
		// is returned.
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		return executeCriteria(criteria);
	}

	@Override
	public List<EvaluationProgramRank> findByProgramId(Long progtamId, Long batchId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		// With both arguments null, no restriction is added and every rank row is returned.
		if(progtamId !=null) {
			criteria.add(Restrictions.eq("program.id", progtamId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// DISTINCT_ROOT_ENTITY removes repeated root entities from the returned list, so each rank
		// appears once even if the joins produce duplicate rows.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<BatchPeriodRankModel> findAllResultForRankCalculation(Set<Long> batchIds, boolean isSectionRank) {
		// Returns id, batch, percentage, CGPA and the program's mark-or-grade setting for each
		// scored rank. When isSectionRank is true it also returns the section id. The sort order
		// places rows of each batch, and then each section, best score first.
		Criteria criteria = getCriteria(EvaluationProgramRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("id", "id");
		projections.put("batch.id", "batchId");
		projections.put("percentage", "obtainedMarks");
		projections.put("cgpa", "cgpa");

		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}

		// Only ranks with a percentage or a CGPA take part. A row with both null is excluded,
		// while a row with either value is kept.
		criteria.add(Restrictions.or(Restrictions.isNotNull("percentage"), Restrictions.isNotNull("cgpa")));

		// This batch ordering is added before the section and score orderings, so it takes
		// precedence. The score orderings added later only sort within a batch, or within a
		// section when section ordering applies.
		criteria.addOrder(Order.asc("batch.id"));

		if (isSectionRank) {
			criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
			// The join condition accepts either an active placement in the rank's own batch that
			// has a section and no exit date, or a completed placement in that batch with an exit
			// date and a section. Because the condition is in the join, admissions with no match
			// stay in the result with a null section id.
			criteria.createAlias("admission.programBatchStudents", "programBatchStudentsForSection", JoinType.LEFT_OUTER_JOIN,
					Restrictions.or(Restrictions.and(Restrictions.eqProperty("programBatchStudentsForSection.batch.id", "this.batch.id"),
							Restrictions.eq("programBatchStudentsForSection.isCurrentPeriod", true),
							Restrictions.eq("programBatchStudentsForSection.isCurrentSection", true),
							Restrictions.isNotNull("programBatchStudentsForSection.section.id"),
							Restrictions.isNull("programBatchStudentsForSection.exitDate")),
							Restrictions.and(Restrictions.eqProperty("programBatchStudentsForSection.batch.id", "this.batch.id"),
									Restrictions.eq("programBatchStudentsForSection.isCurrentPeriod", false),
									Restrictions.eq("programBatchStudentsForSection.isCurrentSection", false),
									Restrictions.isNotNull("programBatchStudentsForSection.exitDate"),
									Restrictions.isNotNull("programBatchStudentsForSection.section.id"),
									Restrictions.eq("programBatchStudentsForSection.isPeriodCompleted", true))));

			criteria.addOrder(Order.asc("programBatchStudentsForSection.section.id"));

			projections.put("programBatchStudentsForSection.section.id", "sectionId");

			// The program's mark-or-grade setting is read through the placement's batch here, not
			// through the rank's batch alias, which this branch does not create.
			criteria.createAlias("programBatchStudentsForSection.batch", "batch1", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch1.program", "program1", JoinType.LEFT_OUTER_JOIN);
			projections.put("program1.programMarkGrade", "marksOrGrade");
		}else {
			criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			projections.put("program.programMarkGrade", "marksOrGrade");
		}

		// Higher scores come first. Percentage decides before CGPA, so with percentages 90 and 80
		// in one batch the 90 row is listed first regardless of CGPA.
		criteria.addOrder(Order.desc("percentage"));
		criteria.addOrder(Order.desc("cgpa"));

		// Grouping by rank id keeps one row per rank even when the section join could match more
		// than one placement.
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BatchPeriodRankModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<EvaluationProgramRankReportModel> programLevelMarkEntryReport(List<Long> admissionIds, Long programId, Long batchId, Long intakeYearId, DataListCriteria dataListCriteria, Long sectionId, Boolean studentStatus) {
		// Builds the program-level mark entry report. The batch, program, admission and student
		// joins are inner joins, so ranks missing any of them are not returned.
		Criteria criteria = getCriteria(EvaluationProgramRank.class);

		criteria.createAlias("batch","batch");
		criteria.createAlias("batch.program","program");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		// Left join to the admission's placement in the same batch that is current in period and
		// section and has a section. The conditions sit in the join clause, so ranks without such
		// a placement still appear with empty section data.
		criteria.createAlias("admission.programBatchStudents" , "programBatchStudents", JoinType.LEFT_OUTER_JOIN, Restrictions.and(
				Restrictions.eqProperty("programBatchStudents.batch.id", "this.batch.id"),
				Restrictions.isNotNull("programBatchStudents.section.id"),
				Restrictions.eq("programBatchStudents.isCurrentPeriod", true),
				Restrictions.eq("programBatchStudents.isCurrentSection", true))
			);
		
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);

		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		
		// Filtering on the left-joined section's id removes ranks that have no matching placement,
		// because a null id never equals the given value.
		if (sectionId != null) {
			criteria.add(Restrictions.eq("pbsSection.id", sectionId));
		}
		
		if (studentStatus != null) {
			criteria.add(Restrictions.eq("student.status", studentStatus));
		}

		// Pagination is configured here before the projections are built. The row order is still
		// set further down before the query runs.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("pbsSection.sectionCode", "sectionName");
		projections.put("marksObtainedFrom", "marksObtainedFrom");
		projections.put("obtainedMarks", "obtainedMark");
		projections.put("status", "examResultStatus");
		projections.put("programRank", "programRank");
		projections.put("sgpa", "sgpa");
		projections.put("cgpa", "cgpa");
		projections.put("gradePoint", "gradePoint");
		projections.put("grade", "grade");
		projections.put("creditSum", "creditSum");
		projections.put("obtainedCreditSum", "obtainedCreditSum");
		projections.put("creditGradePointSum", "creditGradePointSum");
		projections.put("obtainedGradePointSum", "obtainedGradePointSum");
		projections.put("sectionRank", "sectionRank");
		projections.put("program.programMarkGrade", "programMarkGrade");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("percentage", "percentage");
		projections.put("student.status", "userStatus");

		// Grouping by admission id keeps one report row per admission.
		proList.add((Projections.groupProperty("admission.id")));

		// studentCode is the projection alias of student.code, so ordering uses the bean-side
		// name.
		criteria.addOrder(Order.asc("studentCode"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationProgramRankReportModel.class);

		return executeCriteria(criteria);
	}	
	@Override
	public List<EvaluationProgramRank> findByAllCriteria(Set<Long> programIds, Set<Long> batchIds) {
		// Returns ranks whose batch is in batchIds or whose batch's program is in programIds. With
		// batchIds {5} and programIds {2}, a rank in batch 5 of program 9 and a rank in batch 8 of
		// program 2 are both returned.
		Criteria criteria = getCriteria(EvaluationProgramRank.class);
		criteria.createAlias("batch","batch",JoinType.LEFT_OUTER_JOIN);

		boolean isCriteria = false;

		Disjunction nameDisjunction = Restrictions.disjunction();

		if (batchIds != null && !batchIds.isEmpty()) {
			nameDisjunction.add(Restrictions.in("batch.id", batchIds));
			isCriteria = true;
		}

		if (programIds != null && !programIds.isEmpty()) {
			nameDisjunction.add(Restrictions.in("batch.program.id", programIds));
			isCriteria = true;
		}

		// When both sets are null or empty, no query runs and an immutable empty list is returned.
		// This is different from the other finders here, which return every row when no filter is
		// given.
		if(isCriteria) {
			criteria.add(nameDisjunction ) ;
			return executeCriteria(criteria);
		}else {
			return Collections.emptyList();
		}


	}

	@Override
	public List<NameValueModel>  findallstudentProgramRankBased(String name, List<Long> academyLocationIds, Long programId,
			Long batchId, Long periodId) {
		// Looks up ranked students for a picker and returns code, admission code, print name and
		// admission id in NameValueModel fields.
		Criteria criteria = getCriteria(EvaluationProgramRank.class);
		
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation" , "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student" , "student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person" , "person",JoinType.LEFT_OUTER_JOIN);

		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id" , academyLocationIds));
		}

		// The search text is matched case-insensitively anywhere in the person's print name, the
		// admission code or the student code. For example, "ab" matches admission code "XAB1". Any
		// one match is enough.
		if(name != null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();

			nameDisjunction.add(Restrictions.ilike("person.printName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("admission.code",name,MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.code", name, MatchMode.ANYWHERE));
			
			criteria.add(nameDisjunction);
		}

		if(programId != null) {
			// The program filter goes through the admission's program, not through the rank's
			// batch program used elsewhere in this class.
			criteria.add(Restrictions.eq("admission.program.id", programId));
		}

		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if(periodId != null) {
			criteria.add(Restrictions.eq("admission.programBatchPeriodConfiguration.id", periodId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance() ;
		projections.put("admission.code", "secondValue");
		projections.put("student.code", "code");
		projections.put("person.printName", "value");
		projections.put("admission.id", "secondId");
		
		ProjectionList proList = Projections.projectionList();
		
		// An empty grouping list is passed, so no GROUP BY is added and each matching rank yields
		// one row.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		
		return executeCriteria(criteria);
	}

	@SuppressWarnings("deprecation")
	@Override
	public Boolean updateForSectionRank(Integer sectionRank , Long rankId) {
		// Native SQL update on the evaluation_program_rank table. Hibernate does not refresh
		// EvaluationProgramRank instances already loaded in the current session when this runs.
		String hql = "UPDATE evaluation_program_rank as er SET er.sectionRank = :sectionRank WHERE er.id = :rankId";
		Query query = this.getCrntSession().createSQLQuery(hql);

		query.setParameter("rankId", rankId);
		query.setParameter("sectionRank", sectionRank);
		// The affected-row count is not inspected, so true is returned whether or not any row had
		// this id.
		query.executeUpdate();

		return true;
	}

	@SuppressWarnings("deprecation")
	@Override
	public Boolean updateProgramRank(Integer programRank , Long rankId) {
		// Same native update pattern as the section rank update, but it writes the program rank
		// column.
		String hql = "UPDATE evaluation_program_rank as er SET er.programRank = :programRank WHERE er.id = :rankId";
		Query query = this.getCrntSession().createSQLQuery(hql);

		query.setParameter("rankId", rankId);
		query.setParameter("programRank", programRank);
		query.executeUpdate();

		return true;
	}

	@SuppressWarnings("static-access")
	@Override
	public List<NameValueModel> findEvaluationProgramRankStatusCriteria(Set<Long> batchIds) {
		// Returns each rank's admission id and result status for the given batches. With a null or
		// empty set, ranks from all batches are returned.
		Criteria criteria = getCriteria(EvaluationProgramRank.class);
		criteria.createAlias("batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission","admission",JoinType.LEFT_OUTER_JOIN);

		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "id"); 
		projections.put("status", "value");
		
		ProjectionList proList = Projections.projectionList();
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList , NameValueModel.class);
        
		return executeCriteria(criteria);
	}

	@SuppressWarnings("static-access")
	@Override
	public List<NameValueModel> findProgramRankByBatchId(Long batchId) {
		// Returns admission id, batch id and program rank in the sequence field. A null batchId
		// returns ranks from every batch.
		Criteria criteria = getCriteria(EvaluationProgramRank.class);
		criteria.createAlias("batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission","admission",JoinType.LEFT_OUTER_JOIN);

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programRank", "sequence");
        projections.put("admission.id", "id");
        projections.put("batch.id", "longValue");
        
        ProjectionList proList = Projections.projectionList();
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList , NameValueModel.class);
        
        return executeCriteria(criteria);
	}

	@SuppressWarnings("static-access")
	@Override
	public NameValueModel findCGPAByBatchAdmissionId(Long batchId, Long admissionId) {
		// No aliases are created because only the batch and admission ids are compared, and those
		// are reachable from the root. CGPA is returned in doubleValue.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
        
        projections.put("cgpa", "doubleValue");
        
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        
        // Returns null when no row matches. A second matching row makes uniqueResult throw instead
        // of picking one.
        return (NameValueModel) criteria.uniqueResult();
	}

	@SuppressWarnings("static-access")
	@Override
	public List<EvaluationProgramRankReportModel> programRankReportForPercentage(Long studentId,Long programId, Long batchId) {
		// Inner joins mean only ranks with a batch, program, admission and student are returned.
		// Each filter argument narrows the result only when non-null.
		Criteria criteria = getCriteria(EvaluationProgramRank.class);
		
		criteria.createAlias("batch" , "batch");
		criteria.createAlias("batch.program" , "program");
		criteria.createAlias("admission" , "admission");
		criteria.createAlias("admission.student" , "student");
	
		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		projections.put("admission.id" , "admissionId");
		projections.put("percentage" , "percentage");
		projections.put("student.id" , "studentId");
		projections.put("batch.id" , "batchId");
		projections.put("program.id" , "programId");
		
		// Ordering uses studentId, the projection alias of student.id, so rows of the same student
		// are adjacent.
		criteria.addOrder(Order.asc("studentId"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList , EvaluationProgramRankReportModel.class);
		
		return executeCriteria(criteria);
	}

	@SuppressWarnings("static-access")
	public List<EvaluationProgramRankReportModel> programRankReportForPercentage(Long studentId) {
		// Builds the projection and aliasToBean transformer directly instead of using DAOUtil. It
		// returns admission id, percentage and student code for every rank of the student, or for
		// all ranks when studentId is null.
		Criteria criteria = getCriteria(EvaluationProgramRank.class);

		criteria.createAlias("batch" , "batch");
		criteria.createAlias("batch.program" , "program");
		criteria.createAlias("admission" , "admission");
		criteria.createAlias("admission.student" , "student");

		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		ProjectionList proList = Projections.projectionList();

		proList.add(Projections.property("admission.id") , "admissionId");
		proList.add(Projections.property("percentage") , "percentage");
		proList.add(Projections.property("student.code") , "studentCode");

		criteria.setProjection(proList);
		criteria.setResultTransformer(Transformers.aliasToBean(EvaluationProgramRankReportModel.class));

		return executeCriteria(criteria);
	}

	@SuppressWarnings("static-access")
	@Override
	public List<NameValueModel> findStatusByProgramId(Long studentId) {
		// Queries EvaluationPeriodRank, not the program rank entity. The program is reached
		// through the period's batch, and each period rank row yields its status with the program
		// and admission ids.
		Criteria criteria = getCriteria(EvaluationPeriodRank.class);
		
		criteria.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("admission.student" , "student",JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("period" , "period");
		criteria.createAlias("period.batch" , "batch");
		criteria.createAlias("batch.program" , "program");

		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("status", "value");
		projections.put("program.id", "id");
		projections.put("admission.id", "secondId");
		// The program's remark is carried in the bean's emailAddress property.
		projections.put("program.remark", "emailAddress");
		
		ProjectionList proList = Projections.projectionList();
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList , NameValueModel.class);
		
		return executeCriteria(criteria);
	}

	@SuppressWarnings("static-access")
	@Override
	public List<EvaluationProgramRankResultModel> findProgramRankResultDetails(Long programId, Long batchId, Long periodId,
			Long studentId, Boolean studentStatus, DataListCriteria dataListCriteria) {
		// Every join here is an inner join. Only ranks whose admission has a current placement
		// with both a period and a section are returned, and one rank can appear once per such
		// placement.
		Criteria criteria = getCriteria(EvaluationProgramRank.class);

		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");

		criteria.createAlias("admission.programBatchStudents", "programBatchStudents");
		criteria.add(Restrictions.and(Restrictions.eq("programBatchStudents.isCurrentPeriod", true),
				Restrictions.eq("programBatchStudents.isCurrentSection", true)));
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "period");

		criteria.createAlias("programBatchStudents.section", "section");

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		
		if (studentId != null) {
			// The studentId argument is compared with the admission id, not with the student id.
			criteria.add(Restrictions.eq("admission.id", studentId));
		}
		
		if (studentStatus != null) {
			criteria.add(Restrictions.eq("student.status", studentStatus));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code" , "studentCode");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("student.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("marksObtainedFrom", "outOfMarks");
		projections.put("obtainedMarks", "obtainedMarks");
		projections.put("percentage", "percentage");
		projections.put("cgpa", "cgpa");
		// The status path is qualified with the root alias so it reads the rank's own status
		// rather than the joined student's status.
		projections.put("this.status", "status");
		projections.put("sectionRank", "sectionRank");
		projections.put("programRank", "programRank");
		projections.put("admission.id", "admissionId");

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationProgramRankResultModel.class);

		return executeCriteria(criteria);
	}

	@SuppressWarnings("static-access")
	@Override
	public List<EvaluationProgramRankResultModel> findProgramRankResultForGraduation(Collection<Long> admissionIds , Collection<Long> batchIds) {
		// If either collection is null or empty, an empty list is returned without querying. Rows
		// must then match both an admission id and a batch id.
		if(CollectionUtils.isEmpty(admissionIds) || CollectionUtils.isEmpty(batchIds)) {
			return Collections.emptyList();
		}
		
		Criteria criteria = getCriteria(EvaluationProgramRank.class);

		criteria.createAlias("admission", "admission");
		criteria.createAlias("batch", "batch");
		
		if(!CollectionUtils.isEmpty(admissionIds)) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		
		if(!CollectionUtils.isEmpty(batchIds)) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		
		Map<String, String > projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		projections.put("admission.id", "admissionId");
		projections.put("batch.id", "batchId");
		// The revised CGPA column is returned in the result's cgpa property.
		projections.put("revisedCGPA", "cgpa");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationProgramRankResultModel.class);
		
		return executeCriteria(criteria);
	}

}
