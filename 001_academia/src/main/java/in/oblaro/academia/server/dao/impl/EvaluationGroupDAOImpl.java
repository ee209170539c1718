/*
 * Reads evaluation groups through Hibernate Criteria queries and bulk-updates their status. It
 * returns either entities or small beans such as NameValueModel, built from projections. Most
 * finders follow one pattern: create aliases for the associations a filter or projection needs,
 * add one restriction per non-null argument, fill a map from property path to bean alias, and pass
 * both to DAOUtil before running the query with the inherited executeCriteria. A group reaches its
 * program and batch either directly or through its program-batch link rows. Queries over the link
 * rows can return a group more than once, so they remove repeats with a distinct-root transformer
 * or by grouping on the group id. updateValidTillData moves groups whose exam end date has passed
 * to CLOSED, and several finders then filter on CLOSED, COMPLETED or PENDING.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationGroupStatusEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupModel;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.EvaluationGroupDAO;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.EvaluationGroupProgramBatches;
import in.oblaro.academia.server.entity.EvaluationGroupSequence;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupModel;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.NameValueEvalGroupModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramAndBatchListModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.Type;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Evaluation group data access built on GenericDAOImpl with Long ids; most methods return
 * projection beans rather than entities.
 */
@Repository("evaluationGroupDAO")
public class EvaluationGroupDAOImpl extends GenericDAOImpl<EvaluationGroup, Long> implements EvaluationGroupDAO {

	/**
	 * Application flag value used by two opposite filters: the course-stage finder can exclude
	 * groups that carry it, and findAllEvalGroupByAcademicTerm keeps only groups that carry it.
	 */
	public static final String APPLICATION_FLAG_REGISTER_FOR_ASSESSMENT_GROUP = "REGISTER_FOR_ASSESSMENT_GROUP";

	/**
	 * Used only to turn today's date text into the Date compared in the import-screen finder.
	 */
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	/**
	 * Passes the entity class to the generic base so its inherited operations work on
	 * EvaluationGroup.
	 */
	public EvaluationGroupDAOImpl() {
		super(EvaluationGroup.class);
	}

	/**
	 * Checks whether the code is already taken within the same program and batch. When editing,
	 * pass the group's own id so its own row is excluded and saving an unchanged code does not
	 * count as a clash; when creating, pass null. These aliases are inner joins, so groups without
	 * a program or batch never match. Example: code MID, program 4, batch 9 and id 12 returns true
	 * only if a group other than 12 holds MID in program 4 and batch 9.
	 */
	@Override
	public Boolean isGroupCodeExist(String evaluationGroupCode, Long programId, Long batchId, Long evalGroupId) {
		Criteria criteria = getCriteria(EvaluationGroup.class);
		criteria.createAlias("program", "program");
		criteria.createAlias("batch", "batch");

		criteria.add(Restrictions.eq("evaluationGroupCode", evaluationGroupCode));
		criteria.add(Restrictions.eq("program.id", programId));
		criteria.add(Restrictions.eq("batch.id", batchId));

		if (evalGroupId != null)
			criteria.add(Restrictions.ne("id", evalGroupId));

		// The whole matching list is loaded to test for emptiness; any single hit means the code
		// is taken.
		if (criteria.list().isEmpty())
			return false;
		else
			return true;
	}

