/*
 * Reads and updates service requests through Hibernate: lookups by id or code, checks for an open
 * request of a given kind, report rows for transfers, leavers and terminations, and bulk status
 * changes. Most methods build a Criteria over ServiceRequest, one of its subclasses or a request
 * detail entity, join the associations they need by alias, and add a filter only for each argument
 * that is given. They then either return entities or map projected columns onto model beans
 * through DAOUtil, using a map from property path to bean field. The open-request checks share one
 * pattern: a request counts as open unless it is withdrawn or its status code is in an excluded
 * set such as Completed, Rejected, Withdrawn, Cancelled or Closed, and each method picks its own
 * subset. The request list and count screens use native SQL built by string concatenation with
 * named parameters, and the only shared state is the injected AcademiaHelper, read for the
 * logged-in academy location.
 */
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
import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.server.servicerequest.entity.SchoolLeavingServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.TerminationServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.TransferServiceRequest;
import org.hibernate.criterion.Disjunction;
import in.oblaro.academia.common.wsentity.WSMobileServiceRequest;
import in.oblaro.academia.server.report.model.ServiceRequestDeatailsModel;
import in.oblaro.academia.server.servicerequest.entity.DebarmentRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceRequestDetail;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Order;
import org.hibernate.transform.Transformers;
import org.hibernate.type.DateType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.model.ServiceRequestsDetailModel;
import in.oblaro.academia.server.servicerequest.entity.ExchangeSemesterRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.FreeFormServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ProgramTransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.StudentTransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.TerminationRequestDetail;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.report.model.ServiceRequestModel;
import in.oblaro.academia.server.servicerequest.entity.DebarmentServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ExchangeSemesterServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceServiceRequest;
import org.hibernate.Session;
import org.hibernate.criterion.LogicalExpression;
import in.oblaro.academia.server.model.ServiceRequestTypeModel;
import in.oblaro.academia.server.servicerequest.entity.AdditionalEnrollmentServiceRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.SchoolLeavingRequestDetail;
import java.util.HashSet;
import java.util.Set;
import in.oblaro.academia.common.wsentity.WSMyRequestMobileDashlet;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.servicerequest.entity.LeaveServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalServiceRequest;
import org.hibernate.Query;

/**
 * Spring repository bean named serviceRequestDAO. getCriteria, executeCriteria, the native and HQL
 * query helpers and the current session used throughout are not defined in this class; they come
 * from the generic ID-generating base class.
 */
@Repository("serviceRequestDAO")
public class ServiceRequestDAOImpl extends GenericIDGenDAOImpl<ServiceRequest, Long> implements ServiceRequestDAO {

	/**
	 * Read only for the logged-in academy location id.
	 * findStudentDetailsForServiceRequestThroughAdmission always uses it, and
	 * findStudentDetailsForStduentRequst uses it when its ids string is blank.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Hands ServiceRequest.class to the generic base. The no-argument getCriteria() calls in this
	 * class depend on that, since their results are cast to ServiceRequest or filtered on its
	 * properties.
	 */
	public ServiceRequestDAOImpl() {
		super(ServiceRequest.class);
	}



	/**
	 * Loads one request with its followup and approval details left-joined, so a request that has
	 * neither still loads. Each collection join repeats the root row once per child row, and
	 * DISTINCT_ROOT_ENTITY folds those rows into one instance before uniqueResult reads it.
	 * Returns null when no request has this id.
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
	 * Matches the primary key id, as findById does, but without the followup and approval joins.
	 * setMaxResults(1) keeps uniqueResult to at most one row.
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
	 * Same joins and id filter as findById, but the rows are returned as a list through
	 * executeCriteria, and the distinct-root transformer that findById sets is not set here.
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
	 * Builds transfer report rows for one transfer kind, chosen by requestTypeId. 1 reads program
	 * transfers, 2 course transfers, 3 section transfers and 49 student transfers; any other value
	 * returns an empty list without running a query. requestTypeId must not be null, because it is
	 * compared with equals. Each branch adds its own joins, filters and column mappings. A shared
	 * tail then adds the execution detail joins, the student, date and location filters and
	 * pagination, and maps the rows onto StudentTransferReportModel.
	 */
	@Override
	public List<StudentTransferReportModel> getStudentTransferReport(
			DataListCriteria dataListCriteria, Long studentId,
			Long requestTypeId, Long programId, Long courseId, Long batchId,
			Long periodId, Long sectionId, Date fromDate, Date toDate,
			Long academyLocationId, List<Long> toAl, Long programGroup,
			String status, List<Long> fromAl, Long fromProgramId) {

		// Stays null when requestTypeId matches no branch. The null check after the branches then
		// skips the query and returns an empty list.
		Criteria criteria = null;

		// Maps each property path to a bean field name. The branch fills it and the shared tail
		// turns it into projections; for example requester.code is read into studentCode.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		// Extra projections passed to DAOUtil along with the map. The program transfer branch adds
		// a named property to it, and the student transfer branch adds a group-by on the request
		// code.
		ProjectionList proList = Projections.projectionList();

		// Program transfer. The detail holds the from and to program and the from batch; programId
		// narrows the destination program and fromProgramId the source program.
		if (requestTypeId.equals(1L)) {
			criteria = getCriteria(ProgramTransferServiceRequest.class);
			// Every join in this branch is a left outer join, so a transfer missing a program,
			// batch, requester or status still yields a row, with nulls in those columns.
			criteria.createAlias("detail", "detail",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("detail.fromProgram", "fromProgram",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("detail.toProgram", "toProgram",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("detail.fromBatch", "fromBatch",
					JoinType.LEFT_OUTER_JOIN);
			// The requester alias is created here, as in every other branch, because the shared
			// tail's studentId filter and the status filter refer to requester.
			criteria.createAlias("requester", "requester",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("requestStatus", "requestStatus",
					JoinType.LEFT_OUTER_JOIN);

			projections.put("requester.code", "studentCode");
			projections.put("requester.printName", "studentName");
			// The source program name is mapped twice: to transferFrom through proList and to
			// fromProgramName through the map.
			proList.add(Projections.property("fromProgram.programName"), "transferFrom");
			projections.put("fromProgram.programName", "fromProgramName");
			projections.put("fromBatch.batchName", "fromBatchName");
			projections.put("toProgram.programName", "transferTo");
			// executionDetail and executionDetailUser are aliases created in the shared tail. They
			// exist before the map is turned into projections, so these paths resolve.
			projections.put("executionDetail.executionDate", "transferDate");
			projections.put("executionDetailUser.printName",
					"approvedBy");
			// A single status projection is set directly on the criteria here. The map entries
			// above are applied later by DAOUtil.createProjection in the shared tail.
			criteria.setProjection(Projections.property("status"));

			// Source and destination program are filtered separately. A report for moves out of
			// program A into program B passes A as fromProgramId and B as programId.
			if (fromProgramId != null) {
				criteria.add(Restrictions.eq("fromProgram.id", fromProgramId));
			}
			if (programId != null) {
				criteria.add(Restrictions.eq("toProgram.id", programId));
			}
			// The student status arrives as text. Boolean.parseBoolean turns "true" in any letter
			// case into true and anything else, such as "1" or "yes", into false. Any non-empty
			// value therefore adds a filter on requester.status.
			if (status != null && !status.isEmpty()) {
				criteria.add(Restrictions.eq("requester.status",
						Boolean.parseBoolean(status)));
			}
		} else if (requestTypeId.equals(2L)) {
			// Course transfer. programId narrows the detail's program, and courseId narrows the
			// course the student moved from.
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

			// Only course transfers whose status is at the CLOSURE stage are reported. The program
			// transfer branch has no such stage filter.
			criteria.add(Restrictions.eq("requestStatus.serviceRequestStage",
					ServiceRequestStage.CLOSURE));
		} else if (requestTypeId.equals(3L)) {
			// Section transfer. programId, batchId and sectionId narrow the detail's program, its
			// batch and the section the student left.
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
			// The admission, its program batch student rows and their period configuration are
			// joined only to read the period name into periodName.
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
			// Keeps only program batch student rows with no exit date, so rows for placements that
			// have ended do not each add a period name.
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		} else if (requestTypeId.equals(49L)) {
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
			criteriaFromProgram.add(Property.forName("student.id").in(subquery));
			criteriaFromProgram.setProjection(Projections.property("id"));

			if (status != null && !status.isEmpty()) {
				criteriaFromProgram.add(Restrictions.eq("requester.status",
						Boolean.parseBoolean(status)));
			}

			// Student transfer report root, with distinct root set. The detail gives the from and
			// to program, batch, academy location and the leaving reason. All of these except the
			// reason are inner joins, so a transfer missing any of them is left out.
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
			// Joins the source program's admissions only where the admission's batch equals the
			// request's from batch. The activeStatus filter below keeps only inactive admissions,
			// and the row's fromBatchName and academy location come from these admissions.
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
			criteria.add(Restrictions.eq("admissions.activeStatus", false));

			// Only transfers that are in stage CLOSED and also carry status code Completed
			// qualify.
			criteria.add(Restrictions.eq("serviceRequest.serviceRequestStage",
					ServiceRequestStage.CLOSED));
			criteria.add(Restrictions.eq("requestStatus.code", "Completed"));

			criteria.createAlias("admissions.academyLocation",
					"academyLocation", JoinType.INNER_JOIN);

			if (status != null && !status.isEmpty()) {
				criteria.add(Restrictions.eq("requester.status",
						Boolean.parseBoolean(status)));
			}

			// Location filtering has two modes. With fromAl null, the admission's location must
			// equal academyLocationId. With a fromAl list, the source-location IN filter below
			// applies instead. The shared tail repeats the first mode on the request setting's
			// location.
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
			// A program group matches when either the source or the destination program belongs to
			// it.
			if (programGroup != null) {
				criteria.add(Restrictions.or(
						Restrictions.eq("programGroup.id", programGroup),
						Restrictions.eq("toProgramGroup.id", programGroup)));
			}
			// toAl and fromAl are lists. Each narrows the detail's destination or source location
			// with IN, and a null list adds no filter.
			if (toAl != null) {
				criteria.add(Restrictions.in("toAL.id", toAl));
			}

			if (fromAl != null) {
				criteria.add(Restrictions.in("fromAL.id", fromAl));
			}

			projections.put("requester.code", "studentCode");
			projections.put("requester.printName", "studentName");
			// The destination location name fills ALName, and the request code fills
			// serviceRequestId, as a text code rather than the numeric key.
			projections.put("toAL.academyLocationName", "ALName");
			projections.put("serviceRequest.requestId", "serviceRequestId");
			projections.put("fromProgram.programName", "fromProgramName");
			projections.put("toProgram.programName", "toProgramName");
			projections.put("toBatch.batchName", "toBatchName");
			// For student transfers, transferDate is the effective transfer date, which is also
			// the field the date range filters. The other kinds report and filter executionDate.
			projections.put("executionDetail.effectiveTransferDate",
					"transferDate");
			projections.put("batch.batchName", "fromBatchName");
			projections.put("fromAL.academyLocationName", "fromAlName");
			projections.put("reasonForLeaving.value", "reasonForLeaving");
			projections.put("serviceRequest.remarks", "remarks");

			// The admissions join can produce several rows for one request. This group-by on the
			// request code goes to DAOUtil with the other extra projections.
			proList.add(Projections.groupProperty("serviceRequest.requestId"));

		}

		// Shared tail for all four kinds. It runs only when one of the branches created the
		// criteria.
		if (criteria != null) {
			// The execution detail and its user are left-joined, so requests that were never
			// executed still appear, with transferDate and approvedBy null.
			criteria.createAlias("executionDetail", "executionDetail",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("executionDetail.user", "executionDetailUser",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("serviceRequestSetting",
					"serviceRequestSetting", JoinType.LEFT_OUTER_JOIN);
			// studentId is matched against requester, an alias that every branch creates.
			if (studentId != null) {
				criteria.add(Restrictions.eq("requester.id", studentId));
			}
			// Program, course and section transfers filter on executionDate; student transfers
			// filter on effectiveTransferDate. A single bound gives an open range: fromDate alone
			// adds date >= fromDate and toDate alone adds date <= toDate. With both bounds,
			// between is used, which includes both ends.
			if (requestTypeId.equals(3L) || requestTypeId.equals(1L)
					|| requestTypeId.equals(2L)) {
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
			// With no fromAl list, the request setting's location must equal academyLocationId.
			// For student transfers this comes on top of the admission location filter inside that
			// branch.
			if (fromAl == null) {
				criteria.add(Restrictions.eq(
						"serviceRequestSetting.academyLocation.id",
						academyLocationId));
			}
			// The map becomes projections before pagination is applied. With dataListCriteria
			// null, no paging is added and every matching row is returned.
			DAOUtil.createProjection(criteria, projections);
			if (dataListCriteria != null) {
				DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			}
			criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

			// Rows are mapped onto StudentTransferReportModel by the aliases in the map and in
			// proList, so every alias needs a matching bean property.
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentTransferReportModel.class);

			List<StudentTransferReportModel> list = this.executeCriteria(criteria);

			
			return list;
		}
		return new ArrayList<StudentTransferReportModel>();
	}



	/**
	 * Lists admissions that were deactivated because the person's validity expired: inactive
	 * reason EXPIRE_BY_VALID_TILL, activeStatus false and validTill before now. programId takes
	 * precedence over programIds, and the other filters apply only when given and combine with
	 * AND. fromDate and toDate narrow validTill, which is also reported as transferDate.
	 */
	@Override
	public List<StudentTransferReportModel> getStudentValidTill(DataListCriteria dataListCriteria, Long studentId, Long programId, String studentStatus, Long batchId, Long periodId, Long academicTerm, Long programGroup, Long intakeYear, Long al, List<Long> programIds, List<Long> academyLocationIds, Date fromDate, Date toDate) {
		Criteria criteria = getCriteria(Admission.class).setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		// Every join except academyLocation is inner. Admissions without a batch intake year,
		// program group, person or period configuration are left out, while a missing academy
		// location only leaves fromAlName null.
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "progBatchPeriodConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("inactiveReasonCode", AdmissionInactiveReason.EXPIRE_BY_VALID_TILL));
		// Compared with the current time on each call. Because this bound is always present, a
		// toDate in the future cannot widen the result beyond now.
		criteria.add(Restrictions.lt("person.validTill", new Date()));
		criteria.add(Restrictions.eq("inactiveReasonCode", AdmissionInactiveReason.EXPIRE_BY_VALID_TILL));
		criteria.add(Restrictions.eq("activeStatus", false));

		// programId wins: when it is set, programIds is ignored. An empty programIds list adds no
		// filter.
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		} else if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}

		// Each optional filter from here on is added only when its argument is non-null, and all
		// of them combine with AND.
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (academicTerm != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.academicTerm.id", academicTerm));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.id", periodId));
		}

		if (intakeYear != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
		}

		if (programGroup != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroup));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		// Parsed the same way as in the transfer report: "true" in any case means active, and any
		// other non-empty text means inactive.
		if (studentStatus != null && !studentStatus.isEmpty()) {
			criteria.add(Restrictions.eq("student.status", Boolean.parseBoolean(studentStatus)));
		}

		// al and academyLocationIds both narrow the admission's location when both are given, so a
		// row must satisfy both. An al that is not in the list returns no rows.
		if (al != null) {
			criteria.add(Restrictions.eq("academyLocation.id", al));
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if (fromDate != null && toDate != null) {
			criteria.add(Restrictions.between("person.validTill", fromDate, toDate));
		} else if (fromDate != null) {
			criteria.add(Restrictions.ge("person.validTill", fromDate));
		} else if (toDate != null) {
			criteria.add(Restrictions.le("person.validTill", toDate));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// The bean's id holds the student id, while the admission's own id goes to admissionId.
		projections.put("id", "admissionId");
		projections.put("student.id", "id");

		projections.put("code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("progBatchPeriodConfigs.printName", "periodName");
		// The expiry day is reported through transferDate, the column the report model uses for
		// the event date.
		projections.put("person.validTill", "transferDate");
		projections.put("academyLocation.displayName", "fromAlName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentTransferReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Admission cancellation report. It reads transfer requests whose detail admission and student
	 * are both inactive, and reports the approver of a followup with no next date as the closer.
	 * Filters follow getStudentValidTill, and the date range narrows the exit date of the
	 * admission's program batch student rows, which is also reported as transferDate.
	 */
	@Override
	public List<StudentTransferReportModel> getStudentAdmissionCancellation(DataListCriteria dataListCriteria,
			Long studentId, Long programId, String studentStatus, Long batchId, Long periodId, Long academicTerm, Long programGroup,
			Long intakeYear, Long al, List<Long> programIds, List<Long> academyLocationIds, Date fromDate, Date toDate) {
		Criteria criteria = getCriteria(TransferServiceRequest.class);

		criteria.createAlias("detail", "detail", JoinType.INNER_JOIN);
		criteria.createAlias("detail.admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("detail.serviceRequest", "serviceRequest", JoinType.INNER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.INNER_JOIN);
		criteria.createAlias("admission.batch", "batch", JoinType.INNER_JOIN);
		// Program batch student rows are inner-joined, so an admission yields one row per such
		// row, each carrying its own exitDate as transferDate.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias("admission.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
		criteria.createAlias("admission.programBatchPeriodConfiguration", "progBatchPeriodConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		// Followups are inner-joined, so a request with no followup is left out. The approver is
		// left-joined, and a missing approver only leaves the closer columns null.
		criteria.createAlias("serviceRequest.followupDetails", "followupDetail", JoinType.INNER_JOIN);
		criteria.createAlias("followupDetail.approver", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		// Both the admission and the student must be inactive for a row to appear.
		criteria.add(Restrictions.eq("admission.activeStatus", false));
		criteria.add(Restrictions.eq("student.status", false));
		// Only followups with no next followup date count, and each such followup produces its own
		// row.
		criteria.add(Restrictions.isNull("followupDetail.nextFollowupDate"));

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		} else if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (academicTerm != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.academicTerm.id", academicTerm));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.id", periodId));
		}

		if (intakeYear != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
		}

		if (programGroup != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroup));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		// This adds to the fixed student.status false filter above. A studentStatus of "true"
		// returns no rows, and any other non-empty value repeats the fixed filter.
		if (studentStatus != null && !studentStatus.isEmpty()) {
			criteria.add(Restrictions.eq("student.status", Boolean.parseBoolean(studentStatus)));
		}

		if (al != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", al));
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIds));
		}

		// The range applies to the placement exit date; with one bound only, the range is open on
		// the other side.
		if (fromDate != null && toDate != null) {
			criteria.add(Restrictions.between("programBatchStudents.exitDate", fromDate, toDate));
		} else if (fromDate != null) {
			criteria.add(Restrictions.ge("programBatchStudents.exitDate", fromDate));
		} else if (toDate != null) {
			criteria.add(Restrictions.le("programBatchStudents.exitDate", toDate));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "id");
		projections.put("admission.code", "admissionCode");
		projections.put("admission.id", "admissionId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("progBatchPeriodConfigs.printName", "periodName");
		projections.put("programBatchStudents.exitDate", "transferDate");
		// The code and print name of the followup's approver fill usedIdClosed and closedBy.
		projections.put("staff.code", "usedIdClosed");
		projections.put("staff.printName", "closedBy");
		projections.put("academyLocation.displayName", "fromAlName");
		projections.put("serviceRequest.requestDate", "requestDate");
		projections.put("serviceRequest.remarks", "remarks");

		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentTransferReportModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * School-leaving report. It yields one row per school-leaving request and matching followup
	 * with no next date, where the request is Completed or in the CLOSED stage and the admission's
	 * period is not a placement period. The date range narrows the detail's dateOfTransfer.
	 */
	@Override
	public List<StudentTransferReportModel> getStudentLeaver(DataListCriteria dataListCriteria, Long studentId,
			Long programId, String studentStatus, Long batchId, Long periodId, Long academicTerm, Long programGroup,
			Long intakeYear, Long al, List<Long> programIds, List<Long> studentIds, List<Long> academyLocationIds, Date fromDate, Date toDate) {
		Criteria criteria = getCriteria(SchoolLeavingServiceRequest.class);

		// These joins are left outer, but the inner admissions join below still requires a source
		// program and a matching admission.
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("detail.programId", "fromProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromProgram.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		// Pairs the request's source program with the requester's own admission in it. The join
		// keeps admissions whose student is the requester and whose program is the source program.
		criteria.createAlias("fromProgram.admissions", "admission", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("serviceRequest.requester.id", "admission.student.id"), Restrictions.eqProperty("fromProgram.id", "admission.program.id")));

		criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// The admission's student is aliased requester, so the studentId and status filters and
		// the code and name columns read the admission's student.
		criteria.createAlias("admission.student", "requester", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.followupDetails", "followupDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followupDetail.approver", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchPeriodConfiguration", "progBatchPeriodConfigs",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.reasonForLeaving", "reasonForLeaving", JoinType.LEFT_OUTER_JOIN);

		// Either a Completed status or the CLOSED stage is enough; the request does not need both.
		Disjunction or = Restrictions.disjunction();
		or.add(Restrictions.eq("requestStatus.code", "Completed"));
		or.add(Restrictions.eq("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));

		criteria.add(or);
		// Followups are left-joined, but this test drops rows whose followup has a next date. A
		// request with no followup passes, because its joined columns are null.
		criteria.add(Restrictions.isNull("followupDetail.nextFollowupDate"));
		// Placement periods are left out. The period configuration is left-joined, so an admission
		// without one fails this equality in SQL and is left out as well.
		criteria.add(Restrictions.eq("progBatchPeriodConfigs.whetherPlacementPeriod", false));

		if (programId != null) {
			criteria.add(Restrictions.eq("fromProgram.id", programId));
		} else if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("fromProgram.id", programIds));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (academicTerm != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.academicTerm.id", academicTerm));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.id", periodId));
		}

		if (intakeYear != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
		}

		if (programGroup != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroup));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("requester.id", studentId));
		}

		if (studentStatus != null && !studentStatus.isEmpty()) {
			criteria.add(Restrictions.eq("requester.status", Boolean.parseBoolean(studentStatus)));
		}

		if (al != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", al));
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIds));
		}

		// A single bound gives an open range on dateOfTransfer, and both bounds use an inclusive
		// between.
		if (fromDate != null && toDate != null) {
			criteria.add(Restrictions.between("detail.dateOfTransfer", fromDate, toDate));
		} else if (fromDate != null) {
			criteria.add(Restrictions.ge("detail.dateOfTransfer", fromDate));
		} else if (toDate != null) {
			criteria.add(Restrictions.le("detail.dateOfTransfer", toDate));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("requester.id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("requester.code", "studentCode");
		projections.put("requester.printName", "studentName");
		projections.put("fromProgram.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("progBatchPeriodConfigs.printName", "periodName");
		projections.put("detail.dateOfTransfer", "transferDate");
		projections.put("staff.code", "usedIdClosed");
		projections.put("staff.printName", "closedBy");
		projections.put("academyLocation.displayName", "fromAlName");
		// Where the student is leaving to, the school they are leaving to and the optional leaving
		// reason come from the detail, and termEndDate and requestDate come from the detail and
		// the request.
		projections.put("detail.leavingTo", "leavingTo");
		projections.put("detail.schoolLeavingTo", "schoolLeavingTo");
		projections.put("reasonForLeaving.value", "reasonForLeaving");
		projections.put("serviceRequest.remarks", "remarks");
		projections.put("detail.termEndDate", "termEndDate");
		projections.put("serviceRequest.requestDate", "requestDate");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentTransferReportModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Termination report. It reads inactive admissions and students that have a completion record,
	 * one row per completion and matching followup with no next date. The completion's
	 * effectiveDate is reported as transferDate, and the date range narrows it.
	 */
	@Override
	public List<StudentTransferReportModel> getStudentTermination(DataListCriteria dataListCriteria, Long studentId,
			Long programId, String studentStatus, Long batchId, Long periodId, Long academicTerm, Long programGroup,
			Long intakeYear, Long al, List<Long> programIds, List<Long> academyLocationIds, Date fromDate, Date toDate) {
		Criteria criteria = getCriteria(TerminationServiceRequest.class);

		criteria.createAlias("detail", "detail", JoinType.INNER_JOIN);
		criteria.createAlias("detail.admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("admission.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("admission.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		// Completions are inner-joined, so a terminated admission without a completion record is
		// not reported.
		criteria.createAlias("admission.completions", "completion", JoinType.INNER_JOIN);

		criteria.createAlias("detail.serviceRequest", "serviceRequest", JoinType.INNER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.INNER_JOIN);
		criteria.createAlias("serviceRequest.followupDetails", "followupDetail", JoinType.INNER_JOIN);
		criteria.createAlias("followupDetail.approver", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchPeriodConfiguration", "progBatchPeriodConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The termination reason is optional and fills reasonForLeaving.
		criteria.createAlias("detail.terminationReason", "terminationReason", JoinType.LEFT_OUTER_JOIN);

		// As in the admission cancellation report, both the admission and the student must be
		// inactive, so a studentStatus of "true" returns no rows.
		criteria.add(Restrictions.eq("admission.activeStatus", false));
		criteria.add(Restrictions.eq("student.status", false));
		criteria.add(Restrictions.isNull("followupDetail.nextFollowupDate"));

		// Without toDate, completions dated in the future are left out. With fromDate only, the
		// result spans fromDate to now; with neither bound, it covers everything effective up to
		// now. A given toDate replaces this cap, even one in the future.
		if (toDate == null) {
			criteria.add(Restrictions.le("completion.effectiveDate", new Date()));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		} else if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (academicTerm != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.academicTerm.id", academicTerm));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.id", periodId));
		}

		if (intakeYear != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
		}

		if (programGroup != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroup));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		if (studentStatus != null && !studentStatus.isEmpty()) {
			criteria.add(Restrictions.eq("student.status", Boolean.parseBoolean(studentStatus)));
		}

		if (al != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", al));
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIds));
		}

		if (fromDate != null && toDate != null) {
			criteria.add(Restrictions.between("completion.effectiveDate", fromDate, toDate));
		} else if (fromDate != null) {
			criteria.add(Restrictions.ge("completion.effectiveDate", fromDate));
		} else if (toDate != null) {
			criteria.add(Restrictions.le("completion.effectiveDate", toDate));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("progBatchPeriodConfigs.printName", "periodName");
		// The completion's effective date is the event date shown as transferDate.
		projections.put("completion.effectiveDate", "transferDate");
		projections.put("staff.code", "usedIdClosed");
		projections.put("staff.printName", "closedBy");
		projections.put("academyLocation.displayName", "fromAlName");
		projections.put("serviceRequest.requestDate", "requestDate");
		projections.put("serviceRequest.remarks", "remarks");
		projections.put("terminationReason.value", "reasonForLeaving");

		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentTransferReportModel.class);

		return executeCriteria(criteria);
	}


    /**
     * Open leave-of-absence details for the admission and student: not withdrawn, and status code
     * none of Completed, Rejected or Withdrawn. Unlike findAllRaiseRequestByAdmissionAndStudentId,
     * it does not exclude Cancelled status or the CLOSED stage. A null argument drops its filter.
     */
    @Override
    public List<LeaveOfAbsenceRequestDetail> findByAdmissionAndStudentId(Long admissionId, Long studentId) {
        Criteria criteria = getCriteria(LeaveOfAbsenceRequestDetail.class);
        criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);

        // The student is matched through the request's requester, and the admission through the
        // detail's own admission.
        if(studentId != null){
            criteria.add(Restrictions.eq("serviceRequest.requester.id" , studentId));
        }
        if(admissionId!=null){
            criteria.add(Restrictions.eq("admission.id" , admissionId));
        }
        criteria.add(Restrictions.eq("serviceRequest.isWithdrawn" , false));
        // SQL <> against a null status code is never true, so a detail whose request has no status
        // row is also left out by these tests.
        criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
        criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
        criteria.add(Restrictions.ne("requestStatus.code", "Withdrawn"));
        return criteria.list();
    }

    /**
     * Returns the first leave-of-absence detail matching every given key, whatever its status or
     * withdrawal. A null key drops its filter, so with all keys null it returns some detail, or
     * null when none exist.
     */
    @Override
    public LeaveOfAbsenceRequestDetail findByAdmissionIdStudentIdAndAcademicTermId(Long admissionId, Long studentId, Long academicTermId, Long batchId, Long programId) {
        Criteria criteria = getCriteria(LeaveOfAbsenceRequestDetail.class);
        criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);

        if(studentId != null){
            criteria.add(Restrictions.eq("serviceRequest.requester.id" , studentId));
        }
        if(admissionId!=null){
            criteria.add(Restrictions.eq("admission.id" , admissionId));
        }
        if(academicTermId!=null){
            criteria.add(Restrictions.eq("academicTerm.id" , academicTermId));
        }
        if(batchId!=null){
            criteria.add(Restrictions.eq("batch.id" , batchId));
        }
        if(programId!=null){
            criteria.add(Restrictions.eq("program.id" , programId));
        }

        // Distinct root with at most one row means uniqueResult never sees more than one detail.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        criteria.setMaxResults(1);
        return  (LeaveOfAbsenceRequestDetail) criteria.uniqueResult();
    }

