/*
 * Runs Hibernate Criteria queries that feed enrolment target screens, reports and dashlet
 * summaries from saved ManageTarget rows, from Program and batch data, and from
 * ProgramBatchStudent rows. Each method builds its own criteria on one root entity and joins the
 * associations it needs through aliases. It adds a restriction only for each filter argument that
 * is present, then pairs criteria property paths with model field names in a projection map. That
 * map goes with a ProjectionList of sums, counts or group keys to DAOUtil, which shapes the rows
 * into model beans before executeCriteria runs the query. The class has no fields, so calls share
 * no state and may be made in any order. findInActiveStudent is the only method that reworks its
 * rows in memory after the query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.server.dao.ManageTargetDAO;
import in.oblaro.academia.server.entity.ManageTarget;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.ActiveStudentManageTargetModel;
import in.oblaro.academia.server.model.ManageTargetModel;
import in.oblaro.academia.server.model.ManageTargetSummaryModel;
import in.oblaro.academia.server.report.model.EnrolmentSummaryDashletCriteria;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.IntegerType;
import org.hibernate.type.Type;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this as a repository bean named manageTargetDAO. Since the class holds no
 * fields, one instance can serve every caller.
 */
@Repository(value = "manageTargetDAO")
public class ManageTargetDAOImpl extends GenericDAOImpl<ManageTarget, Long> implements ManageTargetDAO {

	/**
	 * Passes ManageTarget as the entity type to the generic base for inherited operations. The
	 * query methods below still pick their own root entity, and several of them query Program or
	 * ProgramBatchStudent instead.
	 */
	public ManageTargetDAOImpl() {
		super(ManageTarget.class);
	}

