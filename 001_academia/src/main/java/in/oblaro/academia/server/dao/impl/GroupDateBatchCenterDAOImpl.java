/*
 * Reads GroupDateBatchCenter records. Each record ties a schedule date and a named time slot with
 * from and to times to an evaluation-group centre. That centre links an exam centre, course
 * variant, section, period, evaluation group and sequence detail. Most methods start from
 * getCriteria on that entity, join the paths they need through createAlias, and add most
 * restrictions only when the matching argument is present. They then either return the entities or
 * pass a path-to-alias map and a grouping list to DAOUtil, which fills model beans. The lookups
 * serve dropdown, grid, usage and unavailability-clash screens. The class keeps no fields, so its
 * methods are independent and need no call order; one method calls a stored procedure for paged
 * event data instead.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.common.enumeration.MarkEntryFilterEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GroupDateBatchCenterDAO;
import in.oblaro.academia.server.entity.EventCoveredDataModel;
import in.oblaro.academia.server.entity.GroupDateBatchCenter;
import in.oblaro.academia.server.model.ExamCenterRoomAllocationListingModel;
import in.oblaro.academia.server.model.ExamCenterUnavailabilityDetailsModel;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.model.ExamTimeSlotGridModel;
import in.oblaro.academia.server.model.ExamTimeSlotModel;
import in.oblaro.academia.server.model.GroupDateBatchCenterModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.UpcomingCenterUsageModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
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
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.Type;
import org.springframework.stereotype.Repository;

/**
 * Spring repository registered under the bean name groupDateBatchCenterDAO. The generic base
 * supplies getCriteria, executeCriteria and getCrntSession, which the methods below use.
 */
@Repository("groupDateBatchCenterDAO")
public class GroupDateBatchCenterDAOImpl extends GenericDAOImpl<GroupDateBatchCenter, Long> implements GroupDateBatchCenterDAO {