    /**
     * Native SQL list of requests for the request screens, one row per request after GROUP BY,
     * mapped onto ServiceRequestDeatailsModel. Conditions are appended only for given arguments,
     * and each appended placeholder gets its value in a matching block below. The two sets of
     * conditions must stay in step, or Hibernate rejects the query for a missing or unknown named
     * parameter. Rows are ordered by request code descending, then by request date ascending.
     */
    @Override
    public List<ServiceRequestDeatailsModel> findAllRequestsForApplicant(DataListCriteria dataListCriteria,
                                                                         List<Long> aLIds, String requestId, String serviceRequestCategory, Long programId,
                                                                         Long batchId, Long sectionId, DateParam fromDate, DateParam toDate, Long requestTypeId,
                                                                         Long firstRec, int limit,Long studentId,Long requestStatusId,Boolean autoFollowupCheck) {
        // This is native SQL with table aliases T1 to T46. The left joins through admissions,
        // program batch students and exam concession documents can give several rows per request,
        // and GROUP BY T1.id keeps one. The WHERE test on T2.academyLocationId drops requests
        // without a settings row. T46.exitDate is null keeps a requester who has a placement with
        // no exit date, or who has no placement row at all.
        String hql=" SELECT  T1.requestId AS requestId, T1.requesterType AS requesterType, "
                + " T7.printName AS requesterName, T20.programNameToBePrint AS programName, T2.serviceRequestGroup AS requestCategory,"
                + "\n  T44.batchName AS batchName,  T21.sectionCode AS sectionName,  T24.itemValue AS gender, T7.birthDate AS dateOfBirth,"
                + " T8.code AS requesterCode, T2.requestType AS type, T1.type AS serviceRequestType,"
                + "\n  T2.serviceRequestGroup AS requestCategory, T1.requestDate AS requestDate, T3.printName AS assigneeName, T2.sla AS sla,"
                + " T1.type AS requestType, T2.requestTypeId AS requestTypeId,"
                + "\n  T1.requestStatusId AS requestStatusId, T1.serviceRequestStage AS serviceRequestStage, "
                + "T5.serviceRequestGroup AS serviceRequestGroup, T6.userId AS requesterId, T6.personId AS personId,"
                + "\n  T7.emailId AS emailId, T1.id AS id, T4.itemValue AS requestStatus, T23.documentName AS documentName,"
                + " T7.mobileNumber AS mobileNumber, T23.id AS documentId,\n  T1.id AS val_document, "
                + "T1.id AS man_document , T1.remarks AS reasons, T2.feePlanRuleStageId AS feePlanRuleStageId,"
                + " T1.id AS serviceRequestId, T2.id AS serviceRequestSettingId \n    FROM service_requests T1 "
                + "JOIN request_status T4  ON T4.id = T1.requestStatusId  LEFT JOIN service_request_settings T2 ON T2.id = T1.serviceRequestSettingId \n    "
                + "LEFT JOIN users T3 ON T3.id = T1.assigneeId \n    "
                + "LEFT JOIN programs T20 ON T20.id=T1.currentProgram \n    "
                + "LEFT JOIN sections T21 ON T21.id=T1.currentSection \n    "
                + "LEFT JOIN students T6  ON T6.userId = T1.requester \n    "
                + "LEFT JOIN exam_concession_details T22  ON T22.serviceRequestId=T1.id \n    "
                + "LEFT JOIN request_types T5  ON T5.id = T2.requestTypeId \n    "
                + "LEFT JOIN persons T7  ON T7.id = T6.personId  \n    "
                + "LEFT JOIN admission T13 ON T13.studentId=T6.userId \n    "
                + "LEFT JOIN users T8 ON T8.id = T6.userId \n    "
                + "LEFT JOIN documents T23 ON T23.id=T22.documentId \n    "
                + "LEFT JOIN gender T24 ON T24.id=T7.genderId \n    "
                + "LEFT JOIN program_batch_students T46 ON T13.id = T46.admissionId \n    "
                + "LEFT JOIN batches T44  ON T44.id=T1.batchId  \n    "
                + "WHERE  T2.academyLocationId IN( :aLIds) and T46.exitDate is null";

        // The category filter compares the setting's service request group; an empty string adds
        // nothing.
        if (serviceRequestCategory != null && !serviceRequestCategory.isEmpty()) {
            hql += "      and T2.serviceRequestGroup = :serviceRequestCategory ";
        }
        // requestId is the request's text code and must match exactly, with no wildcard.
        if (requestId != null && !requestId.isEmpty() ) {
            hql += " and    T1.requestId = :requestId ";
        }
        if (requestStatusId != null) {
            hql += " and    T1.requestStatusId = :requestStatusId ";
        }
        if (requestTypeId != null) {
            hql += " and    T5.id = :requestTypeId ";
        }
        // studentId matches the requester's user id through the students join, because T8.id
        // equals T6.userId, which equals T1.requester.
        if (studentId != null ) {
            hql += " and    T8.id = :studentId ";
        }
        // A null autoFollowupCheck adds no filter. true and false select settings with auto
        // follow-up on or off.
        if (autoFollowupCheck != null && autoFollowupCheck) {
            hql+=" and  T2.isAutofollowUp is true ";
        } else  if(autoFollowupCheck != null && ! autoFollowupCheck) {
            hql+=" and  T2.isAutofollowUp is false ";
        }
        // programId and sectionId match the request's current program and current section columns;
        // batchId matches the request's batch.
        if(programId != null){
            hql += "   and  T20.id = :programId ";
        }
        if(batchId != null){
            hql += "  and  T44.id = :batchId ";
        }
        if(sectionId != null){
            hql += "  and  T21.id = :sectionId ";
        }
        // Both request date bounds are inclusive. Their values are built from the DateParam by
        // DateUtil.getDateWithTime below.
        if (fromDate != null) {
            hql += "  AND   T1.requestDate >= :startDate ";
        }
        if (toDate != null) {
            hql += "  AND   T1.requestDate <= :endDate ";
        }
        // Grouping comes before ORDER BY and the limit, so paging counts requests rather than
        // joined rows.
        hql+=" GROUP BY T1.id ";
        hql += "  ORDER BY requestId DESC , requestDate ASC";

        // limit offset, count form: with firstRec 20 and limit 10, rows 21 to 30 of the ordered
        // result are returned. A limit of zero or less returns every row.
        if(limit > 0){
            hql += "  limit  :firstRec";
            hql += "  ,  :limit";
        }

        SQLQuery query = (SQLQuery) getSQLQueryObject(hql);

        // aLIds is always bound and expands into the IN list, so the caller must supply the
        // locations.
        query.setParameterList("aLIds", aLIds);
        if (serviceRequestCategory != null && !serviceRequestCategory.isEmpty()) {
            query.setParameter("serviceRequestCategory", serviceRequestCategory);
        }
        if (programId != null ) {
            query.setParameter("programId", programId);
        }
        if (batchId != null ) {
            query.setParameter("batchId", batchId);
        }
        if (sectionId != null ) {
            query.setParameter("sectionId", sectionId);
        }
        if (requestId != null && !requestId.isEmpty()) {
            query.setParameter("requestId", requestId);
        }
        if (requestStatusId != null) {
            query.setParameter("requestStatusId", requestStatusId);
        }
        if (requestTypeId != null) {
            query.setParameter("requestTypeId", requestTypeId);
        }

        if (studentId != null ) {
            query.setParameter("studentId", studentId);
        }

        if (fromDate != null) {
            // The same conversion is used for both bounds, so a range given as a single day
            // depends on the times getDateWithTime puts on its two dates.
            Date startDate = DateUtil.getDateWithTime(fromDate.getDate());
            query.setParameter("startDate", startDate);
        }

        if (toDate != null) {
            Date endDate = DateUtil.getDateWithTime(toDate.getDate());
            query.setParameter("endDate", endDate);
        }
        if(limit > 0){
            query.setParameter("limit",limit);
            query.setParameter("firstRec",firstRec);
        }
        // Only columns declared as scalars reach the bean. Selected aliases without addScalar,
        // such as documentName, documentId and mobileNumber, are not read. Each scalar alias needs
        // a matching setter on ServiceRequestDeatailsModel for aliasToBean.
        query.addScalar("id", new LongType());
        query.addScalar("requestId", new StringType());
        query.addScalar("requesterName", new StringType());
        query.addScalar("programName", new StringType());
        query.addScalar("batchName", new StringType());
        query.addScalar("sectionName", new StringType());
        query.addScalar("gender", new StringType());
        query.addScalar("dateOfBirth", new DateType());
        query.addScalar("requesterCode", new StringType());
        query.addScalar("requestCategory", new StringType());
        query.addScalar("requestType", new StringType());
        query.addScalar("requestDate", new DateType());
        query.addScalar("assigneeName", new StringType());
        query.addScalar("sla", new StringType());
        query.addScalar("type", new StringType());
        // requestTypeId and requestStatusId are read into the bean as strings.
        query.addScalar("requestTypeId", new StringType());
        query.addScalar("requestStatusId", new StringType());
        query.addScalar("serviceRequestStage", new StringType());
        query.addScalar("serviceRequestGroup", new StringType());
        query.addScalar("requesterId", new LongType());
        query.addScalar("personId", new LongType());
        query.addScalar("requestStatus", new StringType());
        query.addScalar("emailId", new StringType());
        query.addScalar("reasons", new StringType());
        query.addScalar("serviceRequestType", new StringType());
        query.addScalar("feePlanRuleStageId", new LongType());
        query.addScalar("serviceRequestId", new LongType());
        query.addScalar("serviceRequestSettingId", new LongType());
        query.addScalar("requesterType", new StringType());
        query.setResultTransformer(Transformers.aliasToBean(ServiceRequestDeatailsModel.class));

        return executeHQLSelectQuery(query);
    }

