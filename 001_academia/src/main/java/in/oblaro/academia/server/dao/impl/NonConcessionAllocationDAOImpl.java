/*
 * Answers the exam seating queries for NonConcessionAllocation rows through Hibernate Criteria.
 * Each query is built from optional filters, and a null argument drops its restriction; for list
 * arguments, an empty list drops it too. Slot queries do three things: check whether a course,
 * event and room is already booked at a date and time, total the seats per room slot, and count an
 * invigilator's other bookings at that time. The grid query joins each allocation to its scheduled
 * event, course, plan hierarchy, room, parent resources and invigilators, and returns flat
 * NonConcessionAllocationModel rows. The remaining methods work from examination results: they
 * find students for a slot, students with a concession covering a date, and results already placed
 * in a room mapping.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.NonConcessionAllocationModel;
import in.oblaro.academia.server.dao.NonConcessionAllocationDAO;
import in.oblaro.academia.server.entity.ExamNonConcessionResultMapping;
import in.oblaro.academia.server.entity.ExamResultResourceMapping;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.NonConcessionAllocation;
import in.oblaro.academia.server.model.ConcessionAllocationModel;
import in.oblaro.academia.server.servicerequest.entity.ExamConcessionFormDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.sql.Time;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("nonConcessionAllocationDAO")
public class NonConcessionAllocationDAOImpl
		extends GenericDAOImpl<NonConcessionAllocation, Long>
		implements NonConcessionAllocationDAO{

	public NonConcessionAllocationDAOImpl() {
		super(NonConcessionAllocation.class);
	}

	/**
	 * Each non-null argument adds one equality filter, so with every argument null any allocation
	 * matches. setMaxResults(1) caps the query at one row, so uniqueResult returns the first
	 * match, or null when nothing matches, instead of failing on several matches.
	 */
	@Override
	public NonConcessionAllocation getExistedAllocationBySlot(Long courseId,
			Long eventId, Long resourceId, Date date, Time time) {
		Criteria criteria = getCriteria(NonConcessionAllocation.class);
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (eventId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		}
		if (resourceId != null) {
			criteria.add(Restrictions.eq("internalResource.id", resourceId));
		}
		if (date != null) {
			criteria.add(Restrictions.eq("date", date));
		}
		if (time != null) {
			criteria.add(Restrictions.eq("time", time));
		}
		criteria.setMaxResults(1);
		return (NonConcessionAllocation) criteria.uniqueResult();
	}

	/**
	 * Produces one ConcessionAllocationModel for each room, date and time combination, with count
	 * holding the sum of studntRoomAllocation over the matching allocations. Each set becomes an
	 * IN filter, and the filters are ANDed, so the result covers every combination of the given
	 * rooms, dates and times. Example: two allocations in room 5 at the same date and time,
	 * holding 30 and 20 students, produce one row with count 50.
	 */
	@Override
	public List<ConcessionAllocationModel> getAllExistedAllocationsBySlots(
			Set<Long> resourceIds, Set<Date> dates, Set<Time> times) {
		Criteria criteria = getCriteria(NonConcessionAllocation.class);
		if (resourceIds != null) {
			criteria.add(Restrictions.in("internalResource.id", resourceIds));
		}
		if (dates != null) {
			criteria.add(Restrictions.in("date", dates));
		}
		if (times != null) {
			criteria.add(Restrictions.in("time", times));
		}
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("internalResource.id"), "resourceId");
		proList.add(Projections.property("date"), "conductedDate");
		proList.add(Projections.property("time"), "time");
		proList.add(Projections.groupProperty("internalResource.id"));
		proList.add(Projections.groupProperty("date"));
		proList.add(Projections.groupProperty("time"), "time");
		proList.add(Projections.sum("studntRoomAllocation"), "count");
		criteria.setProjection(proList);
		// aliasToBean fills each bean property whose name equals a projection alias, here
		// resourceId, conductedDate, time and count.
		criteria.setResultTransformer(Transformers.aliasToBean(ConcessionAllocationModel.class));
		return executeCriteria(criteria);
	}

	/**
	 * Counts the allocations at the given date and time in which the invigilator is assigned,
	 * excluding the given course, event and resource slot.
	 */
	@Override
	public Long getInvigilatorSlots(Long invigilatorId, Long resourceId, Long courseId, Long eventId, Date date, Time time) {
		Criteria criteria = getCriteria(NonConcessionAllocation.class);
		if (date != null) {
			criteria.add(Restrictions.eq("date", date));
		}
		if (time != null) {
			criteria.add(Restrictions.eq("time", time));
		}
		// The exclusion is added only when all three ids are present. A row survives if it differs
		// from the caller's slot in at least one of event, course or room, so the slot being
		// checked is not counted against itself.
		if (courseId != null && eventId != null && resourceId != null) {
			criteria.add(Restrictions.or(
					Restrictions.ne("evaluationSequenceDetail.id", eventId),
					Restrictions.ne("course.id", courseId),
					Restrictions.ne("internalResource.id", resourceId)
				)
			);
		}
		// The invigilator counts as busy when placed in any of the four invigilator positions.
		if (invigilatorId != null) {
			criteria.add(Restrictions.or(
					Restrictions.eq("firstInvigilator.id", invigilatorId),
					Restrictions.eq("secondInvigilator.id", invigilatorId),
					Restrictions.eq("thirdInvigilator.id", invigilatorId),
					Restrictions.eq("fourthInvigilator.id", invigilatorId)
				)
			);
		}
		criteria.setMaxResults(1);
		// The row count yields a single Long, which is zero when no other booking clashes.
		criteria.setProjection(Projections.rowCount());
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Lists one grid row per allocation. The examEventDetails join keeps only the schedule entry
	 * whose conducted date and time equal the allocation's own date and time. The course join
	 * requires the event's course to be the allocation's course. As a result, an allocation
	 * appears only when its slot matches a scheduled event for that course. The plan hierarchy is
	 * left-outer joined, so a missing level hides a row only when a filter on that level is given.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NonConcessionAllocationModel> roomAndStaffAllocationGridData(
			Long academicTermId, Long evaluationPlanId,
			List<Long> evaluationPlanIdList, List<Long> courseIdList,
			Date fromDate, Date toDate, Long evaluationPlanLevelOneId,
			Long evaluationPlanLevelTwoId, Long evaluationSequenceId,
			List<Long> eventIdList, String administeredBy,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(NonConcessionAllocation.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetails", JoinType.INNER_JOIN, Restrictions.and(
				Restrictions.eqProperty("this.date", "examEventDetails.conductedDate"),
				Restrictions.eqProperty("this.time", "examEventDetails.time")));
		criteria.createAlias("examCourseResourceInvigilatorMapping", "examCourseResourceInvigilatorMapping");
		criteria.createAlias("examCourseResourceInvigilatorMapping.courseResourceMapping", "courseResourceMapping");
		criteria.createAlias("examEventDetails.evaluationTypeCourse", "evaluationTypeCourse");
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN, Restrictions.eqProperty("course.id", "this.course.id"));
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("internalResource", "internalResource");
		// firstParent and secondParent are the room's parent and grandparent resources, outer
		// joined so rooms without parents still appear; their names feed buildingName and
		// courseCode.
		criteria.createAlias("internalResource.parent", "firstParent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("firstParent.parent", "secondParent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("internalResource.resourceType", "resourceType");
		criteria.createAlias("internalResource.resourceBookingPurposes", "resourceBookingPurposes", JoinType.LEFT_OUTER_JOIN);
		// Only booking purposes coded ACAD are joined. Because this join is inner, a room with no
		// such purpose drops out of the grid.
		criteria.createAlias("resourceBookingPurposes.bookingPurpose", "bookingPurpose", JoinType.INNER_JOIN, Restrictions.eq("bookingPurpose.code", "ACAD"));
		// A first invigilator is required through the inner join, while the second to fourth are
		// optional.
		criteria.createAlias("firstInvigilator", "firstInvigilator");
		criteria.createAlias("secondInvigilator", "secondInvigilator", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("thirdInvigilator", "thirdInvigilator", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fourthInvigilator", "fourthInvigilator", JoinType.LEFT_OUTER_JOIN);
		// fromDate and toDate bound the scheduled conducted date inclusively at both ends, and
		// either may be omitted.
		if (fromDate != null) {
			criteria.add(Restrictions.ge("examEventDetails.conductedDate", fromDate));
		}
		if (toDate != null) {
			criteria.add(Restrictions.le("examEventDetails.conductedDate", toDate));
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (evaluationPlanIdList != null && !evaluationPlanIdList.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIdList));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", academicTermId));
		}
		if (evaluationPlanLevelOneId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
		}
		if (evaluationPlanLevelTwoId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
		}
		if (evaluationSequenceId != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));
		}
		if (eventIdList != null && !eventIdList.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIdList));
		}
		// A listed course id also matches allocations whose course has that id as its parent
		// course.
		if (courseIdList != null && !courseIdList.isEmpty()) {
			criteria.add(Restrictions.or(
					Restrictions.in("course.id", courseIdList),
					Restrictions.in("course.parentCourse.id", courseIdList)
					));
		}
		if (administeredBy != null) {
			criteria.add(Restrictions.eq("examEventDetails.administeredBy", administeredBy));
		}
		// Pagination is applied only when a page number is set; otherwise every matching row is
		// returned.
		if (dataListCriteria != null && dataListCriteria.getPageNo() != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		// Keys are entity property paths and values are the NonConcessionAllocationModel
		// properties they fill.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("course.courseCodeName", "courseName");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
		projections.put("examEventDetails.conductedDate", "date");
		projections.put("examEventDetails.time", "time");
		projections.put("courseEnrolmentCount", "courseEnrolmentCount");
		projections.put("firstParent.name", "buildingName");
		projections.put("resourceBookingPurposes.capacity", "roomCapacity");
		projections.put("secondParent.name", "courseCode");
		projections.put("internalResource.name", "resourceNameRoom");
		projections.put("internalResource.capacity", "roomCapacity");
		projections.put("studntRoomAllocation", "studntRoomAllocation");
		projections.put("firstInvigilator.firstName", "firstInvigilatorFirstName");
		projections.put("firstInvigilator.lastName", "firstInvigilatorLastName");
		projections.put("secondInvigilator.firstName", "secondInivigilatorFirstName");
		projections.put("secondInvigilator.lastName", "secondInivigilatorLastName");
		projections.put("thirdInvigilator.firstName", "thirdInivigilatorFirstName");
		projections.put("thirdInvigilator.lastName", "thirdInivigilatorLastName");
		projections.put("fourthInvigilator.firstName", "fourthInivigilatorFirstName");
		projections.put("fourthInvigilator.lastName", "fourthInivigilatorLastName");
		projections.put("remainingCapacity", "remainingCapacity");
		projections.put("course.id", "courseId");
		projections.put("evaluationSequenceDetail.id", "eventId");
		projections.put("courseResourceMapping.id", "courseResourceMappingId");
		projections.put("internalResource.id", "resourceId");
		projections.put("publishStatus", "publishStatus");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NonConcessionAllocationModel.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Starts from allocations and walks to their invigilator mapping, course-resource mapping and
	 * result-resource mappings. It keeps only examination results for the same event as the
	 * allocation, and only schedule entries that match the allocation's date and time and the
	 * result's course variant and period. It returns the distinct ids of the
	 * ExamResultResourceMapping rows reached this way, optionally narrowed by academic term and
	 * administeredBy.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long>  getAllocatedNonConcessions(List<Long> concessionIds, Long academicTermId, String administeredBy) {
		Criteria criteria = getCriteria(NonConcessionAllocation.class)
				.createAlias("examCourseResourceInvigilatorMapping", "examCourseResourceInvigilatorMapping")
				.createAlias("examCourseResourceInvigilatorMapping.courseResourceMapping", "courseResourceMapping")
				.createAlias("courseResourceMapping.examResultResourceMappings", "examResultResourceMappings")
				.createAlias("examResultResourceMappings.examinationResult", "examinationResult", JoinType.INNER_JOIN,
						Restrictions.eqProperty("this.evaluationSequenceDetail.id", "examinationResult.evaluationSequenceDetail.id"))
				.createAlias("examinationResult.evaluationSequenceDetail", "evaluationSequenceDetail")
				.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetails", JoinType.INNER_JOIN, Restrictions.and(
						Restrictions.eqProperty("this.date", "examEventDetails.conductedDate"),
						Restrictions.eqProperty("this.time", "examEventDetails.time")))
				.createAlias("examEventDetails.evaluationTypeCourse", "evaluationTypeCourse", JoinType.INNER_JOIN, 
						Restrictions.and(
								Restrictions.eqProperty("examinationResult.courseVariant.id", "evaluationTypeCourse.courseVariant.id"),
								Restrictions.eqProperty("examinationResult.period.id", "evaluationTypeCourse.period.id"))
						)
				.createAlias("examinationResult.period", "period");
		if (concessionIds != null && !concessionIds.isEmpty()) {
			criteria.add(Restrictions.in("id", concessionIds));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		// A blank administeredBy is treated like null and adds no filter.
		if (administeredBy != null && StringUtils.isNotBlank(administeredBy)) {
			criteria.add(Restrictions.eq("examEventDetails.administeredBy", administeredBy));
		}
		criteria.setProjection(Projections.groupProperty("examResultResourceMappings.id"));
		criteria.setProjection(Projections.distinct(Projections.property("examResultResourceMappings.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the distinct examCourseResourceInvigilatorMapping ids referenced by the given
	 * allocations; a null or empty list covers every allocation.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> getInvigilatorsByConcessions(List<Long> concessionIds) {
		Criteria criteria = getCriteria(NonConcessionAllocation.class);
		if (concessionIds != null && !concessionIds.isEmpty()) {
			criteria.add(Restrictions.in("id", concessionIds));
		}
		criteria.setProjection(Projections.distinct(Projections.property("examCourseResourceInvigilatorMapping.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Searches ExaminationResult rows for the slot described by the model. The model itself must
	 * not be null, since its getters are called directly. The course filter matches the course or
	 * any course whose parent it is, and the date and time filters apply to the course variant's
	 * scheduled event details. Results are ordered by student last name and then first name, both
	 * descending, with examinationResultId as the only mapped property and a group on admission id
	 * passed alongside.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ExamNonConcessionResultMapping> findStudentsForNonConcessionJobMapping(
			NonConcessionAllocationModel model) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.academicTerm", "academicTerm");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses");
		criteria.createAlias("evaluationTypeCourses.examEventDetails", "examEventDetails");
		if (model.getAcademicTermId() != null) {
			criteria.add(Restrictions.eq("academicTerm.id", model.getAcademicTermId()));
		}
		if (model.getCourseId() != null) {
			criteria.add(Restrictions.or(
					Restrictions.eq("course.id", model.getCourseId()),
					Restrictions.eq("course.parentCourse.id", model.getCourseId())
					));
		}
		if (model.getEventId() != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", model.getEventId()));
		}
		if (model.getDate() != null) {
			criteria.add(Restrictions.eq("examEventDetails.conductedDate", model.getDate()));
		}
		if (model.getTime() != null) {
			criteria.add(Restrictions.eq("examEventDetails.time", model.getTime()));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "examinationResultId");
		criteria.addOrder(Order.desc("student.lastName"));
		criteria.addOrder(Order.desc("student.firstName"));
		proList.add(Projections.groupProperty("admission.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamNonConcessionResultMapping.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns examination result ids of students whose concession form has a duration detail
	 * covering the given date, with start on or before it and end on or after it. The ids passed
	 * as admissionIds are matched against examination result ids.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> findConcessionStudentsFromList(List<Long> admissionIds, Date date) {
		Criteria criteria = getCriteria(ExamConcessionFormDetail.class)
				.createAlias("admission", "admission")
				.createAlias("admission.examinationResults", "examinationResults")
				.createAlias("examinationResults.evaluationSequenceDetail", "evaluationSequenceDetail")
				.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN)
				.createAlias("serviceRequest.concessionDependentServiceRequestDetails", "concessionDependentServiceRequestDetails", JoinType.LEFT_OUTER_JOIN, 
					Restrictions.eqProperty("serviceRequest.id", "concessionDependentServiceRequestDetails.serviceRequest.id"))
				.createAlias("concessionDependentServiceRequestDetails.examConcessionDurationDetail", "examConcessionDurationDetail", JoinType.LEFT_OUTER_JOIN)
				.add(Restrictions.le("examConcessionDurationDetail.startDate", date))
				.add(Restrictions.ge("examConcessionDurationDetail.endDate", date));
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("examinationResults.id", admissionIds));
		}
		criteria.setProjection(Projections.property("examinationResults.id"));
		return criteria.list();
	}

	/**
	 * Returns the examination result ids, out of those given, that already have an
	 * ExamResultResourceMapping. With a null or empty list, it returns the ids for every mapping.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> findMappedStudents(List<Long> admissionIds) {
		Criteria criteria = getCriteria(ExamResultResourceMapping.class)
				.createAlias("examinationResult", "examinationResult");
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("examinationResult.id", admissionIds));
		}
		criteria.setProjection(Projections.property("examinationResult.id"));
		return criteria.list();
	}

	/**
	 * Returns the ids of allocations linked to the given examCourseResourceInvigilatorMapping id;
	 * a null id returns every allocation id.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> getNonConcessionIdsByInvId(Long invigilatorId) {
		Criteria criteria = getCriteria(NonConcessionAllocation.class);
		if (invigilatorId != null) {
			criteria.add(Restrictions.eq("examCourseResourceInvigilatorMapping.id", invigilatorId));
		}
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}
}
