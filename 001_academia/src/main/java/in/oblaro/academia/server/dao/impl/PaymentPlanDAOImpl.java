/*
 * Builds Hibernate Criteria queries over payment plans and the entities around them: location and
 * seat-configuration mappings, schedules, documents, student enrollments, and student bills and
 * receipts for fee reports. Each method starts a fresh Criteria, adds join aliases (mostly left
 * outer joins), adds a restriction only for each filter argument that is non-null or non-empty,
 * and then either returns entities or projects chosen columns onto a bean, a map or a scalar.
 * Where collection joins multiply rows, the queries group by the plan or student id, count
 * distinct child ids, or apply DISTINCT_ROOT_ENTITY to get one result per root. The class declares
 * no fields, so calls share no state and can run in any order. The grid and report methods are
 * paired with count methods that repeat their filters, so the paired methods' filters must be
 * changed together.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.EnrollmentStatus;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.PaymentPlanStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPaymentPlan;
import in.oblaro.academia.server.batch.util.PaymentPlanPersonsCoveredModel;
import in.oblaro.academia.server.dao.PaymentPlanDAO;
import in.oblaro.academia.server.entity.PaymentPlan;
import in.oblaro.academia.server.entity.PaymentPlanDoc;
import in.oblaro.academia.server.entity.PaymentPlanSchedule;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.BillHeaderAdjustmentDetailsModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.PaymentPlanGridModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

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

/**
 * Spring repository registered under the bean name paymentPlanDAO; entity lookups and the Criteria
 * and executeCriteria helpers come from GenericIDGenDAOImpl, with PaymentPlan as the entity type
 * and Long as its id type.
 */
@Repository("paymentPlanDAO")
public class PaymentPlanDAOImpl extends GenericIDGenDAOImpl<PaymentPlan, Long> implements PaymentPlanDAO {

	/**
	 * Passes PaymentPlan.class to the generic superclass; the calls to getCriteria() without an
	 * argument below write their property paths against PaymentPlan (planStatus,
	 * paymentPlanAcadLocations, studentPaymentPlanEnrollments).
	 */
	public PaymentPlanDAOImpl() {
		super(PaymentPlan.class);
	}

