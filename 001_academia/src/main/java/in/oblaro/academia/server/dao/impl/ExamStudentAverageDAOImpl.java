/*
 * Runs read-only Hibernate Criteria queries for students' exam averages and their per-level detail
 * rows. It also queries data kept alongside them: current batch periods, course credits and
 * cut-offs, passing-out records and active holds. Most methods follow one pattern: build a
 * Criteria on a root entity, join associations with createAlias, and add a restriction only for
 * each argument that is non-null and, for collections, non-empty. They then fill a map of property
 * path to target name and pass it, with a ProjectionList, to
 * DAOUtil.transformResultListToBeanClass for a model class. Single-row lookups cap the query at
 * one row, so uniqueResult returns null when nothing matches. Apart from one constant path used by
 * the two hold queries, the methods share no state.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.FinanceHoldStatus;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExamStudentAverageDAO;
import in.oblaro.academia.server.entity.ExamStudentAverage;
import in.oblaro.academia.server.entity.ExamStudentAverageDetail;
import in.oblaro.academia.server.entity.PassingOut;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentApplyManageHold;
import in.oblaro.academia.server.entity.StudentFinanceHold;
import in.oblaro.academia.server.model.BuzzPassingOutModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.FinanceTypeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 		Dao implementation for exam student average entity
 * </p>
 * 
 *
 */
@Repository("examStudentAverageDAO")
public class ExamStudentAverageDAOImpl extends GenericDAOImpl<ExamStudentAverage, Long> implements ExamStudentAverageDAO {

	/**
	 * Path to a hold's own period configuration; both hold queries use it as a projection key,
	 * while their period filters write the same path with the root prefix "this.".
	 */
	private static final String PROG_BATCH_PEROID_CONFIG_ID = "progBatchPeriodConfig.id";

	/**
	 * <p>
	 * Initialization of DAO
	 * </p>
	 */
	public ExamStudentAverageDAOImpl() {
		// Passes ExamStudentAverage.class, matching the entity type argument given to
		// GenericDAOImpl.
		super(ExamStudentAverage.class);
	}
	