	/**
	 * Lists batches of programs from the Program side, so a batch appears whether or not any
	 * ManageTarget row exists for it. The joins are outer, so a program without batches can still
	 * yield a row with empty batch and intake year fields. That holds only while intakeYearId and
	 * batchId are null, because a restriction on a joined column rejects rows where that column is
	 * null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ManageTargetModel> findAllIntakeDetail(List<Long> academyLocationIds, Long programGroupId, Long intakeYearId, List<Long> programId, Long batchId, Long academyId) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("batches", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);

		if (academyId != null) {
			criteria.add(Restrictions.eq("academy.id", academyId));
		}

		// A null or empty location list adds no filter, so an empty list widens the result to
		// every location rather than emptying it.
		if (academyLocationIds != null && academyLocationIds.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}

		// Program is the root here, so the program filter applies to the plain "id" path, not to
		// "program.id" as in the ManageTarget-based queries.
		if (programId != null && !programId.isEmpty()) {
			criteria.add(Restrictions.in("id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// This status test on the character 'O' is added whatever the arguments are, so programs
		// with any other status never appear.
		criteria.add(Restrictions.eq("status", 'O'));
		// The orderings apply in the sequence written: location display name first, then program
		// sequence, group name, program name and batch name. Moving any of these lines changes the
		// listing order.
		criteria.addOrder(Order.asc("academyLocation.displayName"));
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programGroup.groupName"));
		criteria.addOrder(Order.asc("programName"));
		criteria.addOrder(Order.asc("batch.batchName"));
		// Each key is a criteria path that must use an alias created above. Each value is the
		// ManageTargetModel field it is meant to fill.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programGroup.groupName", "programGroupName");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("id", "programId");
		projections.put("programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("academyLocation.displayName", "academyLocationPrintName");
		projections.put("programSequence", "programSequenceId");
		projections.put("academy.academyName", "academyName");
		projections.put("intakeYear.code", "intakeYearCode");
		
		// Grouping on batch.id gives one row per batch id, so a call with batchId set returns at
		// most one row.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("batch.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ManageTargetModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Reads saved targets with their figures (enquiry, application and enrolment targets,
	 * returning students, capacities, budgets) plus names and ids from the joined program, batch,
	 * group, location, academy and managing director. The filters match findAllIntakeDetail,
	 * except that the program filter and the status test go through the joined program.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ManageTargetModel> findAllManageTargetDetail(List<Long> academyLocationIds, Long programGroupId, Long intakeYearId, List<Long> programId, Long batchId, Long academyId) {
		Criteria criteria = getCriteria(ManageTarget.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		// The managing director join is outer, so a target without a director is still returned,
		// with a null director name and id.
		criteria.createAlias("managingDirector", "managingDirector", JoinType.LEFT_OUTER_JOIN);

		if (academyId != null) {
			criteria.add(Restrictions.eq("academy.id", academyId));
		}

		if (academyLocationIds != null && academyLocationIds.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}

		if (programId != null && !programId.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// A target is kept only when its joined program has status 'O'. A target with no program
		// fails this test and is dropped, even though the join is outer.
		criteria.add(Restrictions.eq("program.status", 'O'));
		criteria.addOrder(Order.asc("programName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programGroup.groupName", "programGroupName");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("enquiryTarget", "enquiryTarget");
		projections.put("applicationTarget", "applicationTarget");
		projections.put("enrolmentTarget", "enrolmentTarget");
		projections.put("returningStudents", "returningStudents");
		projections.put("buildingCapacity", "buildingCapacity");
		projections.put("enrolmentBudget", "enrolmentBudget");
		projections.put("enrolmentPreviousYear", "enrolmentPreviousYear");
		projections.put("academyLocation.displayName", "academyLocationPrintName");
		projections.put("program.programSequence", "programSequenceId");
		projections.put("academy.academyName", "academyName");
		projections.put("intakeYear.code", "intakeYearCode");
		projections.put("buildingCapacitySpecialist", "buildingCapacitySpecialist");
		projections.put("revisedBudget", "revisedBudget");
		projections.put("managingDirector.printName", "managingDirectorName");
		projections.put("managingDirector.id", "managingDirectorId");
		
		// Grouping on the target's own id yields one row per ManageTarget.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ManageTargetModel.class);

		return executeCriteria(criteria);
	}
	
	/**
	 * Sums enrolment target and building capacity for the enrolment summary dashlet. It returns
	 * one row per location and intake year, or per location, intake year and program group when
	 * isGroupBySchoolType is true. For example, two targets at one location and year with
	 * enrolment targets 30 and 20 give a single row with enrolmentTarget 50. isGroupBySchoolType
	 * must not be null, because the if statement below unboxes it.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ManageTargetSummaryModel> getTargetEnrollment(EnrolmentSummaryDashletCriteria enrolmentSummaryDashletCriteria, Boolean isGroupBySchoolType) {
		Criteria criteria = getCriteria(ManageTarget.class);
		// The year string comes from the server clock in its default time zone. It is used only as
		// the fallback intake year code filter below.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
		String currentYear = formatter.format(new Date());
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Here intake year is joined through the target's own intakeYear association, whereas the
		// detail and report queries reach it through batch.intakeYear.
		criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);

		// The current-year default applies only when intake year id, academy id and location id
		// are all null. Supplying any one of them turns it off. getLocationId is the getter tested
		// here, while the location filter further down reads getAcademyLocationId.
		if (enrolmentSummaryDashletCriteria.getIntakeYearId() == null && enrolmentSummaryDashletCriteria.getAcademyId() == null && enrolmentSummaryDashletCriteria.getLocationId() == null) {
			criteria.add(Restrictions.eq("intakeYear.code", currentYear));	
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("intakeYear.code", "intakeYearCode");
		
		ProjectionList proList = Projections.projectionList();
		// Each alias names the model field that receives the total. SQL SUM skips null figures,
		// and a group whose figures are all null sums to null, not zero.
		proList.add(Projections.sum("enrolmentTarget"), "enrolmentTarget");
		proList.add(Projections.sum("buildingCapacity"), "buildingCapacity");
		proList.add(Projections.groupProperty("academyLocation.id"));
		proList.add(Projections.groupProperty("intakeYear.id"));
		// Program group becomes a third group key, splitting each location and year row by group,
		// and its name fills academyType.
		if (isGroupBySchoolType) {
			projections.put("programGroup.groupName", "academyType");
			proList.add(Projections.groupProperty("programGroup.id"));
		}
		// The accessible-location list and the single location id are both applied when both are
		// given. The result is their intersection, so an id outside the accessible list yields no
		// rows.
		if (enrolmentSummaryDashletCriteria.getAccessableAcademyLocationIds() != null && enrolmentSummaryDashletCriteria.getAccessableAcademyLocationIds().size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", enrolmentSummaryDashletCriteria.getAccessableAcademyLocationIds()));
		}

		if (enrolmentSummaryDashletCriteria.getAcademyLocationId() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", enrolmentSummaryDashletCriteria.getAcademyLocationId()));
		}

		if (enrolmentSummaryDashletCriteria.getProgramId() != null && enrolmentSummaryDashletCriteria.getProgramId().size() > 0) {
			criteria.add(Restrictions.in("program.id", enrolmentSummaryDashletCriteria.getProgramId()));
		}

		if (enrolmentSummaryDashletCriteria.getBatchId() != null && enrolmentSummaryDashletCriteria.getBatchId().size() > 0) {
			criteria.add(Restrictions.in("batch.id", enrolmentSummaryDashletCriteria.getBatchId()));
		}

		if (enrolmentSummaryDashletCriteria.getIntakeYearId() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", enrolmentSummaryDashletCriteria.getIntakeYearId()));
		}
		// The requested program list and the accessible program list are combined with AND in the
		// same way as the two location filters.
		if (enrolmentSummaryDashletCriteria.getAccessableProgramIds() != null && enrolmentSummaryDashletCriteria.getAccessableProgramIds().size() > 0) {
			criteria.add(Restrictions.in("program.id", enrolmentSummaryDashletCriteria.getAccessableProgramIds()));
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ManageTargetSummaryModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Counts ProgramBatchStudent rows for the dashlet, using the same grouping keys as
	 * getTargetEnrollment, into the actual field. Location and program come from the admission,
	 * not from the batch. There is no current-year fallback, so without an intake year every year
	 * present gets its own row. The only row conditions are a current-period flag of true and no
	 * exit date.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ManageTargetSummaryModel> getActualEnrollment(EnrolmentSummaryDashletCriteria enrolmentSummaryDashletCriteria, Boolean isGroupBySchoolType) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("intakeYear.code", "intakeYearCode");
		
		ProjectionList proList = Projections.projectionList();
		// Counting the id makes every matching ProgramBatchStudent row add exactly one to its
		// group.
		proList.add(Projections.count("id"), "actual");
		proList.add(Projections.groupProperty("academyLocation.id"));
		proList.add(Projections.groupProperty("intakeYear.id"));
		if (isGroupBySchoolType) {
			projections.put("programGroup.groupName", "academyType");
			proList.add(Projections.groupProperty("programGroup.id"));
		}

		if (enrolmentSummaryDashletCriteria.getAccessableAcademyLocationIds() != null && enrolmentSummaryDashletCriteria.getAccessableAcademyLocationIds().size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", enrolmentSummaryDashletCriteria.getAccessableAcademyLocationIds()));
		}

		if (enrolmentSummaryDashletCriteria.getAcademyLocationId() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", enrolmentSummaryDashletCriteria.getAcademyLocationId()));
		}

		if (enrolmentSummaryDashletCriteria.getProgramId() != null && enrolmentSummaryDashletCriteria.getProgramId().size() > 0) {
			criteria.add(Restrictions.in("program.id", enrolmentSummaryDashletCriteria.getProgramId()));
		}

		if (enrolmentSummaryDashletCriteria.getBatchId() != null && enrolmentSummaryDashletCriteria.getBatchId().size() > 0) {
			criteria.add(Restrictions.in("batch.id", enrolmentSummaryDashletCriteria.getBatchId()));
		}

		if (enrolmentSummaryDashletCriteria.getIntakeYearId() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", enrolmentSummaryDashletCriteria.getIntakeYearId()));
		}
		if (enrolmentSummaryDashletCriteria.getAccessableProgramIds() != null && enrolmentSummaryDashletCriteria.getAccessableProgramIds().size() > 0) {
			criteria.add(Restrictions.in("program.id", enrolmentSummaryDashletCriteria.getAccessableProgramIds()));
		}

		// These two conditions define who counts as enrolled here: a current-period flag of true
		// and no exit date recorded.
		criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.isNull("exitDate"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ManageTargetSummaryModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Totals the seat capacity of each target's batch, grouped like getTargetEnrollment, into
	 * mannedCapacity. For example, at one location and year, targets A and B on a batch of 40
	 * seats and target C on a batch of 25 seats give 40 + 40 + 25 = 105.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ManageTargetSummaryModel> getMannedCapEnrollment(EnrolmentSummaryDashletCriteria enrolmentSummaryDashletCriteria, Boolean isGroupBySchoolType) {
		Criteria criteria = getCriteria(ManageTarget.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("intakeYear.code", "intakeYearCode");
		
		ProjectionList proList = Projections.projectionList();
		// The sum runs over target rows, so a batch linked to two targets in one group adds its
		// capacity twice. A target with no batch adds nothing, because SUM ignores nulls.
		proList.add(Projections.sum("batch.seatCapacity"), "mannedCapacity");
		proList.add(Projections.groupProperty("academyLocation.id"));
		proList.add(Projections.groupProperty("intakeYear.id"));
		if (isGroupBySchoolType) {
			projections.put("programGroup.groupName", "academyType");
			proList.add(Projections.groupProperty("programGroup.id"));
		}

		if (enrolmentSummaryDashletCriteria.getAccessableAcademyLocationIds() != null && enrolmentSummaryDashletCriteria.getAccessableAcademyLocationIds().size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", enrolmentSummaryDashletCriteria.getAccessableAcademyLocationIds()));
		}

		if (enrolmentSummaryDashletCriteria.getAcademyLocationId() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", enrolmentSummaryDashletCriteria.getAcademyLocationId()));
		}

		if (enrolmentSummaryDashletCriteria.getProgramId() != null && enrolmentSummaryDashletCriteria.getProgramId().size() > 0) {
			criteria.add(Restrictions.in("program.id", enrolmentSummaryDashletCriteria.getProgramId()));
		}

		if (enrolmentSummaryDashletCriteria.getBatchId() != null && enrolmentSummaryDashletCriteria.getBatchId().size() > 0) {
			criteria.add(Restrictions.in("batch.id", enrolmentSummaryDashletCriteria.getBatchId()));
		}

		if (enrolmentSummaryDashletCriteria.getIntakeYearId() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", enrolmentSummaryDashletCriteria.getIntakeYearId()));
		}
		if (enrolmentSummaryDashletCriteria.getAccessableProgramIds() != null && enrolmentSummaryDashletCriteria.getAccessableProgramIds().size() > 0) {
			criteria.add(Restrictions.in("program.id", enrolmentSummaryDashletCriteria.getAccessableProgramIds()));
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ManageTargetSummaryModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns one row per ProgramBatchStudent that meets every active condition. The admission
	 * must be active and the student status true. The row must be in the current period and
	 * current section with no exit date, and the admission date must not be later than now. Each
	 * row carries only the batch, program, group, location and program sequence ids.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ActiveStudentManageTargetModel> findActiveStudent(List<Long> programIdList, Long batchId, Long intakeYearId, List<Long> academyLocationList, Long programGroupId, Long academyId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		// The academyLocation alias follows the program's location, so academyId filters by the
		// program's academy. The location list further down filters on the admission's own
		// location instead, so the two filters can refer to different locations for the same row.
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);

		if (academyId != null) {
			criteria.add(Restrictions.eq("academy.id", academyId));
		}
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}

		// Only null skips this filter. An empty list is still passed to Restrictions.in, unlike
		// the location list, which is skipped when empty.
		if (programIdList != null) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}

		if (academyLocationList != null && academyLocationList.size() > 0) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationList));
		}
		
		// The cutoff is the server time at the moment of the call, so admissions dated later than
		// now are left out.
		criteria.add(Restrictions.le("admission.admissionDate", new Date()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("batch.id", "batchId");
		projections.put("program.id", "programId");
		projections.put("programGroup.id", "programGroupId");
		projections.put("admission.academyLocation.id", "academyLocationId");
		projections.put("program.programSequence", "programSequenceId");

		// After DAOUtil is called with the map and the still-empty list, the loop adds one
		// property projection per map entry, aliased to its model field. The next statement sets
		// that list as the projection, with an alias-to-bean transformer for
		// ActiveStudentManageTargetModel. The list holds no group property, so rows stay
		// ungrouped.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ActiveStudentManageTargetModel.class);
		for (Map.Entry<String, String> entry : projections.entrySet()) {
			proList.add(Projections.property(entry.getKey()), entry.getValue());
		}

		criteria.setProjection(proList).setResultTransformer(Transformers.aliasToBean(ActiveStudentManageTargetModel.class));
		return executeCriteria(criteria);
	}
	
	/**
	 * Totals target figures for the report, always per intake year and further split by the level
	 * that viewBy selects. The joins are inner, so a target missing its program, batch, intake
	 * year, group, location or academy is left out. Every list filter is skipped when null or
	 * empty.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ManageTargetModel> findAllManageTargetReport(List<Long> academyLocationIds, List<Long> programGroupIds, Long intakeYearId, List<Long> programIds, List<Long> academyIds, String viewBy) {
		Criteria criteria = getCriteria(ManageTarget.class);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);

		if (academyLocationIds != null && academyLocationIds.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if (programGroupIds != null && programGroupIds.size() > 0) {
			criteria.add(Restrictions.in("programGroup.id", programGroupIds));
		}

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}

		if (programIds != null && programIds.size() > 0) {
			criteria.add(Restrictions.in("program.id", programIds));
		}

		if (academyIds != null && academyIds.size() > 0) {
			criteria.add(Restrictions.in("academy.id", academyIds));
		}

		criteria.add(Restrictions.eq("program.status", 'O'));
		criteria.addOrder(Order.asc("programName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programGroup.groupName", "programGroupName");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("academyLocation.displayName", "academyLocationPrintName");
		projections.put("program.programSequence", "programSequenceId");
		projections.put("academy.academyName", "academyName");
		projections.put("academy.id", "academyId");
		projections.put("intakeYear.code", "intakeYearCode");
		projections.put("intakeYear.value", "intakeYearValue");

		ProjectionList proList = Projections.projectionList();
		// sqlProjection text goes to the database as written, so each name inside sum() must be an
		// actual column name, not a mapped property. Each alias in the String array must match the
		// name after "as". IntegerType makes the model receive Integer totals.
		proList.add(Projections.sqlProjection("sum(enquiryTarget) as enquiryTarget", new String[] { "enquiryTarget" }, new Type[] { new IntegerType() }));

		proList.add(Projections.sqlProjection("sum(applicationTarget) as applicationTarget", new String[] { "applicationTarget" }, new Type[] { new IntegerType() }));

		proList.add(Projections.sqlProjection("sum(enrolmentTarget) as enrolmentTarget", new String[] { "enrolmentTarget" }, new Type[] { new IntegerType() }));

		proList.add(Projections.sqlProjection("sum(returningStudents) as returningStudents", new String[] { "returningStudents" }, new Type[] { new IntegerType() }));

		proList.add(Projections.sqlProjection("sum(buildingCapacity) as buildingCapacity", new String[] { "buildingCapacity" }, new Type[] { new IntegerType() }));

		proList.add(Projections.sqlProjection("sum(enrolmentBudget) as enrolmentBudget", new String[] { "enrolmentBudget" }, new Type[] { new IntegerType() }));

		proList.add(Projections.sqlProjection("sum(enrolmentPreviousYear) as enrolmentPreviousYear", new String[] { "enrolmentPreviousYear" }, new Type[] { new IntegerType() }));

		proList.add(Projections.sqlProjection("sum(buildingCapacitySpecialist) as buildingCapacitySpecialist", new String[] { "buildingCapacitySpecialist" }, new Type[] { new IntegerType() }));

		proList.add(Projections.sqlProjection("sum(revisedBudget) as revisedBudget", new String[] { "revisedBudget" }, new Type[] { new IntegerType() }));
		// viewBy must not be null, since equals is called on it. ACADEMY_LOCATION_WISE groups by
		// location and outer-joins the managing director for name and id. PROGRAM_GROUP_WISE
		// groups by location and group, and ACADEMY_WISE groups by academy. Any other value adds
		// no key here.
		if (viewBy.equals("ACADEMY_LOCATION_WISE")) {
			criteria.createAlias("managingDirector", "managingDirector", JoinType.LEFT_OUTER_JOIN);
			projections.put("managingDirector.printName", "managingDirectorName");
			projections.put("managingDirector.id", "managingDirectorId");
			proList.add(Projections.groupProperty("academyLocation.id"));
		} else if (viewBy.equals("PROGRAM_GROUP_WISE")) {
			proList.add(Projections.groupProperty("academyLocation.id"));
			proList.add(Projections.groupProperty("programGroup.id"));
		} else if (viewBy.equals("ACADEMY_WISE")) {
			proList.add(Projections.groupProperty("academy.id"));
		}
		// Intake year is added as a group key after the viewBy branch, whatever viewBy is, so
		// every result row belongs to one intake year.
		proList.add(Projections.groupProperty("intakeYear.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ManageTargetModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Applies the same active conditions as findActiveStudent but takes lists for groups, programs
	 * and academies, each skipped when null or empty. It has no batch filter and does not read
	 * viewBy. Besides the ids findActiveStudent returns, each row also carries intake year and
	 * academy ids.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ActiveStudentManageTargetModel> findActiveStudentViewBy(List<Long> academyLocationIds, List<Long> programGroupIds, Long intakeYearId, List<Long> programIds, List<Long> academyIds, String viewBy) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);

		if (academyIds != null && academyIds.size() > 0) {
			criteria.add(Restrictions.in("academy.id", academyIds));
		}

		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("student.status", true));
		// As in findActiveStudent, rows whose exit date is set are left out.
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}

		if (programIds != null && programIds.size() > 0) {
			criteria.add(Restrictions.in("program.id", programIds));
		}

		if (programGroupIds != null && programGroupIds.size() > 0) {
			criteria.add(Restrictions.in("programGroup.id", programGroupIds));
		}

		if (academyLocationIds != null && academyLocationIds.size() > 0) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIds));
		}
		
		criteria.add(Restrictions.le("admission.admissionDate", new Date()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("batch.id", "batchId");
		projections.put("program.id", "programId");
		projections.put("programGroup.id", "programGroupId");
		projections.put("admission.academyLocation.id", "academyLocationId");
		projections.put("program.programSequence", "programSequenceId");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("academy.id", "academyId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ActiveStudentManageTargetModel.class);
		for (Map.Entry<String, String> entry : projections.entrySet()) {
			proList.add(Projections.property(entry.getKey()), entry.getValue());
		}

		criteria.setProjection(proList).setResultTransformer(Transformers.aliasToBean(ActiveStudentManageTargetModel.class));
		return executeCriteria(criteria);
	}

	/**
	 * The report counterpart of findAllIntakeDetail. It takes lists instead of single ids and
	 * drops the batch filter. It groups by keys chosen from viewBy instead of by batch, with
	 * PROGRAM_WISE grouping by program id. Ordering and the status test on 'O' are the same as in
	 * findAllIntakeDetail.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ManageTargetModel> findAllIntakeDetailViewBy(List<Long> academyLocationIds, List<Long> programGroupIds, Long intakeYearId, List<Long> programIds, List<Long> academyIds, String viewBy) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("batches", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);

		if (academyIds != null && !academyIds.isEmpty()) {
			criteria.add(Restrictions.in("academy.id", academyIds));
		}

		if (academyLocationIds != null && academyLocationIds.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if (programGroupIds != null && !programGroupIds.isEmpty()) {
			criteria.add(Restrictions.in("programGroup.id", programGroupIds));
		}

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}

		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("id", programIds));
		}

		criteria.add(Restrictions.eq("status", 'O'));
		criteria.addOrder(Order.asc("academyLocation.displayName"));
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programGroup.groupName"));
		criteria.addOrder(Order.asc("programName"));
		criteria.addOrder(Order.asc("batch.batchName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programGroup.groupName", "programGroupName");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("id", "programId");
		projections.put("programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("academyLocation.displayName", "academyLocationPrintName");
		projections.put("programSequence", "programSequenceId");
		projections.put("academy.academyName", "academyName");
		projections.put("intakeYear.code", "intakeYearCode");
		projections.put("academy.id", "academyId");
		projections.put("intakeYear.value", "intakeYearValue");

		ProjectionList proList = Projections.projectionList();
		// viewBy must not be null. Values other than the four named strings add no group property,
		// so no grouping key is added here.
		if (viewBy.equals("ACADEMY_LOCATION_WISE")) {
			proList.add(Projections.groupProperty("academyLocation.id"));
		} else if (viewBy.equals("PROGRAM_GROUP_WISE")) {
			proList.add(Projections.groupProperty("academyLocation.id"));
			proList.add(Projections.groupProperty("programGroup.id"));
		} else if (viewBy.equals("ACADEMY_WISE")) {
			proList.add(Projections.groupProperty("academy.id"));
		} else if (viewBy.equals("PROGRAM_WISE")) {
			proList.add(Projections.groupProperty("id"));
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ManageTargetModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns ManageTarget entities rather than models. The joins are inner, so targets missing a
	 * batch, intake year or location are never returned. With a null or empty list and a null
	 * year, every target that has all three is returned.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ManageTarget> findByAcademyLocationAndIntakeYear(List<Long> academyLocationIds, Long intakeYearId) {
		Criteria criteria = getCriteria(ManageTarget.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		// The intake year filter follows the batch's intake year, not any intake year held on the
		// target itself.
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);

		if (academyLocationIds != null && academyLocationIds.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Selects rows whose admission was closed with reason PROGRAM_PROMOTION while the student
	 * status stays true. The row must be in its current period and section, with the period
	 * completed and an exit date set, which is the reverse of the exit test in findActiveStudent.
	 * No admission date cutoff applies. Rows also carry the ProgramBatchStudent id and student id.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ActiveStudentManageTargetModel> findInActiveAdmissionActiveStudent(List<Long> programIdList, Long batchId, Long intakeYearId, List<Long> academyLocationList, List<Long> programGroupIds, List<Long> academyIds) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		
		if (academyIds != null && !academyIds.isEmpty()) {
			criteria.add(Restrictions.in("academy.id", academyIds));
		}

		criteria.add(Restrictions.eq("admission.inactiveReasonCode", AdmissionInactiveReason.PROGRAM_PROMOTION));
		criteria.add(Restrictions.eq("admission.activeStatus", false));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", true));
		criteria.add(Restrictions.isNotNull("exitDate"));

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}

		// As in findActiveStudent, only a null program list skips this filter.
		if (programIdList != null) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (programGroupIds != null && !programGroupIds.isEmpty()) {
			criteria.add(Restrictions.in("programGroup.id", programGroupIds));
		}

		if (academyLocationList != null && academyLocationList.size() > 0) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationList));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("batch.id", "batchId");
		projections.put("program.id", "programId");
		projections.put("programGroup.id", "programGroupId");
		projections.put("admission.academyLocation.id", "academyLocationId");
		projections.put("program.programSequence", "programSequenceId");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("id", "programBatchStudentId");
		projections.put("student.id", "studentId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ActiveStudentManageTargetModel.class);
		for (Map.Entry<String, String> entry : projections.entrySet()) {
			proList.add(Projections.property(entry.getKey()), entry.getValue());
		}

		criteria.setProjection(proList).setResultTransformer(Transformers.aliasToBean(ActiveStudentManageTargetModel.class));
		return executeCriteria(criteria);
	}
	
	/**
	 * Picks rows where the admission is inactive for PROGRAM_PROMOTION and the student status is
	 * false. The query leaves the period, section and exit checks out; those flags are projected
	 * and tested per student in memory below. The program list follows the same rule as in
	 * findActiveStudent: only null skips it.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ActiveStudentManageTargetModel> findInActiveStudent(List<Long> programIdList, Long batchId, Long intakeYearId, List<Long> academyLocationList, List<Long> programGroupIds, List<Long> academyIds) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("admission.inactiveReasonCode", AdmissionInactiveReason.PROGRAM_PROMOTION));

		if (academyIds != null && !academyIds.isEmpty()) {
			criteria.add(Restrictions.in("academy.id", academyIds));
		}
		
		criteria.add(Restrictions.eq("admission.activeStatus", false));
		criteria.add(Restrictions.eq("student.status", false));

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}

		if (programIdList != null) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (programGroupIds != null && !programGroupIds.isEmpty()) {
			criteria.add(Restrictions.in("programGroup.id", programGroupIds));
		}

		if (academyLocationList != null && academyLocationList.size() > 0) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationList));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("batch.id", "batchId");
		projections.put("program.id", "programId");
		projections.put("programGroup.id", "programGroupId");
		projections.put("admission.academyLocation.id", "academyLocationId");
		projections.put("program.programSequence", "programSequenceId");
		projections.put("id", "programBatchStudentId");
		projections.put("student.id", "studentId");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("isPeriodCompleted", "isPeriodCompleted");
		projections.put("isCurrentSection", "currentSection");
		projections.put("isCurrentPeriod", "currentPeriod");
		projections.put("exitDate", "exitDate");

		// The descending order does not survive into the result, because rows are regrouped
		// through a HashSet whose iteration order is not defined. Only the sort inside each
		// student's group fixes the order, and only within that student.
		criteria.addOrder(Order.desc("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ActiveStudentManageTargetModel.class);
		for (Map.Entry<String, String> entry : projections.entrySet()) {
			proList.add(Projections.property(entry.getKey()), entry.getValue());
		}
		criteria.setProjection(proList).setResultTransformer(Transformers.aliasToBean(ActiveStudentManageTargetModel.class));
		List<ActiveStudentManageTargetModel> list = executeCriteria(criteria);
		// group the rows per student, newest program batch student first
		Set<Long> set = new HashSet<Long>();
		// MultiValueMap keeps every value put under a key, so get returns the whole collection of
		// rows for one student, which is cast to a list and sorted in place.
		MultiMap map = new MultiValueMap();
		for(ActiveStudentManageTargetModel model : list) {
			map.put(model.getStudentId(), model);
			set.add(model.getStudentId());			
		}
		// The list returned by the query is emptied and refilled, so the same list object becomes
		// the method's return value.
		list.clear();
		for(Long id : set) {
			List<ActiveStudentManageTargetModel> modelList = (List<ActiveStudentManageTargetModel>)map.get(id);
			Collections.sort(modelList, new Comparator<ActiveStudentManageTargetModel>() {
				@Override
				public int compare(ActiveStudentManageTargetModel o1, ActiveStudentManageTargetModel o2) {
					return o2.getProgramBatchStudentId().compareTo(o1.getProgramBatchStudentId());
				}
			});
			
			// Only the newest row is tested: if its period is not completed, it is removed, and
			// the older rows go on to the filter below. For example, student rows 30 (period not
			// completed), 25 (completed, current period and section, exit date set) and 12
			// (completed, current period false) sort to 30, 25, 12. Row 30 is removed here.
			if(modelList.size() > 0 && !modelList.get(0).getIsPeriodCompleted()) {
				modelList.remove(0);
			}
			for (ActiveStudentManageTargetModel model : modelList) {
				// A row is kept only with current period and current section true and an exit date
				// present. Continuing the example, row 25 is kept and row 12 is dropped, so that
				// student contributes one row.
				if(model != null && model.getCurrentPeriod() && model.getCurrentSection() && model.getExitDate() != null) {
					list.add(model);
				}
			}
		}
		return list;
	}
}