    /**
     * Native SQL list of one student's own requests at one academy location, limited to settings
     * of category STUDENT_REQUEST and mapped onto WSMobileServiceRequest. Blank text filters and
     * an empty or null list of setting ids add no condition.
     */
    @Override
    public List<WSMobileServiceRequest> findAllServiceRequestByStudentIdAndALId(DataListCriteria dataListCriteria,
                                                                                Long studentId, Long academyLocationId, String requestId,
                                                                                String serviceRequestGroup, Long serviceRequestStatusId, String fromDate, String endDate, List<Long> serviceRequestSettingIds) throws ParseException {
        // The WHERE test on T3 drops requests without a settings row, even though that table is
        // left-joined.
        String hql = " SELECT  T1.id AS id, T1.requestId AS requestId, T1.requesterType AS requesterType, "
                + "T1.type AS requestType, T2.printName AS requestAssignedTo, "
                + "\nT4.itemValue AS serviceRequestStatus, T1.requestDate AS requestedDate  \n"
                + " FROM service_requests T1  LEFT JOIN users T2  ON T2.id = T1.assigneeId  \n "
                + "LEFT JOIN service_request_settings T3 ON T3.id = T1.serviceRequestSettingId \n "
                + "LEFT JOIN request_status T4 ON T4.id = T1.requestStatusId \n "
                + "WHERE  T3.academyLocationId = :aLId and T1.requester= :studentId and T3.serviceRequestCategory='STUDENT_REQUEST' ";

        if(StringUtils.isNotBlank(requestId)){
            hql +="and T1.requestId=:requestId ";
        }

        // fromDate and endDate are text in yyyy-MM-dd form and are parsed below with
        // SimpleDateFormat. Text that cannot be parsed raises the ParseException the method
        // declares.
        if(StringUtils.isNotBlank(fromDate)){
            hql +="and T1.requestDate>= :fromDate ";
        }

        if(StringUtils.isNotBlank(endDate)){
            hql +="and T1.requestDate<= :endDate ";
        }
        if(serviceRequestStatusId!=null){
            hql +="and T1.requestStatusId=:serviceRequestStatusId ";
        }

        if(CollectionUtils.isNotEmpty(serviceRequestSettingIds)){
            hql +="and T1.serviceRequestSettingId in :serviceRequestSettingId";
        }

        SQLQuery query = (SQLQuery) getSQLQueryObject(hql);
        // academyLocationId and studentId are always bound. A null in either compares as unknown
        // in SQL, so no rows come back.
        query.setParameter("aLId", academyLocationId);
        query.setParameter("studentId", studentId);
        if(StringUtils.isNotBlank(requestId)){
            query.setParameter("requestId",requestId);
        }
        if(StringUtils.isNotBlank(fromDate)){
            // A new SimpleDateFormat is created for each parse, so no formatter instance is shared
            // between calls.
            Date fromDateConversion = new SimpleDateFormat("yyyy-MM-dd").parse(fromDate);
            query.setParameter("fromDate",fromDateConversion);
        }
        if(StringUtils.isNotBlank(endDate)){
            Date endDateConversion =
                    new SimpleDateFormat("yyyy-MM-dd").parse(endDate);
            query.setParameter("endDate",endDateConversion);
        }
        if(serviceRequestStatusId!=null){
            query.setParameter("serviceRequestStatusId",serviceRequestStatusId);
        }
        if(CollectionUtils.isNotEmpty(serviceRequestSettingIds)){
            query.setParameterList("serviceRequestSettingId",serviceRequestSettingIds);
        }
        // requestAssignedTo holds the assignee's print name, and serviceRequestStatus holds the
        // status item value.
        query.addScalar("id", new LongType());
        query.addScalar("requestId", new StringType());
        query.addScalar("requesterType", new StringType());
        query.addScalar("requestType", new StringType());
        query.addScalar("requestAssignedTo", new StringType());
        query.addScalar("serviceRequestStatus", new StringType());
        query.addScalar("requestedDate", new DateType());

        query.setResultTransformer(Transformers.aliasToBean(WSMobileServiceRequest.class));
        return executeHQLSelectQuery(query);
    }

