/*
 * Builds Hibernate Criteria queries over exam time slots, joining each slot through its
 * group-date-batch-center link to the schedule date, time batch, evaluation group centre, exam
 * centre, course and admission data. Every method starts from the inherited getCriteria helper,
 * adds left outer join aliases, then filters and orders. Most methods return a list from the
 * inherited executeCriteria helper. The projection-based methods fill a map from property path to
 * bean property name and hand it to DAOUtil, so each row becomes an ExamTimeSlotGridModel or
 * ExamStudentRoomAllocationListingModel rather than an entity. The entity-returning methods either
 * add no joins or join a collection and apply DISTINCT_ROOT_ENTITY to collapse repeated roots.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExamTimeSlotDAO;
import in.oblaro.academia.server.entity.ExamTimeSlot;
import in.oblaro.academia.server.model.ExamStudentRoomAllocationListingModel;
import in.oblaro.academia.server.model.ExamTimeSlotGridModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Implementation class for DAO (Data Access Object) of ExamTimeSlot. All the
 * default methods are implemented in GenericDAOImpl. Contains the extra
 * methods declared in ExamTimeSlotDAO.java which GenericDAOImpl does not
 * provide.
 *
 */
@Repository("examTimeSlotDAO")
public class ExamTimeSlotDAOImpl extends GenericDAOImpl<ExamTimeSlot, Long> implements ExamTimeSlotDAO {
	/**
	 * Passes the entity class to the generic base constructor, which takes the managed type as an
	 * argument.
	 */
	public ExamTimeSlotDAOImpl() {
		super(ExamTimeSlot.class);
	}

	/**
	 * Lists the time slots of one evaluation group as flat grid rows, optionally narrowed to one
	 * admission or one examination result, in chronological order of schedule date and then batch
	 * start time.
	 */
	@Override
	public List<ExamTimeSlotGridModel> findAllExamTimeSlotByEvalGroupIdAndAdmissionIdOrApplicationNo(Long evaluationGroupId, Long admissionId, Long applicationNumberId, String centerType) {
		Criteria criteria = getCriteria(ExamTimeSlot.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// All joins are left outer, so a slot with a missing link still appears, with null values
		// in the projected columns for that link.
		criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupDateBatchCenter", "groupDateBatchCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupDateBatchCenter.evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupDateBatchCenter.groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupDateBatchCenter.evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);

		// Map keys are property paths on the joined aliases, and values are the property names set
		// on the model, so the aliases created above must exist before these paths can resolve.
		projections.put("id", "id");

		projections.put("evaluationGroupScheduleDate.id", "scheduleDateId");
		projections.put("evaluationGroupScheduleDate.scheduleDate", "scheduleDate");

		projections.put("groupScheduleBatch.id", "schedulebatchId");
		projections.put("groupScheduleBatch.batchName", "batchName");
		projections.put("groupDateBatchCenter.id", "groupDateBatchCenterId");
		projections.put("examCenter.centerName", "centerName");
		projections.put("examCenter.id", "examCenterId");

		// Only when centerType equals the INTERNAL value, ignoring case, is the centre's resource
		// joined and its name also mapped to centerName. A null or other centre type keeps only
		// the exam centre's own name.
		if (centerType != null && centerType.equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
			criteria.createAlias("examCenter.resource", "resource", JoinType.LEFT_OUTER_JOIN);
			projections.put("resource.name", "centerName");
		}

		projections.put("course.courseCodeName", "courseName");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "detailSequenceNumber");
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");

		projections.put("groupScheduleBatch.timeFrom", "timeFrom");
		projections.put("groupScheduleBatch.timeTo", "timeTo");