	/**
	 * Returns one page of plan grid rows, one per plan, filtered by whichever arguments are
	 * non-null. Each row has the plan's own columns plus documentCount and scheduleCount.
	 * findTotalCountPaymentPlanGrid applies the same filters without paging, so a filter added
	 * here must also be added there or the page total will not match the rows.
	 */
	@Override
	public List<PaymentPlanGridModel> gridData(DataListCriteria dataListCriteria, Long programId, Long batchId,
			Long seatTypeId, Long paymentPlanId, MappingStatus mappingStatus, PaymentPlanStatus status, Long currencyId,
			Long academyLocationId) {
		Criteria criteria = getCriteria(PaymentPlan.class);
		// Every join is a left outer join, so a plan with no currency, no location mapping, no
		// documents or no schedules still appears. Only the restrictions below can drop it.
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		// The documents and schedules are joined only so that they can be counted. Because both
		// are collections, each plan row is repeated once per document times once per schedule
		// before grouping.
		criteria.createAlias("paymentPlanDocuments", "paymentPlanDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanAcadLocations", "paymentPlanAcadLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanAcadLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanSchedules", "paymentPlanSchedules", JoinType.LEFT_OUTER_JOIN);
		if (status != null) {
			criteria.add(Restrictions.eq("planStatus", status));
		}
		if (currencyId != null) {
			criteria.add(Restrictions.eq("currency.id", currencyId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}
		if (paymentPlanId != null) {
			criteria.add(Restrictions.eq("id", paymentPlanId));
		}
		// MAPPED keeps only plans that have a mapping row marked MAPPED. UNMAPPED is handled in
		// the else branch. A null or any other status adds no mapping filter.
		if (mappingStatus == MappingStatus.MAPPED) {
			criteria.add(Restrictions.eq("paymentPlanAcadLocations.mappingStatus", MappingStatus.MAPPED));
		} else if (mappingStatus == MappingStatus.UNMAPPED) {
			// Under the left join, a plan with no mapping rows at all has a null mapping id. This
			// OR therefore counts plans that were never mapped as unmapped, together with plans
			// that have a mapping row explicitly marked UNMAPPED.
			criteria.add(Restrictions.disjunction().add(Restrictions.isNull("paymentPlanAcadLocations.id"))
					.add(Restrictions.eq("paymentPlanAcadLocations.mappingStatus", MappingStatus.UNMAPPED)));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("paymentPlanAcadLocations.academyLocation.id", academyLocationId));
		}

		// Each key is a property path on the query and each value is the property name it fills on
		// PaymentPlanGridModel, so a renamed bean property must be renamed in the value here.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("paymentPlanId", "paymentPlanId");
		projections.put("paymentPlanName", "paymentPlanName");
		projections.put("planStatus", "planStatus");
		projections.put("paymentPlanAcadLocations.mappingStatus", "mappingStatus");
		projections.put("validTill", "validTill");
		projections.put("noOfInstallments", "noOfInstallments");
		projections.put("currency.name", "currencyName");
		projections.put("currency.id", "currencyId");
		projections.put("isInherited", "isInherited");
		projections.put("planStartDate", "planStartDate");
		projections.put("planEndDate", "planEndDate");

		// Grouping by plan id collapses the multiplied rows, and countDistinct recovers the real
		// sizes. For example, a plan with 2 documents and 3 schedules produces 6 joined rows,
		// which become one row with documentCount 2 and scheduleCount 3.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		projectionList.add(Projections.countDistinct("paymentPlanDocuments.id"), "documentCount");
		projectionList.add(Projections.countDistinct("paymentPlanSchedules.id"), "scheduleCount");
		// The bean transformation is set before pagination is applied, and then the query runs
		// once for the requested page.
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, PaymentPlanGridModel.class);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	/**
	 * Count companion of gridData, with the same filters and no paging. It returns one projected
	 * row per matching plan rather than a loaded entity, so the list size is the total number of
	 * grid rows.
	 */
	@Override
	public List<PaymentPlan> findTotalCountPaymentPlanGrid(Long programId, Long batchId, Long seatTypeId,
			Long paymentPlanId, MappingStatus mappingStatus, PaymentPlanStatus status, Long currencyId,
			Long academyLocationId) {
		Criteria criteria = getCriteria(PaymentPlan.class);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		// The documents and schedules joins are left out here because the count needs only the
		// distinct plan ids, which the remaining joins and filters decide.
		criteria.createAlias("paymentPlanAcadLocations", "paymentPlanAcadLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanAcadLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if (status != null) {
			criteria.add(Restrictions.eq("planStatus", status));
		}
		if (currencyId != null) {
			criteria.add(Restrictions.eq("currency.id", currencyId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (seatTypeId != null) {
			// Uses the nested path through programBatchSeatConfiguration instead of a seatType
			// alias. It filters on the same column as the seatType.id restriction in gridData.
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.seatType.id", seatTypeId));
		}
		if (paymentPlanId != null) {
			criteria.add(Restrictions.eq("id", paymentPlanId));
		}
		if (mappingStatus == MappingStatus.MAPPED) {
			criteria.add(Restrictions.eq("paymentPlanAcadLocations.mappingStatus", MappingStatus.MAPPED));
		} else if (mappingStatus == MappingStatus.UNMAPPED) {
			criteria.add(Restrictions.disjunction().add(Restrictions.isNull("paymentPlanAcadLocations.id"))
					.add(Restrictions.eq("paymentPlanAcadLocations.mappingStatus", MappingStatus.UNMAPPED)));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("paymentPlanAcadLocations.academyLocation.id", academyLocationId));
		}
		// Each result row holds a plan id and its number of joined rows. Callers should use the
		// number of rows, not the count value, because the count reflects how many location
		// mappings each plan has.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		projectionList.add(Projections.rowCount());
		criteria.setProjection(projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Loads one plan by id with its currency joined. It returns null when no plan has that id.
	 */
	@Override
	public PaymentPlan findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (PaymentPlan) criteria.uniqueResult();
	}

	/**
	 * Feeds plan lookups. It returns active plans whose name contains the query text, optionally
	 * limited to one academy location, to a list of locations, or to both. Each result is a map
	 * keyed by the projection aliases.
	 */
	@Override
	public List<Map> findAllFeePlans(String query, Long academyLocationId, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentPlanAcadLocations", "paymentPlanAcadLocations", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("paymentPlanAcadLocations.academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("planStatus", PaymentPlanStatus.ACTIVE));

		// A blank query adds no name filter. Otherwise, for example, the query "term" matches
		// "Annual Term Fee" because ilike ignores case and the % wildcards allow any text before
		// and after.
		if (StringUtils.isNotBlank(query)) {
			criteria.add(Restrictions.ilike("paymentPlanName", "%" + query + "%"));
		}
		// When both the single location id and the list are given, both restrictions are ANDed on
		// the same mapping row, so the single id must also be in the list for anything to match.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("paymentPlanAcadLocations.academyLocation.id", academyLocationIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("paymentPlanName", "paymentPlanName");
		projections.put("paymentPlanId", "paymentPlanId");
		projections.put("paymentPlanAcadLocations.academyLocation.id", "academyLocationId");
		projections.put("paymentPlanAcadLocations.mappingStatus", "mappingStatus");
		ProjectionList projectionList = Projections.projectionList();
		// Groups by plan id so that a plan appears once even though the location join can repeat
		// it.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		return criteria.list();
	}

	/**
	 * Counts the schedule rows that belong to the given plan. It returns 0 when the plan has no
	 * schedules.
	 */
	@Override
	public Long findPaymentScheduleByPaymentPlanId(Long paymentPlanId) {
		Criteria criteria = getCriteria(PaymentPlanSchedule.class);
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("paymentPlan.id", paymentPlanId));
		criteria.setProjection(Projections.rowCount());
		// A count projection without grouping always yields exactly one row, so the result is not
		// null and longValue can be called directly.
		Number count = (Number) criteria.uniqueResult();
		return count.longValue();
	}

	/**
	 * Returns true when no enrollment with status ENROLLED points at the given plan, and false
	 * when at least one does. Callers can use it to test whether the plan is still free of
	 * enrolled students.
	 */
	@Override
	public Boolean findEnrolledStudententById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("studentPaymentPlanEnrollments", "studentPaymentPlanEnrollments",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("studentPaymentPlanEnrollments.paymentPlan.id", id));
		criteria.add(Restrictions.eq("studentPaymentPlanEnrollments.enrollmentStatus", EnrollmentStatus.ENROLLED));
		List<PaymentPlan> paymentPlan = executeCriteria(criteria);
		// The restrictions on the joined enrollment drop every row whose enrollment is missing or
		// in another status, so an empty list means no enrolled student.
		if (paymentPlan.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Loads the plan as one entity with the graph needed to copy it joined in: schedules and their
	 * payment modes, currency, document requirements with their types, and attached documents.
	 */
	@Override
	public PaymentPlan findPaymentPlanForCopy(Long paymentPlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentPlanSchedules", "paymentPlanSchedules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanSchedules.schedulePaymentModes", "schedulePaymentModes",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("schedulePaymentModes.feePaymentMode", "feePaymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanDocuments", "paymentPlanDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanDocuments.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanDocs", "paymentPlanDocs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanDocs.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", paymentPlanId));
		// The collection joins repeat the same root instance across rows, and uniqueResult accepts
		// repeats of one instance, so it returns the plan, or null when the id does not exist.
		return (PaymentPlan) criteria.uniqueResult();
	}

	/**
	 * Returns a single map with the key enrollmentStatus when the plan has an ENROLLED enrollment,
	 * and null when it has none.
	 */
	@Override
	public Map findByPaymentPlanId(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("studentPaymentPlanEnrollments", "studentPaymentPlanEnrollments",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		criteria.add(Restrictions.eq("studentPaymentPlanEnrollments.enrollmentStatus", EnrollmentStatus.ENROLLED));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("studentPaymentPlanEnrollments.enrollmentStatus", "enrollmentStatus");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		return (Map) criteria.uniqueResult();
	}

	/**
	 * Returns the plan only when the given student has an enrollment row on it, whatever that
	 * enrollment's status. Otherwise it returns null.
	 */
	@Override
	public PaymentPlan findPaymentPlanById(Long paymentPlanId, Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentPlanDocs", "paymentPlanDocs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanAcadLocations", "paymentPlanAcadLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanDocs.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentPaymentPlanEnrollments", "studentPaymentPlanEnrollments",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentPaymentPlanEnrollments.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", paymentPlanId));
		criteria.add(Restrictions.eq("student.id", studentId));
		// The query is executed here to test for a match, and the same criteria runs again on the
		// next line to produce the returned instance.
		if ((PaymentPlan) criteria.uniqueResult() != null) {
			return (PaymentPlan) criteria.uniqueResult();
		}
		return null;
	}

	/**
	 * Builds the portal view of the plan a student is enrolled in. Besides the plan's own columns,
	 * it includes the plan-change and enrollment windows, the fine rule, the two portal flags, and
	 * the document and schedule counts.
	 */
	@Override
	public WSPaymentPlan findEnrolledStudentsPaymentPlanDetailByStudentId(Long studentId) {
		Criteria criteria = getCriteria(PaymentPlan.class);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanDocuments", "paymentPlanDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanAcadLocations", "paymentPlanAcadLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanAcadLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanSchedules", "paymentPlanSchedules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentPaymentPlanEnrollments", "studentPaymentPlanEnrollment",
				JoinType.LEFT_OUTER_JOIN);

		if (studentId != null) {
			criteria.add(Restrictions.eq("studentPaymentPlanEnrollment.student.id", studentId));
		}
		// Four statuses count as enrolled here, including WAITING_FOR_APPROVAL.
		// whetherStudentEnrolled and findPaymentPlanName leave that status out.
		List<EnrollmentStatus> enrollmentStatus = new ArrayList<>(0);
		enrollmentStatus.add(EnrollmentStatus.ENROLLED);
		enrollmentStatus.add(EnrollmentStatus.WAITING_FOR_APPROVAL);
		enrollmentStatus.add(EnrollmentStatus.STUDENT_ENROLLED);
		enrollmentStatus.add(EnrollmentStatus.APPROVED);
		criteria.add(Restrictions.in("studentPaymentPlanEnrollment.enrollmentStatus", enrollmentStatus));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("paymentPlanId", "paymentPlanId");
		projections.put("paymentPlanName", "paymentPlanName");
		projections.put("planStatus", "planStatus");
		projections.put("paymentPlanAcadLocations.mappingStatus", "mappingStatus");
		projections.put("validTill", "validTill");
		projections.put("noOfInstallments", "noOfInstallments");
		projections.put("currency.name", "currencyName");
		projections.put("currency.id", "currencyId");
		projections.put("isInherited", "isInherited");
		projections.put("planChangeFromDate", "planChangeFromDate");
		projections.put("planChangeTillDate", "planChangeTillDate");
		projections.put("enrollmentStartDate", "enrollmentStartDate");
		projections.put("enrollmentEndDate", "enrollmentEndDate");
		projections.put("fineRule", "fineRule");
		projections.put("isPlanChangePossibleFromPortal", "isPlanChangePossibleFromPortal");
		projections.put("isEnrollmentFromPortal", "isEnrollmentFromPortal");

		ProjectionList projectionList = Projections.projectionList();
		// Grouping by plan id with distinct counts collapses the rows multiplied by the documents,
		// schedules and location joins. The counts are worked as in gridData.
		projectionList.add(Projections.groupProperty("id"));
		projectionList.add(Projections.countDistinct("paymentPlanDocuments.id"), "documentCount");
		projectionList.add(Projections.countDistinct("paymentPlanSchedules.id"), "scheduleCount");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSPaymentPlan.class);
		// uniqueResult fails if more than one plan comes back. This method therefore expects the
		// student to hold at most one plan in the four listed statuses.
		return (WSPaymentPlan) criteria.uniqueResult();
	}