	/**
	 * <p>
	 * 		Find student average by given criteria
	 * </p>
	 * 
	 * @param admissionId
	 * @param periodId
	 * @param evaluationPlanIds
	 * @param evaluationPlanLevelOneIds
	 * @param evaluationPlanLevelTwoIds
	 * @param evalSeqIds
	 * @param levelName
	 * @param levelValue
	 * @return list of student averages
	 */
	@Override
	public List<ExamStudentAverageModel> findByCriteria(Long admissionId, Long periodId, List<Long> evaluationPlanIds,
			List<Long> evaluationPlanLevelOneIds, List<Long> evaluationPlanLevelTwoIds, List<Long> evalSeqIds,
			EvaluationLevelEnum levelName, String levelValue) {
		Criteria criteria = getCriteria(ExamStudentAverage.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Every join here is left outer, so an average lacking a detail still yields a row with
		// null detail columns unless a filter below tests one of the joined aliases; each matching
		// detail row gives its own result row.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examStudentAverageDetails", "examStudentAverageDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examStudentAverageDetails.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examStudentAverageDetails.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examStudentAverageDetails.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examStudentAverageDetails.evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if(periodId != null) {
			// period.id reads the foreign key on the root average, so no period alias is needed.
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// Each list filter is skipped when its list is null or empty, so an empty list means no
		// restriction rather than no rows.
		if(evaluationPlanIds != null && !evaluationPlanIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
		}
		if(evaluationPlanLevelOneIds != null && !evaluationPlanLevelOneIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlanLevelOne.id", evaluationPlanLevelOneIds));
		}
		if(evaluationPlanLevelTwoIds != null && !evaluationPlanLevelTwoIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoIds));
		}
		if(evalSeqIds != null && !evalSeqIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequence.id", evalSeqIds));
		}
		// Only the first matching branch applies; the three named-level branches need a non-null
		// levelValue, otherwise no level filter is added. Under EVALUATION_PLAN, an average with
		// no detail at all also has the three ids null through the left joins and passes the test.
		if(levelName != null && levelName.equals(EvaluationLevelEnum.EVALUATION_PLAN)) {
			// Plan-level rows are those with no level one, level two or sequence; levelValue is
			// not used for this level.
			criteria.add(Restrictions.and(new Criterion[]{Restrictions.isNull("evaluationPlanLevelOne.id"), Restrictions.isNull("evaluationSequence.id"), Restrictions.isNull("evaluationPlanLevelTwo.id")}));
		} else if(levelName != null && levelValue != null && levelName.equals(EvaluationLevelEnum.EVALUATION_TYPE)) {
			// Matches the level-one name exactly, e.g. levelValue "Theory" keeps only details
			// whose level one is named Theory.
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.levelName", levelValue));
		} else if(levelName != null && levelValue != null && levelName.equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE)) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.levelName", levelValue));
		} else if(levelName != null && levelValue != null && levelName.equals(EvaluationLevelEnum.EVALUATION_METHOD)) {
			// The sequence header alias is created only in this branch, since nothing else in the
			// query refers to it.
			criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("sequenceHeader.sequenceName", levelValue));
		}
		
		// Plan, level and sequence ids come from the joined detail row while marks and grade come
		// from the average, so one average with three matching details gives three rows carrying
		// the same marks.
		projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
		projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
		projections.put("evaluationSequence.id", "evaluationSequenceId");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("period.id", "periodId");
		projections.put("admission.id","admissionId");
		projections.put("id","id");
		projections.put("marks","marks");
		projections.put("grade","grade");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamStudentAverageModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * <p>
	 * 		To find examStudentAverageDetails for given levelList and levelName.
	 * </p>
	 * 
	 * @param examStudentAverageId
	 * @param levelList
	 * @param levelName
	 * @param levelValue
	 * @return List of ExamStudentAverageDetail
	 */
	@Override
	public List<ExamStudentAverageDetail> findAllExamStudentAverageDetails(List<Long> examStudentAverageId,List<Long> levelList, String levelName, String levelValue) {
		// Queries detail rows directly; with every argument null or empty no restriction is added
		// and every detail is returned.
		Criteria criteria = getCriteria(ExamStudentAverageDetail.class);
		if(examStudentAverageId != null && !examStudentAverageId.isEmpty()) {
			criteria.add(Restrictions.in("examStudentAverage.id", examStudentAverageId));
		}
		if(levelName != null && !levelName.isEmpty()) {
			// levelName is a string compared with each enum constant's getCodeName value, unlike
			// findByCriteria, which takes the enum; a name that matches none adds no level filter.
			if(levelName.equals(EvaluationLevelEnum.EVALUATION_METHOD.getCodeName())) {
				if(levelValue != null && !levelValue.isEmpty()) {
					// These aliases use the default inner join, so once this branch runs, details
					// lacking a sequence or sequence header are dropped.
					criteria.createAlias("evaluationSequence", "evaluationSequence");
					criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
					criteria.add(Restrictions.eq("sequenceHeader.sequenceName", levelValue));
				}
			} else if(levelName.equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeName())) {
				if(levelValue != null && !levelValue.isEmpty()) {
					criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
					criteria.add(Restrictions.eq("evaluationPlanLevelTwo.levelName", levelValue));
				}
			} else if(levelName.equals(EvaluationLevelEnum.EVALUATION_TYPE.getCodeName())) {
				if(levelValue != null && !levelValue.isEmpty()) {
					criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
					criteria.add(Restrictions.eq("evaluationPlanLevelOne.levelName", levelValue));
				}
			} else if(levelName.equals(EvaluationLevelEnum.EVALUATION_PLAN.getCodeName())){
				// The plan level filters by the ids in levelList and ignores levelValue, while the
				// other three levels use levelValue and ignore levelList.
				if(levelList != null && !levelList.isEmpty()) {
					criteria.createAlias("evaluationPlan", "evaluationPlan");
					criteria.add(Restrictions.in("evaluationPlan.id", levelList));
				}
			}
		}
		return executeCriteria(criteria);
	}

	/**
	 * <p>
	 * 		To find ExamStudentAverage for the given ids
	 * 
	 * </p>
	 * @param examStudentAverageDetailIds
	 * @return List of ExamStudentAverage
	 */
	@Override
	public List<ExamStudentAverage> findAllExamStudentAverage(List<Long> examStudentAverageDetailIds) {
		// The given ids are matched against each average's own id; a null or empty list returns
		// every average.
		Criteria criteria = getCriteria(ExamStudentAverage.class);
		if( examStudentAverageDetailIds != null && !examStudentAverageDetailIds.isEmpty()) {
			criteria.add(Restrictions.in("id", examStudentAverageDetailIds));
		}
		return executeCriteria(criteria);

	}

	/**
	 * <p>
	 * 		Report server side implementation for student average result query
	 * </p>
	 * 
	 * @param dataListCriteria
	 * @param academyLocationIdList
	 * @param batchIdsList
	 * @param periodId
	 * @param evaluationPlanIds
	 * @param evaluationPlanLevelOneIds
	 * @param evaluationPlanLevelTwoIds
	 * @param evalSeqIds
	 * @param levelIds
	 * @param sectionIdList
	 * @param programGroupId
	 * @param levelValue
	 * @param levelValues
	 * @param status
	 * @param admissionId
	 * @param levelName
	 * @param academicTermId
	 * @return list of student average models
	 */
	@Override
	public List<ExamStudentAverageModel> studentAverageReport(DataListCriteria dataListCriteria,List<Long> academyLocationIdList,
			List<Long> batchIdsList, Long periodId, List<Long> evaluationPlanIds,List<Long> evaluationPlanLevelOneIds,
			List<Long> evaluationPlanLevelTwoIds, List<Long> evalSeqIds, List<Long> levelIds, List<Long> sectionIdList,
			Long programGroupId, String levelValue, List<String> levelValues, Boolean status, Long admissionId, 
			EvaluationLevelEnum levelName, Long academicTermId) {
		Criteria criteria = getCriteria(ExamStudentAverage.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Admission, academy location and student are inner joins, so averages missing any of them
		// are left out; the period, batch and program chain is left outer, so a missing program
		// only empties those columns.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.academyLocation", "academyLocation");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// This placement join carries its own condition: the placement's period configuration must
		// equal the average's period, and it must have a section. An average whose admission has
		// no such placement is dropped, and one with two sectioned placements in that period
		// appears once per placement until grouping.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),
						Restrictions.isNotNull("programBatchStudents.section.id")));
		// The section code in the report comes from the placement chosen by the join condition
		// above.
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);		
		// Detail rows are joined so that the level branches below can reach plan, level and
		// sequence aliases through them.
		criteria.createAlias("examStudentAverageDetails", "examStudentAverageDetails",JoinType.LEFT_OUTER_JOIN);
		
		// The period alias is a left join, but this equality still drops averages whose period is
		// missing or has a different term.
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		
		if(academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}

		if(periodId != null ) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		
		if(batchIdsList != null && !batchIdsList.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIdsList));
		}
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if(programGroupId != null) {
			// Reads the group key on the program alias; averages whose batch has no program fail
			// this test.
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		
		// For EVALUATION_PLAN the plan alias is joined even when levelValue is null. The value
		// goes to like unchanged, so it matches as a pattern only if the caller includes
		// wildcards: "EP%" keeps plan numbers starting with EP, while "EP1" behaves as an exact
		// match.
		if(levelName != null && levelName.equals(EvaluationLevelEnum.EVALUATION_PLAN)) {
			criteria.createAlias("examStudentAverageDetails.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
			if(levelValue != null) {
				criteria.add(Restrictions.like("evaluationPlan.evaluationPlanNumber",levelValue));
			}
		} else if(levelName != null && levelValue != null && levelName.equals(EvaluationLevelEnum.EVALUATION_TYPE)) {
			criteria.createAlias("examStudentAverageDetails.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.levelName", levelValue));
		} else if(levelName != null && levelValue != null && levelName.equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE)) {
			criteria.createAlias("examStudentAverageDetails.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.levelName", levelValue));
		} else if(levelName != null && levelValue != null && levelName.equals(EvaluationLevelEnum.EVALUATION_METHOD)) {
			criteria.createAlias("examStudentAverageDetails.evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("sequenceHeader.sequenceName", levelValue));
		}
		

		// status is compared with the student's status, not the average's own status, which is
		// projected separately below.
		if(status != null) {
			criteria.add(Restrictions.eq("student.status", status));
		}
		
		// dataListCriteria is applied through DAOUtil.populatePaginationCriteria only when
		// present; with null, nothing from it limits the query.
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName","periodName");
		projections.put("pbsSection.sectionCode","sectionName");
		projections.put("marks", "marks");
		projections.put("grade","grade");
		// status here is the average's own field, while admissionStatus and studentStatus come
		// from the joined admission and student.
		projections.put("status","status");
		projections.put("admission.activeStatus","admissionStatus");
		projections.put("student.status","studentStatus");
		
		// Grouping on the average's id folds the rows multiplied by the detail and placement joins
		// back to one per average; for example, an average joined to four details yields one row
		// instead of four.
		proList.add(Projections.groupProperty("id"));
		// Rows are sorted by admission code, with student code breaking ties.
		criteria.addOrder(Order.asc("admission.code"));
		criteria.addOrder(Order.asc("student.code"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamStudentAverageModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * <p>
	 * 		To find student overall average on course wise
	 * </p>
	 * 
	 * @param admissionId
	 * @param periodId
	 * @return student overall average
	 */
	@Override
	public ExamStudentAverageModel findByAdmissionAndPeriodId(Long admissionId, Long periodId) {
		// Starts from detail rows and inner joins the parent average, so the admission and period
		// filters act on the average that owns each detail.
		Criteria criteria = getCriteria(ExamStudentAverageDetail.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("examStudentAverage", "examStudentAverage");
		if(admissionId != null) {
			criteria.add(Restrictions.eq("examStudentAverage.admission.id", admissionId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("examStudentAverage.period.id", periodId));
		}
		// The inner join to evaluationPlan and the three null checks keep only plan-level details,
		// those with a plan but no level one, level two or sequence.
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.INNER_JOIN);
		criteria.add(Restrictions.and(new Criterion[]{Restrictions.isNull("evaluationPlanLevelOne.id"), Restrictions.isNull("evaluationSequence.id"),
				Restrictions.isNull("evaluationPlanLevelTwo.id")}));

		// Marks, grade, status and promotion status are read from the parent average; only id
		// belongs to the detail row.
		projections.put("examStudentAverage.period.id","periodId");
		projections.put("examStudentAverage.admission.id","admissionId");
		projections.put("id","id");
		projections.put("examStudentAverage.marks","marks");
		projections.put("examStudentAverage.grade","grade");
		projections.put("examStudentAverage.status","status");
		projections.put("examStudentAverage.promotionStatus","revisedPromotionStatus");
		// Grouping by admission id collapses all plan-level details of one admission.
		// setMaxResults(1) then keeps a single row, so uniqueResult does not throw when several
		// groups match, as happens when both filters are null, and it yields null when none do.
		proList.add(Projections.groupProperty("examStudentAverage.admission.id"));
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamStudentAverageModel.class);
		return (ExamStudentAverageModel) criteria.uniqueResult();
	}

	/**
	 * <p>
	 * 		To find set up batch current period
	 * </p>
	 * 
	 * @param batchId
	 * @return current period on given batch
	 */
	@Override
	public NameValueModel findCurrentPeriodOfBatch(Long batchId) {
		// Looks up the period configuration of the given batch that is flagged as the program's
		// current period.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		// heqfLevel is a left join, so a program without one still returns a row, with a null
		// value.
		criteria.createAlias("program.heqfLevel", "heqfLevel", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", true));
		// The generic NameValueModel fields carry unrelated data. tillDate is the period end, date
		// is the batch start, floatValue is the batch's minimum program credits, secondValue is
		// the batch name and nationalId is the program's saqaId. Callers must read those names
		// accordingly.
		projections.put("id","id");
		projections.put("programPeriodEnd","tillDate");
		projections.put("batch.startDate", "date");
		projections.put("batch.minProgramCredits", "floatValue");
		projections.put("heqfLevel.value","value");
		projections.put("program.programName","printName");
		projections.put("program.programCode","code");
		projections.put("batch.batchName","secondValue");
		projections.put("program.saqaId","nationalId");
		projections.put("programPeriodSeq","programPeriodSeq");
		// No order is set, so if several configurations of the batch are flagged current, which
		// one is returned is not fixed.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * <p>
	 * 		To get course credit and cut off marks for the given courseVariant and period.
	 * </p>
	 * 
	 * @param courseVarientIds
	 * @param periodIds
	 * @return List of Name value model
	 */
	@Override
	public List<NameValueModel> getCourseCreditAndCutOffMarks(Set<Long> courseVarientIds, Set<Long> periodIds) {
		// Reads course parameters per course variant and period configuration, both through inner
		// joins.
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		// Null or empty sets add no filter, returning parameters for every variant or every
		// period.
		if(courseVarientIds != null && !courseVarientIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVarientIds));
		}
		if(periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proLists = Projections.projectionList();
		// Each row pairs the variant id, as id, with the period id, as secondId, so a caller can
		// key credits and cut-off by that pair; e.g. variant 12 in period 5 gives id 12 and
		// secondId 5 with its offeredCredit and value.
		projections.put("courseVariant.id", "id");
		projections.put("period.id", "secondId");
		projections.put("courseCredits", "offeredCredit");
		projections.put("courseCutOff", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proLists, NameValueModel.class);
		return executeCriteria(criteria);
	}
	/**
	 * <p>
	 * 		Implementation for student finance hold:-
	 * </p>
	 * 
	 * @param studentIds
	 * @param periodIds
	 * @param financeHoldTypeList
	 * @return List
	 * 
	 */
	@Override
	public List<NameValueModel>whetherResultPublishHold(List<Long> studentIds,List<Long> periodIds,List<FinanceHoldType> financeHoldTypeList){

		// Criteria implementation for finding the system generated hold in which 
		// for finding the student in system generated hold for finance hold and non-finance hold:-
		Criteria systemCriteria =  getCriteria(StudentFinanceHold.class);
		// Every join is inner, so a hold lacking criteria, a finance hold definition, a student or
		// any admission is skipped, and a student with two admissions gives two joined rows.
		systemCriteria.createAlias("financeHoldCriteria", "financeHoldCriteria");
		systemCriteria.createAlias("financeHoldCriteria.financeHold", "financeHold");
		systemCriteria.createAlias("student", "student");
		systemCriteria.createAlias("student.admissions", "admission",JoinType.INNER_JOIN);
		// Only holds whose status is ACTIVE are considered.
		systemCriteria.add(Restrictions.eq("financeHoldStatus", FinanceHoldStatus.ACTIVE));

		// To fetch the student hold on the basis of configure finance hold:-
		if(financeHoldTypeList != null && !financeHoldTypeList.isEmpty()){
			systemCriteria.add(Restrictions.in("financeHoldCriteria.financeHoldType", financeHoldTypeList));
		}

		// To fetch the system generated hold on the basis of period:-
		if(periodIds != null && !periodIds.isEmpty()){
			// The period filter reads the hold's own period configuration through the root prefix
			// "this.".
			systemCriteria.add(Restrictions.in("this.progBatchPeriodConfig.id", periodIds));
		}

		//to fetch the system generated hold on the basis of student:-
		if(studentIds != null && !studentIds.isEmpty()) {
			systemCriteria.add(Restrictions.in("student.id", studentIds));
		}
		
		// To define projections:-
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "id");
		projections.put(PROG_BATCH_PEROID_CONFIG_ID, "secondId");
		projections.put("student.code", "code");
		// The admission id is carried in longValue, and check carries
		// financeHold.isVisibleStudentParent.
		projections.put("admission.id","longValue");
		projections.put("financeHold.isVisibleStudentParent", "check");
		ProjectionList projectionList = Projections.projectionList();
		// Grouping on student id reduces the result to one row per student, however many holds or
		// admissions match.
		projectionList.add(Projections.groupProperty("student.id"));
		DAOUtil.transformResultListToBeanClass(systemCriteria, projections, projectionList, NameValueModel.class);
		return executeCriteria(systemCriteria);
	}

	/**
	 * <p>
	 * 		Implementation for student result for finance hold:-
	 * </p>
	 * 
	 * @param financeHoldType
	 * @param studentIds
	 * @return set of student ids
	 * 
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Set<Long> studentResultPublishHold(FinanceHoldType financeHoldType, List<Long> studentIds){

		// Implement the criteria to find the student from manage hold for in which student is block.
		Criteria manageCriteria =  getCriteria(StudentApplyManageHold.class);
		// Runs in the caller's transaction or starts a read-only one. Both joins are inner, and
		// the student filter applies only for a non-empty list.
		manageCriteria.createAlias("student", "student");
		manageCriteria.createAlias("manageSubHoldCategory", "manageSubHoldCategory");
		if(studentIds != null && !studentIds.isEmpty()) {
			manageCriteria.add(Restrictions.in("student.id", studentIds));
		}

		//To define the restriction:-
		if(financeHoldType != null) {
			// A null financeHoldType leaves the hold type unrestricted.
			manageCriteria.add(Restrictions.eq("manageSubHoldCategory.applyholdType", financeHoldType));
		}
		// Only manage-hold rows whose isRemoval is null are counted.
		manageCriteria.add(Restrictions.isNull("isRemoval"));
		// The distinct student-id projection runs through list directly, and the HashSet removes
		// any remaining duplicates; no match gives an empty set.
		manageCriteria.setProjection(Projections.distinct(Projections.property("student.id")));
		return new HashSet<>(manageCriteria.list());
	}
	
	/**
	 * <p>
	 * 		To find current set up batch period for the specified admission id and batch
	 * </p>
	 * 
	 * @param setupAdmissionId
	 * @param setupBatchId
	 * @return current set up batch period
	 */
	@Override
	public NameValueModel findCurrentPeriodOfBatchbyAdmission(Long setupAdmissionId, Long setupBatchId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Batch, admission and period are inner joins, so a placement without a period
		// configuration is never returned.
		criteria.createAlias("batch", "batch");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		if(setupAdmissionId != null) {
			criteria.add(Restrictions.eq("admission.id", setupAdmissionId));
		}
		if(setupBatchId != null) {
			criteria.add(Restrictions.eq("batch.id", setupBatchId));
		}
		// Only a placement flagged both as current period and as current section qualifies.
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		
		projections.put("id","id");
		projections.put("period.programPeriodEnd","tillDate");
		// Descending id with setMaxResults(1) picks the placement with the highest id when several
		// qualify; e.g. ids 40 and 57 return 57.
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * <p>
	 * 		To find passing out by admission and batch
	 * </p>
	 * 
	 * @param admissionId
	 * @param batchId
	 * @return passing out
	 */
	@Override
	public PassingOut findPassingOut(Long admissionId, Long batchId) {
		Criteria criteria = getCriteria(PassingOut.class);
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// No aliases are joined, so the distinct transformer has no duplicated roots to merge.
		// setMaxResults(1) keeps uniqueResult from throwing when both filters are null or several
		// records match, and it returns null when none do.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.setMaxResults(1);
		return (PassingOut) criteria.uniqueResult();
	}
	
	/**
	 * <p>
	 * 		Implementation for student finance hold:-
	 * </p>
	 * 
	 * @param studentId
	 * @param periodId 
	 * @param financeHoldTypeList
	 * @return List
	 * 
	 */
	@Override
	public List<FinanceTypeModel> whetherResultPublishHoldForFinanceHoldType(List<Long> studentId,
			List<Long> periodId, List<FinanceHoldType> financeHoldTypeList) {
		// Criteria implementation for finding the system generated hold in which 
		// for finding the student in system generated hold for finance hold and non-finance hold:-
		Criteria systemCriteria =  getCriteria(StudentFinanceHold.class);
		// Uses the same joins and filters as whetherResultPublishHold but with no grouping, so one
		// row is returned per matching hold and admission.
		systemCriteria.createAlias("financeHoldCriteria", "financeHoldCriteria");
		systemCriteria.createAlias("financeHoldCriteria.financeHold", "financeHold");
		systemCriteria.createAlias("student", "student");
		systemCriteria.createAlias("student.admissions", "admission",JoinType.INNER_JOIN);
		systemCriteria.add(Restrictions.eq("financeHoldStatus", FinanceHoldStatus.ACTIVE));

		// To fetch the student hold on the basis of configure finance hold:-
		if(financeHoldTypeList != null && !financeHoldTypeList.isEmpty()){
			systemCriteria.add(Restrictions.in("financeHoldCriteria.financeHoldType", financeHoldTypeList));
		}

		// To fetch the system generated hold on the basis of period:-
		if(periodId != null && !periodId.isEmpty()){
			systemCriteria.add(Restrictions.in("this.progBatchPeriodConfig.id", periodId));
		}

		//to fetch the system generated hold on the basis of student:-
		if(studentId != null && !studentId.isEmpty()) {
			systemCriteria.add(Restrictions.in("student.id", studentId));
		}
		
		// To define projections:-
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put(PROG_BATCH_PEROID_CONFIG_ID, "programBatchPeriodId");
		projections.put("student.code", "code");
		projections.put("admission.id","admissionId");
		projections.put("financeHold.isVisibleStudentParent", "isVisibleStudentParent");
		// Adds the hold type, so each row shows which configured type its hold has.
		projections.put("financeHoldCriteria.financeHoldType", "financeHoldType");
		ProjectionList projectionList = Projections.projectionList();
		// The projection list stays empty, which keeps rows per hold and admission rather than per
		// student.
		DAOUtil.transformResultListToBeanClass(systemCriteria, projections, projectionList, FinanceTypeModel.class);
		return executeCriteria(systemCriteria);
	}
	
	/**
	 * <p>
	 * 		Get All Passing Out of Student
	 * </p>
	 * 
	 * @param studentId
	 * @param programIds
	 * @return List of Buzz Passing Out Model
	 * 
	 */

	@Override
	public List<BuzzPassingOutModel> findAllPassoutByProgramId(Long studentId, Set<Long> programIds) {
		// program is an inner join; student.id and batch.id are read through the record's own
		// foreign keys.
		Criteria criteria = getCriteria(PassingOut.class);
		criteria.createAlias("program", "program");
		if(studentId != null ) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if(programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		projections.put("student.id", "studentId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		// passingOutStatus is mapped to passOutStatus, and programCode comes from the joined
		// program.
		projections.put("passingOutStatus", "passOutStatus");
		projections.put("program.programCode", "programCode");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, BuzzPassingOutModel.class);
		return executeCriteria(criteria);
	}
	
}
