/*
 * Reads seat-allocation rows that tie an examination result to an exam course-resource mapping (a
 * course, event and room), using Hibernate Criteria built with the session helpers inherited from
 * GenericDAOImpl. Small lookups count or fetch rows by result id or mapping id. The grid and count
 * queries join through the event's schedule details to report date and time. The grid query and
 * two grouped count queries fill NonConcessionAllocationModel beans through DAOUtil. Null or empty
 * filter arguments are skipped rather than matched, so they widen a query instead of emptying it.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.NonConcessionAllocationModel;
import in.oblaro.academia.server.dao.ExamResultResourceMappingDAO;
import in.oblaro.academia.server.entity.ExamResultResourceMapping;
import in.oblaro.academia.server.util.DAOUtil;

import java.sql.Time;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository
public class ExamResultResourceMappingDAOImpl extends GenericDAOImpl<ExamResultResourceMapping, Long> implements ExamResultResourceMappingDAO {

	public ExamResultResourceMappingDAOImpl() {
		super(ExamResultResourceMapping.class);
	}

	/**
	 * Fixed value compared with the row's concessionType in the grid query, so that query returns
	 * only rows of this concession type.
	 */
	private final String EXAM_CONCESSION = "Exam Concession";

	/**
	 * Counts distinct examination results placed in a room for an event slot. Each null argument
	 * drops its filter, so passing only roomId counts results in that room across every event,
	 * date and time. For example, three mappings that cover two distinct results give 2.
	 */
	@Override
	public Long checkRoomCapacityOnDate(Long eventId, Date conductedDate, Time time, Long roomId) {
		Criteria criteria = getCriteria(ExamResultResourceMapping.class)
				.createAlias("examCourseResourceMapping", "examCourseResourceMapping")
				.createAlias("examCourseResourceMapping.event", "evaluationSequenceDetail")
				.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetails")
				.createAlias("examCourseResourceMapping.resource", "resource");

		if (roomId != null) {
			criteria.add(Restrictions.eq("examCourseResourceMapping.resource.id", roomId));
		}
		if (eventId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		}
		if (conductedDate != null) {
			criteria.add(Restrictions.eq("examEventDetails.conductedDate", conductedDate));
		}
		if (time != null) {
			criteria.add(Restrictions.eq("examEventDetails.time", time));
		}
		Projections.groupProperty("examCourseResourceMapping.resource.id");
		Projections.groupProperty("examEventDetails.conductedDate");
		Projections.groupProperty("examEventDetails.time");
		// A countDistinct projection with no grouping attached yields exactly one row, so
		// uniqueResult returns a number even when nothing matches, giving 0.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.countDistinct("examinationResult.id"))
				.uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	/**
	 * Looks rows up by the examination result only, and every other field of the argument is
	 * ignored. The argument and its examination result must be non-null, or reading the id throws.
	 */
	@Override
	public ExamResultResourceMapping findByFieldNames(ExamResultResourceMapping examresultResource) {
		Criteria criteria = getCriteria(ExamResultResourceMapping.class);
		criteria.add(Restrictions.eq("examinationResult.id", examresultResource.getExaminationResult().getId()));
		// Capping at one row keeps uniqueResult from throwing when a result has several mappings.
		// Which mapping comes back is left to the database, and null means none exist.
		criteria.setMaxResults(1);
		return (ExamResultResourceMapping) criteria.uniqueResult();
	}

	/**
	 * Returns how many distinct examination results are mapped to one course-resource mapping. A
	 * null id removes the filter and counts results across all mappings.
	 */
	@Override
	public Long findAllocatedStudentsCount(Long courseResourceMappingId) {
		Criteria criteria = getCriteria(ExamResultResourceMapping.class).createAlias("examCourseResourceMapping",
				"examCourseResourceMapping");

		if (courseResourceMappingId != null) {
			criteria.add(Restrictions.eq("examCourseResourceMapping.id", courseResourceMappingId));
		}

		Projections.groupProperty("examinationResult.id");
		Integer totalRecord = ((Number) criteria.setProjection(Projections.countDistinct("examinationResult.id"))
				.uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	/**
	 * Builds the exam-concession allocation grid, one bean per examination result with student,
	 * concession, course, schedule, room, building and invigilator columns. Inner joins require
	 * the admission to have concession form details and the event to have schedule details. The
	 * service-request, concession, resource and invigilator chains are outer joins, so a missing
	 * link gives null columns instead of dropping the row. The booking-purpose join is inner and
	 * limited to code ACAD, so a row needs a resource booking purpose with that code.
	 */
	@Override
	public List<NonConcessionAllocationModel> getConcessionAllocationGridData(String administeredBy,
			Long academicTermId, Long evaluationPlanId, List<Long> courseIds, Date fromDate, Date toDate,
			Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, List<Long> eventIds,
			Long requestTypeId, Long dependentFieldId, String dependentFieldName, Long admissionId,
			List<Long> evaluationPlanIdList, DataListCriteria dataListCriteria) {

		Criteria criteria = getCriteria(ExamResultResourceMapping.class)
				.createAlias("examinationResult", "examinationResult")
				.createAlias("examinationResult.period", "period")
				.createAlias("examinationResult.admission", "admission")
				.createAlias("admission.student", "student")
				.createAlias("student.person", "person")
				.createAlias("examCourseResourceMapping", "examCourseResourceMapping")
				.createAlias("examCourseResourceMapping.course", "course")
				.createAlias("examCourseResourceMapping.event", "evaluationSequenceDetail")
				.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetails")
				.createAlias("examEventDetails.evaluationTypeCourse", "evaluationTypeCourse")
				.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence")
				.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo")
				.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne")
				.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan")
				.createAlias("admission.examConcessionFormDetails", "examConcessionFormDetails")
				.createAlias("examConcessionFormDetails.serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN)
				.createAlias("serviceRequest.concessionDependentServiceRequestDetails",
						"concessionDependentServiceRequestDetails", JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty(
								"serviceRequest.id", "concessionDependentServiceRequestDetails.serviceRequest.id"))
				.createAlias("concessionDependentServiceRequestDetails.examConcessionDependentField",
						"examConcessionDependentField", JoinType.LEFT_OUTER_JOIN)
				.createAlias("examConcessionDependentField.examConcession", "examConcession",
						JoinType.LEFT_OUTER_JOIN)
				.createAlias("examCourseResourceMapping.resource", "internalResource", JoinType.LEFT_OUTER_JOIN)
				.createAlias("internalResource.parent", "firstParent", JoinType.LEFT_OUTER_JOIN)
				.createAlias("firstParent.parent", "secondParent", JoinType.LEFT_OUTER_JOIN)
				.createAlias("internalResource.resourceBookingPurposes", "resourceBookingPurposes", JoinType.LEFT_OUTER_JOIN)
				.createAlias("resourceBookingPurposes.bookingPurpose", "bookingPurpose", JoinType.INNER_JOIN, Restrictions.eq("bookingPurpose.code", "ACAD"))
				.createAlias("examCourseResourceInvigilatorMapping", "examCourseResourceInvigilatorMappings", JoinType.LEFT_OUTER_JOIN)
				.createAlias("examCourseResourceInvigilatorMappings.seniorInvigilator", "seniorInvigilator", JoinType.LEFT_OUTER_JOIN)
				.createAlias("examCourseResourceInvigilatorMappings.firstInvigilator", "firstInvigilator", JoinType.LEFT_OUTER_JOIN)
				.createAlias("examCourseResourceInvigilatorMappings.secondInvigilator", "secondInvigilator", JoinType.LEFT_OUTER_JOIN)
				.createAlias("examCourseResourceInvigilatorMappings.thirdInvigilator", "thirdInvigilator", JoinType.LEFT_OUTER_JOIN);

		// Restricts the evaluation-type-course join to the result's own period, course variant and
		// section, so schedule details that belong to other sections or periods do not become
		// extra rows.
		criteria.add(Restrictions.and(Restrictions.eqProperty("examinationResult.period.id", "evaluationTypeCourse.period.id"),
				Restrictions.eqProperty("examinationResult.courseVariant.id", "evaluationTypeCourse.courseVariant.id"),
				Restrictions.eqProperty("examinationResult.section.id", "evaluationTypeCourse.section.id")));

		// "this" is the root ExamResultResourceMapping; only rows whose concessionType equals
		// EXAM_CONCESSION are kept.
		criteria.add(Restrictions.eq("this.concessionType", EXAM_CONCESSION));

		// Both date bounds are inclusive and independent, so giving only fromDate leaves the range
		// open at the end.
		if (fromDate != null) {
			criteria.add(Restrictions.ge("examEventDetails.conductedDate", fromDate));
		}
		if (toDate != null) {
			criteria.add(Restrictions.le("examEventDetails.conductedDate", toDate));
		}
		// This filter and the evaluationPlanIdList filter below are combined with AND, so when
		// both are given the single id must also appear in the list.
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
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
		// An empty list counts as no filter, so it matches all events rather than none.
		if (eventIds != null && !eventIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
		}
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		if (administeredBy != null) {
			criteria.add(Restrictions.eq("examEventDetails.administeredBy", administeredBy));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (requestTypeId != null) {
			criteria.add(Restrictions.eq("examConcession.id", requestTypeId));
		}
		// dependentFieldId is matched against the id of the dependent service-request detail row.
		if (dependentFieldId != null) {
			criteria.add(Restrictions.eq("concessionDependentServiceRequestDetails.id", dependentFieldId));
		}
		if (dependentFieldName != null && StringUtils.isNotBlank(dependentFieldName)) {
			criteria.add(Restrictions.eq("concessionDependentServiceRequestDetails.fieldName", dependentFieldName));
		}
		if (evaluationPlanIdList != null && !evaluationPlanIdList.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIdList));
		}
		
		// Paging is applied only when a page number is set; otherwise every matching row is
		// returned.
		if (dataListCriteria != null && dataListCriteria.getPageNo() != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		// Each entry pairs a property path over the aliases above with the bean property name it
		// is given.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("admission.id", "admissionId");
		projections.put("examConcession.examConcessionName", "examConcessionName");
		projections.put("concessionDependentServiceRequestDetails.fieldName", "dependentFieldName");
		projections.put("course.courseCodeName", "courseName");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
		projections.put("examEventDetails.conductedDate", "date");
		projections.put("examEventDetails.time", "time");
		projections.put("resourceBookingPurposes.capacity", "roomCapacity");
		projections.put("firstParent.name", "buildingName");
		projections.put("secondParent.name", "courseCode");
		projections.put("internalResource.name", "resourceNameRoom");
		projections.put("internalResource.capacity", "roomCapacity");
		// The senior invigilator fills the bean's "first" fields and each numbered invigilator
		// moves up one place, so thirdInvigilator fills the "fourth" fields.
		projections.put("seniorInvigilator.firstName", "firstInvigilatorFirstName");
		projections.put("seniorInvigilator.lastName", "firstInvigilatorLastName");
		projections.put("firstInvigilator.firstName", "secondInivigilatorFirstName");
		projections.put("firstInvigilator.lastName", "secondInivigilatorLastName");
		projections.put("secondInvigilator.firstName", "thirdInivigilatorFirstName");
		projections.put("secondInvigilator.lastName", "thirdInivigilatorLastName");
		projections.put("thirdInvigilator.firstName", "fourthInivigilatorFirstName");
		projections.put("thirdInvigilator.lastName", "fourthInivigilatorLastName");
		projections.put("course.id", "courseId");
		projections.put("evaluationSequenceDetail.id", "eventId");
		projections.put("examCourseResourceMapping.id", "courseResourceMappingId");
		projections.put("publishStatus", "publishStatus");
		projections.put("person.externalSysRefOne", "externalSysRefOne");
		
		ProjectionList projectionList = Projections.projectionList();
		// Grouping by examination result id collapses the row fan-out from the outer joins to one
		// row per result.
		projectionList.add(Projections.groupProperty("examinationResult.id"));
		// Hands DAOUtil the alias map, this grouping list and the bean class to shape the results.
		// The criteria object is what gets executed next, so this call must come before
		// executeCriteria.
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				NonConcessionAllocationModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Counts mapping rows per room, date and time, for all rooms when resourceIds is null or
	 * empty. Each bean carries the room id in id and the row count in remainingCapacity. For
	 * example, 30 mappings in room 7 in one date and time slot give one bean with
	 * remainingCapacity 30.
	 */
	@Override
	public List<NonConcessionAllocationModel> getOccupiedRoomCapacitiesCount(List<Long> resourceIds) {
		
		// As in mappedTotalConcessionStudentsCount, the evaluation-type-course join keeps only the
		// result's period and section, and the event-details join keeps only the mapping's own
		// event. Each mapping therefore counts once, under the schedule of its own event.
		Criteria criteria = getCriteria(ExamResultResourceMapping.class)
				.createAlias("examCourseResourceMapping", "examCourseResourceMapping")
				.createAlias("examCourseResourceMapping.event", "evaluationSequenceDetail")
				.createAlias("examinationResult", "examinationResult")
				.createAlias("examinationResult.courseVariant", "courseVariant")
				.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses",
						JoinType.INNER_JOIN, Restrictions.and(
								Restrictions.eqProperty("examinationResult.period.id", "evaluationTypeCourses.period.id"),
								Restrictions.eqProperty("examinationResult.section.id", "evaluationTypeCourses.section.id")))
				.createAlias("evaluationTypeCourses.examEventDetails", "examEventDetails",
						JoinType.INNER_JOIN, Restrictions.eqProperty("evaluationSequenceDetail.id",
								"examEventDetails.evaluationSequenceDetail.id"));

		if (resourceIds != null && !resourceIds.isEmpty()) {
			criteria.add(Restrictions.in("examCourseResourceMapping.resource.id", resourceIds));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("examCourseResourceMapping.resource.id", "id");
		projections.put("examEventDetails.conductedDate", "date");
		projections.put("examEventDetails.time", "time");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("examCourseResourceMapping.resource.id"));
		projectionList.add(Projections.groupProperty("examEventDetails.conductedDate"));
		projectionList.add(Projections.groupProperty("examEventDetails.time"));
		projectionList.add(Projections.alias(Projections.rowCount(), "remainingCapacity"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				NonConcessionAllocationModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Counts mapping rows per room, course, event, date and time into mappedCount, and each id
	 * list filters only when it is non-empty. For example, twelve mappings for room 4, course 9
	 * and event 3 in one slot give one bean with mappedCount 12.
	 */
	@Override
	public List<NonConcessionAllocationModel> mappedTotalConcessionStudentsCount(List<Long> courseIds,
			List<Long> eventIds, List<Long> resourceIds) {

		// Here the schedule-details join matches the examination result's own evaluation sequence
		// detail. The course-resource mapping's event is used only for the eventId filter and the
		// grouping.
		Criteria criteria = getCriteria(ExamResultResourceMapping.class)
				.createAlias("examCourseResourceMapping", "examCourseResourceMapping")
				.createAlias("examCourseResourceMapping.event", "evaluationSequenceDetail")
				.createAlias("examinationResult", "examinationResult")
				.createAlias("examinationResult.courseVariant", "courseVariant")
				.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses",
						JoinType.INNER_JOIN, Restrictions.and(
								Restrictions.eqProperty("examinationResult.period.id", "evaluationTypeCourses.period.id"),
								Restrictions.eqProperty("examinationResult.section.id", "evaluationTypeCourses.section.id")))
				.createAlias("evaluationTypeCourses.examEventDetails", "examEventDetails",
						JoinType.INNER_JOIN, Restrictions.eqProperty("examinationResult.evaluationSequenceDetail.id",
								"examEventDetails.evaluationSequenceDetail.id"));
		
		if (resourceIds != null && !resourceIds.isEmpty()) {
			criteria.add(Restrictions.in("examCourseResourceMapping.resource.id", resourceIds));
		}
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("examCourseResourceMapping.course.id", courseIds));
		}
		if (eventIds != null && !eventIds.isEmpty()) {
			criteria.add(Restrictions.in("examCourseResourceMapping.event.id", eventIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("examCourseResourceMapping.resource.id", "resourceId");
		projections.put("examCourseResourceMapping.course.id", "courseId");
		projections.put("examCourseResourceMapping.event.id", "eventId");
		projections.put("examEventDetails.conductedDate", "date");
		projections.put("examEventDetails.time", "time");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("examCourseResourceMapping.resource.id"));
		projectionList.add(Projections.groupProperty("examCourseResourceMapping.course.id"));
		projectionList.add(Projections.groupProperty("examCourseResourceMapping.event.id"));
		projectionList.add(Projections.groupProperty("examEventDetails.conductedDate"));
		projectionList.add(Projections.groupProperty("examEventDetails.time"));
		projectionList.add(Projections.alias(Projections.rowCount(), "mappedCount"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				NonConcessionAllocationModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the course-resource mapping id of the row with this id, or null when no row matches.
	 * A null id drops the filter, so the first row the database returns is used.
	 */
	@Override
	public Long getCourseMappingByConcessionId(Long id) {
		Criteria criteria = getCriteria(ExamResultResourceMapping.class);
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}
		criteria.setProjection(Projections.property("examCourseResourceMapping.id"));
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Returns the ids of the ExamResultResourceMapping rows under the given course-resource
	 * mapping, not examination result ids. A null id returns the ids of all rows.
	 */
	@Override
	public List<Long> getStudentsByCourseMappingId(Long courseMappingId) {
		Criteria criteria = getCriteria(ExamResultResourceMapping.class);
		if (courseMappingId != null) {
			criteria.add(Restrictions.eq("examCourseResourceMapping.id", courseMappingId));
		}
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}

	/**
	 * A null or empty list applies no filter and returns every allocation row.
	 */
	@Override
	public List<ExamResultResourceMapping> findByExaminationResultIds(List<Long> examinationResultId) {
		Criteria criteria = getCriteria(ExamResultResourceMapping.class);
		if (examinationResultId != null && !examinationResultId.isEmpty()) {
			criteria.add(Restrictions.in("examinationResult.id", examinationResultId));
		}
		return executeCriteria(criteria);
	}
}