	/**
	 * Lists the plans a student could switch to from the portal: other plans mapped to the same
	 * seat configuration that are active, still open for enrollment and enabled for portal
	 * enrollment. One row per plan.
	 */
	@Override
	public List<PaymentPlanGridModel> otherPaymentPlanPortal(DataListCriteria dataListCriteria, Long paymentplanId,
			Long pbstId) {
		Criteria criteria = getCriteria(PaymentPlan.class);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanDocuments", "paymentPlanDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanAcadLocations", "paymentPlanAcadLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanAcadLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanSchedules", "paymentPlanSchedules", JoinType.LEFT_OUTER_JOIN);

		// Excludes the given plan, which is normally the student's current one, so it is not
		// offered as an alternative.
		if (paymentplanId != null) {
			criteria.add(Restrictions.ne("id", paymentplanId));
		}
		if (pbstId != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));
		}
		// All four conditions must hold. The enrollment end date is compared with the current date
		// and time when the query is built, so a plan whose end equals or follows that moment
		// still qualifies.
		criteria.add(Restrictions.eq("paymentPlanAcadLocations.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.eq("planStatus", PaymentPlanStatus.ACTIVE));
		criteria.add(Restrictions.ge("enrollmentEndDate", new Date()));
		criteria.add(Restrictions.eq("isEnrollmentFromPortal", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("paymentPlanId", "paymentPlanId");
		projections.put("paymentPlanName", "paymentPlanName");
		projections.put("planStatus", "planStatus");
		projections.put("paymentPlanAcadLocations.mappingStatus", "mappingStatus");
		projections.put("validTill", "validTill");
		projections.put("noOfInstallments", "noOfInstallments");
		projections.put("currency.name", "currencyName");
		projections.put("currency.id", "currencyId");
		projections.put("isInherited", "isInherited");
		projections.put("planChangeFromDate", "planChangeFromDate");
		projections.put("planChangeTillDate", "planChangeTillDate");
		projections.put("enrollmentStartDate", "enrollmentStartDate");
		projections.put("enrollmentEndDate", "enrollmentEndDate");
		projections.put("remark", "remark");
		projections.put("fineRule", "fineRule");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, PaymentPlanGridModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the active plan that the student is enrolled in, optionally narrowed to one plan id,
	 * or null when there is none. uniqueResult fails if several distinct plans match.
	 */
	@Override
	public PaymentPlan whetherStudentEnrolled(Long studentId, Long paymentPlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("studentPaymentPlanEnrollments", "studentPaymentPlanEnrollment",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentPaymentPlanEnrollment.paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("studentPaymentPlanEnrollment.student.id", studentId));
		if (paymentPlanId != null) {
			criteria.add(Restrictions.eq("studentPaymentPlanEnrollment.paymentPlan.id", paymentPlanId));
		}
		// ENROLLED, STUDENT_ENROLLED and APPROVED count here. WAITING_FOR_APPROVAL does not, so a
		// student whose enrollment still awaits approval yields null.
		List<EnrollmentStatus> enrollmentStatus = new ArrayList<>(0);
		enrollmentStatus.add(EnrollmentStatus.ENROLLED);
		enrollmentStatus.add(EnrollmentStatus.STUDENT_ENROLLED);
		enrollmentStatus.add(EnrollmentStatus.APPROVED);
		criteria.add(Restrictions.in("studentPaymentPlanEnrollment.enrollmentStatus", enrollmentStatus));
		criteria.add(Restrictions.eq("paymentPlan.planStatus", PaymentPlanStatus.ACTIVE));
		return (PaymentPlan) criteria.uniqueResult();
	}

	/**
	 * Returns every plan whose end date is strictly before DAOUtil.CurrentDate(). A plan ending
	 * exactly on that value is not included. Plan status is not checked.
	 */
	@Override
	public List<PaymentPlan> findAllExpiredPaymentPlan() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.lt("planEndDate", DAOUtil.CurrentDate()));
		return executeCriteria(criteria);
	}

	/**
	 * Loads the plan with its documents, currency, location mappings and enrolled students joined
	 * in, as a list.
	 */
	@Override
	public List<PaymentPlan> findPaymentPlanDocuments(Long paymentPlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentPlanDocs", "paymentPlanDocs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanDocs.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanAcadLocations", "paymentPlanAcadLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentPaymentPlanEnrollments", "studentPaymentPlanEnrollments",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentPaymentPlanEnrollments.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", paymentPlanId));
		// The joins repeat the root plan once per combination of documents, mappings and
		// enrollments. For example, 3 documents and 2 enrollments give 6 rows, and
		// DISTINCT_ROOT_ENTITY collapses them in memory to the single plan. The list therefore
		// holds at most one element.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Returns one map per active plan that has a MAPPED mapping row at any of the given academy
	 * locations. The id list is applied without a null or empty check, so callers pass a populated
	 * list.
	 */
	@Override
	public List<Map> findAllActiveAndMappedPaymentPlansByAcademyLocations(List<Long> academyLocationIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentPlanAcadLocations", "paymentPlanAcadLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("paymentPlanAcadLocations.academyLocation.id", academyLocationIds));
		criteria.add(Restrictions.eq("planStatus", PaymentPlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("paymentPlanAcadLocations.mappingStatus", MappingStatus.MAPPED));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("paymentPlanName", "paymentPlanName");
		projections.put("paymentPlanId", "paymentPlanId");
		projections.put("paymentPlanAcadLocations.academyLocation.id", "academyLocationId");
		projections.put("paymentPlanAcadLocations.mappingStatus", "mappingStatus");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the programs reached through the plan's seat configuration mappings, projected onto
	 * Program with only id, programName and programCode filled. A null plan id removes the plan
	 * filter and covers every plan.
	 */
	@Override
	public List<Program> findAllProgramsByPaymentPlanId(Long paymentPlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentPlanAcadLocations", "paymentPlanAcadLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanAcadLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		if (paymentPlanId != null) {
			criteria.add(Restrictions.eq("id", paymentPlanId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "id");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		// Programs are sorted by their sequence first, and programs with an equal sequence are
		// sorted by name.
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, Program.class);

		return executeCriteria(criteria);
	}

	/**
	 * Drives the import utility. It returns one row per program covered by active, mapped plans at
	 * the given locations, with the program's name, code and id, a batch name, and the location's
	 * id and display name.
	 */
	@Override
	public List<PaymentPlanPersonsCoveredModel> findPaymentPlanDetailsByCriteriaForImportUtility(List<Long> acadLocIds,
			Long paymentPlanId, Long programId, Long batchId, Long seatTypeId) {
		Criteria criteria = getCriteria();

		criteria.createAlias("paymentPlanAcadLocations", "paymentPlanAcadLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanAcadLocations.academyLocation", "paymentPlanAcademyLocation",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanAcadLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("planStatus", PaymentPlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("paymentPlanAcadLocations.mappingStatus", MappingStatus.MAPPED));
		// The location list is applied unconditionally, so it must be supplied. The other filters
		// are added only when their arguments are non-null.
		criteria.add(Restrictions.in("paymentPlanAcadLocations.academyLocation.id", acadLocIds));
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (paymentPlanId != null) {
			criteria.add(Restrictions.eq("id", paymentPlanId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (seatTypeId != null) {
			// seatTypeId is compared with the seat configuration id, not with a seat type id, so
			// callers pass a programBatchSeatConfiguration id here.
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", seatTypeId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programName", "program");
		projections.put("program.programCode", "programCode");
		projections.put("program.id", "programId");
		projections.put("batch.batchName", "batch");
		projections.put("paymentPlanAcademyLocation.id", "acadLocId");
		projections.put("paymentPlanAcademyLocation.displayName", "academyLocationName");

		ProjectionList proList = Projections.projectionList();
		// Grouping is by program id only. A program reached through several batches or locations
		// therefore yields one row.
		proList.add(Projections.groupProperty("program.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				PaymentPlanPersonsCoveredModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists batch names and ids from the seat configurations mapped to active plans, optionally
	 * narrowed by program, locations and plan.
	 */
	@Override
	public List<PaymentPlanPersonsCoveredModel> getBatchForPaymentPlanPersonsCoveredLoader(List<Long> acadLocIds,
			Long paymentPlanId, Long programId, Long batchId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentPlanAcadLocations", "paymentPlanAcadLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanAcadLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanAcadLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("planStatus", PaymentPlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("paymentPlanAcadLocations.mappingStatus", MappingStatus.MAPPED));
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (acadLocIds != null && !acadLocIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", acadLocIds));
		}
		if (paymentPlanId != null) {
			criteria.add(Restrictions.eq("id", paymentPlanId));
		}
		// Sorts the newest batch start date first, and batches that start together by name.
		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("batch.batchName", "batch");
		projections.put("batch.id", "batchId");
		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, PaymentPlanPersonsCoveredModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the seat configurations mapped to active plans, with the seat name, batch,
	 * configuration id and program name and code of each, optionally narrowed by program,
	 * locations, plan and seat configuration.
	 */
	@Override
	public List<PaymentPlanPersonsCoveredModel> getSeatTypeForPaymentPlanPersonsCoveredLoader(List<Long> acadLocIds,
			Long paymentPlanId, Long programId, Long batchId, Long seatTypeId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentPlanAcadLocations", "paymentPlanAcadLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanAcadLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanAcadLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("planStatus", PaymentPlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("paymentPlanAcadLocations.mappingStatus", MappingStatus.MAPPED));
		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (acadLocIds != null && !acadLocIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", acadLocIds));
		}
		if (paymentPlanId != null) {
			criteria.add(Restrictions.eq("id", paymentPlanId));
		}
		if (seatTypeId != null) {
			// As in the import query, seatTypeId is matched against the seat configuration id.
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", seatTypeId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("seatType.seatName", "seatType");
		projections.put("batch.batchName", "batch");
		projections.put("programBatchSeatConfiguration.id", "pbstId");
		projections.put("program.programName", "program");
		projections.put("program.programCode", "programCode");
		DAOUtil.transformResultListToBeanClass(criteria, projections, PaymentPlanPersonsCoveredModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists students, by code and print name, who are placed in seat configurations mapped to a
	 * plan, optionally narrowed by location and by one seat configuration. The enrollments join
	 * adds no restriction of its own.
	 */
	@Override
	public List<PaymentPlanPersonsCoveredModel> getStudentsNotEnrolledInAnyPaymentPlan(List<Long> acadLocIds,
			Long paymentPlanId, Long pbstId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentPlanAcadLocations", "paymentPlanAcadLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentPaymentPlanEnrollments", "studentPaymentPlanEnrollments",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanAcadLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.programBatchStudents", "programBatchStudents",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.admission", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		// A student qualifies only when active, placed in the current period and section, with the
		// period not completed and no exit date. A student who has left or moved on is excluded.
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		if (acadLocIds != null && !acadLocIds.isEmpty()) {
			criteria.add(Restrictions.in("paymentPlanAcadLocations.academyLocation.id", acadLocIds));
		}
		if (pbstId != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));
		}
		// Results come back sorted by the student's print name.
		criteria.addOrder(Order.asc("student.printName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, PaymentPlanPersonsCoveredModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * For each given plan, counts its enrollments that are ENROLLED or WAITING_FOR_APPROVAL and
	 * returns them as countOfWaitingAndEnrolledStudent on a grid model keyed by plan id.
	 */
	@Override
	public List<PaymentPlanGridModel> paymentPlanAndcountOfWaitingAndEnrolledStudent(List<Long> paymentPlanIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("studentPaymentPlanEnrollments", "studentPaymentPlanEnrollments",
				JoinType.LEFT_OUTER_JOIN);
		List<EnrollmentStatus> enrollmentStatus = new ArrayList<>(0);
		enrollmentStatus.add(EnrollmentStatus.ENROLLED);
		enrollmentStatus.add(EnrollmentStatus.WAITING_FOR_APPROVAL);
		criteria.add(Restrictions.in("id", paymentPlanIds));
		// Because this restriction is on the joined enrollment, a plan with no enrollment in
		// either status yields no row at all, rather than a row with a zero count.
		criteria.add(Restrictions.in("studentPaymentPlanEnrollments.enrollmentStatus", enrollmentStatus));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		// For example, a plan with 2 enrolled enrollments, 1 waiting enrollment and 1 in another
		// status yields a count of 3.
		projectionList.add(Projections.countDistinct("studentPaymentPlanEnrollments.id"),
				"countOfWaitingAndEnrolledStudent");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, PaymentPlanGridModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns one page of the student-wise outstanding fee report, rooted at Student. Each row
	 * carries a student's code, name and ids plus outstandingAmount summed from the open
	 * receivable bill stages. Filters come from the non-null fields of feeReportModel.
	 * findStudentWisePaymentPlanReportCount repeats them, and must keep doing so for the page
	 * totals to match.
	 */
	@Override
	public List<FeeReportModel> findStudentWisePaymentPlanReport(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		// This is an inner join, so a student with no program batch placement is left out of the
		// report entirely.
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "progBatchPeriodConfigs",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeadersStudents", "billHeader", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("billHeader.billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);

		// The enrollment and plan joins are added only when a plan filter is requested, so that an
		// unfiltered report does not multiply rows by enrollments.
		if (feeReportModel.getPaymentPlanId() != null) {
			criteria.createAlias("studentPaymentPlanEnrollment", "studentPaymentPlanEnrollment",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("studentPaymentPlanEnrollment.paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("paymentPlan.id", feeReportModel.getPaymentPlanId()));
		}
		// Only a null check guards this filter, so an empty list is still passed to the in
		// restriction.
		if (feeReportModel.getAcademyLocationIds() != null) {
			criteria.add(Restrictions.in("academyLocation.id", feeReportModel.getAcademyLocationIds()));
		}
		if (feeReportModel.getAdmissionId() != null) {
			criteria.add(Restrictions.eq("admissions.id", feeReportModel.getAdmissionId()));
		}
		if (feeReportModel.getStudentId() != null) {
			criteria.add(Restrictions.eq("id", feeReportModel.getStudentId()));
		}
		if (feeReportModel.getIntakeYear() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
		}
		if (feeReportModel.getProgramGroupId() != null) {
			criteria.add(Restrictions.eq("programCategory.id", feeReportModel.getProgramGroupId()));
		}
		if (feeReportModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
		}
		if (feeReportModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
		}
		if (feeReportModel.getPeriodId() != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.id", feeReportModel.getPeriodId()));
		}
		if (feeReportModel.getSeatId() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfig.id", feeReportModel.getSeatId()));
		}
		// A status of "TRUE" in any letter case selects active students who have not exited their
		// placement. Any other non-empty text selects inactive students. Null or empty text adds
		// no filter.
		if (feeReportModel.getStudentStatus() != null && !feeReportModel.getStudentStatus().isEmpty()) {
			if (feeReportModel.getStudentStatus().equalsIgnoreCase("TRUE")) {
				criteria.add(Restrictions.eq("status", Boolean.TRUE));
				criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
			}else {
				criteria.add(Restrictions.eq("status", Boolean.FALSE));
			}
		}
		if (feeReportModel.getNationalityId() != null) {
			criteria.add(Restrictions.eq("nationality.id", feeReportModel.getNationalityId()));
		}
		// Mobile and email filters are case-insensitive partial matches. For example, "9876"
		// matches any mobile number that contains those digits.
		if (feeReportModel.getMobileNo() != null && !feeReportModel.getMobileNo().isEmpty()) {
			criteria.add(Restrictions.ilike("person.mobileNumber", "%" + feeReportModel.getMobileNo() + "%"));
		}
		if (feeReportModel.getEmailId() != null && !feeReportModel.getEmailId().isEmpty()) {
			criteria.add(Restrictions.ilike("person.emailId", "%" + feeReportModel.getEmailId() + "%"));
		}
		if (feeReportModel.getGenderId() != null) {
			criteria.add(Restrictions.eq("genderCSM.id", feeReportModel.getGenderId()));
		}
		// Each of these person flags works as a three-way choice: null adds no filter, true keeps
		// only people with the flag set, and false keeps only people with it cleared.
		if (feeReportModel.getIsPermanentResident() != null) {
			if (feeReportModel.getIsPermanentResident()) {
				criteria.add(Restrictions.eq("person.isPermanentResident", Boolean.TRUE));
			} else {
				criteria.add(Restrictions.eq("person.isPermanentResident", Boolean.FALSE));
			}
		}
		if (feeReportModel.getIsAsylumSeeker() != null) {
			if (feeReportModel.getIsAsylumSeeker()) {
				criteria.add(Restrictions.eq("person.isAsylumSeeker", Boolean.TRUE));
			} else {
				criteria.add(Restrictions.eq("person.isAsylumSeeker", Boolean.FALSE));
			}
		}
		if (feeReportModel.getAreYouRefugee() != null) {
			if (feeReportModel.getAreYouRefugee()) {
				criteria.add(Restrictions.eq("person.areYouRefugee", Boolean.TRUE));
			} else {
				criteria.add(Restrictions.eq("person.areYouRefugee", Boolean.FALSE));
			}
		}
		if (feeReportModel.getIsBursaryRequirements() != null) {
			if (feeReportModel.getIsBursaryRequirements()) {
				criteria.add(Restrictions.eq("person.isBursaryRequirements", Boolean.TRUE));
			} else {
				criteria.add(Restrictions.eq("person.isBursaryRequirements", Boolean.FALSE));
			}
		}
		if (feeReportModel.getCastCategoryId() != null) {
			criteria.add(Restrictions.eq("castCategory.id", feeReportModel.getCastCategoryId()));
		}
		// Only receivable bills that are fully pending or partly settled and carry a positive
		// total count, so settled bills and zero-value bills do not add to the outstanding amount.
		List<BillStatus> listOfBillStatus = new ArrayList<>(0);
		listOfBillStatus.add(BillStatus.FULLY_PENDING);
		listOfBillStatus.add(BillStatus.PARTLY_SETTLED);
		criteria.add(Restrictions.in("billHeader.billStatus", listOfBillStatus));
		criteria.add(Restrictions.gt("billHeader.totalAmount", 0.0));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		// Restricts to the current period and section placement, so a student with earlier
		// placements is not repeated for each of them.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		ProjectionList projectionList = Projections.projectionList();

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("billHeader.id", "billId");
		projections.put("person.id", "personId");
		projections.put("programBatchSeatConfig.id", "seatId");
		projections.put("code", "studentCode");
		projections.put("printName", "studentName");
		projections.put("currency.id", "currencyId");
		// The outstanding amount is the sum of the stage balances across every qualifying bill,
		// grouped per student. For example, stages with balances 1200.0 and 300.0 give
		// outstandingAmount 1500.0.
		projectionList.add(Projections.sum("billFeePlanRuleStages.balanceAmount"), "outstandingAmount");
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);
		// Pagination is applied after the projection and grouping, so each page holds whole
		// students.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the settled and partly settled receipts of a student: receipt id, amount and status,
	 * the payment mode name, and any fee adjustment date and amount. The result is paged. With no
	 * student id, the receipts of every student are returned.
	 */
	@Override
	public List<BillHeaderAdjustmentDetailsModel> findPaymentPlanDetailByStudentId(DataListCriteria dataListCriteria,
			Long studentId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("studentPaymentPlanEnrollment", "studentPaymentPlanEnrollment",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentPaymentPlanEnrollment.paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlan.paymentPlanAcadLocations", "paymentPlanAcadLocations",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		// This inner join drops students who have no program batch placement, even though receipts
		// do not depend on that placement.
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "progBatchPeriodConfigs",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeaders", "receiptHeaders", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeaders.receiptPaymentInstruments", "receiptPaymentInstruments",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeaders.feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);

		if (studentId != null) {
			criteria.add(Restrictions.eq("id", studentId));
		}
		ProjectionList projectionList = Projections.projectionList();

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("receiptHeaders.id", "id");
		projections.put("receiptHeaders.amount", "amount");
		// Accepts only receipts whose status is SETTLED or PARTLY_SETTLED. Under the left joins,
		// this also removes students who have no receipts.
		criteria.add(Restrictions.disjunction().add(Restrictions.eq("receiptHeaders.status", ReceiptStatus.SETTLED))
				.add(Restrictions.eq("receiptHeaders.status", ReceiptStatus.PARTLY_SETTLED)));
		projections.put("receiptHeaders.status", "status");
		projections.put("paymentMode.paymentModeName", "paymentModeName");
		projections.put("feeAdjustmentDetails.adjustmentDate", "adjustmentDate");
		projections.put("feeAdjustmentDetails.adjustedAmount", "feeAdjustedAmount");

		// No grouping is set, so a receipt appears once per payment instrument and adjustment
		// detail. For example, one receipt paid with two instruments gives two rows.
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				BillHeaderAdjustmentDetailsModel.class);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the plan that owns the given location mapping row, or null when no plan has a
	 * mapping with that id.
	 */
	@Override
	public PaymentPlan findPaymentPlanByPPALId(Long ppalId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentPlanAcadLocations", "paymentPlanAcadLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("paymentPlanAcadLocations.id", ppalId));
		return (PaymentPlan) criteria.uniqueResult();
	}

	/**
	 * Counts the distinct students the fee report would list for the same feeReportModel filters,
	 * for use as the report's total.
	 */
	@Override
	public Long findStudentWisePaymentPlanReportCount(FeeReportModel feeReportModel) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "progBatchPeriodConfigs",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeadersStudents", "billHeader", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("billHeader.billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		// The enrollment and plan joins are made here unconditionally. The plan filter is still
		// added only when a plan id is given.
		criteria.createAlias("studentPaymentPlanEnrollment", "studentPaymentPlanEnrollment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentPaymentPlanEnrollment.paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
		if (feeReportModel.getPaymentPlanId() != null) {
			criteria.add(Restrictions.eq("paymentPlan.id", feeReportModel.getPaymentPlanId()));
		}
		if (feeReportModel.getAcademyLocationIds() != null) {
			criteria.add(Restrictions.in("academyLocation.id", feeReportModel.getAcademyLocationIds()));
		}
		if (feeReportModel.getAdmissionId() != null) {
			criteria.add(Restrictions.eq("admissions.id", feeReportModel.getAdmissionId()));
		}
		if (feeReportModel.getStudentId() != null) {
			criteria.add(Restrictions.eq("id", feeReportModel.getStudentId()));
		}
		if (feeReportModel.getIntakeYear() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
		}
		if (feeReportModel.getProgramGroupId() != null) {
			criteria.add(Restrictions.eq("programCategory.id", feeReportModel.getProgramGroupId()));
		}
		if (feeReportModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
		}
		if (feeReportModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
		}
		if (feeReportModel.getPeriodId() != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.id", feeReportModel.getPeriodId()));
		}
		if (feeReportModel.getSeatId() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfig.id", feeReportModel.getSeatId()));
		}
		if (feeReportModel.getStudentStatus() != null && !feeReportModel.getStudentStatus().isEmpty()) {
			if (feeReportModel.getStudentStatus().equalsIgnoreCase("TRUE")) {
				criteria.add(Restrictions.eq("status", Boolean.TRUE));
				criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
			}else {
				criteria.add(Restrictions.eq("status", Boolean.FALSE));
			}
		}
		if (feeReportModel.getNationalityId() != null) {
			criteria.add(Restrictions.eq("nationality.id", feeReportModel.getNationalityId()));
		}
		if (feeReportModel.getMobileNo() != null && !feeReportModel.getMobileNo().isEmpty()) {
			criteria.add(Restrictions.ilike("person.mobileNumber", "%" + feeReportModel.getMobileNo() + "%"));
		}
		if (feeReportModel.getEmailId() != null && !feeReportModel.getEmailId().isEmpty()) {
			criteria.add(Restrictions.ilike("person.emailId", "%" + feeReportModel.getEmailId() + "%"));
		}
		if (feeReportModel.getGenderId() != null) {
			criteria.add(Restrictions.eq("genderCSM.id", feeReportModel.getGenderId()));
		}
		if (feeReportModel.getIsPermanentResident() != null) {
			if (feeReportModel.getIsPermanentResident()) {
				criteria.add(Restrictions.eq("person.isPermanentResident", Boolean.TRUE));
			} else {
				criteria.add(Restrictions.eq("person.isPermanentResident", Boolean.FALSE));
			}
		}
		if (feeReportModel.getIsAsylumSeeker() != null) {
			if (feeReportModel.getIsAsylumSeeker()) {
				criteria.add(Restrictions.eq("person.isAsylumSeeker", Boolean.TRUE));
			} else {
				criteria.add(Restrictions.eq("person.isAsylumSeeker", Boolean.FALSE));
			}
		}
		if (feeReportModel.getAreYouRefugee() != null) {
			if (feeReportModel.getAreYouRefugee()) {
				criteria.add(Restrictions.eq("person.areYouRefugee", Boolean.TRUE));
			} else {
				criteria.add(Restrictions.eq("person.areYouRefugee", Boolean.FALSE));
			}
		}
		if (feeReportModel.getIsBursaryRequirements() != null) {
			if (feeReportModel.getIsBursaryRequirements()) {
				criteria.add(Restrictions.eq("person.isBursaryRequirements", Boolean.TRUE));
			} else {
				criteria.add(Restrictions.eq("person.isBursaryRequirements", Boolean.FALSE));
			}
		}
		if (feeReportModel.getCastCategoryId() != null) {
			criteria.add(Restrictions.eq("castCategory.id", feeReportModel.getCastCategoryId()));
		}
		List<BillStatus> listOfBillStatus = new ArrayList<>(0);
		listOfBillStatus.add(BillStatus.FULLY_PENDING);
		listOfBillStatus.add(BillStatus.PARTLY_SETTLED);
		criteria.add(Restrictions.in("billHeader.billStatus", listOfBillStatus));
		criteria.add(Restrictions.gt("billHeader.totalAmount", 0.0));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		// countDistinct on the student id matches the report's grouping by student id, so this
		// count equals the number of report rows before paging.
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return ((Number) criteria.uniqueResult()).longValue();
	}

	/**
	 * Returns the documents attached to the given plan, with each document entity joined.
	 * DISTINCT_ROOT_ENTITY keeps each attachment once.
	 */
	@Override
	public List<PaymentPlanDoc> findpaymentPlanDocByPaymentId(Long paymentPlanId) {
		Criteria criteria = getCriteria(PaymentPlanDoc.class);
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("paymentPlan.id", paymentPlanId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Returns name-value pairs (id, plan name as value, plan code as code) for the active plans
	 * mapped to the given locations and programs. Both lists must be non-null. An empty list means
	 * no filter on that dimension.
	 */
	@Override
	public List<WSNameValue> findAllPaymentPlanAcademyLocationAndProgram(List<Long> programIds,
			List<Long> academyLocationsId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentPlanAcadLocations", "paymentPlanAcadLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanAcadLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if (!academyLocationsId.isEmpty()) {
			criteria.add(Restrictions.in("paymentPlanAcadLocations.academyLocation.id", academyLocationsId));
		}
		if (!programIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.program.id", programIds));
		}
		// The grouping column has no alias, so aliasToBean does not set it on WSNameValue. The
		// three aliased columns fill id, value and code.
		ProjectionList projectionList = Projections.projectionList().add(Projections.property("id"), "id")
				.add(Projections.property("paymentPlanName"), "value")
				.add(Projections.property("paymentPlanId"), "code").add(Projections.groupProperty("id"));

		criteria.add(Restrictions.eq("planStatus", PaymentPlanStatus.ACTIVE));
		criteria.add((Restrictions.eq("paymentPlanAcadLocations.mappingStatus", MappingStatus.MAPPED)));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return executeCriteria(criteria);
	}

	/**
	 * Lists active plans to move students to. It excludes the source plan and optionally matches
	 * the name as in findAllFeePlans. Each map also carries isInterestApplicable.
	 */
	@Override
	public List<Map> findAllPaymentPlansTo(String query, Long academyLocationId, Long paymentPlanFrom) {
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentPlanAcadLocations", "paymentPlanAcadLocations", JoinType.LEFT_OUTER_JOIN);
		// With a null source plan nothing is excluded, and every active plan qualifies.
		if (paymentPlanFrom != null) {
			criteria.add(Restrictions.ne("id", paymentPlanFrom));
		}
		criteria.add(Restrictions.eq("planStatus", PaymentPlanStatus.ACTIVE));
		if (StringUtils.isNotBlank(query)) {
			criteria.add(Restrictions.ilike("paymentPlanName", "%" + query + "%"));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("paymentPlanName", "paymentPlanName");
		projections.put("paymentPlanId", "paymentPlanId");
		projections.put("paymentPlanAcadLocations.academyLocation.id", "academyLocationId");
		projections.put("paymentPlanAcadLocations.mappingStatus", "mappingStatus");
		projections.put("isInterestApplicable", "isInterestApplicable");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		return criteria.list();
	}

	/**
	 * Returns the name of a plan the student is enrolled in with status ENROLLED, STUDENT_ENROLLED
	 * or APPROVED, or null when there is none. Plan status is not checked.
	 */
	@Override
	public String findPaymentPlanName(Long studentId) {
		Criteria criteria = getCriteria();
		// createCriteria opens a sub-criteria on the enrollments with the given alias. The
		// restrictions below refer to that alias from the root criteria.
		criteria.createCriteria("studentPaymentPlanEnrollments", "studentPaymentPlanEnrollment",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("studentPaymentPlanEnrollment.student.id", studentId));
		List<EnrollmentStatus> enrollmentStatus = new ArrayList<>(0);
		enrollmentStatus.add(EnrollmentStatus.ENROLLED);
		enrollmentStatus.add(EnrollmentStatus.STUDENT_ENROLLED);
		enrollmentStatus.add(EnrollmentStatus.APPROVED);
		criteria.add(Restrictions.in("studentPaymentPlanEnrollment.enrollmentStatus", enrollmentStatus));
		criteria.setProjection(Projections.property("paymentPlanName"));
		// The row limit makes uniqueResult return the first name without failing when several
		// enrollments qualify. No order is set, so the database decides which plan comes first.
		criteria.setMaxResults(1);
		return (String) criteria.uniqueResult();
	}

	/**
	 * Returns the seat configuration ids mapped to active plans, optionally narrowed by program,
	 * locations, plan and seat configuration id. An id can repeat when several plans map the same
	 * configuration.
	 */
	@Override
	public List<Long> findAllMappingForPaymentPlanPersonsCoveredLoader(List<Long> acadLocIds, Long paymentPlanId,
			Long programId, Long batchId, Long seatTypeId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentPlanAcadLocations", "paymentPlanAcadLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanAcadLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanAcadLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("planStatus", PaymentPlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("paymentPlanAcadLocations.mappingStatus", MappingStatus.MAPPED));
		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (acadLocIds != null && !acadLocIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", acadLocIds));
		}
		if (paymentPlanId != null) {
			criteria.add(Restrictions.eq("id", paymentPlanId));
		}
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", seatTypeId));
		}
		criteria.setProjection(Projections.property("programBatchSeatConfiguration.id"));
		// Copies the raw result into a new ArrayList so that callers get a list of their own.
		return new ArrayList<>(criteria.list());
	}

	/**
	 * Looks up a plan by exact name and returns a map whose paymentPlanId key holds the plan's
	 * database id. It returns null when no plan has that name, and uniqueResult fails if several
	 * plans share it.
	 */
	@Override
	public Map findPaymentPlanIdByName(String paymentPlanName) {
		Criteria criteria = getCriteria(PaymentPlan.class);
		criteria.add(Restrictions.eq("paymentPlanName", paymentPlanName));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "paymentPlanId");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		return (Map) criteria.uniqueResult();
	}

	/**
	 * Lists every active plan with its location mapping, mapping status and isInterestApplicable
	 * flag, grouped by plan id.
	 */
	@Override
	public List<Map> findAllActivePaymentPlans() {
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentPlanAcadLocations", "paymentPlanAcadLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("planStatus", PaymentPlanStatus.ACTIVE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("paymentPlanName", "paymentPlanName");
		projections.put("paymentPlanId", "paymentPlanId");
		projections.put("paymentPlanAcadLocations.academyLocation.id", "academyLocationId");
		projections.put("paymentPlanAcadLocations.mappingStatus", "mappingStatus");
		projections.put("isInterestApplicable", "isInterestApplicable");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		return criteria.list();
	}

	/**
	 * Returns true only when a plan with this id exists and has isInterestApplicable set to true.
	 * A missing plan or a false flag yields false.
	 */
	@Override
	public Boolean weatherIntrestApplicableOnPaymentPlan(Long PaymentPlanId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id", PaymentPlanId));
		criteria.add(Restrictions.eq("isInterestApplicable", Boolean.TRUE));
		List<PaymentPlan> paymentPlan = executeCriteria(criteria);
		if (paymentPlan.isEmpty()) {
			return false;
		}else {
			return true;
		}
		
	}
}