    /**
     * Student search among requesters with user group id 3. It matches the search text anywhere in
     * the requester's code or print name, ignoring case, and sorts by print name. Rows come from
     * service requests joined to the requester's academy location links by inner joins, so a
     * requester with no location link is not found. The projected keys are id, studentCode,
     * studentName, firstName, middleName and lastName.
     */
    @Override
    public List<Map> findStudentDetailsForStduentRequstForServiceRequest(String studentNameOrCode, Long studentId , String ids) {
        Criteria criteria = getCriteria();

        criteria.createCriteria("requester", "requester", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("requester.userAcademyLocations", "userAcademyLocations", JoinType.INNER_JOIN);
        criteria.createCriteria("userAcademyLocations.academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createCriteria("requester.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
        // Requesters are limited to user group id 3. Their academy location is joined but not
        // filtered here, unlike findStudentDetailsForStduentRequst.
        criteria.add(Restrictions.eq("userGroup.id",3L));
        if (null != studentNameOrCode ) {
            // The one-element conjunction and disjunction reduce to code ilike OR printName ilike.
            // The text an matches a code containing AN or a print name containing An.
            criteria.add(Restrictions.or(
                    Restrictions.conjunction()
                            .add(Restrictions.ilike("requester.code", "%" + studentNameOrCode + "%")),
                    Restrictions.disjunction()
                            .add(Restrictions.ilike("requester.printName", "%" + studentNameOrCode + "%"))
            ));
        }
        if (null != studentId) {
            criteria.add(Restrictions.eq("requester.id", studentId));
        }
        // Ascending by the requester's print name.
        criteria.addOrder(Order.asc("requester.printName"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("requester.id", "id");
        projections.put("requester.code", "studentCode");
        projections.put("requester.printName", "studentName");
        projections.put("requester.firstName", "firstName");
        projections.put("requester.middleName", "middleName");
        projections.put("requester.lastName", "lastName");
        ProjectionList projectionList = Projections.projectionList();
        DAOUtil.createProjection(criteria, projections, projectionList);

        return executeCriteria(criteria);
    }

    /**
     * Open leave-of-absence details for an admission, stricter than findByAdmissionAndStudentId:
     * it also excludes the CLOSED stage and Cancelled status. A null admissionId returns open
     * details of every admission.
     */
    @Override
    public List<LeaveOfAbsenceRequestDetail> findAllRaiseRequestByAdmissionAndStudentId(Long admissionId){
        Criteria criteria = getCriteria(LeaveOfAbsenceRequestDetail.class);

        criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);

        if(admissionId != null){
            criteria.add(Restrictions.eq("admission.id" , admissionId));
        }
        // A detail is open only if its request passes every one of these tests. For example, a
        // request that is not withdrawn but is in stage CLOSED is excluded by the stage test
        // alone.
        criteria.add(Restrictions.eq("serviceRequest.isWithdrawn" , false));
        criteria.add(Restrictions.ne("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));
        criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
        criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
        criteria.add(Restrictions.ne("requestStatus.code", "Withdrawn"));
        criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
        return criteria.list();
    }

    /**
     * Open debarment details, where open means the status code is none of Closed, Completed,
     * Rejected, Withdrawn or Cancelled. Unlike findAllDebarmentRaiseRequestByAdmissiobId, the
     * withdrawn flag and the stage are not checked. A null argument drops its filter.
     */
    @Override
    public List<DebarmentRequestDetail> findDebarSRByAdmissionAndStudentId(Long admissionId, Long studentId) {
        Criteria criteria = getCriteria(DebarmentRequestDetail.class);
        criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);

        if(studentId != null){
            criteria.add(Restrictions.eq("serviceRequest.requester.id" , studentId));
        }
        if(admissionId!=null){
            criteria.add(Restrictions.eq("admission.id" , admissionId));
        }
        // Closed as a status code is excluded here as well as the usual set.
        criteria.add(Restrictions.ne("requestStatus.code", "Closed"));
        criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
        criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
        criteria.add(Restrictions.ne("requestStatus.code", "Withdrawn"));
        criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
        return criteria.list();
    }

    /**
     * Open debarment details for an admission, a student or both: not withdrawn, not in the CLOSED
     * stage, and status code none of Completed, Rejected, Withdrawn or Cancelled. Closed as a
     * status code is not in this list; only the CLOSED stage is excluded.
     */
    @Override
    public List<DebarmentRequestDetail> findAllDebarmentRaiseRequestByAdmissiobId(Long admissionId , Long studentId){
        Criteria criteria = getCriteria(DebarmentRequestDetail.class);

        criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("serviceRequest.requester.id", studentId));
        }
        criteria.add(Restrictions.eq("serviceRequest.isWithdrawn", false));
        criteria.add(Restrictions.ne("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));
        criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
        criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
        criteria.add(Restrictions.ne("requestStatus.code", "Withdrawn"));
        criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
        return criteria.list();
    }

    /**
     * Returns the first debarment detail matching every given key, whatever its status; a null key
     * drops its filter. Distinct root with one row keeps uniqueResult to a single detail.
     */
    @Override
    public DebarmentRequestDetail findDebarByAdmissionIdStudentIdAndAcademicTermId(Long admissionId, Long studentId, Long academicTermId, Long batchId, Long programId) {
        Criteria criteria = getCriteria(DebarmentRequestDetail.class);
        criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);

        if (studentId != null) {
            criteria.add(Restrictions.eq("serviceRequest.requester.id", studentId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        criteria.setMaxResults(1);
        return (DebarmentRequestDetail) criteria.uniqueResult();
    }


	/**
	 * Open exchange semester details for the admission, the student or both, with the same
	 * exclusions as findAllDebarmentRaiseRequestByAdmissiobId.
	 */
	@Override
	public List<ExchangeSemesterRequestDetail> findAllExchSemRaiseRequestByAdmissiobId(Long admissionId,Long studentId) {
		 Criteria criteria = getCriteria(ExchangeSemesterRequestDetail.class);
		 	criteria.createAlias("serviceRequest", "serviceRequest",JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("serviceRequest.requestStatus", "requestStatus",JoinType.LEFT_OUTER_JOIN);
	        if(admissionId !=null) {
				criteria.add(Restrictions.eq("admission.id",admissionId));
			}
	        if(studentId != null) {
	        	criteria.add(Restrictions.eq("serviceRequest.requester.id",studentId));
	        }
	        criteria.add(Restrictions.eq("serviceRequest.isWithdrawn", false));
	        criteria.add(Restrictions.ne("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));
		    criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
		    criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
		    criteria.add(Restrictions.ne("requestStatus.code", "Withdrawn"));
		    criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
		return criteria.list();

	}

	/**
	 * Projects the key ids of one request's detail into ServiceRequestsDetailModel. The detail
	 * entity is chosen by requestType, compared without regard to case: leave of absence,
	 * DEBARMENT, termination, exchange semester, student transfer, PROGRAM_WITHDRAWAL or program
	 * transfer. Other values return null, and requestType must not be null. uniqueResult fails
	 * when several details match, which can happen when serviceRequestId is null and its filter is
	 * dropped.
	 */
	@Override
	public ServiceRequestsDetailModel findLOARequestDetailByServiceRequestIdAndRequestType(Long serviceRequestId, String requestType) {
		if (requestType.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeName())){
 		Criteria critearia = getCriteria(LeaveOfAbsenceRequestDetail.class);
		critearia.createAlias("serviceRequest","serviceRequest", JoinType.LEFT_OUTER_JOIN);
		critearia.createAlias("program","program", JoinType.LEFT_OUTER_JOIN);
		critearia.createAlias("batch","batch", JoinType.LEFT_OUTER_JOIN);
		critearia.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		critearia.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		critearia.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		critearia.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		critearia.createAlias("serviceRequest.requestStatus" , "requestStatus" , JoinType.LEFT_OUTER_JOIN);
		critearia.createAlias("admission.student" , "student" , JoinType.LEFT_OUTER_JOIN);
		if(serviceRequestId != null) {
			critearia.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
		}
		
		// aliasToBean sets each alias through the model's setter, so every alias needs a matching
		// property. Through the left joins, ids of missing associations come back null.
		ProjectionList projectList =Projections.projectionList();
		projectList.add(Projections.property("program.id").as("programId"));
		projectList.add(Projections.property("batch.id").as("batchId"));
		projectList.add(Projections.property("period.id").as("periodId"));
		projectList.add(Projections.property("admission.id").as("admissionId"));
		projectList.add(Projections.property("academyLocation.id").as("academyLocationId"));
		projectList.add(Projections.property("academicTerm.id").as("academicTermId"));
		projectList.add(Projections.property("requestStatus.code").as("requestStatus"));
		projectList.add(Projections.property("student.id").as("studentId"));
		critearia.setProjection(projectList);
		critearia.setResultTransformer(Transformers.aliasToBean(ServiceRequestsDetailModel.class));
		// A request with no leave-of-absence detail gives null.
		return (ServiceRequestsDetailModel) critearia.uniqueResult();
		}else if(requestType.equalsIgnoreCase("DEBARMENT")) {
 	
			Criteria critearia = getCriteria(DebarmentRequestDetail.class);
			critearia.createAlias("serviceRequest","serviceRequest", JoinType.LEFT_OUTER_JOIN);
			critearia.createAlias("program","program", JoinType.LEFT_OUTER_JOIN);
			critearia.createAlias("batch","batch", JoinType.LEFT_OUTER_JOIN);
			critearia.createAlias("admission","admission", JoinType.LEFT_OUTER_JOIN);
			critearia.createAlias("academicTerm","academicTerm", JoinType.LEFT_OUTER_JOIN);
			critearia.createAlias("serviceRequest.requestStatus" , "requestStatus" , JoinType.LEFT_OUTER_JOIN);
			critearia.createAlias("admission.student" , "student" , JoinType.LEFT_OUTER_JOIN);	
			if(serviceRequestId != null) {
				critearia.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
			}
			
			ProjectionList projectList =Projections.projectionList();
			projectList.add(Projections.property("program.id").as("programId"));
			projectList.add(Projections.property("batch.id").as("batchId"));
			projectList.add(Projections.property("admission.id").as("admissionId"));
			projectList.add(Projections.property("academicTerm.id").as("academicTermId"));
			projectList.add(Projections.property("requestStatus.code").as("requestStatus"));
			// Only the debarment branch reports whetherAcademicTermSkip.
			projectList.add(Projections.property("whetherAcademicTermSkip").as("whetherAcademicTermSkip"));
			projectList.add(Projections.property("student.id").as("studentId"));
			critearia.setProjection(projectList);
			critearia.setResultTransformer(Transformers.aliasToBean(ServiceRequestsDetailModel.class));
			ServiceRequestsDetailModel debremntfound = (ServiceRequestsDetailModel) critearia.uniqueResult();
	    	
			return debremntfound;
			
		 }else if(requestType.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.TERMINATION.getCodeName())) {
 
			Criteria criteria = getCriteria(TerminationRequestDetail.class);
			criteria.createAlias("serviceRequest","serviceRequest", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("program","program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admission.student" , "student" , JoinType.LEFT_OUTER_JOIN);			
			if(serviceRequestId != null) {
				criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
			}
			
			// Termination projects only the program, admission and student ids; the other model
			// fields stay unset, including requestStatus.
			ProjectionList projectList =Projections.projectionList();
			projectList.add(Projections.property("program.id").as("programId"));
			projectList.add(Projections.property("admission.id").as("admissionId"));
			projectList.add(Projections.property("student.id").as("studentId"));
			criteria.setProjection(projectList);
			criteria.setResultTransformer(Transformers.aliasToBean(ServiceRequestsDetailModel.class));
			ServiceRequestsDetailModel terminationfound = (ServiceRequestsDetailModel) criteria.uniqueResult();
	    	
			return terminationfound;
			
			
		 }else if(requestType.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName())) {
			 
			 Criteria critearia = getCriteria(ExchangeSemesterRequestDetail.class);
			 critearia.createAlias("serviceRequest","serviceRequest", JoinType.LEFT_OUTER_JOIN);
			 critearia.createAlias("toProgram","toProgram", JoinType.LEFT_OUTER_JOIN);
			 critearia.createAlias("toBatch","toBatch", JoinType.LEFT_OUTER_JOIN);
			 critearia.createAlias("admission","admission", JoinType.LEFT_OUTER_JOIN);
			 critearia.createAlias("admission.student" , "student" , JoinType.LEFT_OUTER_JOIN);
			 critearia.createAlias("academicTerm","academicTerm", JoinType.LEFT_OUTER_JOIN);
			 critearia.createAlias("fromProgram","fromProgram", JoinType.LEFT_OUTER_JOIN);
			 critearia.createAlias("fromBatch","fromBatch", JoinType.LEFT_OUTER_JOIN);
			 critearia.createAlias("fromPeriod", "fromPeriod", JoinType.LEFT_OUTER_JOIN);
			 critearia.createAlias("toPeriod", "toPeriod", JoinType.LEFT_OUTER_JOIN);
			 critearia.createAlias("fromAcademyLocation", "fromAcademyLocation", JoinType.LEFT_OUTER_JOIN);
			 critearia.createAlias("toAcademyLocation", "toAcademyLocation", JoinType.LEFT_OUTER_JOIN);
			 critearia.createAlias("serviceRequest.requestStatus" , "requestStatus" , JoinType.LEFT_OUTER_JOIN);
			 if(serviceRequestId != null) {
					critearia.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
				}
				
					// For exchange semesters, the destination side fills the plain fields
					// (programId, batchId, periodId, academyLocationId) and the source side fills
					// the from-prefixed ones.
					ProjectionList projectList =Projections.projectionList();
					projectList.add(Projections.property("toProgram.id").as("programId"));
					projectList.add(Projections.property("fromProgram.id").as("fromProgramId"));
					projectList.add(Projections.property("toBatch.id").as("batchId"));
					projectList.add(Projections.property("fromBatch.id").as("fromBatchId"));
					projectList.add(Projections.property("toPeriod.id").as("periodId"));
					projectList.add(Projections.property("fromPeriod.id").as("fromPeriodId"));
					projectList.add(Projections.property("admission.id").as("admissionId"));
					projectList.add(Projections.property("academicTerm.id").as("academicTermId"));
					projectList.add(Projections.property("fromAcademyLocation.id").as("fromAcademyLocationId"));
					projectList.add(Projections.property("toAcademyLocation.id").as("academyLocationId"));
					projectList.add(Projections.property("student.id").as("studentId"));
					projectList.add(Projections.property("requestStatus.code").as("requestStatus"));
					critearia.setProjection(projectList);
					critearia.setResultTransformer(Transformers.aliasToBean(ServiceRequestsDetailModel.class));
					ServiceRequestsDetailModel semFound = (ServiceRequestsDetailModel) critearia.uniqueResult();
			    	
				return semFound;
		 }else if(requestType.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.STUDENT_TRANSFER.getCodeName())) {
			 // Student transfer details name their source admission fromAdmission, and their term
			 // and source period academicTermId and fromPeriodId. The aliases map them to the same
			 // model fields the exchange semester branch fills.
			 Criteria criteria = getCriteria(StudentTransferRequestDetail.class);
			 criteria.createAlias("serviceRequest","serviceRequest", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("toProgram","toProgram", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("toBatch","toBatch", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("fromAdmission","admission", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("admission.student" , "student" , JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("academicTermId","academicTerm", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("fromProgram","fromProgram", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("fromBatch","fromBatch", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("fromPeriodId", "fromPeriod", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("toPeriod", "toPeriod", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("fromAL", "fromAL", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("toAL", "toAL", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("serviceRequest.requestStatus" , "requestStatus" , JoinType.LEFT_OUTER_JOIN);
			 if(serviceRequestId != null) {
				 criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
				}
			 	ProjectionList projectList =Projections.projectionList();
				projectList.add(Projections.property("toProgram.id").as("programId"));
				projectList.add(Projections.property("fromProgram.id").as("fromProgramId"));
				projectList.add(Projections.property("toBatch.id").as("batchId"));
				projectList.add(Projections.property("fromBatch.id").as("fromBatchId"));
				projectList.add(Projections.property("toPeriod.id").as("periodId"));
				projectList.add(Projections.property("fromPeriod.id").as("fromPeriodId"));
				projectList.add(Projections.property("admission.id").as("admissionId"));
				projectList.add(Projections.property("academicTerm.id").as("academicTermId"));
				projectList.add(Projections.property("fromAL.id").as("fromAcademyLocationId"));
				projectList.add(Projections.property("toAL.id").as("academyLocationId"));
				projectList.add(Projections.property("student.id").as("studentId"));
				projectList.add(Projections.property("requestStatus.code").as("requestStatus"));
				criteria.setProjection(projectList);
				criteria.setResultTransformer(Transformers.aliasToBean(ServiceRequestsDetailModel.class));
				return (ServiceRequestsDetailModel) criteria.uniqueResult();
			 }else if(requestType.equalsIgnoreCase("PROGRAM_WITHDRAWAL")) {
				 Criteria criteria = getCriteria(ProgramWithdrawalRequestDetail.class);
					criteria.createAlias("serviceRequest","serviceRequest", JoinType.LEFT_OUTER_JOIN);
					criteria.createAlias("program","program", JoinType.LEFT_OUTER_JOIN);
					// The admission is inner-joined here, so a withdrawal detail without an
					// admission gives null.
					criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
					criteria.createAlias("admission.student" , "student" , JoinType.LEFT_OUTER_JOIN);
					criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
					criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
					criteria.createAlias("serviceRequest.requestStatus" , "requestStatus" , JoinType.LEFT_OUTER_JOIN);
					if(serviceRequestId != null) {
						criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
					}
					ProjectionList projectList =Projections.projectionList();
					// Besides the ids, the admission entity itself is projected into the model's
					// admission property.
					projectList.add(Projections.property("admission").as("admission"));
					projectList.add(Projections.property("program.id").as("programId"));
					projectList.add(Projections.property("period.id").as("periodId"));
					projectList.add(Projections.property("admission.id").as("admissionId"));
					projectList.add(Projections.property("student.id").as("studentId"));
					projectList.add(Projections.property("academicTerm.id").as("academicTermId"));
					projectList.add(Projections.property("requestStatus.code").as("requestStatus"));
					criteria.setProjection(projectList);
					criteria.setResultTransformer(Transformers.aliasToBean(ServiceRequestsDetailModel.class));
					return (ServiceRequestsDetailModel) criteria.uniqueResult();
		 }else if(requestType.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.PROGRAM_TRANSFER.getCodeName())) {
			 // Program transfer projects only the destination period into periodId. No source
			 // period or academy location is reported.
			 Criteria criteria = getCriteria(ProgramTransferRequestDetail.class);
			 criteria.createAlias("serviceRequest","serviceRequest", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("toProgram","toProgram", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("toBatch","toBatch", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("admission","admission", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("admission.student" , "student" , JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("academicTerm","academicTerm", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("fromProgram","fromProgram", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("fromBatch","fromBatch", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("toPeriod", "toPeriod", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("serviceRequest.requestStatus" , "requestStatus" , JoinType.LEFT_OUTER_JOIN);
			 if(serviceRequestId != null) {
					criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
				}
				
					ProjectionList projectList =Projections.projectionList();
					projectList.add(Projections.property("toProgram.id").as("programId"));
					projectList.add(Projections.property("fromProgram.id").as("fromProgramId"));
					projectList.add(Projections.property("toBatch.id").as("batchId"));
					projectList.add(Projections.property("fromBatch.id").as("fromBatchId"));
					projectList.add(Projections.property("toPeriod.id").as("periodId"));
					projectList.add(Projections.property("admission.id").as("admissionId"));
					projectList.add(Projections.property("academicTerm.id").as("academicTermId"));
					projectList.add(Projections.property("student.id").as("studentId"));
					projectList.add(Projections.property("requestStatus.code").as("requestStatus"));
					criteria.setProjection(projectList);
					criteria.setResultTransformer(Transformers.aliasToBean(ServiceRequestsDetailModel.class));
					ServiceRequestsDetailModel progTransfrFound = (ServiceRequestsDetailModel) criteria.uniqueResult();
			    	
				return progTransfrFound;
		 }
		return null;
	}

	/**
	 * Free-form requests, optionally narrowed by setting, free-form type and category. Only
	 * requests whose detail names an offered module are kept, so a request without a detail fails
	 * that test.
	 */
	@Override
	public List<FreeFormServiceRequest> findAllFreeFormServiceRequestByServiceRequestSetting(Long serviceRequestSettingId,Long freeFormRequestTypeId,Long freeFormRequestCategoryId) {
		Criteria criteria = getCriteria(FreeFormServiceRequest.class);
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSetting", "serviceRequestSetting", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.freeFormRequestType", "freeFormRequestType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.freeFormRequestCategory", "freeFormRequestCategory", JoinType.LEFT_OUTER_JOIN);
		if (serviceRequestSettingId != null) {
			criteria.add(Restrictions.eq("serviceRequestSetting.id", serviceRequestSettingId));
		}
		if (freeFormRequestTypeId != null) {
			criteria.add(Restrictions.eq("freeFormRequestType.id", freeFormRequestTypeId));
		}
		if (freeFormRequestCategoryId != null) {
			criteria.add(Restrictions.eq("freeFormRequestCategory.id", freeFormRequestCategoryId));
		}
		// Applied after the optional filters, so it holds whatever filters were given.
		criteria.add(Restrictions.isNotNull("detail.offeredModule"));
		return criteria.list();
	}


    /**
     * Only ONE open service request is allowed per type and per student; that check is done here
     */
    @Override
    public Boolean isStudentEligibleToRaiseRequest(Long requesterId, String type) {
        // type must be one of the five codes below, because criteria is used unconditionally after
        // the chain.
        Criteria criteria = null;
        if(type.equals("PROGRAM_TRANSFER")) {
            criteria = getCriteria(ProgramTransferServiceRequest.class);
        }
        else if(type.equals("EXCHANGE_SEMESTER")) {
            criteria = getCriteria(ExchangeSemesterServiceRequest.class);
        }
        else if(type.equals("LEAVE_OF_ABSENCE")) {
            criteria = getCriteria(LeaveOfAbsenceServiceRequest.class);
        }
        else if(type.equals("STUDENT_TRANSFER")) {
            criteria = getCriteria(StudentTransferServiceRequest.class);
        } else if (type.equals("DEBARMENT")) {
            criteria = getCriteria(DebarmentServiceRequest.class);
        }
        
        criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("requester", "requester", JoinType.LEFT_OUTER_JOIN);
        
        if (requesterId != null) {
            criteria.add(Restrictions.eq("requester.id", requesterId));
        }
        
        // Open here means not withdrawn, stage not CLOSED, and status code none of Completed,
        // Rejected, Withdrawn or Cancelled. A request with no status row fails the <> tests in SQL
        // and is not counted as open.
        criteria.add(Restrictions.eq("isWithdrawn",false));
        criteria.add(Restrictions.ne("serviceRequestStage", ServiceRequestStage.CLOSED));  
        criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
        criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
        criteria.add(Restrictions.ne("requestStatus.code", "Withdrawn"));
        criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
        // Any open request of the type makes the student ineligible. For example, one withdrawn
        // request and one Completed request give an empty list, so the result is true. A null
        // requesterId checks all students, so one open request of the type from anyone returns
        // false.
        List<Object> results = criteria.list();
        if (results.size() > 0) {
            return false;
        }
        
        return true;
    }

    /**
     * find student details by name or code within the logged-in academy location
     */
    @Override
    public List<Map> findStudentDetailsForServiceRequestThroughAdmission(String studentNameOrCode, Long studentId, String ids) {
        // Rows come from service requests linked to an admission. The inner join on the
        // admission's academy location drops requests that have none, even though the admission
        // join itself is outer.
        Criteria criteria = getCriteria();
        criteria.createCriteria("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createCriteria("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("student.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("userGroup.id", 3L));
        // Restricted to the logged-in academy location read from AcademiaHelper on each call.
        criteria.add(Restrictions.eq("academyLocation.id",academiaHelper.getLoggedInAcademyLocationId()));
        // Matches a code or print name containing the text, ignoring case. It is sorted and
        // projected with the same keys as findStudentDetailsForStduentRequst, but the student is
        // read from the admission.
        if (null != studentNameOrCode) {
            criteria.add(Restrictions.or(
                    Restrictions.conjunction().add(Restrictions.ilike("student.code", "%" + studentNameOrCode + "%"))
                    , Restrictions.disjunction().add(Restrictions.ilike("student.printName", "%" + studentNameOrCode + "%"))));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        criteria.addOrder(Order.asc("student.printName"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.id", "id");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        
        projections.put("student.firstName", "firstName");
        projections.put("student.middleName", "middleName");      
        projections.put("student.lastName", "lastName");
        ProjectionList projectionList = Projections.projectionList();
        DAOUtil.createProjection(criteria, projections, projectionList);
        return executeCriteria(criteria);
    }

    /**
     * find service request ids for service request search
     */
    @Override
    public List<ServiceRequestModel> findServiceByRequestIdThroughAdmission(String serviceRequestNameOrCode, Long servicerequestId, List<Long> academyLocationIds) {
        // Request codes containing the search text, among requests whose admission is at one of
        // the given locations. It uses like, so letter case follows the database's collation.
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        if (servicerequestId != null) {
            criteria.add(Restrictions.eq("id", servicerequestId));
        }
        // A null location list adds no filter. With a list given, a request without an admission
        // fails the IN test.
        if (academyLocationIds != null) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }
        if (null != serviceRequestNameOrCode) {
            // The text is wrapped in percent signs, so any position in the code matches.
            criteria.add(Restrictions.like("requestId", "%" + serviceRequestNameOrCode + "%"));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("requestId", "requestId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, ServiceRequestModel.class);
        return executeCriteria(criteria);
    }

    /**
     * find exchange semester request details of a student
     */
    @Override
    public List<ServiceRequestsDetailModel> findExchangeSemRequestDetailByAdmId(Long studentId) {
        // Key ids of every exchange semester detail of a student's admissions, with no status
        // filter. The field layout matches the exchange semester branch of
        // findLOARequestDetailByServiceRequestIdAndRequestType, without requestStatus. A null
        // studentId returns all details.
        Criteria criteria = getCriteria(ExchangeSemesterRequestDetail.class);
        criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toProgram", "toProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toBatch", "toBatch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("fromProgram", "fromProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("fromBatch", "fromBatch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("fromPeriod", "fromPeriod", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toPeriod", "toPeriod", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("fromAcademyLocation","fromAcademyLocation",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toAcademyLocation","toAcademyLocation",JoinType.LEFT_OUTER_JOIN);
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }


        // The destination side fills the plain fields and the source side the from-prefixed ones,
        // as in the single-request lookup.
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("toProgram.id").as("programId"));
        projectionList.add(Projections.property("fromProgram.id").as("fromProgramId"));
        projectionList.add(Projections.property("toBatch.id").as("batchId"));
        projectionList.add(Projections.property("fromBatch.id").as("fromBatchId"));
        projectionList.add(Projections.property("toPeriod.id").as("periodId"));
        projectionList.add(Projections.property("fromPeriod.id").as("fromPeriodId"));
        projectionList.add(Projections.property("admission.id").as("admissionId"));
        projectionList.add(Projections.property("academicTerm.id").as("academicTermId"));
        projectionList.add(Projections.property("fromAcademyLocation.id").as("fromAcademyLocationId"));
        projectionList.add(Projections.property("toAcademyLocation.id").as("academyLocationId"));
        projectionList.add(Projections.property("student.id").as("studentId"));

        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(ServiceRequestsDetailModel.class));
        
        return criteria.list();
    }

    /**
     * Student transfers that are due and whose source admission is already inactive: stage CLOSED,
     * status code Closed and an effective transfer date up to now. Rows are projected into
     * StudentTransferModel with source and destination ids, names and codes, the person's external
     * references and the retention flags, grouped by detail id. getStudentLocationTransferRequest
     * is the counterpart for active admissions.
     */
    @Override
    public List<StudentTransferModel> getStudentLocationTransferRequestForInactiveStudent() {
        Criteria criteria = getCriteria(StudentTransferRequestDetail.class);
        criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toBatch", "toBatch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("fromBatch", "fromBatch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("fromPeriodId", "fromPeriod", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toPeriod", "toPeriod", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toAL", "toAL", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("fromAL", "fromAL", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toProgram", "toProgram", JoinType.INNER_JOIN);
        criteria.createAlias("fromProgram", "fromProgram", JoinType.INNER_JOIN);
        criteria.createAlias("serviceRequest.requester", "requester", JoinType.LEFT_OUTER_JOIN);
        // The destination batch's seat configs and period configs are left-joined, and each can
        // repeat a detail's rows. A group-by on the detail id is added to the extra projections
        // below.
        criteria.createAlias("toBatch.progBatchSeatConfigs", "progBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("progBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toBatch.progBatchPeriodConfigs", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("fromAdmission", "fromAdmission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("fromAdmission.student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
        criteria.createAlias("fromAdmission.programBatchStudents", "programBatchStudent", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchStudent.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("reasonForLeaving", "reasonForLeave", JoinType.LEFT_OUTER_JOIN);
        // A request can have several execution details, and each one is tested and projected on
        // its own row.
        criteria.createAlias("serviceRequest.executionDetailList", "executionDetail", JoinType.LEFT_OUTER_JOIN);
        
        criteria.add(Restrictions.eq("serviceRequest.serviceRequestStage",ServiceRequestStage.CLOSED));
        criteria.add(Restrictions.eq("requestStatus.code", "Closed"));
        // Compared with now on each call, so a transfer becomes due once its effective date has
        // passed. A request without an execution detail has a null date and is left out.
        criteria.add(Restrictions.le("executionDetail.effectiveTransferDate", new Date()));
        criteria.add(Restrictions.eq("fromAdmission.activeStatus", false));
        
        Map<String, String> projections = DAOUtil.getProjectionInstance();
       
        ProjectionList proList = Projections.projectionList(); 
        
        projections.put("serviceRequest.requester.id", "studentId");
        projections.put("fromProgram.id", "fromProgramId");
        projections.put("toProgram.id", "toProgramId");
        projections.put("toBatch.id", "toBatchId");
        projections.put("fromAL.id", "fromALId");
        projections.put("toAL.id", "toALId");
        projections.put("toPeriod.id", "toPeriodId");
        projections.put("serviceRequest.id", "serviceRequestId");
        projections.put("toSeatType.id", "toSeatTypeId");
        projections.put("fromAdmission.id", "fromAdmissionId");
        projections.put("fromBatch.id", "fromBatchId");
        projections.put("reasonForLeave.value", "reasonForLeaving");
        projections.put("executionDetail.effectiveTransferDate", "effectiveTransferDate");
        projections.put("executionDetail.isRetainAcademicData", "isRetainAcademicData");
        projections.put("executionDetail.isRetainFeesPaymentData", "isRetainFeesPaymentData");
        projections.put("id", "id");
        projections.put("progBatchSeatConfig.id", "toProgBatchSeatConfigId");
        projections.put("programBatchStudent.id", "fromProgramBatchStudentId");
        projections.put("programBatchPeriodConfiguration.id", "fromProgBatchPeriodConfigId");
        proList.add(Projections.property("toPeriod.id"), "toPeriodId");
        projections.put("toPeriod.id", "toProgBatchPeriodConfigId");
        projections.put("toPeriod.programPeriodSeq", "toProgramPeriodSeq");
        projections.put("student.code","studentCode");
        
        projections.put("requester.code","studentType");
        projections.put("fromProgram.programCode","programCodeSrc");
        projections.put("fromAL.locationCode","academyLocationSrc");
        projections.put("fromBatch.batchName","batchNameSrc");
        projections.put("programBatchPeriodConfiguration.printName","programPeriodNameSrc");
        
        projections.put("toProgram.programCode","programCodeDest");
        projections.put("toAL.locationCode","academyLocationDest");
        projections.put("toBatch.batchName","batchNameDest");
        projections.put("toPeriod.printName","programPeriodNameDest");
        
        // The person's external references one to three fill the model's three external student id
        // fields, as named.
        projections.put("person.externalSysRefOne","intudentIdGIHE");
        projections.put("person.externalSysRefTwo","inStudentIDLRCM");
        projections.put("person.externalSysRefThree","inStudentIDLRM");
        projections.put("academicTermId.id", "academicTermId");
        

        // Group-by on the detail id, passed with the extra projections alongside the property map.
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentTransferModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Whether an open request of the type exists for the student that involves either program and
     * the given period. type must be PROGRAM_TRANSFER, EXCHANGE_SEMESTER or STUDENT_TRANSFER,
     * since criteria is used unconditionally after the chain. Open here means not withdrawn and a
     * status code other than Completed, so Rejected or Cancelled requests still count.
     */
    @Override
    public Boolean findByStudentIdAndProgramId(Long admissionId, Long studentId, Long fromProgramId, Long toProgramId, Long fromPeriodId, String type) {
        Criteria criteria = null;
        if(type.equals("PROGRAM_TRANSFER")) {
            criteria = getCriteria(ProgramTransferServiceRequest.class);
        }
        else if(type.equals("EXCHANGE_SEMESTER")) {
            criteria = getCriteria(ExchangeSemesterServiceRequest.class);
        }
        else if(type.equals("STUDENT_TRANSFER")) {
            criteria = getCriteria(StudentTransferServiceRequest.class);
        }
        criteria.createAlias("detail", "detail",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("requestStatus", "requestStatus",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("requester", "requester",JoinType.LEFT_OUTER_JOIN);
        
        if (studentId != null) {
            criteria.add(Restrictions.eq("requester.id", studentId));
        }
        
        if (toProgramId != null || fromProgramId != null) {
            // The two sides are joined with OR. When only one id is given, the other side compares
            // with null, which SQL never treats as equal, so only the given program can match.
            LogicalExpression orExpression = Restrictions.or(Restrictions.eq("detail.toProgram.id", toProgramId),Restrictions.eq("detail.fromProgram.id", fromProgramId));
            criteria.add(orExpression);
        }
        
            
        // For program transfers, the period is compared with the destination period only. The test
        // is added even when fromPeriodId is null, and then nothing matches and the result is
        // false. Student transfers test either side the same way, and exchange semesters add the
        // test only when fromPeriodId is given.
        if(type.equals("PROGRAM_TRANSFER")) {
            criteria.add(Restrictions.eq("detail.toPeriod.id", fromPeriodId));   
        } else if(type.equals("STUDENT_TRANSFER")) {
            LogicalExpression orExpression = Restrictions.or(Restrictions.eq("detail.toPeriod.id", fromPeriodId),Restrictions.eq("detail.fromPeriodId.id", fromPeriodId));
            criteria.add(orExpression);
        } else if(fromPeriodId != null) {
            LogicalExpression orExpression = Restrictions.or(Restrictions.eq("detail.toPeriod.id", fromPeriodId),Restrictions.eq("detail.fromPeriod.id", fromPeriodId));
            criteria.add(orExpression);
        }      
        
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        
        // Only the Completed code closes a request here, and the withdrawn flag is checked
        // directly on the request.
        criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
        criteria.add(Restrictions.eq("isWithdrawn", false));
        // At most one request is read, and the result is only tested for null.
        criteria.setMaxResults(1);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        ServiceRequest serviceRequest = (ServiceRequest) criteria.uniqueResult();
        return (serviceRequest != null);
    }

    /**
     * Returns the open request with this code raised by the student with this user code; only the
     * CLOSED stage excludes a request. Returns null when none match, and uniqueResult fails if
     * several do.
     */
    @Override
    public ServiceRequest findNotClosedByCode(String studentCode, String requestCode) {
        Criteria criteria = getCriteria();
        // createAlias without a join type gives an inner join, so requests without a requester
        // never match.
        criteria.createAlias("requester", "user");
        criteria.add(Restrictions.eq("requestId", requestCode));
        criteria.add(Restrictions.eq("user.code", studentCode));
        // Status codes are not checked, so a request with status code Completed but a stage other
        // than CLOSED is still returned.
        criteria.add(Restrictions.ne("serviceRequestStage", ServiceRequestStage.CLOSED));
        return (ServiceRequest) criteria.uniqueResult();
    }

    /**
     * Native SQL giving the request id, its remarks as value, and the print name of the user in
     * enteredBy as code. A request with no matching enteredBy user gives null through the inner
     * join, as does an unknown id.
     */
    @Override
    public NameValueModel getServiceRequestForMultipleReason(Long serviceRequestId) {
        
        // The aliases id, value and code must match NameValueModel properties for aliasToBean.
        String sqlQuery = "select sr.id as id, sr.remarks as value, u.printName as code from service_requests as sr " +
                            "join users as u on sr.enteredBy = u.id where sr.id = :serviceRequestId";
        Session session = getCrntSession();
        SQLQuery query = session.createSQLQuery(sqlQuery);
        query.setParameter("serviceRequestId", serviceRequestId);
        query.addScalar("id", new LongType());
        query.addScalar("value", new StringType());
        query.addScalar("code", new StringType());
        query.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
        
        return (NameValueModel) query.uniqueResult();
    }

    /**
     * List form of findByStudentIdAndProgramId. It matches any of the given source programs,
     * periods and admissions, and ignores each list when it is null or empty. Open here means not
     * withdrawn and status code none of Completed, Cancelled or Rejected. type must be
     * PROGRAM_TRANSFER, EXCHANGE_SEMESTER or STUDENT_TRANSFER.
     */
    @Override
    public Boolean findByStudentIdAndProgramIdAndPeriodId(List<Long> admissionId, Long studentId, List<Long> fromProgramId, List<Long> fromPeriodId, String type) {
        Criteria criteria = null;
        if(type.equals("PROGRAM_TRANSFER")) {
            criteria = getCriteria(ProgramTransferServiceRequest.class);
        }
        else if(type.equals("EXCHANGE_SEMESTER")) {
            criteria = getCriteria(ExchangeSemesterServiceRequest.class);
        }
        else if(type.equals("STUDENT_TRANSFER")) {
            criteria = getCriteria(StudentTransferServiceRequest.class);
        }
        criteria.createAlias("detail", "detail",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("requestStatus", "requestStatus",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("requester", "requester",JoinType.LEFT_OUTER_JOIN);
        
        if (studentId != null) {
            criteria.add(Restrictions.eq("requester.id", studentId));
        }
        
        // Only the source program is tested here; there is no destination program argument.
        if (fromProgramId != null && !fromProgramId.isEmpty()) {
                criteria.add(Restrictions.in("detail.fromProgram.id",fromProgramId));
        }
        
            
        if(type.equals("PROGRAM_TRANSFER")) {
            // For program transfers, the period id list is compared with the detail's academic
            // term ids, not with a period.
            if(fromPeriodId != null && !fromPeriodId.isEmpty()) {
                criteria.add(Restrictions.in("detail.academicTerm.id",fromPeriodId));   
            }
        } else if(type.equals("STUDENT_TRANSFER")) {
            if(fromPeriodId != null && !fromPeriodId.isEmpty()) {
                // Student transfer details keep the source period under fromPeriodId, and exchange
                // semester details under fromPeriod.
                LogicalExpression orExpression = Restrictions.or(Restrictions.in("detail.toPeriod.id", fromPeriodId),Restrictions.in("detail.fromPeriodId.id", fromPeriodId));
                criteria.add(orExpression);
            }
            
        } else if(type.equals("EXCHANGE_SEMESTER")) {
            if(fromPeriodId != null && !fromPeriodId.isEmpty()) {
                LogicalExpression orExpression = Restrictions.or(Restrictions.in("detail.toPeriod.id", fromPeriodId),Restrictions.in("detail.fromPeriod.id", fromPeriodId));
                criteria.add(orExpression);
            }        
        } 
        
        if (admissionId != null && !admissionId.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionId));
        }
        
        // Withdrawn status is not in this list; withdrawal is read from the isWithdrawn flag
        // instead.
        criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
        criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
        criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
        criteria.add(Restrictions.eq("isWithdrawn", false));
        criteria.setMaxResults(1);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        ServiceRequest serviceRequest = (ServiceRequest) criteria.uniqueResult();
        return (serviceRequest != null);
    }


	/**
	 * Like findByStudentIdAndProgramId, but only for EXCHANGE_SEMESTER and STUDENT_TRANSFER, with
	 * a list of admissions and with Cancelled and Rejected also treated as closed. Any other type
	 * leaves criteria null, and the first createAlias then fails.
	 */
	@Override
	public Boolean findByStudentIdAndProgramIdforCurrentPeriod(List<Long> admissionId, Long studentId,
			Long fromProgramId, Long toProgramId, Long fromPeriodId, String type) {

		Criteria criteria = null;
		if(type.equals("EXCHANGE_SEMESTER")) {
			criteria = getCriteria(ExchangeSemesterServiceRequest.class);
		} else if (type.equals("STUDENT_TRANSFER")) {
			criteria = getCriteria(StudentTransferServiceRequest.class);
		}

		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requester", "requester", JoinType.LEFT_OUTER_JOIN);

		if (studentId != null) {
			criteria.add(Restrictions.eq("requester.id", studentId));
		}
		
		// Either program matches. A single given id leaves the other side compared with null,
		// which never matches in SQL.
		if(toProgramId != null || fromProgramId != null) {
			LogicalExpression orExpression =  Restrictions.or(
					Restrictions.eq("detail.toProgram.id",toProgramId),
					Restrictions.eq("detail.fromProgram.id",fromProgramId));
			criteria.add(orExpression);
		}

		// For student transfers the period test is always added, so a null fromPeriodId matches no
		// request and gives false.
		if(type.equals("STUDENT_TRANSFER")) {
			LogicalExpression orExpression =  Restrictions.or(
					Restrictions.eq("detail.toPeriod.id",fromPeriodId),
					Restrictions.eq("detail.fromPeriodId.id",fromPeriodId));
			criteria.add(orExpression);

		} else {
			if(fromPeriodId != null) {
				LogicalExpression orExpression =  Restrictions.or(
						Restrictions.eq("detail.toPeriod.id",fromPeriodId),
						Restrictions.eq("detail.fromPeriod.id",fromPeriodId));
				criteria.add(orExpression);
			}
		}
		// A non-null admission list is applied with IN as it is given.
		if (admissionId != null) {
			criteria.add(Restrictions.in("admission.id", admissionId));
		}
		criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
		criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
		criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
		criteria.add(Restrictions.eq("isWithdrawn", false));
		criteria.setMaxResults(1);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		ServiceRequest serviceRequest = (ServiceRequest) criteria.uniqueResult();
		return serviceRequest != null;
	}

	/**
	 * Whether the student has a request raised after serviceRequestId (that is, with a larger id)
	 * for one of the programs, not withdrawn and not Cancelled or Rejected. For serviceRequestId
	 * 100, only ids 101 and up count.
	 */
	@Override
	public Boolean findAllServiceRequestByStudentIdAndProgramId(Long studentId, Set<Long> programIds,
			Set<Long> admissionIds , Long serviceRequestId) {
		Criteria criteria = getCriteria(ServiceRequest.class);
		criteria.createAlias("requester", "requester", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		// The program and status are inner-joined, so requests without a program or status are
		// never counted.
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("requestStatus", "requestStatus", JoinType.INNER_JOIN);

		
		if (studentId != null) {
			criteria.add(Restrictions.eq("requester.id", studentId));
		}

					
		// Requests with no admission are kept alongside those for the given admissions, because
		// the admission is left-joined and its id is then null.
		if(admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.or(
					Restrictions.in("admission.id", admissionIds),
					Restrictions.isNull("admission.id")));
		}
						
		if (programIds!= null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}

		// A null serviceRequestId drops the lower bound, so any matching request of the student
		// counts.
		if(serviceRequestId != null) {
			criteria.add(Restrictions.gt("id", serviceRequestId));
		}
			
		criteria.add(Restrictions.ne("requestStatus.code","Cancelled"));
		criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
		criteria.add(Restrictions.eq("isWithdrawn", false));
		// Newest first with one row, so uniqueResult sees at most one request.
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return criteria.uniqueResult() != null;
	}

	@Override
	public Boolean findRequestByAdmIdsAndPeriodIdsForExempt(
			Set<Long> admissionIds, Set<Long> periodIds, Long studentId, Set<Long> academicTermId, String type) {
		
		// type here is the spaced label, Student Transfer or Program Transfer. Any other value
		// leaves criteria null, and the first createAlias then fails.
		Criteria criteria = null;
		if(type.equals("Student Transfer")) {
			criteria = getCriteria(StudentTransferServiceRequest.class);
		} else if (type.equals("Program Transfer")) {
			criteria = getCriteria(ProgramTransferServiceRequest.class);
		} 
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requester", "requester", JoinType.LEFT_OUTER_JOIN);

		if (studentId != null) {
			criteria.add(Restrictions.eq("requester.id", studentId));
		}
		
		// An empty or null admission set adds no admission filter.
		if(admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		} 
		
		// Student transfers match when either the destination or the source period id is in
		// periodIds.
		if(type.equals("Student Transfer")) {
			LogicalExpression orExpression = Restrictions.or(
					Restrictions.in("detail.toPeriod.id",periodIds),
					Restrictions.in("detail.fromPeriodId.id",periodIds));
			criteria.add(orExpression);
		}
		
		if(type.equals("Program Transfer")) {
			// Program transfers compare academic term ids, and a null set adds no term filter.
			if( academicTermId != null) {
			criteria.add(Restrictions.in("detail.academicTerm.id", academicTermId));
			}
		}
		
		criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
		criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
		criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
		criteria.add(Restrictions.eq("isWithdrawn", false));
		criteria.setMaxResults(1);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		ServiceRequest serviceRequest = (ServiceRequest) criteria.uniqueResult();
		return serviceRequest != null;
	}

	/**
	 * Returns the open program transfer itself rather than a flag, using the same filters and open
	 * rule as the PROGRAM_TRANSFER path of findByStudentIdAndProgramIdAndPeriodId.
	 */
	@Override
	public ProgramTransferServiceRequest findByStudentIdAndProgramIdForProgramTransfer(List<Long> admissionId,
			Long studentId, List<Long> fromProgramId, List<Long> fromPeriodId) {
		
		Criteria criteria = getCriteria(ProgramTransferServiceRequest.class);
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requester", "requester", JoinType.LEFT_OUTER_JOIN);

		if (studentId != null) {
			criteria.add(Restrictions.eq("requester.id", studentId));
		}
		
		if(fromProgramId != null && !fromProgramId.isEmpty()) {
			criteria.add(Restrictions.in("detail.fromProgram.id", fromProgramId));
		}
		
		// The period id list is compared with the detail's academic term ids.
		if(fromPeriodId != null && !fromPeriodId.isEmpty()) {
			criteria.add(Restrictions.in("detail.academicTerm.id", fromPeriodId));
		}
		
		if (admissionId != null && !admissionId.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionId));
		}
		
		criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
		criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
		criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
		criteria.add(Restrictions.eq("isWithdrawn", false));
		criteria.setMaxResults(1);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ProgramTransferServiceRequest) criteria.uniqueResult();

	}

	/**
	 * School-leaving details of the given students whose status code is none of Completed,
	 * Cancelled, Rejected or Withdrawn, together with their execution details. An empty or null
	 * set covers all students. A request with several execution details gives one row per detail,
	 * and one without any still gives a row with null execution fields.
	 */
	@Override
	public List<StudentTransferModel> getStudentSchoolLeavingRequestForPromotion(Set<Long> studentIds) {
		Set<String> requestStatus = new HashSet<>();
		requestStatus.add("Completed");
		requestStatus.add("Cancelled");
		requestStatus.add("Rejected");
		requestStatus.add("Withdrawn");
		Criteria criteria = getCriteria(SchoolLeavingRequestDetail.class);
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.executionDetailList", "executionDetail", JoinType.LEFT_OUTER_JOIN); 

		// NOT IN over the excluded codes. A detail whose request has no status row has a null
		// code, which does not pass NOT IN in SQL.
		criteria.add(Restrictions.not(Restrictions.in("requestStatus.code", requestStatus)));
		
		// Students are matched through the request's requester id.
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("serviceRequest.requester.id", studentIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();  
		ProjectionList proList = Projections.projectionList();
		projections.put("serviceRequest.requester.id", "studentId");
		// dateOfTransfer comes from the detail and the retention flag from the execution detail.
		projections.put("dateOfTransfer", "dateOfTransfer");
		projections.put("serviceRequest.id", "serviceRequestId");
		projections.put("executionDetail.effectiveTransferDate", "effectiveTransferDate");
		projections.put("executionDetail.isRetainAcademicData", "isRetainAcademicData");
		projections.put("executionDetail.effectiveTransferDate", "effectiveTransferDate");
		projections.put("executionDetail.isRetainAcademicData", "isRetainAcademicData");
		projections.put("id", "id");

		DAOUtil.transformResultListToBeanClass(criteria, projections,  proList, StudentTransferModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Distinct source program ids used by requests of the given type, optionally limited to
	 * programId. reqType must be PROGRAM_TRANSFER, EXCHANGE_SEMESTER or STUDENT_TRANSFER, because
	 * criteria is used unconditionally after the chain.
	 */
	@Override
	public List<Long> findProgramMapping(String reqType, Long programId) {
		Criteria criteria = null;
		if(reqType.equals("PROGRAM_TRANSFER")) {
			criteria = getCriteria(ProgramTransferServiceRequest.class);
		} else if(reqType.equals("EXCHANGE_SEMESTER")) {
			criteria = getCriteria(ExchangeSemesterServiceRequest.class);
		} else if(reqType.equals("STUDENT_TRANSFER")) {
			criteria = getCriteria(StudentTransferServiceRequest.class);
		}
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.fromProgram", "program", JoinType.LEFT_OUTER_JOIN);
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		// Distinct, so a program with many requests appears once. A null programId lists every
		// source program in use.
		criteria.setProjection(Projections.distinct(Projections.property("program.id")));
		return criteria.list();
	}

	/**
	 * Requests of any type, or of one type: reqType is compared with Hibernate's special class
	 * property, which stands for the entity's discriminator. A null reqType returns requests of
	 * every type, and a null or empty programIds list adds no program filter.
	 */
	@Override
	public List<ServiceRequestTypeModel> findProgramMappingNew(String reqType, List<Long> programIds) {

			Criteria criteria  = getCriteria(ServiceRequest.class)
					.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN)
			        .createAlias("batch","batch", JoinType.LEFT_OUTER_JOIN);

			if(reqType != null) {
				criteria.add(Restrictions.eq("class", reqType));
			}
			
			if(programIds != null && !programIds.isEmpty()) {
				criteria.add(Restrictions.in("program.id", programIds));
			}
			
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			ProjectionList proList = Projections.projectionList();
			// One row per request with its program, batch and id. The left joins keep requests
			// that have no program or batch.
			projections.put("program.id","programId");
			projections.put("batch.id","batchId");
			projections.put("id","id");
			
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList,ServiceRequestTypeModel.class);
			
			return executeCriteria(criteria);
	}

	/**
	 * Whether an open program withdrawal exists for the admission in any of the academic terms:
	 * not withdrawn and status code none of Completed, Rejected, Withdrawn or Cancelled. An empty
	 * or null term list adds no term filter.
	 */
	@Override
	public Boolean findByAdmIdesAndAcademicTermId(Long admissionId, List<Long> academicTermIds) {
		Criteria criteria  = getCriteria(ProgramWithdrawalRequestDetail.class);
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		
		if(academicTermIds != null && !academicTermIds.isEmpty()) {
			criteria.add(Restrictions.in("academicTerm.id", academicTermIds));
		}
		
		// The withdrawn flag and the status codes are both checked; the stage is not.
		criteria.add(Restrictions.eq("serviceRequest.isWithdrawn", false));
		criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
		criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
		criteria.add(Restrictions.ne("requestStatus.code", "Withdrawn"));
		criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
		
		// A single row is enough to tell whether the list is empty.
		criteria.setMaxResults(1);
		List<?> result = criteria.list();
	    return !result.isEmpty();

	}

	/**
	 * Row count for findAllRequestsForApplicant. It uses the same FROM, joins and filters, with
	 * COUNT(DISTINCT T1.id) in place of that query's GROUP BY, so both agree on how many requests
	 * match.
	 */
	@Override
	public Integer findAllRequestsForApplicantCount(DataListCriteria dataListCriteria, List<Long> aLIds, String requestId,
			String serviceRequestCategory, Long programId, Long batchId, Long sectionId, DateParam fromDate, DateParam toDate,
			Long requestTypeId, Long firstRec, int limit, Long studentId, Long requestStatusId, Boolean autoFollowupCheck) {


		// COUNT DISTINCT counts each request once, even when the admission, placement and document
		// joins repeat it.
		String hql = " SELECT COUNT(DISTINCT T1.id) \n"
				+ "    FROM service_requests T1 JOIN request_status T4  ON T4.id = T1.requestStatusId " + 
				" LEFT JOIN service_request_settings T2 ON T2.id = T1.serviceRequestSettingId \n"
				+ "    LEFT JOIN users T3 ON T3.id = T1.assigneeId \n"
				+ "    LEFT JOIN programs T20 ON T20.id=T1.currentProgram \n"
				+ "    LEFT JOIN sections T21 ON T21.id=T1.currentSection \n"
				+ "    LEFT JOIN students T6  ON T6.userId = T1.requester \n"
				+ "    LEFT JOIN exam_concession_details T22  ON T22.serviceRequestId=T1.id \n"
				+ "    LEFT JOIN request_types T5  ON T5.id = T2.requestTypeId \n"
				+ "    LEFT JOIN persons T7  ON T7.id = T6.personId  \n"
				+ "    LEFT JOIN admission T13 ON T13.studentId=T6.userId \n"
				+ "    LEFT JOIN users T8 ON T8.id = T6.userId \n"
				+ "    LEFT JOIN documents T23 ON T23.id=T22.documentId \n"
				+ "    LEFT JOIN gender T24 ON T24.id=T7.genderId \n"
				+ "    LEFT JOIN program_batch_students T46 ON T13.id = T46.admissionId \n"
				+ "    LEFT JOIN batches T44  ON T44.id=T1.batchId  \n"	

				+ "    WHERE  T2.academyLocationId IN( :aLIds) and T46.exitDate is null";
				
				// These conditions and their parameter bindings mirror the list query one for one;
				// a change to one query should be made in the other.
				if(serviceRequestCategory != null && !serviceRequestCategory.isEmpty()) {
					hql += "      and T2.serviceRequestGroup = :serviceRequestCategory ";
				}

				if(requestId != null && !requestId.isEmpty()) {
					hql += " and    T1.requestId = :requestId ";
				}
				
				if(requestStatusId != null ) {
					hql += " and    T1.requestStatusId = :requestStatusId ";
				}
				
				if(requestTypeId != null ) {
					hql += " and    T5.id = :requestTypeId ";
				}
				
				if(studentId != null ) {
					hql += " and    T8.id = :studentId ";
				}
				
				if(autoFollowupCheck != null && autoFollowupCheck) {
					hql += " and  T2.isAutofollowUp is true ";
				} else if(autoFollowupCheck != null && !autoFollowupCheck) {
					hql += " and  T2.isAutofollowUp is false ";
				}
				
				if(programId != null) {
					hql += "   and  T20.id = :programId ";
				}
				
				if(batchId != null) {
					hql += "  and  T44.id = :batchId ";
				}
				
				if(sectionId != null) {
					hql += "  and  T21.id = :sectionId ";
				}
				
				if(fromDate != null) {
					hql += "  AND   T1.requestDate >= :startDate ";
				}
				
				if(toDate != null) {
					hql += "  AND   T1.requestDate <= :endDate ";
				}
				
				
				// pagination
				if(limit>0) {
					// The limit clause wraps a result of one row. The offset is bound to 0 below
					// so that the single row survives.
					hql += "  limit  :firstRec";
					hql += "  ,  :limit";
				}
				
				SQLQuery query = (SQLQuery) getSQLQueryObject(hql);
				// aLIds is always bound, as in the list query.
				query.setParameterList("aLIds", aLIds);
				
				if(serviceRequestCategory != null && !serviceRequestCategory.isEmpty()) {
					query.setParameter("serviceRequestCategory", serviceRequestCategory);
				}

				if(programId != null) {
					query.setParameter("programId", programId);
				}
				
				if(batchId != null) {
					query.setParameter("batchId", batchId);
				}
				
				if(sectionId != null) {
					query.setParameter("sectionId", sectionId);
				}

				if(requestId != null && !requestId.isEmpty()) {
					query.setParameter("requestId", requestId);
				}

				if(requestStatusId != null ) {
					query.setParameter("requestStatusId", requestStatusId);
				}
				
				if(requestTypeId != null ) {
					query.setParameter("requestTypeId", requestTypeId);
				}
				
				if(studentId != null ) {
					query.setParameter("studentId", studentId);
				}
				
				if(fromDate != null) {
					Date startDate= DateUtil.getDateWithTime(fromDate.getDate());
					query.setParameter("startDate",startDate);
				}
				
				if(toDate != null) {
					Date endDate= DateUtil.getDateWithTime(toDate.getDate());
					query.setParameter("endDate",endDate);
				}
				
				if(limit>0) {
					query.setParameter("limit", limit);
					// The caller's firstRec is not used here. An offset such as 20 would skip the
					// only count row, and uniqueResult would return null to the intValue call
					// below.
					query.setParameter("firstRec", 0L);
				}
				
				// COUNT comes back as a Number subtype chosen by the driver, so it is read through
				// Number.
				return ((Number)query.uniqueResult()).intValue();
			 }

	/**
	 * Whether an admission has an open additional enrollment request, where open means status code
	 * none of Completed, Rejected, Withdrawn, Cancelled or Closed. The withdrawn flag is not
	 * checked, and a null admissionId checks all admissions.
	 */
	@Override
	public Boolean isAdditionalCourseServiceRequestExist(Long admissionId, Long serviceRequestSettingId) {

		Criteria criteria  = getCriteria(AdditionalEnrollmentServiceRequestDetail.class);
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		// A detail whose request has no status row fails these <> tests in SQL and does not count.
		criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
		criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
		criteria.add(Restrictions.ne("requestStatus.code", "Withdrawn"));
		criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
		criteria.add(Restrictions.ne("requestStatus.code", "Closed"));

		// Only one distinct detail id is read, which is enough to tell whether any exists.
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		criteria.setMaxResults(1);

		List<?> result = criteria.list();
		return !result.isEmpty();
	}	

	/**
	 * Transfer requests (program, course, section, student and plain transfers) of the given
	 * locations, projected to their request id only. Native SQL over the same tables and filters
	 * as findAllRequestsForApplicant; a positive limit pages with firstRec as the offset, and a
	 * limit of zero or less returns every row (the resource counts rows that way).
	 */
	@Override
	public List<ServiceRequestModel> findAllTransferRequestsByCriteria(DataListCriteria dataListCriteria,
			List<Long> aLIds, String requestId, String serviceRequestCategory, Long programId, Long batchId,
			Long sectionId, DateParam fromDate, DateParam toDate, Long requestTypeId, Long firstRec, int limit) {
		// Values of the request's type column that count as transfer requests; they are bound to
		// the IN list below.
		List<String> transferTypes = new ArrayList<>();
		transferTypes.add("TRANSFER");
		transferTypes.add("PROGRAM_TRANSFER");
		transferTypes.add("COURSE_TRANSFER");
		transferTypes.add("SECTION_TRANSFER");
		transferTypes.add("STUDENT_TRANSFER");

		// Joins only status, settings, programs, sections, request types and batches. There is no
		// admission or placement join, so there is no exitDate test, and no status, student or
		// auto follow-up filter.
		String sql = " SELECT T1.requestId AS requestId FROM service_requests T1 "
				+ " JOIN request_status T4 ON T4.id = T1.requestStatusId "
				+ " LEFT JOIN service_request_settings T2 ON T2.id = T1.serviceRequestSettingId "
				+ " LEFT JOIN programs T20 ON T20.id = T1.currentProgram "
				+ " LEFT JOIN sections T21 ON T21.id = T1.currentSection "
				+ " LEFT JOIN request_types T5 ON T5.id = T2.requestTypeId "
				+ " LEFT JOIN batches T44 ON T44.id = T1.batchId "
				+ " WHERE T2.academyLocationId IN (:aLIds) AND T1.type IN (:transferTypes) ";

		if (serviceRequestCategory != null && !serviceRequestCategory.isEmpty()) {
			sql += " and T2.serviceRequestGroup = :serviceRequestCategory ";
		}
		if (requestId != null && !requestId.isEmpty()) {
			sql += " and T1.requestId = :requestId ";
		}
		if (requestTypeId != null) {
			sql += " and T5.id = :requestTypeId ";
		}
		if (programId != null) {
			sql += " and T20.id = :programId ";
		}
		if (batchId != null) {
			sql += " and T44.id = :batchId ";
		}
		if (sectionId != null) {
			sql += " and T21.id = :sectionId ";
		}
		if (fromDate != null) {
			sql += " AND T1.requestDate >= :startDate ";
		}
		if (toDate != null) {
			sql += " AND T1.requestDate <= :endDate ";
		}
		// GROUP BY T1.id keeps one row per request, and the order is by request code only.
		sql += " GROUP BY T1.id ORDER BY T1.requestId DESC ";
		if (limit > 0) {
			// Uses the same limit offset, count form as findAllRequestsForApplicant: with firstRec
			// 0 and limit 25, the first 25 codes are returned.
			sql += " limit :firstRec , :limit";
		}

		SQLQuery query = (SQLQuery) getSQLQueryObject(sql);
		// Both list parameters are always bound; the type list is fixed, and aLIds must be
		// supplied by the caller.
		query.setParameterList("aLIds", aLIds);
		query.setParameterList("transferTypes", transferTypes);
		if (serviceRequestCategory != null && !serviceRequestCategory.isEmpty()) {
			query.setParameter("serviceRequestCategory", serviceRequestCategory);
		}
		if (requestId != null && !requestId.isEmpty()) {
			query.setParameter("requestId", requestId);
		}
		if (requestTypeId != null) {
			query.setParameter("requestTypeId", requestTypeId);
		}
		if (programId != null) {
			query.setParameter("programId", programId);
		}
		if (batchId != null) {
			query.setParameter("batchId", batchId);
		}
		if (sectionId != null) {
			query.setParameter("sectionId", sectionId);
		}
		if (fromDate != null) {
			query.setParameter("startDate", DateUtil.getDateWithTime(fromDate.getDate()));
		}
		if (toDate != null) {
			query.setParameter("endDate", DateUtil.getDateWithTime(toDate.getDate()));
		}
		if (limit > 0) {
			query.setParameter("firstRec", firstRec);
			query.setParameter("limit", limit);
		}
		// Only requestId is read into ServiceRequestModel.
		query.addScalar("requestId", new StringType());
		query.setResultTransformer(Transformers.aliasToBean(ServiceRequestModel.class));
		return executeHQLSelectQuery(query);
	}

	/**
	 * Distinct ids of the courses the student has passed, in any period. A null studentId covers
	 * all students.
	 */
	@Override
	public List<Long> findAllPassedCoursesIdsForTransferdStudent(Long studentId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		// Inner joins mean enrollments missing an admission, student, course variant or course are
		// not counted.
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.eq("whetherPassed", true));
		// A course passed in several periods appears once because the projection is distinct.
		criteria.setProjection(Projections.distinct(Projections.property("course.id")));
		return executeCriteria(criteria);
	}

	/**
	 * Distinct ids of the courses the student has failed, leaving out courseIds (pass the ids from
	 * findAllPassedCoursesIdsForTransferdStudent to get the courses failed and never passed).
	 */
	@Override
	public List<Long> findAllRepeatCoursesIdsForTransferdStudent(List<Long> courseIds, Long studentId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// An empty or null exclusion list adds no filter, giving every failed course whether it
		// was passed later or not.
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("course.id", courseIds)));
		}
		criteria.add(Restrictions.eq("whetherPassed", false));
		criteria.setProjection(Projections.distinct(Projections.property("course.id")));
		return executeCriteria(criteria);
	}

	/**
	 * One map per failed enrollment of a course the student has not passed since, with keys
	 * courseId and periodPrintName (the period in which the course was failed).
	 */
	@Override
	public List<Map> findAllrepeatCoursesIdsAndPeriodName(Long studentId) {
		// The subquery uses its own aliases so it cannot clash with the outer query's admission
		// and course aliases. It yields the course ids the student has passed in any enrollment.
		DetachedCriteria passedCourses = DetachedCriteria.forClass(StudentCourseEnrollment.class, "passed");
		passedCourses.createAlias("passed.admission", "passedAdmission", JoinType.INNER_JOIN);
		passedCourses.createAlias("passed.courseVariant", "passedCourseVariant", JoinType.INNER_JOIN);
		passedCourses.add(Restrictions.eq("passedAdmission.student.id", studentId));
		passedCourses.add(Restrictions.eq("passed.whetherPassed", true));
		passedCourses.setProjection(Projections.property("passedCourseVariant.course.id"));

		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("admission.student.id", studentId));
		criteria.add(Restrictions.eq("whetherPassed", false));
		// Keeps failed enrollments of courses missing from the passed list. A course failed twice
		// and never passed gives two rows, one per period.
		criteria.add(Property.forName("course.id").notIn(passedCourses));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id", "courseId");
		projections.put("programBatchPeriodConfiguration.printName", "periodPrintName");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/**
	 * Loads the requests with the given ids. An empty or null set gives an empty list without a
	 * query.
	 */
	@Override
	public List<ServiceRequest> findByRequestIds(Set<Long> ids) {
		// Guard before the IN, so an empty set never reaches the query.
		if (ids == null || ids.isEmpty()) {
			return new ArrayList<ServiceRequest>();
		}
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("id", ids));
		return executeCriteria(criteria);
	}

	/**
	 * Id of the request whose request code (requestId) is the given code, or null if none has it.
	 */
	@Override
	public Long findIdByCode(String code) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("requestId", code));
		criteria.setProjection(Projections.property("id"));
		// Caps the query at one row, so two requests sharing a code return one of them instead of
		// failing uniqueResult.
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Counts the student's requests for the mobile dashlet: leave requests (type LEAVE) raised and
	 * closed, and all other requests raised and closed. Closed means the CLOSED stage.
	 */
	@Override
	public WSMyRequestMobileDashlet findLeaveRequestTypeByStudentId(Long studentId) {
		// Runs four count queries. LeaveServiceRequest is a subclass of ServiceRequest, so the
		// all-request counts include leave requests and the general counts subtract them: 10
		// raised with 3 leave gives 7 general.
		Long appliedLeave = countRequestsOfStudent(LeaveServiceRequest.class, studentId, false);
		Long closedLeave = countRequestsOfStudent(LeaveServiceRequest.class, studentId, true);
		Long appliedAll = countRequestsOfStudent(ServiceRequest.class, studentId, false);
		Long closedAll = countRequestsOfStudent(ServiceRequest.class, studentId, true);

		WSMyRequestMobileDashlet dashlet = new WSMyRequestMobileDashlet();
		dashlet.setTotalAppliedLeaveCount(appliedLeave);
		dashlet.setTotalClosedLeaveCount(closedLeave);
		// These subtractions need all four counts to be non-null, which countRequestsOfStudent
		// ensures.
		dashlet.setTotalAppliedGeneralCount(appliedAll - appliedLeave);
		dashlet.setTotalClosedGeneralCount(closedAll - closedLeave);
		return dashlet;
	}

	/**
	 * Number of requests of the given request class raised by the student; with onlyClosed, only
	 * those in the CLOSED stage.
	 */
	private Long countRequestsOfStudent(Class<? extends ServiceRequest> requestClass, Long studentId, boolean onlyClosed) {
		Criteria criteria = getCriteria(requestClass);
		// Inner join on the requester, so only requests that have a requester are counted.
		criteria.createAlias("requester", "requester", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("requester.id", studentId));
		if (onlyClosed) {
			criteria.add(Restrictions.eq("serviceRequestStage", ServiceRequestStage.CLOSED));
		}
		// countDistinct on the id, so joined rows cannot count a request twice.
		criteria.setProjection(Projections.countDistinct("id"));
		Long count = (Long) criteria.uniqueResult();
		// Treats a null count as 0, so the subtractions in findLeaveRequestTypeByStudentId always
		// get numbers.
		return count != null ? count : 0L;
	}

	/**
	 * Id of the latest student transfer request raised from the given (source) admission, or null
	 * when there is none.
	 */
	@Override
	public Long findRequestIdForTransferdStudent(Long admissionId) {
		Criteria criteria = getCriteria(StudentTransferRequestDetail.class);
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.INNER_JOIN);
		criteria.createAlias("fromAdmission", "fromAdmission", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("fromAdmission.id", admissionId));
		// Withdrawn requests are ignored.
		criteria.add(Restrictions.eq("serviceRequest.isWithdrawn", false));
		criteria.setProjection(Projections.property("serviceRequest.id"));
		// The highest request id is taken as the latest.
		criteria.addOrder(Order.desc("serviceRequest.id"));
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Request ids matching the search text, among requests raised by users linked to the given
	 * academy locations. Only requestId is projected.
	 */
	@Override
	public List<ServiceRequestModel> findServiceByRequestId(String serviceRequestNameOrCode, Long servicerequestId, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria();
		// Left joins through the requester's location links. With a location list, requests whose
		// requester has no link to those locations drop out, and a requester linked to several of
		// the given locations repeats the code.
		criteria.createAlias("requester", "requester", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requester.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (servicerequestId != null) {
			criteria.add(Restrictions.eq("id", servicerequestId));
		}
		// A null location list adds no filter, so every matching request code is returned.
		if (academyLocationIds != null) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (null != serviceRequestNameOrCode) {
			criteria.add(Restrictions.like("requestId", "%" + serviceRequestNameOrCode + "%"));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("requestId", "requestId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ServiceRequestModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Student search by name or code among requesters (user group 3) of the given academy
	 * locations: ids holds comma-separated location ids; when blank, the logged-in location is
	 * used. Rows are maps with id, studentCode, studentName, firstName, middleName and lastName.
	 */
	@Override
	public List<Map> findStudentDetailsForStduentRequst(String studentNameOrCode, Long studentId, String ids) {
		List<Long> academyLocationIds = new ArrayList<>();
		// ids is split into location ids by DAOUtil.toLongArray. A blank or null string falls back
		// to the logged-in location, so the location IN filter is always added.
		if (StringUtils.isNotBlank(ids)) {
			for (Long id : DAOUtil.toLongArray(ids)) {
				academyLocationIds.add(id);
			}
		} else {
			academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		Criteria criteria = getCriteria();
		criteria.createCriteria("requester", "requester", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("requester.userAcademyLocations", "userAcademyLocations", JoinType.INNER_JOIN);
		criteria.createCriteria("userAcademyLocations.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createCriteria("requester.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		// Requesters are limited to user group id 3, as in the other student searches.
		criteria.add(Restrictions.eq("userGroup.id", 3L));
		criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		if (null != studentNameOrCode) {
			// Matches a code or print name containing the text, ignoring case.
			criteria.add(Restrictions.or(
					Restrictions.ilike("requester.code", "%" + studentNameOrCode + "%"),
					Restrictions.ilike("requester.printName", "%" + studentNameOrCode + "%")));
		}
		if (null != studentId) {
			criteria.add(Restrictions.eq("requester.id", studentId));
		}
		criteria.addOrder(Order.asc("requester.printName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("requester.id", "id");
		projections.put("requester.code", "studentCode");
		projections.put("requester.printName", "studentName");
		projections.put("requester.firstName", "firstName");
		projections.put("requester.middleName", "middleName");
		projections.put("requester.lastName", "lastName");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * The request's type code (its discriminator, e.g. FREE_FORM, LEAVE, HOSTEL_LEAVE) in
	 * requestId, or null when the id is not found.
	 */
	@Override
	public ServiceRequestModel findServiceRequestTypeById(Long serviceRequestId) {
		String sqlQuery = "select sr.type as requestId from service_requests sr where sr.id = :serviceRequestId";
		SQLQuery query = (SQLQuery) getSQLQueryObject(sqlQuery);
		query.setParameter("serviceRequestId", serviceRequestId);
		// Only the one scalar is read, so the model gets the type value in requestId and nothing
		// else.
		query.addScalar("requestId", new StringType());
		query.setResultTransformer(Transformers.aliasToBean(ServiceRequestModel.class));
		return (ServiceRequestModel) query.uniqueResult();
	}

	/**
	 * Sets the status on every request in requestIds in one bulk update. Does nothing for an empty
	 * or null set.
	 */
	@Override
	public void updateServiceRequestBYIds(Set<Long> requestIds, RequestStatus requestStatus) {
		if (requestIds == null || requestIds.isEmpty()) {
			return;
		}
		// A bulk HQL update runs directly in the database. Request entities already loaded in the
		// session keep their old status until they are refreshed.
		Query query = getQueryObject("update from ServiceRequest set requestStatus = :requestStatus where id in (:requestIds)");
		query.setParameter("requestStatus", requestStatus);
		query.setParameterList("requestIds", requestIds);
		executeHQLDMLQuery(query);
	}

	/**
	 * Sets the status on one request and returns the number of rows updated (0 when the id is not
	 * found).
	 */
	@Override
	public Long updateServiceRequest(Long id, RequestStatus requestStatus) {
		Query query = getQueryObject("update from ServiceRequest set requestStatus = :requestStatus where id = :id");
		query.setParameter("requestStatus", requestStatus);
		query.setParameter("id", id);
		// The row count from executeHQLDMLQuery is widened to Long.
		return Long.valueOf(executeHQLDMLQuery(query));
	}

	/**
	 * Student transfers that are closed (stage CLOSED, status code "Closed"), whose effective
	 * transfer date has passed and whose source admission is still active, projected into
	 * StudentTransferModel for the academy location transfer job. The source program batch student
	 * row is the current one (no exit date).
	 */
	@Override
	public List<StudentTransferModel> getStudentLocationTransferRequest() {
		Criteria criteria = getCriteria(StudentTransferRequestDetail.class);
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toBatch", "toBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromBatch", "fromBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromPeriodId", "fromPeriod", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toPeriod", "toPeriod", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toAL", "toAL", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromAL", "fromAL", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toProgram", "toProgram", JoinType.INNER_JOIN);
		criteria.createAlias("fromProgram", "fromProgram", JoinType.INNER_JOIN);
		criteria.createAlias("serviceRequest.requester", "requester", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toBatch.progBatchSeatConfigs", "progBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromAdmission", "fromAdmission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromAdmission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		// Program batch student rows are inner-joined and then limited to the row with no exit
		// date, so rows for ended placements are not included.
		criteria.createAlias("fromAdmission.programBatchStudents", "programBatchStudent", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudent.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reasonForLeaving", "reasonForLeave", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.executionDetailList", "executionDetail", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));
		criteria.add(Restrictions.eq("requestStatus.code", "Closed"));
		criteria.add(Restrictions.le("executionDetail.effectiveTransferDate", new Date()));
		// The source admission must still be active, the opposite of
		// getStudentLocationTransferRequestForInactiveStudent.
		criteria.add(Restrictions.eq("fromAdmission.activeStatus", true));
		// A detail whose source admission has no open placement row is left out.
		criteria.add(Restrictions.isNull("programBatchStudent.exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("serviceRequest.requester.id", "studentId");
		projections.put("fromProgram.id", "fromProgramId");
		projections.put("toProgram.id", "toProgramId");
		projections.put("toBatch.id", "toBatchId");
		projections.put("fromAL.id", "fromALId");
		projections.put("toAL.id", "toALId");
		projections.put("serviceRequest.id", "serviceRequestId");
		projections.put("toSeatType.id", "toSeatTypeId");
		projections.put("fromAdmission.id", "fromAdmissionId");
		projections.put("fromBatch.id", "fromBatchId");
		projections.put("reasonForLeave.value", "reasonForLeaving");
		projections.put("executionDetail.effectiveTransferDate", "effectiveTransferDate");
		projections.put("executionDetail.isRetainAcademicData", "isRetainAcademicData");
		projections.put("executionDetail.isRetainFeesPaymentData", "isRetainFeesPaymentData");
		projections.put("id", "id");
		projections.put("progBatchSeatConfig.id", "toProgBatchSeatConfigId");
		projections.put("programBatchStudent.id", "fromProgramBatchStudentId");
		projections.put("programBatchPeriodConfiguration.id", "fromProgBatchPeriodConfigId");
		projections.put("toPeriod.id", "toPeriodId");
		projections.put("toPeriod.programPeriodSeq", "toProgramPeriodSeq");
		projections.put("student.code", "studentCode");
		projections.put("requester.code", "studentType");
		projections.put("fromProgram.programCode", "programCodeSrc");
		projections.put("fromAL.locationCode", "academyLocationSrc");
		projections.put("fromBatch.batchName", "batchNameSrc");
		projections.put("programBatchPeriodConfiguration.printName", "programPeriodNameSrc");
		projections.put("toProgram.programCode", "programCodeDest");
		projections.put("toAL.locationCode", "academyLocationDest");
		projections.put("toBatch.batchName", "batchNameDest");
		projections.put("toPeriod.printName", "programPeriodNameDest");
		projections.put("person.externalSysRefOne", "intudentIdGIHE");
		projections.put("person.externalSysRefTwo", "inStudentIDLRCM");
		projections.put("person.externalSysRefThree", "inStudentIDLRM");
		projections.put("academicTermId.id", "academicTermId");

		// Group-by on the detail id, because the seat config and execution detail joins can repeat
		// a detail.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentTransferModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Every student transfer that is due (stage CLOSED, status code "Closed", effective date
	 * passed), whatever the state of its admission. The job compares these with the processable
	 * list of getStudentLocationTransferRequest to log the students it skips.
	 */
	@Override
	public List<StudentTransferModel> getAllStudentAcademyLocationTransferRequest() {
		Criteria criteria = getCriteria(StudentTransferRequestDetail.class);
		// The request is inner-joined and the admission left-joined, and the admission's state is
		// not read. Transfers whose admission has already moved or been deactivated still appear.
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.INNER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.executionDetailList", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		// A transfer with no source admission still appears, with fromAdmissionId null.
		criteria.createAlias("fromAdmission", "fromAdmission", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));
		criteria.add(Restrictions.eq("requestStatus.code", "Closed"));
		criteria.add(Restrictions.le("executionDetail.effectiveTransferDate", new Date()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("serviceRequest.requester.id", "studentId");
		projections.put("serviceRequest.id", "serviceRequestId");
		projections.put("fromAdmission.id", "fromAdmissionId");
		projections.put("executionDetail.effectiveTransferDate", "effectiveTransferDate");
		projections.put("id", "id");
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentTransferModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * School-leaving requests that are due for the school leaving job: stage CLOSED, status code
	 * "Closed" and an effective transfer date that has passed.
	 */
	@Override
	public List<StudentTransferModel> getStudentSchoolLeavingRequest() {
		Criteria criteria = getCriteria(SchoolLeavingRequestDetail.class);
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.INNER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		// Execution details are inner-joined, so a school-leaving request without one is never
		// due. Each execution detail dated up to now gives its own row.
		criteria.createAlias("serviceRequest.executionDetailList", "executionDetail", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));
		criteria.add(Restrictions.eq("requestStatus.code", "Closed"));
		criteria.add(Restrictions.le("executionDetail.effectiveTransferDate", new Date()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("serviceRequest.requester.id", "studentId");
		projections.put("dateOfTransfer", "dateOfTransfer");
		projections.put("serviceRequest.id", "serviceRequestId");
		projections.put("executionDetail.effectiveTransferDate", "effectiveTransferDate");
		projections.put("executionDetail.isRetainAcademicData", "isRetainAcademicData");
		projections.put("id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentTransferModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Completed program withdrawals of inactive admissions. transferDate is the detail's
	 * withdrawDate, and the date range applies to it. Same argument layout as getStudentTermination.
	 */
	@Override
	public List<StudentTransferReportModel> getStudentProgramWithDrawlReport(DataListCriteria dataListCriteria, Long studentId,
			Long programId, String studentStatus, Long batchId, Long periodId, Long academicTerm, Long programGroup,
			Long intakeYear, Long al, List<Long> programIds, List<Long> academyLocationIds, Date fromDate, Date toDate) {
		Criteria criteria = getCriteria(ProgramWithdrawalServiceRequest.class);

		criteria.createAlias("detail", "detail", JoinType.INNER_JOIN);
		criteria.createAlias("detail.admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("admission.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("admission.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias("requestStatus", "requestStatus", JoinType.INNER_JOIN);
		// Followups are inner-joined and limited to those with no next date, giving one row per
		// such followup. The approver fills the closer columns when there is one.
		criteria.createAlias("followupDetails", "followupDetail", JoinType.INNER_JOIN);
		criteria.createAlias("followupDetail.approver", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchPeriodConfiguration", "progBatchPeriodConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		// Either a Completed status or the CLOSED stage qualifies.
		Disjunction or = Restrictions.disjunction();
		or.add(Restrictions.eq("requestStatus.code", "Completed"));
		or.add(Restrictions.eq("serviceRequestStage", ServiceRequestStage.CLOSED));
		criteria.add(or);
		// Withdrawn requests are left out, and only inactive admissions are reported.
		criteria.add(Restrictions.eq("isWithdrawn", false));
		criteria.add(Restrictions.eq("admission.activeStatus", false));
		criteria.add(Restrictions.isNull("followupDetail.nextFollowupDate"));

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		} else if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (academicTerm != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.academicTerm.id", academicTerm));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.id", periodId));
		}
		if (intakeYear != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
		}
		if (programGroup != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroup));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (studentStatus != null && !studentStatus.isEmpty()) {
			criteria.add(Restrictions.eq("student.status", Boolean.parseBoolean(studentStatus)));
		}
		if (al != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", al));
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIds));
		}
		// A single bound gives an open range on withdrawDate, and both bounds use an inclusive
		// between.
		if (fromDate != null && toDate != null) {
			criteria.add(Restrictions.between("detail.withdrawDate", fromDate, toDate));
		} else if (fromDate != null) {
			criteria.add(Restrictions.ge("detail.withdrawDate", fromDate));
		} else if (toDate != null) {
			criteria.add(Restrictions.le("detail.withdrawDate", toDate));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("progBatchPeriodConfigs.printName", "periodName");
		projections.put("detail.withdrawDate", "transferDate");
		projections.put("staff.code", "usedIdClosed");
		projections.put("staff.printName", "closedBy");
		projections.put("academyLocation.displayName", "fromAlName");
		projections.put("requestDate", "requestDate");
		projections.put("remarks", "remarks");

		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentTransferReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Completed student transfers (location leavers), one row per transfer and final followup.
	 * id is the requester and studentId the student of the source admission (the caller keeps the
	 * rows where both agree); admissionId is the source admission. transferDate is the effective
	 * transfer date, and the date range applies to it. Program, batch, period and location filters
	 * apply to the source side.
	 */
	@Override
	public List<StudentTransferReportModel> getStudentTransferLeaverReport(DataListCriteria dataListCriteria, Long studentId,
			Long programId, String studentStatus, Long batchId, Long periodId, Long academicTerm, Long programGroup,
			Long intakeYear, Long al, List<Long> programIds, List<Long> academyLocationIds, Date fromDate, Date toDate) {
		Criteria criteria = getCriteria(StudentTransferServiceRequest.class);

		// The detail, the source admission, its student and the source program are inner-joined.
		// The batch, period, location, reason, assignee, setting and execution detail are
		// optional.
		criteria.createAlias("detail", "detail", JoinType.INNER_JOIN);
		criteria.createAlias("detail.fromAdmission", "fromAdmission", JoinType.INNER_JOIN);
		criteria.createAlias("fromAdmission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("detail.fromProgram", "fromProgram", JoinType.INNER_JOIN);
		criteria.createAlias("fromProgram.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.fromBatch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.fromPeriodId", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.fromAL", "fromAL", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.reasonForLeaving", "reasonForLeaving", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requester", "requester", JoinType.INNER_JOIN);
		criteria.createAlias("requestStatus", "requestStatus", JoinType.INNER_JOIN);
		criteria.createAlias("assignee", "assignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSetting", "serviceRequestSetting", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		// As in the other leaver reports, each followup with no next date adds a row, and a
		// request with no followup is left out.
		criteria.createAlias("followupDetails", "followupDetail", JoinType.INNER_JOIN);
		criteria.createAlias("followupDetail.approver", "staff", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("serviceRequestStage", ServiceRequestStage.CLOSED));
		criteria.add(Restrictions.eq("requestStatus.code", "Completed"));
		criteria.add(Restrictions.eq("fromAdmission.activeStatus", false));
		criteria.add(Restrictions.isNull("followupDetail.nextFollowupDate"));

		if (programId != null) {
			criteria.add(Restrictions.eq("fromProgram.id", programId));
		} else if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("fromProgram.id", programIds));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (academicTerm != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.academicTerm.id", academicTerm));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.id", periodId));
		}
		if (intakeYear != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
		}
		if (programGroup != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroup));
		}
		// studentId and studentStatus read the requester, while al and academyLocationIds read the
		// detail's source location.
		if (studentId != null) {
			criteria.add(Restrictions.eq("requester.id", studentId));
		}
		if (studentStatus != null && !studentStatus.isEmpty()) {
			criteria.add(Restrictions.eq("requester.status", Boolean.parseBoolean(studentStatus)));
		}
		if (al != null) {
			criteria.add(Restrictions.eq("fromAL.id", al));
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("fromAL.id", academyLocationIds));
		}
		if (fromDate != null && toDate != null) {
			criteria.add(Restrictions.between("executionDetail.effectiveTransferDate", fromDate, toDate));
		} else if (fromDate != null) {
			criteria.add(Restrictions.ge("executionDetail.effectiveTransferDate", fromDate));
		} else if (toDate != null) {
			criteria.add(Restrictions.le("executionDetail.effectiveTransferDate", toDate));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("requester.id", "id");
		// id holds the requester and studentId the source admission's student, kept in separate
		// fields so they can be compared.
		projections.put("student.id", "studentId");
		projections.put("fromAdmission.id", "admissionId");
		projections.put("requester.code", "studentCode");
		projections.put("requester.printName", "studentName");
		projections.put("fromProgram.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("executionDetail.effectiveTransferDate", "transferDate");
		projections.put("staff.code", "usedIdClosed");
		projections.put("staff.printName", "closedBy");
		projections.put("assignee.code", "userIdAssignee");
		projections.put("assignee.printName", "assignee");
		// Reports whether the request's setting is set to auto approve; a missing setting gives
		// null.
		projections.put("serviceRequestSetting.isAutoApprove", "autoApprove");
		projections.put("fromAL.displayName", "fromAlName");
		projections.put("requestDate", "requestDate");
		projections.put("remarks", "remarks");
		projections.put("reasonForLeaving.value", "reasonForLeaving");

		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentTransferReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Admission code and period of each given admission, with the admission's student in id, for
	 * enriching the transfer leaver rows.
	 */
	@Override
	public List<StudentTransferReportModel> getStudentTransferLeaverReportAdmssionId(List<Long> admissionIds) {
		// Guard before the IN, so an empty or null list returns an empty result without a query.
		if (admissionIds == null || admissionIds.isEmpty()) {
			return new ArrayList<StudentTransferReportModel>();
		}
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		// Left join, so an admission without a period still returns, with periodName null.
		criteria.createAlias("programBatchPeriodConfiguration", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", admissionIds));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "id");
		projections.put("id", "admissionId");
		projections.put("code", "admissionCode");
		projections.put("progBatchPeriodConfigs.printName", "periodName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentTransferReportModel.class);
		return executeCriteria(criteria);
	}
}