	/**
	 * Lists the program and batch of one group, ordered by program sequence and then program name,
	 * and optionally narrowed by a program name fragment.
	 */
	@Override
	public List<ProgramAndBatchListModel> findAllProgramAndBatchByEvaluationGroupId(Long evaluationGroupId,
			String programNameValue) {
		Criteria criteria = getCriteria(EvaluationGroup.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		// Restricting on the group id means at most one group feeds the rows; the left joins still
		// give a row, with null program and batch fields, when the group has neither.
		criteria.add(Restrictions.eq("id", evaluationGroupId));
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		// Case-insensitive substring match, so sci matches Computer Science; null skips the
		// filter.
		if (programNameValue != null)
			criteria.add(Restrictions.ilike("program.programName", programNameValue, MatchMode.ANYWHERE));
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramAndBatchListModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Replaces the inherited findAll so that COMPLETED groups are left out. Because the test is an
	 * SQL not-equal, groups whose status is null are left out as well.
	 */
	@Override
	public List<EvaluationGroup> findAll() {
		Criteria criteria = getCriteria(EvaluationGroup.class);
		String complete = EvaluationGroupStatusEnum.COMPLETED.toValue();
		criteria.add(Restrictions.ne("evaluationGroupStatus", complete));
		return executeCriteria(criteria);
	}

	/**
	 * Lists the sequence details linked to one group, with the detail id as id and its sequence
	 * number as code. The left joins give a single all-null row for a group with no sequences.
	 */
	@Override
	public List<NameValueModel> findAllEvaluationGroupSequenceByEvaluationGroupId(Long evaluationGroupId) {
		Criteria criteria = getCriteria(EvaluationGroup.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationGroupSequences", "evaluationGroupSequences", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupSequences.evaluationSequenceDetail", "evaluationSequenceDetail",
				JoinType.LEFT_OUTER_JOIN);
		projections.put("evaluationSequenceDetail.id", "id");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "code");

		criteria.add(Restrictions.eq("id", evaluationGroupId));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Here id carries the program-batch seat configuration id, not the seat type id, while code
	 * and value come from the seat type.
	 */
	@Override
	public List<NameValueModel> findAllSeatTypeByEvaluationGroupId(Long evaluationGroupId) {
		Criteria criteria = getCriteria(EvaluationGroup.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationGroupSeatTypes", "evaluationGroupSeatTypes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupSeatTypes.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		projections.put("programBatchSeatConfiguration.id", "id");
		projections.put("seatType.seatCode", "code");
		projections.put("seatType.seatName", "value");

		criteria.add(Restrictions.eq("id", evaluationGroupId));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists groups for selection lists: code holds the print name, value the status and itemValue
	 * the raw group code. Each null or blank argument drops its filter, so passing nulls
	 * throughout returns every group.
	 */
	@Override
	public List<NameValueModel> findAllEvalGroupByProgBatchAndCourseStage(Long programId, Long batchId,
			String evaluationStage, Long academyLocationId, String evaluationGroupCode, Long academicTermId,Boolean isApplicationFlag) {
		
		Criteria criteria = getCriteria(EvaluationGroup.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		projections.put("id", "id");
		projections.put("evaluationGroupCodePrintName", "code");
		projections.put("evaluationGroupStatus", "value");
		projections.put("evaluationGroupCode", "itemValue");

		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if (evaluationStage != null)
			criteria.add(Restrictions.eq("evaluationStage", evaluationStage));
		if (academicTermId != null)
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		// A disjunction with one member acts as a single case-insensitive substring match on the
		// group code.
		if (StringUtils.isNotBlank(evaluationGroupCode)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("evaluationGroupCode", evaluationGroupCode, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (academyLocationId != null)
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		// Only a true flag excludes groups registered for assessment; null or false leaves the
		// flag unchecked. The not-equal test also drops groups whose flag is null.
		if(isApplicationFlag != null && isApplicationFlag) {
			criteria.add(Restrictions.ne("applicationFlag", APPLICATION_FLAG_REGISTER_FOR_ASSESSMENT_GROUP));
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Uses the same filters as the course-stage finder, but code holds the raw group code and
	 * there is no application-flag filter.
	 */
	@Override
	public List<NameValueModel> findAllEvalGroupByProgBatchAndStudent(Long programId, Long batchId,
			String evaluationStage, Long academyLocationId, String evaluationGroupCode, Long academicTermId,
			Long studentId) {
		Criteria criteria = getCriteria(EvaluationGroup.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		projections.put("id", "id");
		projections.put("evaluationGroupCode", "code");
		projections.put("evaluationGroupStatus", "value");

		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if (evaluationStage != null)
			criteria.add(Restrictions.eq("evaluationStage", evaluationStage));
		if (academicTermId != null)
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		if (StringUtils.isNotBlank(evaluationGroupCode)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("evaluationGroupCode", evaluationGroupCode, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (academyLocationId != null)
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		// Only groups of the programs the student is enrolled in.
		if (studentId != null) {
			// The subquery inner-joins the student's program-batch enrolments to their admission
			// and batch and projects the batch's program id. A student with no enrolment gives an
			// empty IN set, so no group is returned.
			DetachedCriteria studentPrograms = DetachedCriteria.forClass(ProgramBatchStudent.class);
			studentPrograms.createAlias("admission", "studentAdmission", JoinType.INNER_JOIN);
			studentPrograms.createAlias("batch", "studentBatch", JoinType.INNER_JOIN);
			studentPrograms.add(Restrictions.eq("studentAdmission.student.id", studentId));
			studentPrograms.setProjection(Projections.property("studentBatch.program.id"));
			criteria.add(Property.forName("program.id").in(studentPrograms));
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns id and code of each group not COMPLETED, optionally limited to one academy location.
	 */
	@Override
	public List<NameValueModel> findAllEvalGroupByEvalGroupStatusNotCompleted(Long academyLocationId) {
		Criteria criteria = getCriteria(EvaluationGroup.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("evaluationGroupCode", "code");
		if (academyLocationId != null)
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));

		criteria.add(Restrictions.ne("evaluationGroupStatus", EvaluationGroupStatusEnum.COMPLETED.toValue()));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllEvaluationGroupWhoseStatusNotCompletedAndStage(String evaluationStage,
			Long academyLocationId) {
		Criteria criteria = getCriteria(EvaluationGroup.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("evaluationGroupCode", "code");
		if (academyLocationId != null)
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		criteria.add(Restrictions.ne("evaluationGroupStatus", EvaluationGroupStatusEnum.COMPLETED.toValue()));
		// Only null and the empty string skip the stage filter; blank text such as a single space
		// is still matched literally.
		if (evaluationStage != null && !evaluationStage.equalsIgnoreCase(""))
			criteria.add(Restrictions.eq("evaluationStage", evaluationStage));

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Selects groups whose status is CLOSED, optionally within one academy location.
	 */
	@Override
	public List<NameValueModel> findAllEvalGroupByEvalGroupStatusCompleted(Long academyLocationId) {
		Criteria criteria = getCriteria(EvaluationGroup.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("evaluationGroupCode", "code");
		if (academyLocationId != null)
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));

		criteria.add(Restrictions.eq("evaluationGroupStatus", EvaluationGroupStatusEnum.CLOSED.toValue()));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Same as the previous finder, except that the stage restriction is added unconditionally.
	 */
	@Override
	public List<NameValueModel> findAllEvaluationStageWhoseStatusCompleted(String evaluationStage,
			Long academyLocationId) {
		Criteria criteria = getCriteria(EvaluationGroup.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("evaluationGroupCode", "code");
		if (academyLocationId != null)
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("evaluationGroupStatus", EvaluationGroupStatusEnum.CLOSED.toValue()));
		criteria.add(Restrictions.eq("evaluationStage", evaluationStage));

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns whole group entities reached through their program-batch link rows, so a group
	 * matches when any of its links fits the program, batch or location filter. A null or empty id
	 * list skips its filter.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<EvaluationGroup> findAllEvalGroupforAcademyLocationIds(List<Long> academyLocationIdss,
			String evaluationGroupCode, List<Long> evaluationGroupIds, Long programId, Long batchId) {
		Criteria criteria = getCriteria(EvaluationGroup.class);
		criteria.createAlias("evaluationGroupProgramBatches", "evaluationGroupProgramBatches",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupProgramBatches.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupProgramBatches.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		if (StringUtils.isNotBlank(evaluationGroupCode)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("evaluationGroupCode", evaluationGroupCode, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (academyLocationIdss != null && !academyLocationIdss.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdss));
		}
		if (evaluationGroupIds != null && !evaluationGroupIds.isEmpty()) {
			criteria.add(Restrictions.in("id", evaluationGroupIds));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// The link joins return the root group once per matching link; this transformer removes
		// the repeats in memory.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Returns groups that have a fee plan and are not COMPLETED. The fee plan is tested on its
	 * foreign key id, so no alias is needed.
	 */
	@Override
	public List<EvaluationGroup> findAllEvalGroupWhereFeePlanIsNotNullAndNotCompleted() {
		Criteria criteria = getCriteria(EvaluationGroup.class);
		criteria.add(Restrictions.isNotNull("feePlan.id"));
		criteria.add(Restrictions.ne("evaluationGroupStatus", EvaluationGroupStatusEnum.COMPLETED.toValue()));
		return executeCriteria(criteria);
	}

	/**
	 * Builds the application settings of one group (fee plan, code, status, application flag and
	 * whether students choose a center) starting from the group's program-batch link rows. A group
	 * with no link rows yields null.
	 */
	@Override
	public ApplyForEvaluationGroupModel findApplicationDetails(Long evaluationGroupId) {
		Criteria criteria = getCriteria(EvaluationGroupProgramBatches.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		projections.put("evaluationGroup.id", "evaluationGroupId");
		projections.put("evaluationGroup.feePlan.id", "feePlanId");
		projections.put("evaluationGroup.evaluationGroupCode", "evaluationGroupCode");
		projections.put("evaluationGroup.evaluationGroupStatus", "evaluationGroupStatus");
		projections.put("evaluationGroup.applicationFlag", "applicationFlag");
		projections.put("evaluationGroup.whetherStudentSelectCenter", "isStudentCanSelectCenter");

		criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		// A group with several links gives one row per link, and uniqueResult fails on more than
		// one row. The grouping on the group id passed to the helper is there to collapse those
		// rows into one.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("evaluationGroup.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplyForEvaluationGroupModel.class);

		return (ApplyForEvaluationGroupModel) criteria.uniqueResult();
	}

	/**
	 * Lists groups for marksheets, ordered by exam start date. When the marksheet flag is true,
	 * only groups whose examdateTill is earlier than the current time are kept.
	 */
	@Override
	public List<NameValueModel> findAllAssesmentGroupMarksheet(Long programId, Long batchId,
			String evaluationStage, Long academyLocationId, String evaluationGroupCode, Boolean isAssessmentGroupMarksheet) {
		Criteria criteria = getCriteria(EvaluationGroup.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		projections.put("id", "id");
		projections.put("evaluationGroupCode", "code");

		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if (evaluationStage != null)
			criteria.add(Restrictions.eq("evaluationStage", evaluationStage));
		if (StringUtils.isNotBlank(evaluationGroupCode)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("evaluationGroupCode", evaluationGroupCode, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (academyLocationId != null)
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		
		if(isAssessmentGroupMarksheet != null && isAssessmentGroupMarksheet )
			criteria.add(Restrictions.lt("examdateTill", java.util.Calendar.getInstance().getTime()));

		// PENDING groups are always left out, and through SQL not-equal so are groups with a null
		// status.
		criteria.add(Restrictions.ne("evaluationGroupStatus","PENDING"));
		criteria.addOrder(Order.asc("examdateFrom"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the periods used by a group's sequences, optionally by batch and group, ordered by
	 * period name. The aliases are inner joins, so sequences without a batch, group or period are
	 * skipped.
	 */
	@Override
	public List<NameValueModel> findAllPeriodsByEvaluationProgramBatcheGroup(Long academyLocationId, Long batchId,
			StudentResultStatusEnum studentTypeEnum, String name, Long groupId) {
		Criteria criteria = getCriteria(EvaluationGroupSequence.class);
		criteria.createAlias("batch", "batch");
		criteria.createAlias("evaluationGroup", "evaluationGroup");
		criteria.createAlias("period", "period");
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));

		if (groupId != null)
			criteria.add(Restrictions.eq("evaluationGroup.id", groupId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("period.id", "id");
		projections.put("period.programPeriodName", "value");

		criteria.addOrder(Order.asc("period.programPeriodName"));
		// Grouping on the period id makes each period appear once even when several sequences
		// share it.
		proList.add(Projections.groupProperty("period.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Lists groups for the import screen whose exam start is on or after a Date built from today,
	 * optionally narrowed by a code fragment and a location.
	 */
	@Override
	public List<NameValueModel> findAllEvalGroupForimportScreen(String textSearch,Long academyLocationId) {
		Criteria criteria = getCriteria(EvaluationGroup.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		projections.put("id", "id");
		projections.put("evaluationGroupCode", "value");
		
		LocalDate date = LocalDate.now();
		// LocalDate.toString gives yyyy-MM-dd text, which the import utility turns into the Date
		// compared below.
		Date currentDate = commonCodeImportUtility.getConvertedDateFromFieldSet(date.toString());
		criteria.add(Restrictions.ge("examdateFrom",currentDate));
		// An empty search string adds no filter; any other text matches anywhere in the code,
		// ignoring case.
		if(textSearch != null && !textSearch.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("evaluationGroupCode", textSearch, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if(academyLocationId != null)
			criteria.add(Restrictions.eq("program.academyLocation.id",academyLocationId));

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists groups for the GPA report, each with its program category, keeping only groups whose
	 * application flag is APPLICATION_REQUIRED.
	 */
	@Override
	public List<GPAReportModel> findAllEvalGroupByProgBatchAndPeriod(Long programId, Long batchId, Long period, Long groupId,
			List<Long> academyLocationId, String evaluationGroupCode, Long academicTermId , String evalGroupStatus) {
		Criteria criteria = getCriteria(EvaluationGroup.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		// Left-joining the batch's period configs gives one row per config. The period and term
		// filters test these config rows, so a group matches when any config of its batch fits.
		// The term filter uses the config's term, not the group's academicTerm alias.
		criteria.createAlias("batch.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
		projections.put("id", "evaluationGroupId");
		projections.put("evaluationGroupCode", "evaluationGroupName");

		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if (period != null)
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.id", period));
		if (academicTermId != null)
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.academicTerm.id",academicTermId));
		if (groupId != null)
			criteria.add(Restrictions.eq("id", groupId));
		if (evalGroupStatus != null)
			criteria.add(Restrictions.eq("evaluationGroupStatus", evalGroupStatus));
		if (academyLocationId != null)
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationId));
		
		criteria.add(Restrictions.eq("applicationFlag", "APPLICATION_REQUIRED"));
		projections.put("programCategory.id","programCategoryId");
		projections.put("programCategory.categoryName","programCategoryName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, GPAReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Native SQL bulk update that sets CLOSED on every group whose examdateTill is earlier than
	 * now, whatever its current status, and returns the affected row count as a Long. It bypasses
	 * the session, so EvaluationGroup objects already loaded keep their old status.
	 */
	@Override
	public Long updateValidTillData() {
		String sql = "UPDATE evaluation_group SET  evaluationGroupStatus= :evaluationGroupStatus WHERE  examdateTill < :examdateTill";

		Query query = getCrntSession().createSQLQuery(sql);
		query.setParameter("evaluationGroupStatus", "CLOSED");
		query.setParameter("examdateTill", java.util.Calendar.getInstance().getTime());

		return (long) query.executeUpdate();
	}
	
	
	/**
	 * Returns the code, print name and exam dates of one group. A null id returns null without
	 * running a query.
	 */
	@Override
	public NameValueModel findAssessmentGroupPrintName(Long evaluationGroupId) {
		Criteria criteria = getCriteria(EvaluationGroup.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		if(evaluationGroupId != null) {
			criteria.add(Restrictions.eq("id", evaluationGroupId));	
			projections.put("evaluationGroupCode", "code");
			projections.put("evaluationGroupCodePrintName", "value");	
			projections.put("examdateFrom", "fromDate");	
			projections.put("examdateTill", "tillDate");	
			
			DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
			
			// Capping at one row keeps uniqueResult from failing when duplicates come back; no
			// matching row gives null.
			criteria.setMaxResults(1);
			return (NameValueModel) criteria.uniqueResult();	
		}		
		return null;
	}
	
	

	/**
	 * Returns a filterable, optionally paged listing of groups as WSEvaluationGroupModel rows, one
	 * per group, with counts of the courses and batches each covers. Each null or blank filter is
	 * skipped.
	 */
	@Override
	public List<WSEvaluationGroupModel> findAllEvaluationGroup(Long academicTermId, Long evaluationGroupId,
			Long academyLocationId, Long programDepartmentId, Long programCategoryId, Long programId, Long batchId,
			Long periodId, Long courseId, Long courseVarientId, String evaluationPlanType, Long evaluationPlanId,
			String centerType, Long centerId, String programGroupStatus, String evaluationStage, Date groupFromDate,
			Date groupToDate, Date eventFromDate, Date eventToDate, DataListCriteria dataListCriteria) {
		
		// A plan type of Academics in any letter case, for example ACADEMICS, means no plan-type
		// filter, and so no evaluationPlan join either.
		if(evaluationPlanType != null && evaluationPlanType.equalsIgnoreCase("Academics"))
			evaluationPlanType = null;
		
		Criteria criteria = getCriteria(EvaluationGroup.class);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupProgramBatches", "evaluationGroupProgramBatches", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupProgramBatches.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupProgramBatches.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.departmentByProgramDepartmentId", "departmentByProgramDepartmentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		// The sequence and plan aliases are created only when a filter needs them. The course and
		// course-variant aliases further down depend on the sequence alias made here, which is why
		// courseId and courseVarientId are part of this test.
		if (evaluationPlanId != null || StringUtils.isNotBlank(evaluationPlanType) || courseVarientId != null || courseId != null) {
			criteria.createAlias("evaluationGroupSequences", "evaluationGroupSequences", JoinType.LEFT_OUTER_JOIN);
			if(evaluationPlanId != null || StringUtils.isNotBlank(evaluationPlanType)) {
				criteria.createAlias("evaluationGroupSequences.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
			}
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.id", periodId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (evaluationGroupId != null) {
			criteria.add(Restrictions.eq("id", evaluationGroupId));
		}
		if (programDepartmentId != null) {
			criteria.add(Restrictions.eq("departmentByProgramDepartmentId.id", programDepartmentId));
		}
		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		
		if (StringUtils.isNotBlank(programGroupStatus)) {
			criteria.add(Restrictions.eq("evaluationGroupStatus", programGroupStatus));
		}
		
		if (StringUtils.isNotBlank(evaluationStage)) {
			criteria.add(Restrictions.eq("evaluationStage", evaluationStage));
		}
		
		if (StringUtils.isNotBlank(centerType)) {
			criteria.add(Restrictions.eq("centerType", centerType));
		}
		
		// The group dates bound the exam window at both ends: examdateFrom on or after
		// groupFromDate and examdateTill on or before groupToDate. A group that runs past
		// groupToDate is excluded.
		if(groupFromDate != null) {
			criteria.add(Restrictions.ge("examdateFrom", groupFromDate));
		}
		
		if(groupToDate != null) {
			criteria.add(Restrictions.le("examdateTill", groupToDate));
		}
		
		// The event dates bound the application window in the same way, using applicationStartDate
		// and applicationTillDate.
		if(eventFromDate != null) {
			criteria.add(Restrictions.ge("applicationStartDate", eventFromDate));
		}
		
		if(eventToDate != null) {
			criteria.add(Restrictions.le("applicationTillDate", eventToDate));
		}

		if (courseId != null) {
			criteria.createAlias("evaluationGroupSequences.course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("course.id", courseId));
		}

		if (courseVarientId != null) {
			criteria.createAlias("evaluationGroupSequences.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseVariant.id", courseVarientId));
		}

		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		
		if (StringUtils.isNotBlank(evaluationPlanType)) {
			criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", evaluationPlanType));
		}
		
		// Joins the group's center masters to their exam centers; a group matches when any of its
		// centers has this id.
		if (centerId != null) {
			criteria.createAlias("evaluationGroupCenterMasters", "evaluationGroupCenterMaster", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationGroupCenterMaster.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("examCenter.id", centerId));
		}
			
		// Grouping on id collapses the rows multiplied by the link, period, sequence and center
		// joins into one per group. The two SQL subqueries count sequences and program-batch links
		// per group independently of those joins, with {alias} replaced by the root table alias.
		// So a group with 3 sequences reports 3 even when a course filter matched only one of
		// them.
		ProjectionList projectionList = Projections.projectionList()
				 .add(Projections.groupProperty("id"), "id")
				 .add(Projections.property("evaluationGroupCode"), "evaluationGroupCode")
				 .add(Projections.property("examdateFrom"), "examDateFrom")
				 .add(Projections.property("examdateTill"), "examDateTill")
				 .add(Projections.property("applicationStartDate"), "applicationSubmissionStartDate")
				 .add(Projections.property("applicationTillDate"), "applicationSubmissionTillDate")
				 .add(Projections.property("numberOfBatchesInADay"), "numberOfBatchesInADay")
				 .add(Projections.property("feePlan.id"), "feePlanId")
				 .add(Projections.property("feePlan.feePlanName"), "feePlanName")
				 .add(Projections.property("hallTicketGenerationRequired"), "hallTicketGenerationRequired")
				 .add(Projections.property("whetherStudentReschedule"), "whetherStudentReschedule")
				 .add(Projections.property("evaluationGroupStatus"), "evaluationGroupStatus")
				 .add(Projections.property("applicationFlag"), "applicationFlag")
				 .add(Projections.sqlProjection(
	                        "(select count(*) from eval_group_sequences s where s.evaluationGroupId = {alias}.id) as numberOfCourseCovered",
	                        new String[]{"numberOfCourseCovered"},
	                        new Type[]{
	                            StandardBasicTypes.LONG
	                        }
	                ))
				 .add(Projections.sqlProjection(
	                        "(select count(*) from eval_group_program_batches egpb where egpb.evaluationGroupId = {alias}.id) as numberOfBatchCovered",
	                        new String[]{"numberOfBatchCovered"},
	                        new Type[]{
	                            StandardBasicTypes.LONG
	                        }
	                ));

		// Caller paging is applied only when criteria are given; with null, every matching row is
		// returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		criteria.setProjection(projectionList);


		// aliasToBean fills WSEvaluationGroupModel by alias, so each alias above must match a
		// property there, and both counts arrive as Long.
		criteria.setResultTransformer(Transformers.aliasToBean(WSEvaluationGroupModel.class));

		return executeCriteria(criteria);
	}
	
	
	/**
	 * Lists the groups in which a student has examination results, optionally by the group's
	 * program and batch. Rows start from ExaminationResult through inner joins, so groups with no
	 * result for the student are not listed.
	 */
	@Override
	public List<NameValueEvalGroupModel> findAllEvalGroupByProgramBatchAndStudentId(Long programId, Long batchId,
			Long studentId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("evaluationGroup", "evaluationGroup");
		criteria.createAlias("evaluationGroup.program", "program");
		criteria.createAlias("evaluationGroup.batch", "batch");

		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if (studentId != null)
			criteria.add(Restrictions.eq("admission.student.id", studentId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("evaluationGroup.id", "id");
		projections.put("evaluationGroup.evaluationGroupCode", "code");
		projections.put("evaluationGroup.evaluationGroupCodePrintName", "value");
		projections.put("evaluationGroup.examdateFrom", "examdateFrom");
		projections.put("evaluationGroup.examdateTill", "examdateTill");
		projections.put("evaluationGroup.evaluationGroupStatus", "evaluationGroupStatus");
		
		// An empty projection list is passed, so no grouping is added here.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueEvalGroupModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Lists groups registered for assessment, optionally by term and location: code holds the
	 * print name, value the status and itemValue the raw code.
	 */
	@Override
	public List<NameValueModel> findAllEvalGroupByAcademicTerm(Long academyLocationId, Long academicTermId,
			String evaluationGroupCode) {
		Criteria criteria = getCriteria(EvaluationGroup.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		if (academicTermId != null)
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));

		if (academyLocationId != null)
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));

		criteria.add(Restrictions.eq("applicationFlag", APPLICATION_FLAG_REGISTER_FOR_ASSESSMENT_GROUP));
		projections.put("id", "id");
		projections.put("evaluationGroupCodePrintName", "code");
		projections.put("evaluationGroupStatus", "value");
		projections.put("evaluationGroupCode", "itemValue");

		// The search text matches either the code or the print name, ignoring case; mid would
		// match code MID-01 or print name Midterm.
		if (StringUtils.isNotBlank(evaluationGroupCode)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("evaluationGroupCode", evaluationGroupCode, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.ilike("evaluationGroupCodePrintName", evaluationGroupCode, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}
	
}
