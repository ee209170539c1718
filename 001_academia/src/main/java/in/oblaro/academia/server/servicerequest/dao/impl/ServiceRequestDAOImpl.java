package in.oblaro.academia.server.servicerequest.dao.impl;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.report.model.StudentTransferReportModel;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.CourseTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ProgramTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.SectionTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.StudentTransferServiceRequest;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Repository for service requests, including the transfer report that picks its entity and its
 * joins from the request type.
 */
@Repository("serviceRequestDAO")
public class ServiceRequestDAOImpl extends GenericIDGenDAOImpl<ServiceRequest, Long> implements ServiceRequestDAO {

	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Tells the generic base class which entity it serves.
	 */
	public ServiceRequestDAOImpl() {
		super(ServiceRequest.class);
	}



	/**
	 * Fetches the request with its followup and approval details joined. DISTINCT_ROOT_ENTITY
	 * folds the extra rows from those joins into one root, so uniqueResult sees a single instance.
	 */
	@Override
	public ServiceRequest findById(Long id) {
		Criteria criteria = this.getCriteria(ServiceRequest.class);
		criteria.createAlias("followupDetails", "followupDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approvalDetails", "approvalDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ServiceRequest)criteria.uniqueResult();
	}

		
	/**
	 * Loads only the root entity, with no joins. The one-row limit keeps uniqueResult from seeing
	 * more than one row.
	 */
	@Override
	public ServiceRequest findByRequestId(Long id) {
		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.eq("id", id));
		criteria.setMaxResults(1);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ServiceRequest)criteria.uniqueResult();
	}

	/**
	 * Same joins as findById, but no distinct transformer is set on this criteria.
	 */
	@Override
	public List<ServiceRequest> findAllByRequestId(Long id) {
		Criteria criteria = this.getCriteria(ServiceRequest.class);
		criteria.createAlias("followupDetails", "followupDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approvalDetails", "approvalDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return this.executeCriteria(criteria);
	}

	/**
	 * requestTypeId must not be null, since every branch calls equals on it. Any type other than
	 * 1, 2, 3 or 49 builds no criteria and returns an empty list.
	 */
	@Override
	public List<StudentTransferReportModel> getStudentTransferReport(
			DataListCriteria dataListCriteria, Long studentId,
			Long requestTypeId, Long programId, Long courseId, Long batchId,
			Long periodId, Long sectionId, Date fromDate, Date toDate,
			Long academyLocationId, List<Long> toAl, Long programGroup,
			String status, List<Long> fromAl, Long fromProgramId) {

		Criteria criteria = null;

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		ProjectionList proList = Projections.projectionList();

		// Type 1 reads ProgramTransferServiceRequest, 2 reads CourseTransferServiceRequest, 3
		// reads SectionTransferServiceRequest and 49 reads StudentTransferServiceRequest.
		if (requestTypeId.equals(1L)) {
			criteria = getCriteria(ProgramTransferServiceRequest.class);
			criteria.createAlias("detail", "detail",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("detail.fromProgram", "fromProgram",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("detail.toProgram", "toProgram",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("detail.fromBatch", "fromBatch",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("requester", "requester",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("requestStatus", "requestStatus",
					JoinType.LEFT_OUTER_JOIN);

			projections.put("requester.code", "studentCode");
			projections.put("requester.printName", "studentName");
			projections.put("fromProgram.programName", "transferFrom");
			projections.put("fromProgram.programName", "fromProgramName");
			projections.put("fromBatch.batchName", "fromBatchName");
			projections.put("toProgram.programName", "transferTo");
			projections.put("executionDetail.executionDate", "transferDate");
			projections.put("executionDetailUser.printName",
					"approvedBy");
			criteria.setProjection(Projections.property("status"));

			if (fromProgramId != null) {
				criteria.add(Restrictions.eq("fromProgram.id", fromProgramId));
			}
			if (programId != null) {
				criteria.add(Restrictions.eq("toProgram.id", programId));
			}
			// parseBoolean treats only "true" in any case as true, so "TRUE" filters active
			// requesters and "yes" filters inactive ones. A null or empty status applies no
			// filter.
			if (status != null && !status.isEmpty()) {
				criteria.add(Restrictions.eq("requester.status",
						Boolean.parseBoolean(status)));
			}
		} else if (requestTypeId.equals(2L)) {
			criteria = getCriteria(CourseTransferServiceRequest.class);
			criteria.createAlias("detail", "detail",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("detail.program", "program",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("detail.fromCourse", "fromCourse",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("detail.toCourse", "toCourse",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("requester", "requester",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("requestStatus", "requestStatus",
					JoinType.LEFT_OUTER_JOIN);

			projections.put("requester.code", "studentCode");
			projections.put("requester.printName", "studentName");
			projections.put("fromCourse.courseCode", "transferFrom");
			projections.put("toCourse.courseCode", "transferTo");
			projections.put("executionDetail.executionDate", "transferDate");
			projections.put("executionDetailUser.printName",
					"approvedBy");
			projections.put("program.programName", "programName");
			criteria.setProjection(Projections.property("status"));

			if (programId != null) {
				criteria.add(Restrictions.eq("program.id", programId));
			}
			if (courseId != null) {
				criteria.add(Restrictions.eq("fromCourse.id", courseId));
			}
			if (status != null && !status.isEmpty()) {
				criteria.add(Restrictions.eq("requester.status",
						Boolean.parseBoolean(status)));
			}

			// Course and section transfers are limited to the CLOSURE stage. The program branch
			// has no stage filter.
			criteria.add(Restrictions.eq("requestStatus.serviceRequestStage",
					ServiceRequestStage.CLOSURE));
		} else if (requestTypeId.equals(3L)) {
			criteria = getCriteria(SectionTransferServiceRequest.class);
			criteria.createAlias("detail", "detail",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("detail.program", "program",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("detail.batch", "batch",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("detail.fromSection", "fromSection",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("detail.toSection", "toSection",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("requester", "requester",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("requestStatus", "requestStatus",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admission", "admission",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admission.programBatchStudents",
					"programBatchStudents", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias(
					"programBatchStudents.programBatchPeriodConfiguration",
					"programBatchPeriodConfiguration",
					JoinType.LEFT_OUTER_JOIN);
			projections.put("requester.code", "studentCode");
			projections.put("requester.printName", "studentName");
			projections.put("fromSection.sectionCode", "transferFrom");
			projections.put("toSection.sectionCode", "transferTo");
			projections.put("executionDetail.executionDate", "transferDate");
			projections.put("executionDetailUser.printName",
					"approvedBy");
			projections.put("program.programName", "fromProgramName");
			projections.put("batch.batchName", "fromBatchName");
			projections.put("programBatchPeriodConfiguration.printName",
					"periodName");
			criteria.setProjection(Projections.property("status"));

			if (programId != null) {
				criteria.add(Restrictions.eq("program.id", programId));
			}
			if (batchId != null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}
			if (sectionId != null) {
				criteria.add(Restrictions.eq("fromSection.id", sectionId));
			}
			if (status != null && !status.isEmpty()) {
				criteria.add(Restrictions.eq("requester.status",
						Boolean.parseBoolean(status)));
			}

			criteria.add(Restrictions.eq("requestStatus.serviceRequestStage",
					ServiceRequestStage.CLOSURE));
			// Keeps only enrolment rows without an exit date, so the period name comes from the
			// current enrolment.
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		} else if (requestTypeId.equals(49L)) {
			// Subquery of requester ids whose student transfer is CLOSED with status code
			// "Completed".
			DetachedCriteria subquery = DetachedCriteria
					.forClass(StudentTransferServiceRequest.class);
			subquery.createAlias("detail", "detail",
					JoinType.LEFT_OUTER_JOIN);
			subquery.createAlias("detail.serviceRequest", "serviceRequest",
					JoinType.LEFT_OUTER_JOIN);
			subquery.createAlias("serviceRequest.requestStatus", "requestStatus",
					JoinType.INNER_JOIN);
			subquery.createAlias("executionDetail", "executionDetail",
					JoinType.LEFT_OUTER_JOIN);
			subquery.createAlias("executionDetail.user", "executionDetailUser",
					JoinType.LEFT_OUTER_JOIN);
			subquery.createAlias("serviceRequestSetting",
					"serviceRequestSetting", JoinType.LEFT_OUTER_JOIN);
			subquery.createAlias("serviceRequest.requester", "requester",
					JoinType.INNER_JOIN);
			if (status != null && !status.isEmpty()) {
				subquery.add(Restrictions.eq("requester.status",
						Boolean.parseBoolean(status)));
			}

			subquery.add(Restrictions.eq("serviceRequest.serviceRequestStage",
					ServiceRequestStage.CLOSED));
			subquery.add(Restrictions.eq("requestStatus.code", "Completed"));
			// With no source locations given, results are limited to the caller's academy
			// location. Otherwise the fromAL list takes its place further down.
			if (fromAl == null) {
				subquery.add(Restrictions.eq(
						"serviceRequestSetting.academyLocation.id",
						academyLocationId));
			}

			if (studentId != null) {
				subquery.add(Restrictions.eq("requester.id", studentId));
			}

			subquery.setProjection(Projections.property("requester.id"));

			DetachedCriteria criteriaFromProgram = DetachedCriteria
					.forClass(Admission.class);
			criteriaFromProgram.createAlias("academyLocation", "academyLocation",
					JoinType.INNER_JOIN);
			criteriaFromProgram.createAlias("student", "student",
					JoinType.INNER_JOIN);
			criteriaFromProgram.createAlias("program", "program",
					JoinType.INNER_JOIN);
			if (fromAl == null) {
				criteriaFromProgram.add(Restrictions.eq("academyLocation.id",
						academyLocationId));
			}
			// Limits admissions to students returned by the subquery above.
			criteriaFromProgram.add(Property.forName("student.id").in(subquery));
			criteriaFromProgram.setProjection(Projections.property("id"));

			if (status != null && !status.isEmpty()) {
				criteriaFromProgram.add(Restrictions.eq("requester.status",
						Boolean.parseBoolean(status)));
			}

			// Main query for student transfers. Its aliases must not repeat executionDetail,
			// executionDetailUser or serviceRequestSetting, because the common block below creates
			// them and Hibernate rejects a duplicate alias.
			criteria = getCriteria(StudentTransferServiceRequest.class);
			criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			criteria.createAlias("detail", "detail",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("detail.serviceRequest", "serviceRequest",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("serviceRequest.requestStatus", "requestStatus",
					JoinType.INNER_JOIN);
			criteria.createAlias("detail.fromProgram", "fromProgram",
					JoinType.INNER_JOIN);
			criteria.createAlias("fromProgram.programGroup", "programGroup",
					JoinType.INNER_JOIN);
			criteria.createAlias("detail.toProgram", "toProgram",
					JoinType.INNER_JOIN);
			criteria.createAlias("toProgram.programGroup", "toProgramGroup",
					JoinType.INNER_JOIN);
			criteria.createAlias("detail.toBatch", "toBatch", JoinType.INNER_JOIN);
			criteria.createAlias("detail.toAL", "toAL", JoinType.INNER_JOIN);
			criteria.createAlias("detail.fromAL", "fromAL", JoinType.INNER_JOIN);
			criteria.createAlias("detail.reasonForLeaving", "reasonForLeaving",
					JoinType.LEFT_OUTER_JOIN);
			// The join condition matches the admission to both the source program and the source
			// batch. This way the admission row belongs to the batch the student left.
			criteria.createAlias(
					"fromProgram.admissions",
					"admissions",
					JoinType.INNER_JOIN,
					Restrictions.and(Restrictions.eqProperty("fromProgram.id",
							"admissions.program.id"), Restrictions
							.eqProperty("detail.fromBatch.id",
									"admissions.batch.id")));
			criteria.createAlias("admissions.student", "student",
					JoinType.INNER_JOIN);
			criteria.createAlias("admissions.batch", "batch", JoinType.INNER_JOIN);
			criteria.createAlias("serviceRequest.requester", "requester",
					JoinType.INNER_JOIN);
			// Only inactive admissions, i.e. the enrolment left behind by the transfer.
			criteria.add(Restrictions.eq("admissions.activeStatus", false));

			criteria.add(Restrictions.eq("serviceRequest.serviceRequestStage",
					ServiceRequestStage.CLOSED));
			criteria.add(Restrictions.eq("requestStatus.code", "Completed"));

			criteria.createAlias("admissions.academyLocation",
					"academyLocation", JoinType.INNER_JOIN);

			if (status != null && !status.isEmpty()) {
				criteria.add(Restrictions.eq("requester.status",
						Boolean.parseBoolean(status)));
			}

			if (fromAl == null) {
				criteria.add(Restrictions.eq("academyLocation.id",
						academyLocationId));
			}
			if (programId != null) {
				criteria.add(Restrictions.eq("toProgram.id", programId));
			}
			if (batchId != null) {
				criteria.add(Restrictions.eq("toBatch.id", batchId));
			}
			if (programGroup != null) {
				// A group matches if either the source or the target program belongs to it.
				criteria.add(Restrictions.or(
						Restrictions.eq("programGroup.id", programGroup),
						Restrictions.eq("toProgramGroup.id", programGroup)));
			}
			// A null list skips the filter. A non-null list is used as an IN list.
			if (toAl != null) {
				criteria.add(Restrictions.in("toAL.id", toAl));
			}

			if (fromAl != null) {
				criteria.add(Restrictions.in("fromAL.id", fromAl));
			}

			projections.put("requester.code", "studentCode");
			projections.put("requester.printName", "studentName");
			projections.put("toAL.academyLocationName", "ALName");
			projections.put("serviceRequest.requestId", "serviceRequestId");
			projections.put("fromProgram.programName", "fromProgramName");
			projections.put("toProgram.programName", "toProgramName");
			projections.put("toBatch.batchName", "toBatchName");
			projections.put("executionDetail.effectiveTransferDate",
					"transferDate");
			projections.put("batch.batchName", "fromBatchName");
			projections.put("fromAL.academyLocationName", "fromAlName");
			projections.put("reasonForLeaving.value", "reasonForLeaving");
			projections.put("serviceRequest.remarks", "remarks");

			// Only the student transfer branch adds a group-by, on the request id. The other
			// branches pass an empty list.
			proList.add(Projections.groupProperty("serviceRequest.requestId"));

		}

		// Joins and filters shared by all four request types. They are added after the branch so
		// the per-type projections can refer to executionDetail and executionDetailUser.
		if (criteria != null) {
			criteria.createAlias("executionDetail", "executionDetail",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("executionDetail.user", "executionDetailUser",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("serviceRequestSetting",
					"serviceRequestSetting", JoinType.LEFT_OUTER_JOIN);
			if (studentId != null) {
				criteria.add(Restrictions.eq("requester.id", studentId));
			}
			// Program, course and section transfers filter on the execution date. Student
			// transfers filter on the effective transfer date.
			if (requestTypeId.equals(3L) || requestTypeId.equals(1L)
					|| requestTypeId.equals(2L)) {
				// Both bounds give an inclusive range, one bound gives an open-ended range, and no
				// bounds give no date filter.
				if (fromDate != null && toDate != null) {
					criteria.add(Restrictions.between("executionDetail.executionDate",
							fromDate, toDate));
				} else {
					if (fromDate != null) {
						criteria.add(Restrictions.ge("executionDetail.executionDate",
								fromDate));
					} else if (toDate != null) {
						criteria.add(Restrictions.le("executionDetail.executionDate",
								toDate));
					}
				}
			} else {
				if (fromDate != null && toDate != null) {
					criteria.add(Restrictions.between("executionDetail.effectiveTransferDate",
							fromDate, toDate));
				} else {
					if (fromDate != null) {
						criteria.add(Restrictions.ge("executionDetail.effectiveTransferDate",
								fromDate));
					} else if (toDate != null) {
						criteria.add(Restrictions.le("executionDetail.effectiveTransferDate",
								toDate));
					}
				}
			}
			// When fromAl is given, the location filter on the request setting is skipped for
			// every type.
			if (fromAl == null) {
				criteria.add(Restrictions.eq(
						"serviceRequestSetting.academyLocation.id",
						academyLocationId));
			}
			// The order matters: projections go on after all aliases and restrictions, then
			// pagination, then the bean transformation that maps the aliases onto
			// StudentTransferReportModel.
			DAOUtil.createProjection(criteria, projections);
			if (dataListCriteria != null) {
				DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			}
			criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentTransferReportModel.class);

			List<StudentTransferReportModel> list = this.executeCriteria(criteria);

			
			return list;
		}
		return new ArrayList<StudentTransferReportModel>();
	}

}