	/**
	 * Binds the generic base to GroupDateBatchCenter.
	 */
	public GroupDateBatchCenterDAOImpl() {
		super(GroupDateBatchCenter.class);
	}
	/**
	 * Lists the slot assignments of one evaluation group, or of all groups when the id is null,
	 * for a grid. Each row carries course, variant, section, plan, event, centre, program and
	 * timing details. Joins to evaluationGroupCenter, evaluationGroup, sequence detail, section,
	 * period, batch, program, course variant and course use the default inner join, so a record
	 * missing any of them is dropped. Centre, academic term, plan, schedule date and slot are
	 * outer joins and may come back null.
	 */
	@Override
	public List<GroupDateBatchCenterModel> findDetailedSequenceCoveredByEvaluationGroupId(DataListCriteria dataListCriteria,
			Long evaluationGroupId) {
		Criteria criteria = getCriteria(GroupDateBatchCenter.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationGroupCenter", "evaluationGroupCenter");
		criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.evaluationGroup", "evaluationGroup");
		criteria.createAlias("evaluationGroup.academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationGroupSequences", "evaluationGroupSequences",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupSequences.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.section", "section");
		criteria.createAlias("evaluationGroupCenter.period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("evaluationGroupCenter.courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
		// This outer join to evaluationTypeCourses carries an extra ON condition tying it to this
		// record's course variant. It must be declared before the next alias, whose ON condition
		// refers to evaluationTypeCourses.id.
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN, 
				Restrictions.eqProperty("evaluationTypeCourses.courseVariant.id", "courseVariant.id"));
		// Joins the sequence detail's event details only where they belong to the matched
		// evaluation-type course, so dynamicEventName is the event name set up for this variant.
		// When nothing matches, the name stays null and the record is not dropped.
		criteria.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetail", JoinType.LEFT_OUTER_JOIN, 
				Restrictions.eqProperty("evaluationTypeCourses.id", "examEventDetail.evaluationTypeCourse.id"));
		
		ProjectionList proList = Projections.projectionList();
		
		// Keys are entity paths on the aliases above, and values are the result aliases handed to
		// DAOUtil together with GroupDateBatchCenterModel.
		projections.put("id", "id");
		projections.put("course.courseCodeName", "courseCode");
		projections.put("course.id", "courseId");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");	
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("section.id", "sectionId");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanNumber");
		projections.put("evaluationPlan.id", "evaluationPlanNumberId");
		projections.put("evaluationPlan.evaluationPlanType", "evaluationPlanType");
		projections.put("examEventDetail.eventName", "dynamicEventName");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "detailSequenceNumber");
		projections.put("evaluationSequenceDetail.id", "evalDetailSeqId");
		projections.put("evaluationGroupScheduleDate.scheduleDate", "plannedDate");
		projections.put("groupScheduleBatch.batchName", "batchName");
		projections.put("groupScheduleBatch.timeFrom", "timeFrom");	
		projections.put("groupScheduleBatch.timeTo", "timeTo");
		projections.put("examCenter.centerName", "centerName");
		projections.put("examCenter.centerType", "centerType");
		projections.put("examCenter.id", "examCenterId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("batch.batchName", "programBatchName");
		projections.put("batch.id", "batchId");
		projections.put("program.programName", "programName");	
		projections.put("program.id", "programId");
		projections.put("period.id", "periodId");
		projections.put("groupScheduleBatch.id", "groupScheduleBatchId");
		projections.put("evaluationGroupSequences.whetherDateTimeApplicable", "whetherDateTimeApplicable");
		projections.put("evaluationGroup.examdateTill", "examdateTillDate");
		projections.put("evaluationGroup.id", "evaluationGroupId");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("evaluationGroup.isAutoExamSchedule", "isAutoExamSchedule");
		// The grouping list holds only the record id. Without it, the collection joins to group
		// sequences, evaluation-type courses and event details can yield one row per match for the
		// same record.
		proList.add(Projections.groupProperty("id"));
		
		// A null group id leaves the query open to every evaluation group.
		if (evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id",evaluationGroupId));
		}
		// The sort runs from course code down to slot name. One course's variants, sections and
		// plans therefore come out together, with dates in order within each centre.
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
		criteria.addOrder(Order.asc("section.sectionCode"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("examCenter.centerName"));
		criteria.addOrder(Order.asc("evaluationGroupScheduleDate.scheduleDate"));
		criteria.addOrder(Order.asc("groupScheduleBatch.batchName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,GroupDateBatchCenterModel.class);
		// Paging is applied only when a DataListCriteria is supplied; otherwise every matching row
		// is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}
	
	
	
	/**
	 * Finds clashes between one evaluation group's scheduled slots and the unavailability periods
	 * recorded for the exam centres those slots use. The id argument is the evaluation group id.
	 * Every join up to the unavailability dates is inner, so slots without a date, slot, centre or
	 * any unavailability date never appear. The unavailability times are outer-joined, so a date
	 * range with no time rows can still match as a whole-day block.
	 */
	@Override
	public List<ExamCenterUnavailabilityDetailsModel> findAllEvaluationGroupCentersUnavailabilityById(Long id) {
		Criteria criteria = getCriteria(GroupDateBatchCenter.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.INNER_JOIN);
		criteria.createAlias("groupScheduleBatch", "groupScheduleBatch", JoinType.INNER_JOIN);
		criteria.createAlias("evaluationGroupCenter", "evaluationGroupCenter", JoinType.INNER_JOIN);
		criteria.createAlias("evaluationGroupCenter.evaluationGroup", "evaluationGroup", JoinType.INNER_JOIN);
		criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter", JoinType.INNER_JOIN);		
		criteria.createAlias("examCenter.centreUnavailabilityDates", "centreUnavailabilityDates", JoinType.INNER_JOIN);
		criteria.createAlias("centreUnavailabilityDates.centreUnavailabilityTimes", "centreUnavailabilityTimes", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("evaluationGroup.id", id));
		// The slot's date must fall inside the unavailability range, both ends included. A range
		// from the 10th to the 12th matches dates 10, 11 and 12.
		criteria.add(Restrictions.geProperty("evaluationGroupScheduleDate.scheduleDate", "centreUnavailabilityDates.fromDate"));
		criteria.add(Restrictions.leProperty("evaluationGroupScheduleDate.scheduleDate", "centreUnavailabilityDates.tillDate"));
		
		// True when the slot's start time lies inside the unavailability window, ends included.
		// For example, a slot starting at 10:00 matches a 09:00 to 11:00 block.
		Criterion timeFrom =
		Restrictions.conjunction()
                 .add(Restrictions.and(
                 Restrictions.geProperty("groupScheduleBatch.timeFrom","centreUnavailabilityTimes.timeFrom"),
                 Restrictions.leProperty("groupScheduleBatch.timeFrom","centreUnavailabilityTimes.timeTo")));
		
		// True when the unavailability row has no times. The outer join also produces this shape
		// for a date range with no time rows, and such a range blocks the whole day.
		Criterion timeFromNull =
		Restrictions.conjunction()
         	.add(Restrictions.and(
		    Restrictions.isNull("centreUnavailabilityTimes.timeFrom"),
		    Restrictions.isNull("centreUnavailabilityTimes.timeTo")));
		
		// True when the slot ends at or after the block starts and starts at or before the block
		// ends. This catches a slot that begins before the block and runs into it. A 10:00 to
		// 12:00 slot against an 11:00 to 13:00 block fails the start test above, but passes here
		// because 12:00 >= 11:00 and 10:00 <= 13:00.
		Criterion timeTo =
		Restrictions.conjunction()
         	.add(Restrictions.and(
         	Restrictions.geProperty("groupScheduleBatch.timeTo","centreUnavailabilityTimes.timeFrom"),
         	Restrictions.leProperty("groupScheduleBatch.timeFrom","centreUnavailabilityTimes.timeTo")));
				
		Criterion timeToNull =
		Restrictions.conjunction()
	    	.add(Restrictions.and(
	    	Restrictions.isNull("centreUnavailabilityTimes.timeFrom"),
	    	Restrictions.isNull("centreUnavailabilityTimes.timeTo")));

		// A row is kept if the start-inside test, the overlap test or the whole-day case holds;
		// the outer disjunction ORs the two inner ones.
		Criterion dateRangeTimeFromConditionJoin = Restrictions.disjunction().add(timeFrom).add(timeFromNull);
		Criterion dateRangeTimeToConditionJoin = Restrictions.disjunction().add(timeTo).add(timeToNull);
		Criterion dateRangeTimeConditionJoin = Restrictions.disjunction().add(dateRangeTimeFromConditionJoin).add(dateRangeTimeToConditionJoin);
		criteria.add(dateRangeTimeConditionJoin);
		
		// Here centerType carries the exam centre's own type column. The resource-based query
		// further down puts resource.code in that field instead.
		projections.put("examCenter.id", "centerId");
		projections.put("examCenter.centerName", "centerName");
		projections.put("examCenter.centerType", "centerType");
		projections.put("centreUnavailabilityDates.fromDate", "fromDate");
		projections.put("centreUnavailabilityDates.tillDate", "toDate");
		projections.put("centreUnavailabilityTimes.timeFrom", "fromTime");
		projections.put("centreUnavailabilityTimes.timeTo", "toTime");
		projections.put("centreUnavailabilityDates.unavailabilityReason", "reason");
		// Uses the distinct bean transform with no grouping list. The row is built only from
		// centre and unavailability columns, so several clashing slots of one centre project the
		// same values.
		DAOUtil.transformResultListToDistinctBeanClass(criteria, projections, ExamCenterUnavailabilityDetailsModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns active exam centres assigned to one sequence detail, optionally only on a given
	 * schedule date, as id, name and centre code.
	 */
	@Override
	public List<NameValueModel> findAllCentersAtSelectedDateForTheDetailSequence(Long detailSequienceId, DateParam scheduleDate) {
		Criteria criteria = getCriteria(GroupDateBatchCenter.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();		
		criteria.createAlias("evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		projections.put("examCenter.id", "id");
		projections.put("examCenter.centerName", "value");
		projections.put("examCenter.centreCode", "code");
		criteria.add(Restrictions.eq("evaluationSequenceDetail.id", detailSequienceId));
		// DateParam wraps the date. A null wrapper skips the date filter; otherwise getDate()
		// supplies the value compared.
		if (scheduleDate != null)
			criteria.add(Restrictions.eq("evaluationGroupScheduleDate.scheduleDate", scheduleDate.getDate()));
		// Inactive centres are excluded even though the centre join is outer. The whetherActive
		// condition also rejects rows with no centre, because a null column fails the comparison
		// in SQL.
		criteria.add(Restrictions.eq("examCenter.whetherActive", true));
		DAOUtil.transformResultListToBeanClass(criteria, projections,NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Lists the slots booked at one active exam centre, optionally within one evaluation group,
	 * with date, slot, course and the evaluation-group centre id. Given record ids and given
	 * courses are left out. The course is reached through the sequence detail's group sequences,
	 * an outer collection join that can repeat a record once per sequence.
	 */
	@Override
	public List<ExamTimeSlotModel> findAllExamTimeSlotByCenterIdAndEvaluationGroupId(Long centerId, Long evaluationGroupId,
			String centerType, List<Long> groupDateBatchCenterIds, List<Long> courseIds) {
		Criteria criteria = getCriteria(GroupDateBatchCenter.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail.evaluationGroupSequences", "evaluationGroupSequences", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupSequences.course", "course", JoinType.LEFT_OUTER_JOIN);

		ProjectionList proList = Projections.projectionList();
		
		projections.put("id", "id");
		projections.put("evaluationGroupScheduleDate.scheduleDate", "scheduleDate");	
		projections.put("course.courseCodeName", "courseName");
		projections.put("groupScheduleBatch.batchName", "batchName");
		projections.put("course.id", "courseId");
		projections.put("evaluationGroupScheduleDate.id", "evaluationGroupScheduleDateId");
		projections.put("groupScheduleBatch.id", "groupScheduleBatchId");
		projections.put("evaluationGroupCenter.id", "evaluationGroupCenterId");

		criteria.add(Restrictions.eq("examCenter.whetherActive", true));
		// centerType decides where the display name comes from, compared ignoring case. EXTERNAL
		// reads the centre's own name. INTERNAL joins the linked resource and reads its name. Any
		// other value, null included, leaves centerName out of the projection.
		if (Objects.nonNull(centerType) && centerType.equalsIgnoreCase(CentreType.EXTERNAL.toValue())){
			projections.put("examCenter.centerName", "centerName");
		}
		if (Objects.nonNull(centerType) && centerType.equalsIgnoreCase(CentreType.INTERNAL.toValue())){
			criteria.createAlias("examCenter.resource", "resource", JoinType.LEFT_OUTER_JOIN);
			projections.put("resource.name", "centerName");
		}
		// Grouping on the schedule date id and evaluation-group centre id gives one row per date
		// for each centre assignment, even when the sequence join repeats a record per course.
		proList.add(Projections.groupProperty("evaluationGroupScheduleDate.id"));
		proList.add(Projections.groupProperty("evaluationGroupCenter.id"));
		// A null or empty exclusion list adds no condition.
		if (CollectionUtils.isNotEmpty(groupDateBatchCenterIds)) {
			criteria.add(Restrictions.not(Restrictions.in("id", groupDateBatchCenterIds)));
		}
		if (CollectionUtils.isNotEmpty(courseIds)) {
			// NOT IN on this outer-joined column also drops records whose course is null, because
			// in SQL a comparison with null is unknown and fails the test.
			criteria.add(Restrictions.not(Restrictions.in("course.id", courseIds)));
		}
		// The centre id filter is applied whether or not centerId is null, unlike the optional
		// group filter below.
		criteria.add(Restrictions.eq("examCenter.id", centerId));
		if (evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id",evaluationGroupId));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,ExamTimeSlotModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns the dates on which one evaluation-group centre is scheduled at an active exam
	 * centre, as id and date. Grouping is on the date value rather than the date record id, so two
	 * schedule-date records sharing a calendar date fall into one group.
	 */
	@Override
	public List<NameValueModel> findAllExamDateByEvalGroupSchCenterId(Long evalGroupSchCenterId) {
		Criteria criteria = getCriteria(GroupDateBatchCenter.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("examCenter.whetherActive", true));

		projections.put("evaluationGroupScheduleDate.id", "id");	
		projections.put("evaluationGroupScheduleDate.scheduleDate", "date");
		criteria.add(Restrictions.eq("evaluationGroupCenter.id", evalGroupSchCenterId));
		proList.add(Projections.groupProperty("evaluationGroupScheduleDate.scheduleDate"));
		// Ascending date order sets the dropdown order; the grouping key and the sort use the same
		// column.
		criteria.addOrder(Order.asc("evaluationGroupScheduleDate.scheduleDate"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns slot names for one schedule date and one evaluation-group centre at an active
	 * centre, skipping the slot ids in notUseBatchId. Grouping is by slot name, so slots with the
	 * same name fall into one group.
	 */
	@Override
	public List<NameValueModel> findAllBatchesByGroupDateBatchCenterDateIdAndCenterId(Long evalGroupSchDateId, Long evalGroupSchCenterId,
				List<Long> notUseBatchId) {
		Criteria criteria = getCriteria(GroupDateBatchCenter.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("examCenter.whetherActive", true));

		projections.put("groupScheduleBatch.id", "id");	
		projections.put("groupScheduleBatch.batchName", "value");
		criteria.add(Restrictions.eq("evaluationGroupScheduleDate.id", evalGroupSchDateId));
		criteria.add(Restrictions.eq("evaluationGroupCenter.id", evalGroupSchCenterId));
		// A null or empty notUseBatchId list excludes nothing.
		if (CollectionUtils.isNotEmpty(notUseBatchId)) {
			criteria.add(Restrictions.not(Restrictions.in("groupScheduleBatch.id", notUseBatchId)));
		}
		proList.add(Projections.groupProperty("groupScheduleBatch.batchName"));
		// Sorted by start time, so slots appear in the day's order rather than alphabetically.
		criteria.addOrder(Order.asc("groupScheduleBatch.timeFrom"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Fetches entities matching any mix of schedule date id, slot id and evaluation-group centre
	 * id. Each null argument drops its condition, so passing all nulls returns every record. The
	 * exam centre alias is joined but not filtered on, and the result comes from criteria.list()
	 * rather than executeCriteria.
	 */
	@Override
	public List<GroupDateBatchCenter> findGroupDateBatchCenterByIds(Long evalGroupSchDateId, Long groupScheduleBatchId,
			Long evalGroupSchCenterId) { 
		Criteria criteria = getCriteria(GroupDateBatchCenter.class);
		criteria.createAlias("evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
		if (evalGroupSchDateId != null)
			criteria.add(Restrictions.eq("evaluationGroupScheduleDate.id",evalGroupSchDateId));
		if (groupScheduleBatchId != null)
			criteria.add(Restrictions.eq("groupScheduleBatch.id",groupScheduleBatchId));
		if (evalGroupSchCenterId != null)
			criteria.add(Restrictions.eq("evaluationGroupCenter.id",evalGroupSchCenterId));
		return criteria.list();
	}
	
	/**
	 * Returns records whose exam centre is active, narrowed to one centre when examCenterId is
	 * given. A null id returns records across all active centres.
	 */
	@Override
	public List<GroupDateBatchCenter> findAllGroupDateBatchCenterByExamCenterId(Long examCenterId) {
		Criteria criteria = getCriteria(GroupDateBatchCenter.class);
		criteria.createAlias("evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("examCenter.whetherActive", true));
		if (examCenterId != null)
			criteria.add(Restrictions.eq("examCenter.id",examCenterId));
		return criteria.list();
	}
	
	/**
	 * Lists the sequence details that use a slot, as id and sequence number. The slot can be
	 * matched by id, by name or both, and the date and centre filters are also optional. A name
	 * that is blank after trimming is ignored. A given name matches ignoring case, so Morning and
	 * MORNING select the same slot.
	 */
	@Override
	public List<NameValueModel> findAllDetailSequencesByBatchId(Long groupScheduleBatchId, String groupScheduleBatch,
			Date newScheduleDate, Long examCenterId) {
		Criteria criteria = getCriteria(GroupDateBatchCenter.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
		projections.put("evaluationSequenceDetail.id", "id");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "value");
		if (groupScheduleBatchId != null)
			criteria.add(Restrictions.eq("groupScheduleBatch.id",groupScheduleBatchId));
		if (groupScheduleBatch != null && !groupScheduleBatch.trim().equalsIgnoreCase(""))
			criteria.add(Restrictions.eq("groupScheduleBatch.batchName",groupScheduleBatch).ignoreCase());
		if (newScheduleDate != null)
			criteria.add(Restrictions.eq("evaluationGroupScheduleDate.scheduleDate",newScheduleDate));
		if (examCenterId != null)
			criteria.add(Restrictions.eq("examCenter.id",examCenterId));
		ProjectionList proList = Projections.projectionList();
		// Grouping by sequence number yields one entry per number even when several records share
		// it.
		proList.add(Projections.groupProperty("evaluationSequenceDetail.detailSequenceNumber"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Builds usage figures for active exam centres: one row per centre id with its academy
	 * location, the number of distinct days it is scheduled and how often it is used. The joins to
	 * plan level one, the plan and the course use the default inner join, so records whose
	 * sequence detail has no full plan chain are left out. The program-batch join can repeat a
	 * record once per program batch of its group, and the distinct counts keep that from inflating
	 * either figure.
	 */
	@Override
	public List<UpcomingCenterUsageModel> findAllUpcomingCenterUsage(DataListCriteria dataListCriteria, String centerType,
			List<Long> examCenterIdss, List<Long> programIdss, List<Long> batchIdss, Long courseId,
			Date fromDate, Date toDate, List<Long> academyLocationIdss, String evaluationPlanType,
			Long evalPlanId, Long evalSequenceDetailId, Long evalGroupId) {
		Criteria criteria = getCriteria(GroupDateBatchCenter.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlan.course", "course");
		criteria.createAlias("evaluationGroup.evaluationGroupProgramBatches", "evaluationGroupProgramBatches", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupProgramBatches.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupProgramBatches.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		projections.put("id", "id");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("examCenter.id", "examCenterId");
		criteria.add(Restrictions.eq("examCenter.whetherActive", true));
		ProjectionList proList = Projections.projectionList();
		// Days used counts distinct schedule dates. Frequency counts distinct rows with a slot, so one
		// centre used twice on one day gives 1 day and frequency 2. Both are per exam centre, by
		// the group-by below.
		proList.add(Projections.countDistinct("evaluationGroupScheduleDate.id"), "noOfDaysUsed");
		proList.add(Projections.sqlProjection("count(distinct case when {alias}.evalGroupSchBatchId is not null then {alias}.id end) as frequencyOfUsage",
				new String[] { "frequencyOfUsage" }, new Type[] { StandardBasicTypes.LONG }));
		// The centre id is the only grouping key, which makes both counts per centre.
		proList.add(Projections.groupProperty("examCenter.id"));
		
		// When centerType is EXTERNAL or INTERNAL, ignoring case, the centre type is also filtered
		// case-insensitively, and the name comes from the centre or from its resource. Any other
		// centerType adds neither the filter nor a centerName.
		if (centerType != null && centerType.equalsIgnoreCase(CentreType.EXTERNAL.toValue())) {
			projections.put("examCenter.centerName", "centerName");
			criteria.add(Restrictions.eq("examCenter.centerType", centerType).ignoreCase());
		}
		if (centerType != null && centerType.equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
			criteria.createAlias("examCenter.resource", "resource", JoinType.LEFT_OUTER_JOIN);
			projections.put("resource.name", "centerName");
			criteria.add(Restrictions.eq("examCenter.centerType", centerType).ignoreCase());
		}
		// Each list filter here applies only when the list has elements; a null or empty list
		// keeps all values.
		if (CollectionUtils.isNotEmpty(academyLocationIdss)) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdss));
		}
		if (evalGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evalGroupId));
		}
		// A plan type equal to the empty string is ignored; any other value matches ignoring case.
		if (evaluationPlanType != null && !evaluationPlanType.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType",evaluationPlanType).ignoreCase());
		}
		if (evalPlanId != null)
			criteria.add(Restrictions.eq("evaluationPlan.id", evalPlanId));
		
		if (evalSequenceDetailId != null)
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", evalSequenceDetailId));
		if (CollectionUtils.isNotEmpty(examCenterIdss))
			criteria.add(Restrictions.in("examCenter.id", examCenterIdss));
		if (CollectionUtils.isNotEmpty(programIdss))
			criteria.add(Restrictions.in("program.id", programIdss));
		if (CollectionUtils.isNotEmpty(batchIdss))
			criteria.add(Restrictions.in("batch.id", batchIdss));
		if (courseId != null)
			criteria.add(Restrictions.eq("course.id", courseId));
		// The date window is half-open: fromDate is included and toDate is not. A window from the
		// 1st to the 8th covers the seven days from the 1st through the 7th.
		if (fromDate != null)
			criteria.add(Restrictions.ge("evaluationGroupScheduleDate.scheduleDate", fromDate));
		if (toDate != null)
			criteria.add(Restrictions.lt("evaluationGroupScheduleDate.scheduleDate", toDate));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,UpcomingCenterUsageModel.class);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}
	
	/**
	 * Lists the active exam centres used by records matching the given filters, one row per centre
	 * id, as id, display name and code for a picker. EXTERNAL, or a null or blank type, reads the
	 * centre's name and code. INTERNAL reads the linked resource's name and code. Any other
	 * non-blank type projects only the id and adds no ordering.
	 */
	@Override
	public List<NameValueModel> findAllExamCenterByIds(String centerType, Date scheduleDate, List<Long> scheduleDateIdss,
			String batchName, List<Long> batchIdss, List<Long> evaluationGroupIdss, List<Long> sequenceDetailIdss,
			List<Long> academyLocationIdss, List<Long> courseIdss) {

		Criteria criteria = getCriteria(GroupDateBatchCenter.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("examCenter.whetherActive", true));
		projections.put("examCenter.id", "id");
		if (Objects.nonNull(centerType) && !centerType.trim().equalsIgnoreCase("")) {
			if (Objects.nonNull(centerType) && centerType.equalsIgnoreCase(CentreType.EXTERNAL.toValue())) {
				projections.put("examCenter.centerName", "value");
				projections.put("examCenter.centreCode", "code");
				criteria.addOrder(Order.asc("examCenter.centerName"));
			}
			else if (Objects.nonNull(centerType) && centerType.equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
				criteria.createAlias("examCenter.resource", "resource", JoinType.LEFT_OUTER_JOIN);
				projections.put("resource.code", "code");
				projections.put("resource.name", "value");
				criteria.addOrder(Order.asc("resource.name"));
			}
		}
		else {
			projections.put("examCenter.centerName", "value");
			projections.put("examCenter.centreCode", "code");
			criteria.addOrder(Order.asc("examCenter.centerName"));
		}
		// The branch choice above ignores case, but this type filter compares the stored centre
		// type exactly.
		if (centerType != null && !centerType.trim().equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("examCenter.centerType", centerType));
		}
		if (scheduleDate != null) {
			criteria.add(Restrictions.eq("evaluationGroupScheduleDate.scheduleDate", scheduleDate));
		}
		if (scheduleDateIdss != null && !scheduleDateIdss.isEmpty()) {
			criteria.add(Restrictions.in("evaluationGroupScheduleDate.id", scheduleDateIdss));
		}
		// A null or blank batch name is ignored; a given name must equal the slot name exactly.
		if (batchName != null && !batchName.trim().equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("groupScheduleBatch.batchName", batchName));
		}
		if (batchIdss != null && !batchIdss.isEmpty()) {
			criteria.add(Restrictions.in("groupScheduleBatch.id", batchIdss));
		}
		if (evaluationGroupIdss != null && !evaluationGroupIdss.isEmpty()) {
			criteria.add(Restrictions.in("evaluationGroup.id", evaluationGroupIdss));
		}
		if (sequenceDetailIdss != null && !sequenceDetailIdss.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", sequenceDetailIdss));
		}
		// Here the academy location is reached through the evaluation group's own program. These
		// aliases are created only inside this branch, so calls without the filter run with fewer
		// joins.
		if (academyLocationIdss != null && !academyLocationIdss.isEmpty()) {
			criteria.createAlias("evaluationGroup.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdss));
		}
		// The course filter walks sequence detail, sequence, plan level two, level one, plan and
		// course. The last three joins are inner, so with this filter a record lacking a full plan
		// chain is dropped as well as those of other courses.
		if (courseIdss != null && !courseIdss.isEmpty()) {
			criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
			criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
			criteria.createAlias("evaluationPlan.course", "course");
			criteria.add(Restrictions.in("course.id", courseIdss));
		}
		// One row per exam centre id, however many records use that centre.
		proList.add(Projections.groupProperty("examCenter.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the distinct schedule dates of active-centre records matching the filters, as id and
	 * date. Unlike the centre lookup, the evaluation group and sequence detail here are taken from
	 * the schedule date record, not from the evaluation-group centre.
	 */
	@Override
	public List<NameValueModel> findAllExamDateByIds(String centerType, String centerName, List<Long> examCenterIdss,
			String batchName, List<Long> batchIdss, List<Long> evaluationGroupIdss, List<Long> sequenceDetailIdss,
			List<Long> academyLocationIdss, List<Long> courseIdss) {
		Criteria criteria = getCriteria(GroupDateBatchCenter.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupScheduleDate.evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupScheduleDate.evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		projections.put("evaluationGroupScheduleDate.id", "id");
		projections.put("evaluationGroupScheduleDate.scheduleDate", "date");
		criteria.add(Restrictions.eq("examCenter.whetherActive", true));
		if (centerType != null && !centerType.trim().equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("examCenter.centerType", centerType));
		}
		// centerName is matched against the centre's own name when centerType is null or EXTERNAL.
		// It is matched against the linked resource's name when centerType is INTERNAL. For any
		// other non-null type the name is not used.
		if (Objects.nonNull(centerName) && (Objects.isNull(centerType) || centerType.equalsIgnoreCase(CentreType.EXTERNAL.toValue()))) {
			criteria.add(Restrictions.eq("examCenter.centerName", centerName));
		}
		if (Objects.nonNull(centerName) && Objects.nonNull(centerType) && centerType.equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
			criteria.createAlias("examCenter.resource", "resource", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("resource.name", centerName));
		}
		if (examCenterIdss != null && !examCenterIdss.isEmpty()) {
			criteria.add(Restrictions.in("examCenter.id", examCenterIdss));
		}
		if (batchName != null && !batchName.trim().equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("groupScheduleBatch.batchName", batchName));
		}
		if (batchIdss != null && !batchIdss.isEmpty()) {
			criteria.add(Restrictions.in("groupScheduleBatch.id", batchIdss));
		}
		if (evaluationGroupIdss != null && !evaluationGroupIdss.isEmpty()) {
			criteria.add(Restrictions.in("evaluationGroup.id", evaluationGroupIdss));
		}
		if (sequenceDetailIdss != null && !sequenceDetailIdss.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", sequenceDetailIdss));
		}
		if (academyLocationIdss != null && !academyLocationIdss.isEmpty()) {
			criteria.createAlias("evaluationGroup.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdss));
		}
		if (courseIdss != null && !courseIdss.isEmpty()) {
			criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
			criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
			criteria.createAlias("evaluationPlan.course", "course");
			criteria.add(Restrictions.in("course.id", courseIdss));
		}
		// Grouped and sorted by the calendar date, so each date appears once, earliest first.
		proList.add(Projections.groupProperty("evaluationGroupScheduleDate.scheduleDate"));
		criteria.addOrder(Order.asc("evaluationGroupScheduleDate.scheduleDate"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the slot names used by active-centre records matching the filters, one group per name,
	 * ordered by slot start time, as id and name. Here the evaluation group and sequence detail
	 * are taken from the slot record itself.
	 */
	@Override
	public List<NameValueModel> findAllScheduleBatchByIds(String centerType, String centerName,
			List<Long> examCenterIdss, Date scheduleDate, List<Long> scheduleDateIdss, List<Long> evaluationGroupIdss,
			List<Long> sequenceDetailIdss, List<Long> academyLocationIdss, List<Long> courseIdss) {
		Criteria criteria = getCriteria(GroupDateBatchCenter.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupScheduleBatch.evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupScheduleBatch.evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		projections.put("groupScheduleBatch.id", "id");
		projections.put("groupScheduleBatch.batchName", "value");
		criteria.add(Restrictions.eq("examCenter.whetherActive", true));
		if (centerType != null && !centerType.trim().equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("examCenter.centerType", centerType));
		}
		// centerName applies to the centre name when the type is null or EXTERNAL, and to the
		// resource name when it is INTERNAL; other types ignore it.
		if (Objects.nonNull(centerName) && (Objects.isNull(centerType) || centerType.equalsIgnoreCase(CentreType.EXTERNAL.toValue()))) {
			criteria.add(Restrictions.eq("examCenter.centerName", centerName));
		}
		if (Objects.nonNull(centerName) && Objects.nonNull(centerType) && centerType.equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
			criteria.createAlias("examCenter.resource", "resource", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("resource.name", centerName));
		}
		if (examCenterIdss != null && !examCenterIdss.isEmpty()) {
			criteria.add(Restrictions.in("examCenter.id", examCenterIdss));
		}
		if (scheduleDate != null) {
			criteria.add(Restrictions.eq("evaluationGroupScheduleDate.scheduleDate", scheduleDate));
		}
		if (scheduleDateIdss != null && !scheduleDateIdss.isEmpty()) {
			criteria.add(Restrictions.in("evaluationGroupScheduleDate.id", scheduleDateIdss));
		}
		if (evaluationGroupIdss != null && !evaluationGroupIdss.isEmpty()) {
			criteria.add(Restrictions.in("evaluationGroup.id", evaluationGroupIdss));
		}
		if (sequenceDetailIdss != null && !sequenceDetailIdss.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", sequenceDetailIdss));
		}
		if (academyLocationIdss != null && !academyLocationIdss.isEmpty()) {
			criteria.createAlias("evaluationGroup.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdss));
		}
		if (courseIdss != null && !courseIdss.isEmpty()) {
			criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
			criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
			criteria.createAlias("evaluationPlan.course", "course");
			criteria.add(Restrictions.in("course.id", courseIdss));
		}
		proList.add(Projections.groupProperty("groupScheduleBatch.batchName"));
		criteria.addOrder(Order.asc("groupScheduleBatch.timeFrom"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the record entities themselves, with the evaluation group and sequence detail
	 * reached through the evaluation-group centre. It accepts the full set of filters that the
	 * centre, date and slot lookups above draw from. Every filter is optional; with none given,
	 * all records at active centres come back.
	 */
	@Override
	public List<GroupDateBatchCenter> findAllGroupDateBatchCenterByFilters(String centerType, String centerName,
			List<Long> examCenterIdss, Date scheduleDate, List<Long> scheduleDateIdss, String batchName,
			List<Long> batchIdss, List<Long> evaluationGroupIdss, List<Long> sequenceDetailIdss,
			List<Long> academyLocationIdss, List<Long> courseIdss) {
		Criteria criteria = getCriteria(GroupDateBatchCenter.class);
		criteria.createAlias("evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("examCenter.whetherActive", true));
		if (centerType != null && !centerType.trim().equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("examCenter.centerType", centerType));
		}
		if (Objects.nonNull(centerName) && (Objects.isNull(centerType) || centerType.equalsIgnoreCase(CentreType.EXTERNAL.toValue()))) {
			criteria.add(Restrictions.eq("examCenter.centerName", centerName));
		}
		if (Objects.nonNull(centerName) && Objects.nonNull(centerType) && centerType.equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
			criteria.createAlias("examCenter.resource", "resource", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("resource.name", centerName));
		}
		if (examCenterIdss != null && !examCenterIdss.isEmpty()) {
			criteria.add(Restrictions.in("examCenter.id", examCenterIdss));
		}
		if (batchName != null && !batchName.trim().equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("groupScheduleBatch.batchName", batchName));
		}
		if (batchIdss != null && !batchIdss.isEmpty()) {
			criteria.add(Restrictions.in("groupScheduleBatch.id", batchIdss));
		}
		if (scheduleDate != null) {
			criteria.add(Restrictions.eq("evaluationGroupScheduleDate.scheduleDate", scheduleDate));
		}
		if (scheduleDateIdss != null && !scheduleDateIdss.isEmpty()) {
			criteria.add(Restrictions.in("evaluationGroupScheduleDate.id", scheduleDateIdss));
		}
		if (evaluationGroupIdss != null && !evaluationGroupIdss.isEmpty()) {
			criteria.add(Restrictions.in("evaluationGroup.id", evaluationGroupIdss));
		}
		if (sequenceDetailIdss != null && !sequenceDetailIdss.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", sequenceDetailIdss));
		}
		// The location and course aliases are created only inside their filter branches, so a call
		// without those lists runs with fewer joins.
		if (academyLocationIdss != null && !academyLocationIdss.isEmpty()) {
			criteria.createAlias("evaluationGroup.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdss));
		}
		if (courseIdss != null && !courseIdss.isEmpty()) {
			criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
			criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
			criteria.createAlias("evaluationPlan.course", "course");
			criteria.add(Restrictions.in("course.id", courseIdss));
		}
		return executeCriteria(criteria);
	}
	
	/**
	 * Finds clashes between one evaluation group's slots and the unavailability entries of the
	 * resources behind their exam centres, using date and time tests shaped like the centre-based
	 * query. Inner joins through the resource and its entries keep only centres linked to a
	 * resource with at least one entry. Reason and slots are outer joins, so an entry with no slot
	 * rows counts as whole-day, and a missing reason gives a null reason.
	 */
	@Override
	public List<ExamCenterUnavailabilityDetailsModel> findAllInternalResourceUnavailabilityById(Long id) {
		Criteria criteria = getCriteria(GroupDateBatchCenter.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.INNER_JOIN);
		criteria.createAlias("groupScheduleBatch", "groupScheduleBatch", JoinType.INNER_JOIN);
		criteria.createAlias("evaluationGroupCenter", "evaluationGroupCenter", JoinType.INNER_JOIN);
		criteria.createAlias("evaluationGroupCenter.evaluationGroup", "evaluationGroup", JoinType.INNER_JOIN);
		criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter", JoinType.INNER_JOIN);
		criteria.createAlias("examCenter.resource", "resource", JoinType.INNER_JOIN);
		criteria.createAlias("resource.resourceUnavailableInformations", "resourceUnavailableInformations", JoinType.INNER_JOIN);
		criteria.createAlias("resourceUnavailableInformations.reason", "reason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceUnavailableInformations.slots", "slots", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("evaluationGroup.id", id));
		// The slot's date must lie between the entry's from and to dates, both inclusive.
		criteria.add(Restrictions.geProperty("evaluationGroupScheduleDate.scheduleDate", "resourceUnavailableInformations.fromDate"));
		criteria.add(Restrictions.leProperty("evaluationGroupScheduleDate.scheduleDate", "resourceUnavailableInformations.toDate"));
		
		// The slot starts inside the blocked window, ends included. A 14:00 start matches a 13:00
		// to 15:00 block.
		Criterion timeFrom =
		Restrictions.conjunction()
                 .add(Restrictions.and(
                 Restrictions.geProperty("groupScheduleBatch.timeFrom","slots.fromTime"),
                 Restrictions.leProperty("groupScheduleBatch.timeFrom","slots.toTime")));
		
		Criterion timeFromNull =
		Restrictions.conjunction()
         	.add(Restrictions.and(
		    Restrictions.isNull("slots.fromTime"),
		    Restrictions.isNull("slots.toTime")));
		
		// Overlap test for a slot that starts before the block. A 12:00 to 14:00 slot against a
		// 13:00 to 15:00 block passes because 14:00 >= 13:00 and 12:00 <= 15:00.
		Criterion timeTo =
		Restrictions.conjunction()
         	.add(Restrictions.and(
         	Restrictions.geProperty("groupScheduleBatch.timeTo","slots.fromTime"),
         	Restrictions.leProperty("groupScheduleBatch.timeFrom","slots.toTime")));
				
		Criterion timeToNull =
		Restrictions.conjunction()
	    	.add(Restrictions.and(
	    	Restrictions.isNull("slots.fromTime"),
	    	Restrictions.isNull("slots.toTime")));

		Criterion dateRangeTimeFromConditionJoin = Restrictions.disjunction().add(timeFrom).add(timeFromNull);
		Criterion dateRangeTimeToConditionJoin = Restrictions.disjunction().add(timeTo).add(timeToNull);
		Criterion dateRangeTimeConditionJoin = Restrictions.disjunction().add(dateRangeTimeFromConditionJoin).add(dateRangeTimeToConditionJoin);
		criteria.add(dateRangeTimeConditionJoin);
		
		// In this result, centerName holds the resource name and centerType holds the resource
		// code, while reason is the value of the linked reason.
		projections.put("examCenter.id", "centerId");
		projections.put("resource.name", "centerName");
		projections.put("resource.code", "centerType");
		projections.put("resourceUnavailableInformations.fromDate", "fromDate");
		projections.put("resourceUnavailableInformations.toDate", "toDate");
		projections.put("slots.fromTime", "fromTime");
		projections.put("slots.toTime", "toTime");
		projections.put("reason.value", "reason");
		DAOUtil.transformResultListToDistinctBeanClass(criteria, projections, ExamCenterUnavailabilityDetailsModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Builds the paged grid of slot assignments for an evaluation group, filtered by course,
	 * variant, section and event. It leaves out assignments on excluded dates and slot names and,
	 * optionally, given variants or sections. Rows are grouped by record id and ordered by centre
	 * name, date and slot name.
	 */
	@Override
	public List<ExamTimeSlotGridModel> gridData(DataListCriteria dataListCriteria, List<Date> notExamDate,
			List<String> notExamBatch, Long evaluationGroupId, Long courseId, Long courseVariantId,
			Long sectionId, Long eventId, List<Long> notCV, List<Long> notSection) {
		// status records whether the exclusion subquery was built, so that the NOT IN is added
		// only when the subquery exists.
		boolean status = false;
		DetachedCriteria query = DetachedCriteria.forClass(GroupDateBatchCenter.class);
		// The subquery is built only when both lists have elements; if either is empty, nothing is
		// excluded by date or slot. It selects the group's records whose date is in notExamDate
		// and whose slot name is in notExamBatch, each tested on its own. Dates D1 and D2 with
		// names A and B therefore exclude all four pairings, D1 with B included.
		if(CollectionUtils.isNotEmpty(notExamDate) && CollectionUtils.isNotEmpty(notExamBatch)) {
			query.createAlias("evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
			query.createAlias("groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
			query.createAlias("evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
			query.add(Restrictions.eq("evaluationGroupCenter.evaluationGroup.id", evaluationGroupId));
			query.add(Restrictions.in("evaluationGroupScheduleDate.scheduleDate",notExamDate));
			query.add(Restrictions.in("groupScheduleBatch.batchName",notExamBatch));
			query.setProjection( Projections.property("id") );
			status = true;
		}
		Criteria criteria = getCriteria(GroupDateBatchCenter.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		if (evaluationGroupId != null)
			criteria.add(Restrictions.eq("evaluationGroupCenter.evaluationGroup.id", evaluationGroupId));
		if(status) {
			criteria.add( Property.forName("id").notIn(query));
		}
		if (courseId != null)
			criteria.add(Restrictions.eq("course.id", courseId));
		if (courseVariantId != null)
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		// NOT IN on the centre's course variant id also drops records with no variant, since a
		// null compares as unknown.
		if(CollectionUtils.isNotEmpty(notCV))
			criteria.add(Restrictions.not(Restrictions.in("evaluationGroupCenter.courseVariant.id", notCV)));
		// With a section exclusion list, only records without a course variant remain, and their
		// section must not be in the list. That section is read from the schedule date record, not
		// from the evaluation-group centre.
		if(CollectionUtils.isNotEmpty(notSection)) {
			criteria.add(Restrictions.not(Restrictions.in("evaluationGroupScheduleDate.section.id", notSection)));
			criteria.add(Restrictions.isNull("courseVariant.id"));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (eventId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		}
		projections.put("evaluationGroupScheduleDate.id", "scheduleDateId");
		projections.put("groupScheduleBatch.id", "schedulebatchId");
		projections.put("course.id", "courseId");
		projections.put("id", "groupDateBatchCenterId");
		projections.put("examCenter.id", "examCenterId");
		projections.put("course.courseCodeName", "courseName");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");	
		projections.put("section.sectionCode", "sectionName");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "detailSequenceNumber");
		projections.put("examCenter.centerName", "centerName");
		projections.put("evaluationGroupScheduleDate.scheduleDate", "scheduleDate");
		projections.put("groupScheduleBatch.batchName", "batchName");
		// The grouping list holds the record id alone, so each row stands for one record.
		proList.add(Projections.groupProperty("id"));
		criteria.addOrder(Order.asc("examCenter.centerName"));
		criteria.addOrder(Order.asc("evaluationGroupScheduleDate.scheduleDate"));
		criteria.addOrder(Order.asc("groupScheduleBatch.batchName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,ExamTimeSlotGridModel.class);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns slot rows for staff allocation, with date, slot name, times and a record id, after
	 * applying each non-null filter. Grouping is on the schedule date id and slot id, so records
	 * of different courses or sections in the same slot fall into one group.
	 */
	@Override
	public List<ExamTimeSlotGridModel> gridDataForStaffAllocation(DataListCriteria dataListCriteria,
			Long evaluationGroupId, Long centerId, Long evaluationPlanId, Long courseId, Long courseVariantId,
			Long sectionId, Long eventId, Long academyLocationId, Long periodId) {
		Criteria criteria = getCriteria(GroupDateBatchCenter.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup.program", "program", JoinType.LEFT_OUTER_JOIN);
		if (evaluationGroupId != null)
			criteria.add(Restrictions.eq("evaluationGroupCenter.evaluationGroup.id", evaluationGroupId));
		if (centerId != null)
			criteria.add(Restrictions.eq("evaluationGroupCenter.examCenter.id", centerId));
		if (courseId != null)
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
		if (courseVariantId != null)
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		if (periodId != null)
			criteria.add(Restrictions.eq("evaluationGroupCenter.period.id", periodId));
		if (sectionId != null)
			criteria.add(Restrictions.eq("evaluationGroupCenter.section.id", sectionId));
		if (eventId != null)
			criteria.add(Restrictions.eq("evaluationGroupCenter.evaluationSequenceDetail.id", eventId));
		// The academy location is reached through the evaluation group's program, which is
		// outer-joined above.
		if (academyLocationId != null)
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		projections.put("evaluationGroupScheduleDate.scheduleDate", "scheduleDate");
		projections.put("groupScheduleBatch.batchName", "batchName");
		projections.put("groupScheduleBatch.timeFrom", "timeFrom");
		projections.put("groupScheduleBatch.timeTo", "timeTo");
		projections.put("id", "groupDateBatchCenterId");
		proList.add(Projections.groupProperty("evaluationGroupScheduleDate.id"));
		proList.add(Projections.groupProperty("groupScheduleBatch.id"));
		criteria.addOrder(Order.asc("evaluationGroupScheduleDate.scheduleDate"));
		criteria.addOrder(Order.asc("groupScheduleBatch.batchName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,ExamTimeSlotGridModel.class);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns distinct record entities matching each given filter: group, centre, date, slot name
	 * ignoring case, course, variant, section and event. The DISTINCT_ROOT_ENTITY transformer
	 * removes duplicate root entities in memory after the query runs.
	 */
	@Override
	public List<GroupDateBatchCenter> findAllByFilters(Long evaluationGroupId, Long examCenterId, Date examDate,
			String examBatch, Long courseId, Long courseVariantId, Long sectionId, Long eventId,
			Boolean isCourseSectionRequired
			) {

		Criteria criteria = getCriteria(GroupDateBatchCenter.class);
		criteria.createAlias("evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		// isCourseSectionRequired is unboxed, so it must not be null. The courseId and
		// courseVariantId filters below use the courseVariant alias created here.
		if (isCourseSectionRequired || courseId != null || courseVariantId != null) {
			criteria.createAlias("evaluationGroupCenter.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationGroupCenter.section", "section", JoinType.LEFT_OUTER_JOIN);
		}
		if (evaluationGroupId != null)
			criteria.add(Restrictions.eq("evaluationGroupCenter.evaluationGroup.id", evaluationGroupId));
		if (examCenterId != null)
			criteria.add(Restrictions.eq("evaluationGroupCenter.examCenter.id", examCenterId));
		if (examDate != null)
			criteria.add(Restrictions.eq("evaluationGroupScheduleDate.scheduleDate", examDate));
		// examBatch is compared ignoring case but is not trimmed. An empty string is still applied
		// as a filter.
		if (examBatch != null)
			criteria.add(Restrictions.eq("groupScheduleBatch.batchName", examBatch).ignoreCase());
		if (courseId != null)
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
		if (courseVariantId != null)
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		if (sectionId != null)
			criteria.add(Restrictions.eq("evaluationGroupCenter.section.id", sectionId));
		if (eventId != null)
			criteria.add(Restrictions.eq("evaluationGroupCenter.evaluationSequenceDetail.id", eventId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
	/**
	 * Feeds filter dropdowns. It applies each supplied filter and can limit records to those a
	 * user holds a role on. It then projects and groups by the entity that filterType names, with
	 * an optional case-insensitive text search on that entity's labels. filterType must not be
	 * null, since equalsIgnoreCase is called on it directly, and a value that matches no branch
	 * puts nothing in the projection map.
	 */
	@Override
	public List<NameValueModel> findAllFilters(Long evaluationGroupId, Long courseId, Long courseVariantId,
			Long sectionId, Long eventId, Long programId, Long batchId, String centerType, Long centerId,
			Date fromScheduleDate, Date tillScheduleDate, String timeSlot, String filterType, String textSearch,
			Long academyLocationId, Long examDateId, Long timeSlotId, String roleName, Long userId,
			String evaluationType) {
		Criteria criteria = getCriteria(GroupDateBatchCenter.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail.evaluationGroupSequences", "evaluationGroupSequences",JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("evaluationGroupSequences.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		
		// evaluationType must equal the plan type exactly. Because the plan comes through an outer
		// collection join, a record passes when any of its group sequences has that plan type.
		if (evaluationType != null) {
	        criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", evaluationType));
	    }
		
		if (evaluationGroupId != null)
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		if (academyLocationId != null)
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		// The course filter matches either the course itself or a course whose parent is that
		// course, so choosing a parent also brings in its child courses.
		if (courseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.id",courseId),
					Restrictions.eq("course.parentCourse.id",courseId)));
		}
		if(courseVariantId != null)
			criteria.add(Restrictions.eq("courseVariant.id",courseVariantId));
		if (sectionId != null)
			criteria.add(Restrictions.eq("section.id",sectionId));
		if (eventId != null)
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id",eventId));
		if (programId != null)
			criteria.add(Restrictions.eq("program.id",programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id",batchId));
		if(centerType != null && !centerType.equalsIgnoreCase(""))
			criteria.add(Restrictions.eq("examCenter.centerType",centerType).ignoreCase());
		if (centerId != null) {
			criteria.add(Restrictions.eq("examCenter.id",centerId));
		}
		if (examDateId != null) {
			criteria.add(Restrictions.eq("evaluationGroupScheduleDate.id",examDateId));
		}
		// fromScheduleDate is an exact-date match, while tillScheduleDate is an inclusive upper
		// bound.
		if (fromScheduleDate != null)
			criteria.add(Restrictions.eq("evaluationGroupScheduleDate.scheduleDate", fromScheduleDate));
		if (tillScheduleDate != null)
			criteria.add(Restrictions.le("evaluationGroupScheduleDate.scheduleDate", tillScheduleDate));
		if (timeSlot != null && !timeSlot.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("groupScheduleBatch.batchName", timeSlot).ignoreCase());
		}
		if (timeSlotId != null) {
			criteria.add(Restrictions.eq("groupScheduleBatch.id", timeSlotId));
		}
		// The role filter applies only when both a user id and a non-empty role name are given.
		// The four listed roles, compared ignoring case, are checked through the evaluation
		// group's examiner allocations. Any other role goes through this record's supervisor
		// allocations. In both cases the stored role name is then compared exactly.
		if (userId != null && roleName != null && !roleName.equalsIgnoreCase("")) {
			if (roleName.equalsIgnoreCase("EXAMINER") || roleName.equalsIgnoreCase("REVIEWER") 
					|| roleName.equalsIgnoreCase("PAPER_SETTER") || roleName.equalsIgnoreCase("REVALUER")) {
				criteria.createAlias("evaluationGroup.examinerAllocations", "examinerAllocation", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("examinerAllocation.user", "user", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("examinerAllocation.role", "role", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("role.roleName", roleName));
				criteria.add(Restrictions.eq("user.id", userId));

			}
			else {
				criteria.createAlias("supervisorAllocations", "supervisorAllocation", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("supervisorAllocation.user", "user", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("supervisorAllocation.role", "role", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("role.roleName", roleName));
				criteria.add(Restrictions.eq("user.id", userId));
			}
		}
		// PERIOD gives one row per period with its name, program code and batch name, searchable
		// by period name.
		if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.PERIOD.toValue())) {
			projections.put("period.id", "id");
			projections.put("period.programPeriodName", "value");
			projections.put("program.programCode", "code");
			projections.put("batch.batchName", "secondValue");
			if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("period.programPeriodName", textSearch, MatchMode.ANYWHERE));	
				criteria.add(nameDisjunction);
			}
			criteria.addOrder(Order.asc("period.programPeriodName"));
			proList.add(Projections.groupProperty("period.id"));
		}
		else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.COURSE.toValue())) {
			// COURSE gives one row per course with code name, code and parent course id. The text
			// search covers course code, name and printed name.
			projections.put("course.id", "id");
			projections.put("course.courseCodeName", "value");	
			projections.put("course.courseCode", "code");
			projections.put("course.parentCourse.id", "secondId");
			if (textSearch != null && !textSearch.equalsIgnoreCase("") && !textSearch.isEmpty()) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("course.courseCode", textSearch, MatchMode.ANYWHERE)).add(Restrictions.ilike("course.courseName", textSearch, MatchMode.ANYWHERE)).
				add(Restrictions.ilike("course.nameToBePrinted", textSearch, MatchMode.ANYWHERE));	
				criteria.add(nameDisjunction);
			}
			criteria.addOrder(Order.asc("course.courseCodeName"));
			proList.add(Projections.groupProperty("course.id"));
		}
		else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.COURSE_VARIANT.toValue())) {
			// COURSE_VARIANT also keeps only variants whose exam is not marked complete.
			projections.put("courseVariant.id", "id");
			projections.put("courseVariant.courseVariantCode", "value");		
			if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("courseVariant.courseVariantCode", textSearch, MatchMode.ANYWHERE));	
				criteria.add(nameDisjunction);
			}
			criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));
			criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
			proList.add(Projections.groupProperty("courseVariant.id"));
		}
		else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.SECTION.toValue())) {
			projections.put("section.id", "id");
			projections.put("section.sectionCode", "value");
			if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("section.sectionCode", textSearch, MatchMode.ANYWHERE));	
				criteria.add(nameDisjunction);
			}
			criteria.addOrder(Order.asc("section.sectionCode"));
			proList.add(Projections.groupProperty("section.id"));
		}
		else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.EVALUATION_GROUP.toValue())) {
			// EVALUATION_GROUP puts the group's own centre type in code.
			projections.put("evaluationGroup.id", "id");
			projections.put("evaluationGroup.evaluationGroupCode", "value");
			projections.put("evaluationGroup.centerType", "code");
			if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("evaluationGroup.evaluationGroupCode", textSearch, MatchMode.ANYWHERE));	
				criteria.add(nameDisjunction);
			}
			criteria.addOrder(Order.asc("evaluationGroup.evaluationGroupCode"));
			proList.add(Projections.groupProperty("evaluationGroup.id"));
		}
		else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.EVENT.toValue())) {
			// EVENT limits the evaluation-type course join to the record's own period and section,
			// and the event detail join to that course. secondValue is therefore the event name
			// set up for this period and section. The aliases must be created in this order
			// because the second ON condition names the first alias.
			criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN, 
					Restrictions.and(Restrictions.eqProperty("evaluationTypeCourses.period.id", "evaluationGroupCenter.period.id"),
							Restrictions.eqProperty("evaluationTypeCourses.section.id", "evaluationGroupCenter.section.id"))
					);
			criteria.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetail", JoinType.LEFT_OUTER_JOIN, 
					Restrictions.eqProperty("evaluationTypeCourses.id", "examEventDetail.evaluationTypeCourse.id"));
			projections.put("evaluationSequenceDetail.id", "id");
			projections.put("evaluationSequenceDetail.detailSequenceNumber", "value");
			projections.put("examEventDetail.eventName", "secondValue");
			if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("evaluationSequenceDetail.detailSequenceNumber", textSearch, MatchMode.ANYWHERE));	
				criteria.add(nameDisjunction);
			}
			criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
			proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		}
		else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.PROGRAM.toValue())) {
			// PROGRAM searches four name fields and sorts by the program's sequence before its
			// name.
			projections.put("program.id", "id");
			projections.put("program.programName", "value");
			projections.put("program.programCode", "code");
			if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("program.programName", textSearch, MatchMode.ANYWHERE)).add(Restrictions.ilike("program.programCode", textSearch, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("program.programShortName", textSearch, MatchMode.ANYWHERE)).add(Restrictions.ilike("program.programNameToBePrint", textSearch, MatchMode.ANYWHERE));	
				criteria.add(nameDisjunction);
			}
			criteria.addOrder(Order.asc("program.programSequence"));
			criteria.addOrder(Order.asc("program.programName"));
			proList.add(Projections.groupProperty("program.id"));
		}
		else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.BATCH.toValue())) {
			// BATCH lists the newest batches first by start date, then by name.
			projections.put("batch.id", "id");
			projections.put("batch.batchName", "value");
			if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("batch.batchName", textSearch, MatchMode.ANYWHERE));		
				criteria.add(nameDisjunction);
			}
			criteria.addOrder(Order.desc("batch.startDate"));
			criteria.addOrder(Order.asc("batch.batchName"));
			proList.add(Projections.groupProperty("batch.id"));
		}
		else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.EXAM_CENTER.toValue())) {
			// For EXAM_CENTER, an INTERNAL type shows the resource's name and searches the
			// resource's name and code. Any other type, null included, shows the centre name with
			// the resource name as a second value and searches the centre's code and name. The id
			// and grouping key are the exam centre id in both cases.
			if(Objects.nonNull(centerType) && centerType.equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
				criteria.createAlias("examCenter.resource", "resource", JoinType.LEFT_OUTER_JOIN);
				projections.put("examCenter.id", "id");
				projections.put("examCenter.centerType", "code");
				projections.put("resource.name", "value");
				if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
					Disjunction nameDisjunction = Restrictions.disjunction();
					nameDisjunction.add(Restrictions.ilike("resource.name", textSearch, MatchMode.ANYWHERE)).add(
							Restrictions.ilike("resource.code", textSearch, MatchMode.ANYWHERE));	
					criteria.add(nameDisjunction);
				}
				criteria.addOrder(Order.asc("resource.name"));
				proList.add(Projections.groupProperty("examCenter.id"));
			}
			else {
				criteria.createAlias("examCenter.resource", "resource", JoinType.LEFT_OUTER_JOIN);
				projections.put("examCenter.id", "id");
				projections.put("examCenter.centerType", "code");
				projections.put("examCenter.centerName", "value");
				projections.put("resource.name", "secondValue");
				if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
					Disjunction nameDisjunction = Restrictions.disjunction();
					nameDisjunction.add(Restrictions.ilike("examCenter.centreCode", textSearch, MatchMode.ANYWHERE)).add(
							Restrictions.ilike("examCenter.centerName", textSearch, MatchMode.ANYWHERE));	
					criteria.add(nameDisjunction);
				}
				criteria.addOrder(Order.asc("examCenter.centerName"));
				proList.add(Projections.groupProperty("examCenter.id"));
			}
		}
		else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.EXAM_DATE.toValue())) {
			// EXAM_DATE groups by calendar date and attaches a variant code; no text search is
			// applied.
			projections.put("evaluationGroupScheduleDate.id", "id");
			projections.put("evaluationGroupScheduleDate.scheduleDate", "date");
			projections.put("courseVariant.courseVariantCode", "code");
			criteria.addOrder(Order.asc("evaluationGroupScheduleDate.scheduleDate"));
			proList.add(Projections.groupProperty("evaluationGroupScheduleDate.scheduleDate"));
		}
		else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.EXAM_BATCH.toValue())) {
			// EXAM_BATCH groups by slot name, so identically named slots of different records give
			// one entry.
			projections.put("groupScheduleBatch.id", "id");
			projections.put("groupScheduleBatch.batchName", "value");
			if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("groupScheduleBatch.batchName", textSearch, MatchMode.ANYWHERE));		
				criteria.add(nameDisjunction);
			}
			criteria.addOrder(Order.asc("groupScheduleBatch.batchName"));
			proList.add(Projections.groupProperty("groupScheduleBatch.batchName"));
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns at most one record matching the given ids and attributes, or null when none match.
	 * isCourseSectionRequired is unboxed in the first test, so a null value throws.
	 * setMaxResults(1) keeps uniqueResult from failing when several records match, and since no
	 * order is set, which record comes back is not fixed.
	 */
	@Override
	public GroupDateBatchCenter findGroupDateBatchCenter(Long evalGroupSchDateId, Long groupScheduleBatchId, Long evalGroupSchCenterId, Long centerId,
			Date scheduleDate, String timeSlot, Long evaluationGroupId, Long courseVariantId, Long sectionId,
			Long eventId, Boolean isCourseSectionRequired, Long periodId) { 
		Criteria criteria = getCriteria(GroupDateBatchCenter.class);
		criteria.createAlias("evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
		if(isCourseSectionRequired) {
			criteria.createAlias("evaluationGroupCenter.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationGroupCenter.section", "section", JoinType.LEFT_OUTER_JOIN);
		}
		if (evalGroupSchDateId != null)
			criteria.add(Restrictions.eq("evaluationGroupScheduleDate.id",evalGroupSchDateId));
		if (groupScheduleBatchId != null)
			criteria.add(Restrictions.eq("groupScheduleBatch.id",groupScheduleBatchId));
		if (evalGroupSchCenterId != null)
			criteria.add(Restrictions.eq("evaluationGroupCenter.id",evalGroupSchCenterId));
		if (centerId != null)
			criteria.add(Restrictions.eq("evaluationGroupCenter.examCenter.id", centerId));
		if (scheduleDate != null)
			criteria.add(Restrictions.eq("evaluationGroupScheduleDate.scheduleDate", scheduleDate));
		// timeSlot matches the slot name ignoring case.
		if (timeSlot != null)
			criteria.add(Restrictions.eq("groupScheduleBatch.batchName", timeSlot).ignoreCase());
		if (evaluationGroupId != null)
			criteria.add(Restrictions.eq("evaluationGroupCenter.evaluationGroup.id", evaluationGroupId));
		// A variant id matches that variant. With no variant but a section id, the record must
		// have no variant at all, so a section-level record is found rather than a variant record
		// of that section. For example, sectionId 5 with no variant picks the section 5 record
		// whose variant is null.
		if (courseVariantId != null){
			criteria.add(Restrictions.eq("evaluationGroupCenter.courseVariant.id", courseVariantId));
		}
		else if(sectionId != null) {
			criteria.add(Restrictions.isNull("evaluationGroupCenter.courseVariant.id"));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("evaluationGroupCenter.section.id", sectionId));
		}
		if(periodId != null)
			criteria.add(Restrictions.eq("evaluationGroupCenter.period.id", periodId));
		if (eventId != null) {
			criteria.add(Restrictions.eq("evaluationGroupCenter.evaluationSequenceDetail.id", eventId));
		}
		criteria.setMaxResults(1);
		return (GroupDateBatchCenter)criteria.uniqueResult();
	}

	/**
	 * Loads one record by primary key with its schedule date, slot, evaluation-group centre and
	 * variant outer-joined. It returns null when no record has that id.
	 */
	@Override
	public GroupDateBatchCenter findById(Long id) { 
		Criteria criteria = getCriteria(GroupDateBatchCenter.class);
		criteria.createAlias("evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.idEq(id));
		return (GroupDateBatchCenter)criteria.uniqueResult();
	}
	
	/**
	 * Lists slot assignments for a duty chart, one row per record, ordered by centre name, date
	 * and slot name, and paged when criteria are given. Each row names the group, course, variant,
	 * centre, date, slot, event, program, batch, section and period. The centre's resource is
	 * joined under the alias resourceForName, so its name can be returned as internalCenterName
	 * beside the external centre name.
	 */
	@Override
	public List<ExamCenterRoomAllocationListingModel> findAllOtherrDutyChart(DataListCriteria dataListCriteria, Long evaluationGroupId,
			String centerType, Long examCenterId, String roleName, Long userId, Date startDate, Date endDate, Long programId, Long batchId, Long periodId, Long courseId) {
		Criteria criteria = getCriteria(GroupDateBatchCenter.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examCenter.resource", "resourceForName", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if (evaluationGroupId != null)
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		if (courseId != null)
			criteria.add(Restrictions.eq("course.id", courseId));
		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if(centerType != null && !centerType.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("examCenter.centerType",centerType).ignoreCase());
		}
		if (examCenterId != null) {
			criteria.add(Restrictions.eq("examCenter.id",examCenterId));
		}
		// startDate and endDate are both inclusive bounds on the schedule date.
		if (startDate != null) {
			criteria.add(Restrictions.ge("evaluationGroupScheduleDate.scheduleDate", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("evaluationGroupScheduleDate.scheduleDate", endDate));
		}
		// The four examiner-type roles, matched ignoring case, use the evaluation group's examiner
		// allocations; any other role uses this record's supervisor allocations. The stored role
		// name is then compared exactly.
		if (userId != null && roleName != null && !roleName.equalsIgnoreCase("")) {
			if (roleName.equalsIgnoreCase("EXAMINER") || roleName.equalsIgnoreCase("REVIEWER")
					|| roleName.equalsIgnoreCase("PAPER_SETTER") || roleName.equalsIgnoreCase("REVALUER")) {
				criteria.createAlias("evaluationGroup.examinerAllocations", "examinerAllocation",
						JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("examinerAllocation.user", "user", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("examinerAllocation.role", "role", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("role.roleName", roleName));
				criteria.add(Restrictions.eq("user.id", userId));
			} else {
				criteria.createAlias("supervisorAllocations", "supervisorAllocation", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("supervisorAllocation.user", "user", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("supervisorAllocation.role", "role", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("role.roleName", roleName));
				criteria.add(Restrictions.eq("user.id", userId));
			}
		}
		projections.put("id", "id");
		projections.put("evaluationGroup.id", "evaluationGroupId");
		projections.put("course.id", "courseId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("evaluationGroupCenter.id", "evalGroupCenterId");
		projections.put("examCenter.id", "examCenterId");
		projections.put("evaluationGroup.evaluationGroupCode", "evaluationGroupCode");
		projections.put("examCenter.centerType", "centerType");
		projections.put("course.courseCodeName", "courseName");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("examCenter.centerName", "centerName");
		projections.put("resourceForName.name", "internalCenterName");
		projections.put("evaluationGroupScheduleDate.scheduleDate", "scheduleDate");
		projections.put("groupScheduleBatch.batchName", "batchName");
		// eventName carries the sequence detail number, not an event detail's name.
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "programBatchName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("period.programPeriodName", "periodName");
		// Grouping by the record id alone collapses the repeats that the role allocation joins can
		// add, giving one row per record.
		proList.add(Projections.groupProperty("id"));
		criteria.addOrder(Order.asc("examCenter.centerName"));
		criteria.addOrder(Order.asc("evaluationGroupScheduleDate.scheduleDate"));
		criteria.addOrder(Order.asc("groupScheduleBatch.batchName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamCenterRoomAllocationListingModel.class);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns record entities for a group, section, variant and set of program batches, each
	 * optional. The batch ids are checked against the batch of the centre's period.
	 */
	@Override
	public List<GroupDateBatchCenter> findAllByCriteria(List<Long> batchIds, Long courseVariantId, Long sectionId, Long evaluationGroupId) {

		Criteria criteria = getCriteria(GroupDateBatchCenter.class);
		criteria.createAlias("evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.period", "period", JoinType.LEFT_OUTER_JOIN);
		if (evaluationGroupId != null)
			criteria.add(Restrictions.eq("evaluationGroupCenter.evaluationGroup.id", evaluationGroupId));
		if (sectionId != null)
			criteria.add(Restrictions.eq("evaluationGroupCenter.section.id", sectionId));
		if (courseVariantId != null)
			criteria.add(Restrictions.eq("evaluationGroupCenter.courseVariant.id", courseVariantId));
		// A null or empty batch list adds no condition.
		if (batchIds != null && !batchIds.isEmpty())
			criteria.add(Restrictions.in("period.batch.id", batchIds));
		return executeCriteria(criteria);
	}
	
	/**
	 * Lists record ids with their schedule dates, optionally for one evaluation group reached
	 * through the slot record. The evaluation group alias is created only when an id is given.
	 */
	@Override
	public List<NameValueModel> findScheduledDateCoveredByEvaluationGroupId(Long evaluationGroupId) {
		Criteria criteria = getCriteria(GroupDateBatchCenter.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("evaluationGroupScheduleDate.scheduleDate", "date");
		proList.add(Projections.groupProperty("id"));
		if (evaluationGroupId != null) {
			criteria.createAlias("groupScheduleBatch.evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("evaluationGroup.id",evaluationGroupId));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns, for each record, its id, its course id as secondId and its exam centre id as
	 * longValue, filtered by group, variant, section and event, each optional. These aliases use
	 * the default inner join, so records lacking a variant, course, section or centre are
	 * excluded.
	 */
	@Override
	public List<NameValueModel> findAllByFilters(Long evaluationGroupId,
			Long courseVariantId, Long sectionId, Long eventId) {

		Criteria criteria = getCriteria(GroupDateBatchCenter.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationGroupCenter","evaluationGroupCenter");
		criteria.createAlias("evaluationGroupCenter.courseVariant","courseVariant");
		criteria.createAlias("courseVariant.course","course");
		criteria.createAlias("evaluationGroupCenter.section","section");
		criteria.createAlias("evaluationGroupCenter.examCenter","examCenter");
		
		if (evaluationGroupId != null)
			criteria.add(Restrictions.eq("evaluationGroupCenter.evaluationGroup.id", evaluationGroupId));
		if (courseVariantId != null)
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		if (sectionId != null) {
			criteria.add(Restrictions.eq("evaluationGroupCenter.section.id",sectionId));
		}
		if (eventId != null) {
			criteria.add(Restrictions.eq("evaluationGroupCenter.evaluationSequenceDetail.id", eventId));
		}
		
		ProjectionList proList = Projections.projectionList();
		
		projections.put("id", "id");
		projections.put("course.id", "secondId");
		projections.put("examCenter.id", "longValue");
		
		proList.add(Projections.groupProperty("id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Calls the stored procedure event_covered_data with the group id, a page size and an offset,
	 * and maps its result rows to EventCoveredDataModel. Without DataListCriteria, both limit and
	 * offset are bound as null.
	 */
	@Override
	public List<EventCoveredDataModel> findEventCoveredByEvaluationGroupId(DataListCriteria dataListCriteria, Long evaluationGroupId) {
		Long limit=null;
		Long setOff = null;
		if (dataListCriteria!=null){
			limit = dataListCriteria.getRecordPerPage();
			// The offset skips the earlier pages. With 20 records per page, page 3 gives 20 * (3 -
			// 1) = 40. Page numbers start at 1, so page 1 gives offset 0.
			setOff = (dataListCriteria.getRecordPerPage() * (dataListCriteria.getPageNo() - 1L));
		}
		String hql = "CALL `event_covered_data`(:groupId, :limit, :setOff);";
		// createSQLQuery runs the text as native SQL, so the backquoted procedure name and the
		// CALL syntax reach the database as written. addEntity maps each returned row onto the
		// EventCoveredDataModel entity.
		Query query = getCrntSession().createSQLQuery(hql).addEntity(EventCoveredDataModel.class);
		query.setParameter("groupId", evaluationGroupId);
		query.setParameter("limit", limit);
		query.setParameter("setOff", setOff);
		return query.list();
	}
	
	/**
	 * Returns one record whose schedule date id is any in the list, for a slot and an
	 * evaluation-group centre, each optional. An empty or null list drops the date condition. With
	 * no order and a limit of one, which record is chosen among several matches is not fixed.
	 */
	@Override
	public GroupDateBatchCenter findGroupDateBatchCenterByEventIdAndCvId(List<Long> groupScheduleDateId, Long groupScheduleBatchId,
			Long evaluationGroupCenterId) {
		Criteria criteria = getCriteria(GroupDateBatchCenter.class);
		if (CollectionUtils.isNotEmpty(groupScheduleDateId))
			criteria.add(Restrictions.in("evaluationGroupScheduleDate.id",groupScheduleDateId));
		if (groupScheduleBatchId != null)
			criteria.add(Restrictions.eq("groupScheduleBatch.id",groupScheduleBatchId));
		if (evaluationGroupCenterId != null)
			criteria.add(Restrictions.eq("evaluationGroupCenter.id", evaluationGroupCenterId));
		criteria.setMaxResults(1);
		return (GroupDateBatchCenter)criteria.uniqueResult();
	}

	/**
	 * Collection-based lookup returning, for each record, its course, centre, period, section,
	 * variant, group and sequence detail ids. All eight aliases use the default inner join, so
	 * only records with every one of these links are considered. Each empty or null collection
	 * adds no condition.
	 */
	@Override
	public List<ExamNameValueModel> findAllByFilters(Collection<Long> courseVariantIds, Collection<Long> sectionIds, Collection<Long> eventIds,
			Collection<Long> periodIds) {

		Criteria criteria = getCriteria(GroupDateBatchCenter.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationGroupCenter", "evaluationGroupCenter");
		criteria.createAlias("evaluationGroupCenter.courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("evaluationGroupCenter.section", "section");
		criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter");
		criteria.createAlias("evaluationGroupCenter.period", "period");
		criteria.createAlias("evaluationGroupCenter.evaluationGroup", "evaluationGroup");
		criteria.createAlias("evaluationGroupCenter.evaluationSequenceDetail", "evaluationSequenceDetail");

		if (CollectionUtils.isNotEmpty(courseVariantIds))
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		if (CollectionUtils.isNotEmpty(sectionIds))
			criteria.add(Restrictions.in("evaluationGroupCenter.section.id",sectionIds));
		if (CollectionUtils.isNotEmpty(eventIds)) {
			criteria.add(Restrictions.in("evaluationGroupCenter.evaluationSequenceDetail.id", eventIds));
		}
		if (CollectionUtils.isNotEmpty(periodIds)){
			criteria.add(Restrictions.in("evaluationGroupCenter.period.id",	periodIds));
		}
		ProjectionList proList = Projections.projectionList();
		
		projections.put("id", "id");
		projections.put("course.id", "courseId");
		projections.put("examCenter.id", "longValue");
		projections.put("period.id", "periodId");
		projections.put("section.id", "sectionId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("evaluationGroup.id", "evaluationGroupId");
		// secondId carries the sequence detail id and longValue the exam centre id.
		projections.put("evaluationSequenceDetail.id", "secondId");

		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamNameValueModel.class);
		return executeCriteria(criteria);
	}
	
	
}
