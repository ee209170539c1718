/*
 * Reads exam-room invigilator allocations with Hibernate Criteria queries. Each method builds a
 * fresh criteria on the allocation entity, joins outward by alias to the invigilator, user, room
 * allocation and the schedule and centre chain, and adds a restriction only for filters that are
 * non-null or non-empty. Two methods project joined columns into flat models through DAOUtil; one
 * of them folds its rows into a map of comma-joined print names. Another reduces entities to
 * room-and-invigilator key strings, and the rest return entities. The class holds no fields, so
 * nothing carries over between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExamRoomInvigilatorAllocationDAO;
import in.oblaro.academia.server.entity.ExamRoomInvigilatorAllocation;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SupervisorAndInvigitorForDashBoardModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

/**
 * Spring repository bean under the given name; getCriteria and executeCriteria come from the
 * GenericDAOImpl base.
 */
@Repository("examRoomInvigilatorAllocationDAO")
public class ExamRoomInvigilatorAllocationDAOImpl extends GenericDAOImpl<ExamRoomInvigilatorAllocation, Long>
		implements ExamRoomInvigilatorAllocationDAO {

	public ExamRoomInvigilatorAllocationDAOImpl() {
		super(ExamRoomInvigilatorAllocation.class);
	}

	/**
	 * Aliases the whole path from invigilator up to course so any optional filter can refer to it,
	 * then maps the chosen columns into SupervisorAndInvigitorForDashBoardModel rows.
	 */
	@Override
	public List<SupervisorAndInvigitorForDashBoardModel> findAllInvigilators(DataListCriteria dataListCriteria,
			String centerType, List<Long> examCenterIdss, List<Long> programIdss, List<Long> batchIdss, Long courseId,
			Long userId, DateParam fromDate, DateParam toDate, List<Long> academyLocationIdss, String evaluationPlanType,
			Long evalPlanId, Long evalSequenceDetailId, Long evalGroupId) {
		Criteria criteria = getCriteria(ExamRoomInvigilatorAllocation.class);
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Left outer joins keep allocations whose linked rows are missing, so those allocations
		// still appear with null columns.
		criteria.createAlias("invigilator", "invigilator", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invigilator.user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invigilator.role", "role", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examRoomAllocation", "examRoomAllocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examRoomAllocation.groupDateBatchCenter", "groupDateBatchCenter",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupDateBatchCenter.evaluationGroupScheduleDate", "evaluationGroupScheduleDate",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupDateBatchCenter.groupScheduleBatch", "groupScheduleBatch",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupDateBatchCenter.evaluationGroupCenter", "evaluationGroupCenter",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.evaluationSequenceDetail", "evaluationSequenceDetail",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
				JoinType.LEFT_OUTER_JOIN);
		// These three aliases use the default inner join, so an allocation whose sequence chain
		// has no level-one plan, plan or course is dropped even when no plan or course filter is
		// given.
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlan.course", "course");
		// This joins the group's program-batch collection, so the program, batch and
		// academy-location filters match when any linked program or batch matches.
		criteria.createAlias("evaluationGroup.evaluationGroupProgramBatches", "evaluationGroupProgramBatches",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupProgramBatches.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupProgramBatches.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		ProjectionList proList = Projections.projectionList();
		// Keys are property paths on the aliases and values are field names on the dashboard
		// model.
		projections.put("examCenter.id", "examCenterId");
		// The source of the centre name depends on the centre type: EXTERNAL reads it from the
		// exam centre, INTERNAL joins the centre's resource and reads its name, and any other
		// value, or null, projects no centre name at all.
		if (centerType != null && centerType.equalsIgnoreCase(CentreType.EXTERNAL.toValue())) {
			projections.put("examCenter.centerName", "centerName");
		}
		if (centerType != null && centerType.equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
			criteria.createAlias("examCenter.resource", "resource", JoinType.LEFT_OUTER_JOIN);
			projections.put("resource.name", "centerName");
		}
		projections.put("user.id", "userId");
		projections.put("user.printName", "userName");
		projections.put("evaluationGroupScheduleDate.scheduleDate", "scheduleDate");
		projections.put("groupScheduleBatch.batchName", "batchName");
		projections.put("groupScheduleBatch.timeFrom", "timeFrom");
		projections.put("groupScheduleBatch.timeTo", "timeTo");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "detailSequenceNumber");
		projections.put("role.roleName", "roleName");
		proList.add(Projections.groupProperty("id"));
		// This role filter is always added and compared without case, so allocations with no role,
		// or any other role, are left out even though the role join is outer.
		criteria.add(Restrictions.eq("role.roleName", "INVIGILATOR").ignoreCase());
		if (academyLocationIdss != null && !academyLocationIdss.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdss));
		}
		if (evalGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evalGroupId));
		}
		// An empty plan type counts as absent, so no plan-type filter is added.
		if (evaluationPlanType != null && !evaluationPlanType.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", evaluationPlanType).ignoreCase());
		}
		if (evalPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evalPlanId));
		}
		if (evalSequenceDetailId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", evalSequenceDetailId));
		}
		// Like the other filters, the center-type match is added only when given, compared without case.
		if (centerType != null) {
			criteria.add(Restrictions.eq("examCenter.centerType", centerType).ignoreCase());
		}
		if (examCenterIdss != null && !examCenterIdss.isEmpty()) {
			criteria.add(Restrictions.in("examCenter.id", examCenterIdss));
		}
		if (programIdss != null && !programIdss.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdss));
		}
		if (batchIdss != null && !batchIdss.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIdss));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (userId != null) {
			criteria.add(Restrictions.eq("user.id", userId));
		}
		// The range is half-open: fromDate is inclusive and toDate is exclusive. With dates at
		// midnight, from day D to day D+1 returns only day D schedules, and equal from and to
		// dates return nothing.
		if (fromDate != null) {
			criteria.add(Restrictions.ge("evaluationGroupScheduleDate.scheduleDate", fromDate.getDate()));
		}
		if (toDate != null) {
			criteria.add(Restrictions.lt("evaluationGroupScheduleDate.scheduleDate", toDate.getDate()));
		}
		// The bean mapping is set up before pagination, so paging applies to the projected rows.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				SupervisorAndInvigitorForDashBoardModel.class);
		// A null dataListCriteria returns every matching row without paging.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Matches the given ids against invigilator.id. A null or empty list adds no restriction, so
	 * every allocation is returned.
	 */
	@Override
	public List<ExamRoomInvigilatorAllocation> findAllExamRoomInvigilator(List<Long> supervisorAllocationIds) {
		Criteria criteria = getCriteria(ExamRoomInvigilatorAllocation.class);
		criteria.createAlias("invigilator", "invigilator", JoinType.LEFT_OUTER_JOIN);
		if (supervisorAllocationIds != null && !supervisorAllocationIds.isEmpty()) {
			criteria.add(Restrictions.in("invigilator.id", supervisorAllocationIds));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Entity lookup in which each argument is an optional filter and all the given filters are
	 * combined with AND.
	 */
	@Override
	public List<ExamRoomInvigilatorAllocation> findByCriteria(Long examRoomAllocationId,
			List<Long> examRoomAllocationIds, Long groupDateBatchCenterId, Long academyLocationId,
			DataListCriteria dataListCriteria, Date examScheduleDate, String examBatch) {
		Criteria criteria = getCriteria(ExamRoomInvigilatorAllocation.class);
		criteria.createAlias("invigilator", "invigilator", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invigilator.user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examRoomAllocation", "examRoomAllocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examRoomAllocation.groupDateBatchCenter", "groupDateBatchCenter",
				JoinType.LEFT_OUTER_JOIN);
			
		// The schedule-date and batch joins are created only inside their branches, so they are
		// added only when that filter is in use; the date is an exact equality match.
		if(examScheduleDate!=null) {
			criteria.createAlias("groupDateBatchCenter.evaluationGroupScheduleDate", "evaluationGroupScheduleDate",
					                   JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("evaluationGroupScheduleDate.scheduleDate", examScheduleDate));
		}
		
		// An empty batch name counts as absent. A non-empty one is matched against the schedule
		// batch name without case.
		if(examBatch!=null && !examBatch.isEmpty()) {
			criteria.createAlias("groupDateBatchCenter.groupScheduleBatch", "groupScheduleBatch",
	                JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("groupScheduleBatch.batchName", examBatch).ignoreCase());
		}
		
		if (groupDateBatchCenterId != null) {
			criteria.add(Restrictions.eq("groupDateBatchCenter.id", groupDateBatchCenterId));
		}
		if (examRoomAllocationId != null) {
			criteria.add(Restrictions.eq("examRoomAllocation.id", examRoomAllocationId));
		}
		// If both the single id and the list are given, both restrictions apply, so the single id
		// must also appear in the list or nothing is returned.
		if (examRoomAllocationIds != null && !examRoomAllocationIds.isEmpty()) {
			criteria.add(Restrictions.in("examRoomAllocation.id", examRoomAllocationIds));
		}
		// The location is reached through the user's academy locations, so an allocation matches
		// when its invigilator's user has the given location among any of theirs.
		if (academyLocationId != null) {
			criteria.createAlias("user.userAcademyLocations", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("userAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Returns null when nothing matches; Hibernate's uniqueResult throws when more than one row
	 * matches, which can happen if a null id leaves that side unrestricted.
	 */
	@Override
	public ExamRoomInvigilatorAllocation findUniqueResult(Long examRoomAllocationId, Long invigilatorId) {
		Criteria criteria = getCriteria(ExamRoomInvigilatorAllocation.class);
		criteria.createAlias("invigilator", "invigilator", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examRoomAllocation", "examRoomAllocation", JoinType.LEFT_OUTER_JOIN);
		if (invigilatorId != null) {
			criteria.add(Restrictions.eq("invigilator.id", invigilatorId));
		}
		if (examRoomAllocationId != null) {
			criteria.add(Restrictions.eq("examRoomAllocation.id", examRoomAllocationId));
		}
		return (ExamRoomInvigilatorAllocation)criteria.uniqueResult();
	}

	@Override
	public Map<String, String> findInvigilatorPrintNames(Long evaluationGroupId) {
		Criteria criteria = getCriteria(ExamRoomInvigilatorAllocation.class);
		// Every alias here is an inner join, so an allocation missing its room, centre, group,
		// course variant, section, period, sequence detail, invigilator or user is dropped.
		criteria.createAlias("examRoomAllocation", "examRoomAllocation");
		criteria.createAlias("examRoomAllocation.groupDateBatchCenter", "groupDateBatchCenter");
		criteria.createAlias("groupDateBatchCenter.evaluationGroupCenter", "evaluationGroupCenter");
		criteria.createAlias("evaluationGroupCenter.evaluationGroup", "evaluationGroup");
		criteria.createAlias("evaluationGroupCenter.courseVariant", "courseVariant");
		criteria.createAlias("evaluationGroupCenter.section", "section");
		criteria.createAlias("evaluationGroupCenter.period", "period");
		criteria.createAlias("evaluationGroupCenter.evaluationSequenceDetail", "evaluationSequenceDetail");

		criteria.createAlias("invigilator", "invigilator");
		criteria.createAlias("invigilator.user", "user");
		if (evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		// The generic model's fields are reused: value holds the print name, id the group,
		// secondId the course variant, longValue the sequence detail, periodYearId the section and
		// batchId the period.
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("user.printName", "value");
		projections.put("evaluationGroup.id", "id");
		projections.put("courseVariant.id", "secondId");
		projections.put("evaluationSequenceDetail.id", "longValue");
		projections.put("section.id", "periodYearId");
		projections.put("period.id", "batchId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		List<NameValueModel> list = executeCriteria(criteria);
		Map<String, String> invigilatorPrintNameMap = new HashMap<>();
		if (list.isEmpty()) {
			return invigilatorPrintNameMap;
		}
		// key: group_courseVariant_sequenceDetail_section_period; value: comma-joined invigilator print names
		list.forEach(model -> {
			// Rows with any null part are skipped. For example, group 5, variant 7, detail 9,
			// section 2 and period 3 give the key 5_7_9_2_3; invigilators A and then B give the
			// value A,B, and a repeated name is appended again.
			if (model.getId() != null && model.getSecondId() != null && model.getLongValue() != null
					&& model.getPeriodYearId() != null && model.getBatchId() != null && model.getValue() != null) {
				String key = model.getId() + "_" + model.getSecondId() + "_" + model.getLongValue() + "_"
						+ model.getPeriodYearId() + "_" + model.getBatchId();
				invigilatorPrintNameMap.compute(key,
						(k, v) -> (v == null) ? model.getValue() : v + "," + model.getValue());
			}
		});
		return invigilatorPrintNameMap;
	}

	/**
	 * Reduces matching allocations to keys of the form room-allocation id, underscore, invigilator
	 * id. A null or empty list leaves that side unrestricted.
	 */
	@Override
	public Set<String> findAllExamRoomInvigilatorByExamRoom(List<Long> inviligators, List<Long> roomAllocationIds) {
		final Criteria criteria = getCriteria(ExamRoomInvigilatorAllocation.class);
		// Inner joins mean allocations without a room allocation or an invigilator never yield a
		// key.
		criteria.createAlias("examRoomAllocation", "examRoomAllocation");
		criteria.createAlias("invigilator", "invigilator");
		if (!CollectionUtils.isEmpty(inviligators)) {
			criteria.add(Restrictions.in("invigilator.id", inviligators));
		}
		if (!CollectionUtils.isEmpty(roomAllocationIds)) {
			criteria.add(Restrictions.in("examRoomAllocation.id", roomAllocationIds));
		}
		final List<ExamRoomInvigilatorAllocation> finalList = executeCriteria(criteria);
		Set<String> returnSet = new HashSet<String>(0);
		if(!CollectionUtils.isEmpty(finalList)) {
			for(ExamRoomInvigilatorAllocation model : finalList) {
				// Room allocation 12 with invigilator 40 gives 12_40. The set collapses duplicate
				// pairs, so callers can test whether a pair exists with contains.
				String key = model.getExamRoomAllocation().getId()+"_"+model.getInvigilator().getId();
				returnSet.add(key);
			}
			
		}
		return returnSet;
	}

}
