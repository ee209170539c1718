package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.ExamGradeTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSExaminationResultAddUpdate;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.GradeType;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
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
 * Query methods that build Hibernate criteria for evaluation plan ranks, grades, programs,
 * batches, periods and tabulation reports.
 */
@Repository("evaluationPlanRankDAO")
public class EvaluationPlanRankDAOImpl extends GenericDAOImpl<EvaluationPlanRank, Long>	implements EvaluationPlanRankDAO {


	/**
	 * Ranks for the given admissions in the given period. Either argument may be null to skip that
	 * filter.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public List<EvaluationPlanRank> getPlanRankByAdmissionIds(List<Long> admissionIds,
			Long periodId) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");
		// A null or empty list applies no admission filter, so every rank of the period, or of all
		// periods, is returned.
		if(admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Projects absence and status per rank for a period. Only the period is used as a filter.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public List<GPAReportModel> resultAnalysisReportAbsentAndCourse(Long programId, Long batchId, Long  periodId, Long academicTermId, List<Long> academyLocationIds, Boolean isCourse) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
	
		/** Projection **/
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("courseVariant.id", "courseVId");
		projections.put("status", "status");
		projections.put("absentDashStatus", "activeInactiveStatus");
		ProjectionList proList = Projections.projectionList();
		// Groups by course only when isCourse is explicitly FALSE. Null and TRUE both leave one
		// row per rank.
		if(Boolean.FALSE.equals(isCourse)) {			
			proList.add(Projections.groupProperty("course.id"));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GPAReportModel.class);
		return executeCriteria(criteria);
	}


	/**
	 * Student grades for a plan, course or variant, optionally within a marks range, paged when
	 * list criteria are given.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public List<WSExaminationResultAddUpdate> findGradesByMarksRange(DataListCriteria dataListCriteria, Long evaluationPlanId, Long courseId, Long courseVariantId, Long periodId, List<Long> courseVariantIds,
			Long academicTermId, Double markRangeFrom, Double markRangeTo) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		// Left joins keep ranks with no admission, student, plan, variant or period. Any filter
		// below on one of these aliases still drops rows where it is null.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		/** Filter **/
		if(evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));	
		}
		if(courseId != null) {
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));	
		}
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));	
		}
		// Both a single variant id and a list may apply together; a rank then has to satisfy both.
		if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));	
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));		
		}
		if(academicTermId != null) {
			// The academic term alias is created only here, so the join is added only when
			// filtering by term.
			criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));		
		}
		// Applied only when both bounds are given; one bound alone is ignored. The range is
		// inclusive, so 40 to 60 keeps marks of exactly 40 and 60.
		if(markRangeFrom != null && markRangeTo != null) {
			criteria.add(Restrictions.between("effectiveMarks", markRangeFrom, markRangeTo));		
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("gradePoint", "gradePoint");
		projections.put("grade", "grade");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		/** Order By **/
		criteria.addOrder(Order.desc("gradePoint"));
		criteria.addOrder(Order.desc("student.code"));

		/** Transformation **/
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSExaminationResultAddUpdate.class);
		return executeCriteria(criteria);
	}


	/**
	 * Distinct programs that have ranks, filtered by location, intake year, term, admission and a
	 * search text.
	 */
	@SuppressWarnings({ "deprecation", "unchecked" })
	@Override
	public List<NameValueModel> findAllExamPrograms(List<Long> academyLocationIds, Long intakeYearId, String name, Long academicTermId, Long admissionId) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIds));
		}
		if(intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		/** Projection **/
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("program.id", "id");
		projections.put("program.programName", "value");
		projections.put("program.programCode", "code");

		if(StringUtils.isNotBlank(name)) {
			// Case-insensitive match anywhere in the code, name or print name, so "sci" matches
			// "Science".
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("program.programCode", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("program.programName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("program.programNameToBePrint", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		// Programs come back in their configured sequence, with name as the tiebreaker.
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		
		// Many ranks share one program, so grouping on its id returns each program once.
		proList.add(Projections.groupProperty("program.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Distinct batches that have ranks, with the same filters plus program. The search text
	 * matches the batch name only.
	 */
	@SuppressWarnings({ "deprecation", "unchecked" })
	@Override
	public List<NameValueModel> findAllExamBatches(List<Long> academyLocationIds, Long intakeYearId, String name, Long academicTermId, Long admissionId, Long programId) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIds));
		}
		if(intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		/** Projection **/
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("batch.id", "id");
		projections.put("batch.batchName", "value");
		projections.put("batch.printName", "code");
		projections.put("batch.startDate", "date");
		projections.put("batch.tillDate", "tillDate");

		if(StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("batch.batchName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		criteria.addOrder(Order.asc("batch.batchName"));
		
		// Groups on batch id so each batch appears once however many ranks reference it.
		proList.add(Projections.groupProperty("batch.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}


	/**
	 * Distinct periods that have ranks, optionally narrowed down to program, batch and period. The
	 * search text matches the period name only.
	 */
	@SuppressWarnings({ "deprecation", "unchecked" })
	@Override
	public List<NameValueModel> findAllExamPeriods(List<Long> academyLocationIds, Long intakeYearId, String name, Long academicTermId, Long admissionId, Long programId, Long batchId, Long periodId) {

		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIds));
		}
		if(intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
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
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		/** Projection **/
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("period.id", "id");
		projections.put("period.programPeriodName", "value");
		projections.put("program.programCode", "code");
		projections.put("batch.batchName", "secondValue");

		if(StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("period.programPeriodName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		criteria.addOrder(Order.asc("period.programPeriodName"));
		
		// Groups on period id so each period appears once however many ranks reference it.
		proList.add(Projections.groupProperty("period.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}


	/**
	 * Loads whole ranks for courses graded relatively in batches using the sigma rule. Every null
	 * or empty argument leaves that dimension unfiltered.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public List<EvaluationPlanRank> findAllRelativeGradeTypeDataByBatchIds(Long academicTermId, Long courseId, Set<Long> courseVariantIds, Long courseVariantId, Set<Long> periodId, Set<Long> batchIds) {
		// Grade types marked as relative
		DetachedCriteria query = DetachedCriteria.forClass(GradeType.class);
		query.add(Restrictions.eq("type", ExamGradeTypeEnum.RELATIVE));
		query.setProjection(Projections.property("gradeType"));

		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);		
		// Inner join with the drool code filter below keeps only batches that have the
		// 1_5_SIGMA_RULE rule attached. Ranks whose batch lacks it are dropped even though period
		// and batch are left joins.
		criteria.createAlias("batch.otherRuleApplicable", "otherRuleApplicable",  JoinType.INNER_JOIN);	
		criteria.add(Restrictions.eq("otherRuleApplicable.droolCode", "1_5_SIGMA_RULE"));
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		if(academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if(courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if(periodId != null && !periodId.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodId));
		}
		if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		// Keeps only courses whose grade type is one of the RELATIVE grade types selected by the
		// subquery above.
		criteria.add(Property.forName("course.courseGradeType").in(query));
		return executeCriteria(criteria);
	}


	/**
	 * Tabulation rows, one per rank, for a program, batch and period, optionally limited to given
	 * admissions. Ordered by printed course name.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public List<MarksheetStudentLevelThreeModel> generateTabulationRegisterForSUB(Long programId, Long batchId, Long periodId, List<Long> evaluationGroupAdmissionList) {

		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period");
		// Left joins on optional associations keep students who lack a gender, custom data, term,
		// category, course group, parent course or course params.
		criteria.createAlias("period.programBatchPeriodCustomDatas", "programBatchPeriodCustomData", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);

		if(programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		} else {
			// With no period given, falls back to the program's current period rather than
			// returning every period.
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		}
		if(evaluationGroupAdmissionList != null && !evaluationGroupAdmissionList.isEmpty()) {
			criteria.add(Restrictions.in("admission.id" , evaluationGroupAdmissionList)); 
		}
		/** Projection **/
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "facultyName");
		projections.put("person.id", "studentId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("genderCSM.value", "gender");
		projections.put("course.id", "courseId");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("parentCourse.courseCodeToBePrinted", "paperCode");
		projections.put("parentCourse.nameToBePrinted", "paperName");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("course.courseCodeToBePrinted", "subTypeName");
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
		projections.put("programBatchPeriodCustomData.cf1", "inTakeYear");
		projections.put("courseCredit", "creditsOffered");
		projections.put("status", "courseExamStatus");
		projections.put("grade", "typeGrade");
		projections.put("marksObtainedFrom", "typeTotalMarks");
		projections.put("gradePoint", "gradePointObtained");
		projections.put("whetherSpecialGrade", "whetherSpecialGrade");
		projections.put("effectiveMarks", "typeMarksObtained");
		projections.put("absentDashStatus", "planAbsentDashStatus");
		projections.put("marksOrGrade", "markOrGrade");

		// Grouping includes the rank's own id, so each rank stays a separate row. The collection
		// joins above (custom data, course groups, course params) can otherwise repeat a rank once
		// per joined row.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("id"));

		criteria.addOrder(Order.asc("course.nameToBePrinted"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarksheetStudentLevelThreeModel.class);
		return executeCriteria(criteria);
	}


	/**
	 * Admission ids having ranks in the given program, batch and period. A null flag returns
	 * admissions whatever their calculation state.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public List<Long> findAllAdmissionByCalculationDone(Long programId, Long batchId, Long periodId, List<Long> sectionIdss, Boolean isCalculationDone) {

		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		if(programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// Null leaves calculated and uncalculated ranks alike.
		if(isCalculationDone != null) {
			criteria.add(Restrictions.eq("calculationDone", isCalculationDone));
		}
		// Distinct, so an admission with several ranks is listed once.
		criteria.setProjection(Projections.distinct(Projections.property("admission.id")));
		return  executeCriteria(criteria);
	}


	/**
	 * One row per rank for a period and admission, carrying offered and obtained credit, marks and
	 * status.
	 */
	@SuppressWarnings({ "deprecation", "unchecked" })
	@Override
	public List<NameValueModel> findResultByPeriodId(Long periodId, Long admissionId, Section section) {

		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		/** Aliases **/
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.subjectType", "subjectType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		// The params join matches only rows whose configuration id equals this rank's period and
		// whose section equals this rank's section, where "this" is the root rank. Being a left
		// join, ranks with no matching params row are still returned with a null offered credit.
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN,
		        Restrictions.and(
		            Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"),
		            Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")
		        ));
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		
		
		// Highest effective marks come first.
		criteria.addOrder(Order.desc("effectiveMarks"));

		/** Projection **/
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("admission.id", "secondId");
		projections.put("programBatchCourseParams.courseCredits", "offeredCredit");
		projections.put("courseCredit", "obtainCredit");
		projections.put("effectiveMarks", "obtainedMarks");
		projections.put("status", "value");
		projections.put("subjectType.code", "sequenceNo");
		projections.put("period.programPeriodSeq", "sequence");
		projections.put("batch.id", "longValue");

		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}



}