		// The evaluation group filter is unconditional, unlike the two filters below, which are
		// added only when their id is given.
		criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		if (admissionId != null) {
			// The admission join is created only inside this branch, so the query has no admission
			// join unless it filters on one.
			criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("admission.id", admissionId));

		}
		if (applicationNumberId != null) {
			// Joins the evaluation group's examination results collection and keeps only slots
			// whose group has the result with this id.
			criteria.createAlias("evaluationGroup.examinationResults", "examinationResults", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("examinationResults.id", applicationNumberId));

		}

		// The second ordering breaks ties among slots on the same date, so for example a 09:00
		// batch comes before a 14:00 batch.
		criteria.addOrder(Order.asc("evaluationGroupScheduleDate.scheduleDate"));
		criteria.addOrder(Order.asc("groupScheduleBatch.timeFrom"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamTimeSlotGridModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists approved, active students who hold a slot, for room allocation, one row per admission,
	 * ordered by admission code and optionally paged.
	 */
	@Override
	public List<ExamStudentRoomAllocationListingModel> findAllStudentsForRoomAllocation(DataListCriteria dataListCriteria,
			Long groupDateBatchCenterId, List<Long> admissionIdsNotIn) {
		Criteria criteria = getCriteria(ExamTimeSlot.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.examinationResults", "examinationResults", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("groupDateBatchCenter", "groupDateBatchCenter", JoinType.LEFT_OUTER_JOIN);
		// Joins the centre-batch's room allocations collection, which can yield several rows per
		// slot; the group-by added below is on admission id.
		criteria.createAlias("groupDateBatchCenter.examRoomAllocations", "examRoomAllocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupDateBatchCenter.groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupDateBatchCenter.evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupDateBatchCenter.evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);

		// Only students whose status flag is true are returned.
		criteria.add(Restrictions.eq("student.status", true));

		projections.put("id", "examTimeSlotId");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.id", "studentId");
		projections.put("student.printName", "studentName");
		projections.put("person.emailId", "studentEmailId");

		projections.put("groupScheduleBatch.timeFrom", "timeFrom");
		projections.put("groupScheduleBatch.timeTo", "timeTo");
		projections.put("evaluationGroupScheduleDate.scheduleDate", "scheduleDate");

		projections.put("examRoomAllocation.id", "examRoomAllocationId");

		// With a null centre-batch id, slots from every centre-batch are considered.
		if (groupDateBatchCenterId != null) {
			criteria.add(Restrictions.eq("groupDateBatchCenter.id", groupDateBatchCenterId));
		}

		// The exclusion is skipped for a null or empty list, since Hibernate renders an IN
		// restriction on an empty list as an empty SQL IN clause.
		if (admissionIdsNotIn != null && !admissionIdsNotIn.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("admission.id", admissionIdsNotIn)));
		}

		// The student's examination result must be for the same evaluation sequence detail as the
		// slot's centre.
		criteria.add(Restrictions.eqProperty("examinationResults.evaluationSequenceDetail.id", "evaluationGroupCenter.evaluationSequenceDetail.id"));
		// Matches equal course variants, or the case where both are null. SQL equality is never
		// true for nulls, so without the isNull pair a result with no variant and a centre with no
		// variant would be dropped.
		criteria.add(Restrictions.or(Restrictions.eqProperty("examinationResults.courseVariant.id", "evaluationGroupCenter.courseVariant.id"),
				Restrictions.and(Restrictions.isNull("examinationResults.courseVariant.id"), Restrictions.isNull("evaluationGroupCenter.courseVariant.id"))));

		// The application status is compared to the APPROVED code name without regard to case.
		criteria.add(Restrictions.eq("examinationResults.applicationStatus", ApplicationStatus.APPROVED.toCodeName()).ignoreCase());

		criteria.addOrder(Order.asc("admission.code"));
		// The group-by on admission id is passed to DAOUtil together with the projection map.
		proList.add(Projections.groupProperty("admission.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamStudentRoomAllocationListingModel.class);
		// Without a DataListCriteria no paging is applied, and every matching row is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Returns the full slot entities of one group-date-batch-center, with no ordering.
	 */
	@Override
	public List<ExamTimeSlot> findAllExamTimeSlot(Long groupDateBatchCenterId) {
		Criteria criteria = getCriteria(ExamTimeSlot.class);
		criteria.add(Restrictions.eq("groupDateBatchCenter.id", groupDateBatchCenterId));
		return executeCriteria(criteria);
	}

	/**
	 * Either list may be null or empty, and then its filter is not added; with both lists absent,
	 * every slot is returned.
	 */
	@Override
	public List<ExamTimeSlot> findAllByCriteria(List<Long> admissionIds, List<Long> seqDetailIds) {
		Criteria criteria = getCriteria(ExamTimeSlot.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupDateBatchCenter", "groupDateBatchCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupDateBatchCenter.evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (seqDetailIds != null && !seqDetailIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", seqDetailIds));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Returns the slots for one evaluation group and admission. Both filters are always added.
	 */
	@Override
	public List<ExamTimeSlot> findByEvaluationGroup(final Long evaluationGroupId, final Long admissionId) {
		final Criteria criteria = getCriteria(ExamTimeSlot.class);
		criteria.add(Restrictions.eq("evaluationGroup.id",evaluationGroupId));
		criteria.add(Restrictions.eq("admission.id",admissionId));
		// Joining the student allocation collection repeats a slot once per allocation, so the
		// distinct-root transformer below collapses those repeats back to one entity per slot.
		criteria.createAlias("examRoomStudentAllocations", "examRoomStudentAllocations", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * <p>
	 * This method will return the ExamTimeSlotGridModel objects.
	 * </p>
	 *
	 *
	 * @param dataListCriteria
	 *            It consists search criteria and pagination information.
	 * @return List<ExamTimeSlotGridModel> It contains list of
	 *         ExamTimeSlotGridModel objects
	 */
	@Override
	public List<ExamTimeSlotGridModel> gridData(DataListCriteria dataListCriteria, Long admissionId, Long evaluationGroupId, Long periodId) {
		Criteria criteria = getCriteria(ExamTimeSlot.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("groupDateBatchCenter", "groupDateBatchCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupDateBatchCenter.evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupDateBatchCenter.evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupDateBatchCenter.groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("evaluationGroupCenter.evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		// All four filters are always added, so each of the three ids is expected to be given.
		criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("period.id", periodId));
		// Because courseVariant is left joined, a centre with no variant yields a null flag here,
		// and that row does not satisfy the equals-FALSE test, so such slots are left out.
		criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", Boolean.FALSE));

		projections.put("evaluationGroupScheduleDate.id", "scheduleDateId");
		projections.put("groupScheduleBatch.id", "schedulebatchId");
		projections.put("course.id", "courseId");
		projections.put("groupDateBatchCenter.id", "groupDateBatchCenterId");
		projections.put("examCenter.id", "examCenterId");
		projections.put("id", "examTimeSlotId");
		projections.put("course.courseCodeName", "courseName");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "detailSequenceNumber");
		projections.put("examCenter.centerName", "centerName");
		projections.put("evaluationGroupScheduleDate.scheduleDate", "scheduleDate");
		projections.put("groupScheduleBatch.batchName", "batchName");
		projections.put("groupScheduleBatch.timeFrom", "timeFrom");
		projections.put("groupScheduleBatch.timeTo", "timeTo");
		projections.put("period.programPeriodName", "periodName");

		// Groups by slot id, giving one grid row per time slot.
		proList.add(Projections.groupProperty("id"));

		// Rows sort by course, variant, section and sequence number first, then by centre, date
		// and batch name within each.
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
		criteria.addOrder(Order.asc("section.sectionCode"));
		criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));

		criteria.addOrder(Order.asc("examCenter.centerName"));
		criteria.addOrder(Order.asc("evaluationGroupScheduleDate.scheduleDate"));
		criteria.addOrder(Order.asc("groupScheduleBatch.batchName"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamTimeSlotGridModel.class);

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Finds slot entities by any combination of optional filters; each filter is added only when
	 * its argument is non-null, so calling with all nulls returns every slot.
	 */
	@Override
	public List<ExamTimeSlot> findByGDBC(final Long evaluationGroupId,final Date examDate,final String examBatch,final Long admissionId,
								final Long courseId,final Long courseVariantId,final Long sectionId,
								final Long eventId,final Long programId,final Long batchId,
								 final Long periodId,final Long courseIdNotEq) {

		final Criteria criteria = getCriteria(ExamTimeSlot.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupDateBatchCenter", "groupDateBatchCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupDateBatchCenter.evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupDateBatchCenter.groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupScheduleBatch.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch","batch",JoinType.LEFT_OUTER_JOIN);

		if(evaluationGroupId != null)
			criteria.add(Restrictions.eq("evaluationGroup.id",evaluationGroupId));
		if(examDate != null)
			criteria.add(Restrictions.eq("evaluationGroupScheduleDate.scheduleDate",examDate));
		// An empty batch name is treated as absent, and a given name matches without regard to
		// case.
		if(examBatch != null && !examBatch.equalsIgnoreCase(""))
			criteria.add(Restrictions.eq("groupScheduleBatch.batchName",examBatch).ignoreCase());
		if(admissionId != null)
			criteria.add(Restrictions.eq("admission.id",admissionId));
		if(courseId != null)
			criteria.add(Restrictions.eq("course.id",courseId));
		// With a variant id, the schedule date must carry that variant. With only a section id,
		// the schedule date must have no variant. For example, courseVariantId null and sectionId
		// 7 gives variant IS NULL and section id 7.
		if(courseVariantId != null)
			criteria.add(Restrictions.eq("evaluationGroupScheduleDate.courseVariant.id",courseVariantId));
		else if(sectionId != null)
			criteria.add(Restrictions.isNull("evaluationGroupScheduleDate.courseVariant.id"));
		if(sectionId != null)
			criteria.add(Restrictions.eq("evaluationGroupScheduleDate.section.id",sectionId));
		if(eventId != null)
			criteria.add(Restrictions.eq("evaluationGroupScheduleDate.evaluationSequenceDetail.id",eventId));
		if(programId != null)
			criteria.add(Restrictions.eq("batch.program.id",programId));
		if(batchId != null)
			criteria.add(Restrictions.eq("batch.id",batchId));
		if(periodId != null)
			criteria.add(Restrictions.eq("period.id",periodId));
		// Excludes slots of the given course, which is separate from the courseId equality filter
		// above.
		if(courseIdNotEq != null)
			criteria.add(Restrictions.ne("course.id",courseIdNotEq));

		// Collapses duplicate root rows so each matching slot appears once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Loads one slot by id through Criteria rather than the inherited lookup. uniqueResult returns
	 * null when no slot has the id.
	 */
	@Override
	public ExamTimeSlot findById(Long id) {
		Criteria criteria = getCriteria(ExamTimeSlot.class);
		// These joins are all left outer and none is filtered on, so they do not remove the slot
		// from the result.
		criteria.createAlias("groupDateBatchCenter", "groupDateBatchCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupDateBatchCenter.evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupDateBatchCenter.evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupDateBatchCenter.groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", id));
		return (ExamTimeSlot) criteria.uniqueResult();
	}

	/**
	 * Lists one row per slot for hall tickets, optionally restricted to a set of admissions, an
	 * evaluation group and a period, ordered by date and then batch name.
	 */
	@Override
	public List<ExamTimeSlotGridModel> findHallTicketTimeSlot(List<Long> admissionIds, Long evaluationGroupId, Long periodId) {
		Criteria criteria = getCriteria(ExamTimeSlot.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupDateBatchCenter", "groupDateBatchCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupDateBatchCenter.evaluationGroupCenter", "evaluationGroupCenter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupDateBatchCenter.evaluationGroupScheduleDate", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupDateBatchCenter.groupScheduleBatch", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		// Each of the three filters is optional, and an empty admission list counts as absent, so
		// with nothing given every slot is listed.
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		projections.put("admission.id", "admissionId");

		projections.put("groupScheduleBatch.id", "schedulebatchId");
		projections.put("course.id", "courseId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("id", "examTimeSlotId");
		projections.put("evaluationGroupScheduleDate.scheduleDate", "scheduleDate");
		projections.put("groupScheduleBatch.batchName", "batchName");
		projections.put("groupScheduleBatch.timeFrom", "timeFrom");
		projections.put("groupScheduleBatch.timeTo", "timeTo");
		projections.put("period.programPeriodName", "periodName");

		// Groups by slot id, so each slot yields a single hall ticket row.
		proList.add(Projections.groupProperty("id"));

		criteria.addOrder(Order.asc("evaluationGroupScheduleDate.scheduleDate"));
		criteria.addOrder(Order.asc("groupScheduleBatch.batchName"));

		// No paging is applied here, and the full result is returned.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamTimeSlotGridModel.class);

		return executeCriteria(criteria);
	}
}
