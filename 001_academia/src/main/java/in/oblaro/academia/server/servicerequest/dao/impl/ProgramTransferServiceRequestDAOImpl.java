/*
 * Runs Hibernate Criteria queries over program-transfer service requests and their
 * ProgramTransferRequestDetail rows for a generic ID-generating DAO whose root entity is
 * ProgramTransferServiceRequest. Each method builds a fresh Criteria from getCriteria(), adds
 * aliases and restrictions, and returns managed entities, flat model beans filled through DAOUtil
 * projections or an aliasToBean transformer, or a Boolean test. No state is kept between calls, so
 * the methods can be called in any order. The queries cover loading a full request by id, finding
 * its detail, detecting an open duplicate, building transfer-credit and CGPA transfer rows,
 * listing closed requests due for execution, and checking for live requests by admission and term.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.model.ServiceRequestsDetailModel;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.entity.DirectStudentTransfer;
import in.oblaro.academia.server.model.StudentTransferForCGPA;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.servicerequest.dao.ProgramTransferServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.ExchangeSemesterRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramTransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramTransferServiceRequest;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
 * Exposed as the bean programTransferServiceRequestDAO; getCriteria() without an argument queries
 * the entity class passed to super in the constructor.
 */
@Repository("programTransferServiceRequestDAO")
public class ProgramTransferServiceRequestDAOImpl extends GenericIDGenDAOImpl<ProgramTransferServiceRequest, Long>
        implements ProgramTransferServiceRequestDAO {

    public ProgramTransferServiceRequestDAOImpl() {
        super(ProgramTransferServiceRequest.class);
    }

    /**
     * Loads one request with its detail, documents, execution details, transfer reasons and target
     * program, batch, seat type and period in a single query. It returns null when the id has no
     * row.
     */
    @Override
    public ProgramTransferServiceRequest findByRequestId(Long requestId) {

        Criteria criteria = getCriteria();
        // Every join is left outer, so a request missing any of these associations, such as one
        // with no documents, is still returned.
        criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail.programTransferMultipleReason", "programTransferMultipleReason", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programTransferMultipleReason.programTransferReason", "programTransferReason", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail.admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail.toSeatType", "toSeatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail.toBatch", "toBatch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail.toProgram", "toProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail.toPeriod", "toPeriod", JoinType.LEFT_OUTER_JOIN);


        criteria.add(Restrictions.eq("id", requestId));
        // The collection joins repeat the root once per combination; for example, 2 documents and
        // 3 reasons give 6 rows. This transformer collapses them into one request instance.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (ProgramTransferServiceRequest) criteria.uniqueResult();
    }

    /**
     * Returns the detail of the given request with its admission and requester joined, or null if
     * there is none; uniqueResult throws if two details share the request id.
     */
    @Override
    public ProgramTransferRequestDetail findDetailsByServiceRequest(Long requestId) {
        Criteria criteria = getCriteria(ProgramTransferRequestDetail.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("serviceRequest.requester", "requester", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("serviceRequest.id", requestId));
        return (ProgramTransferRequestDetail) criteria.uniqueResult();
    }

    /**
     * Returns true when some request with the same setting, requester, from-program and to-program
     * is still live, meaning not rejected, closed or cancelled and not withdrawn. The setting,
     * requester, detail and both programs must be non-null or the id lookups throw.
     */
    @Override
    public boolean validateValidRequestExist(ProgramTransferServiceRequest programTransferServiceRequest) {

        ProgramTransferRequestDetail detail = programTransferServiceRequest.getDetail();
        Criteria criteria = this.getCriteria();
        criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("serviceRequestSetting.id", programTransferServiceRequest.getServiceRequestSetting().getId()));
        criteria.add(Restrictions.eq("requester.id", programTransferServiceRequest.getRequester().getId()));
        criteria.add(Restrictions.eq("detail.fromProgram.id", detail.getFromProgram().getId()));
        criteria.add(Restrictions.eq("detail.toProgram.id", detail.getToProgram().getId()));

        // The enum ids are wrapped as Long so that they compare with the Long requestStatus.id
        // column.
        List<Long> statusId = new ArrayList<Long>();
        statusId.add(Long.valueOf(ServiceRequestStatusEnum.REJECTED.getId()));
        statusId.add(Long.valueOf(ServiceRequestStatusEnum.CLOSED.getId()));
        statusId.add(Long.valueOf(ServiceRequestStatusEnum.CANCELLED.getId()));
        criteria.add(Restrictions.not(Restrictions.in("requestStatus.id", statusId)));
        criteria.add(Restrictions.eq("isWithdrawn", false));
        // The matching rows are loaded only to test whether there is at least one.
        List list = criteria.list();
        if (list.size() > 0) {
            return true;
        }
        return false;

    }

    /**
     * Returns the request's detail with fromBatch and admission joined, or null when none exists.
     */
    @Override
    public ProgramTransferRequestDetail findFromBatchByServiceRequest(Long requestId) {
        Criteria criteria = getCriteria(ProgramTransferRequestDetail.class);
        criteria.createAlias("fromBatch", "fromBatch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("serviceRequest.id", requestId));

        return (ProgramTransferRequestDetail) criteria.uniqueResult();
    }

    /**
     * Projects the ids needed to move a student into the target batch: source and target program
     * and location, the target batch's seat configuration for the requested seat type, its current
     * period configuration, and the student's active placement row.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<StudentTransferModel> getStudentTransferDetailForTransferCredit(Long requestId) {
        Criteria criteria = getCriteria(ProgramTransferRequestDetail.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("fromProgram", "fromProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toProgram", "toProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toBatch", "toBatch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toBatch.progBatchSeatConfigs", "progBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("progBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toBatch.progBatchPeriodConfigs", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
        // This is an inner join, so a detail whose admission has no programBatchStudents row
        // yields no result at all.
        criteria.createAlias("admission.programBatchStudents", "programBatchStudent", JoinType.INNER_JOIN);
        // The alias restrictions go into the WHERE clause, so rows with null seatType or period
        // config are dropped. This keeps only the target seat config whose seat type equals the
        // requested toSeatType.
        criteria.add(Restrictions.eqProperty("seatType.id", "toSeatType.id"));
        criteria.add(Restrictions.eq("progBatchPeriodConfig.isCurrentPeriodOfProgram", Boolean.TRUE));
        // These four conditions pick the student's active placement: current period, current
        // section, period not completed, and no exit date.
        criteria.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudent.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudent.isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("programBatchStudent.exitDate"));
        criteria.add(Restrictions.eq("serviceRequest.id", requestId));
        // Each entry maps a property path to the StudentTransferModel field it fills;
        // transformResultListToBeanClass applies the map to the criteria.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("fromProgram.id", "fromProgramId");
        projections.put("toProgram.id", "toProgramId");
        projections.put("toBatch.id", "toBatchId");
        projections.put("fromProgram.academyLocation.id", "fromALId");
        projections.put("toProgram.academyLocation.id", "toALId");
        projections.put("serviceRequest.id", "serviceRequestId");
        projections.put("toSeatType.id", "toSeatTypeId");
        projections.put("admission.id", "fromAdmissionId");
        projections.put("fromBatch.id", "fromBatchId");
        projections.put("progBatchSeatConfig.id", "toProgBatchSeatConfigId");
        projections.put("progBatchPeriodConfig.id", "toProgBatchPeriodConfigId");
        projections.put("programBatchStudent.id", "fromProgramBatchStudentId");
        projections.put("progBatchPeriodConfig.programPeriodSeq", "toProgramPeriodSeq");
        projections.put("programBatchStudent.programBatchPeriodConfiguration.id", "fromProgBatchPeriodConfigId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentTransferModel.class);
        // More than one row can come back if several seat or period configurations meet the
        // conditions.
        return executeCriteria(criteria);
    }

    /**
     * Combines two sources of transfers for CGPA work: detail rows whose request status stage is
     * CLOSURE, then DirectStudentTransfer rows. A null studentId or a null or empty batchIds set
     * drops that filter from both queries.
     */
    @Override
    public List<StudentTransferForCGPA> getStudentTransferDetailForCGPA(Long studentId, Set<Long> batchIds, String requestStatus) {

        Criteria criteria = getCriteria(ProgramTransferRequestDetail.class);
        // These aliases use the default inner join, so details lacking an admission, student,
        // from-batch, request or status are excluded.
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("fromBatch", "fromBatch");
        criteria.createAlias("serviceRequest", "serviceRequest");
        criteria.createAlias("serviceRequest.requestStatus", "requestStatus");

        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (batchIds != null && !batchIds.isEmpty()) {
            criteria.add(Restrictions.in("fromBatch.id", batchIds));
        }
        criteria.add(Restrictions.eq("requestStatus.serviceRequestStage", ServiceRequestStage.CLOSURE));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("toBatch.id", "toBatchId");
        projections.put("serviceRequest.id", "serviceRequestId");
        projections.put("admission.id", "fromAdmissionId");
        projections.put("fromBatch.id", "fromBatchId");
        projections.put("student.id", "studentId");

        // The this. prefix names properties of the root ProgramTransferRequestDetail, here the
        // transfer date and the separate CGPA/SGPA flag.
        projections.put("this.programTransferDate", "dateOfTransfer");
        projections.put("this.isCalculateSeparateCGPAndSGPA", "isCalculateSeparateCGPAndSGPA");
        criteria.addOrder(Order.desc("this.programTransferDate"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentTransferForCGPA.class);

        List<StudentTransferForCGPA> programTransferRequestDetail = executeCriteria(criteria);

        // Direct transfers are appended after the service-request based transfers
        Criteria criteria11 = getCriteria(DirectStudentTransfer.class);
        // Direct transfers have no service request, so no serviceRequestId is projected for them
        // and no status filter applies.
        criteria11.createAlias("admission", "admission");
        criteria11.createAlias("fromBatch", "fromBatch");
        criteria11.createAlias("admission.student", "student");

        if (studentId != null) {
            criteria11.add(Restrictions.eq("student.id", studentId));
        }
        if (batchIds != null && !batchIds.isEmpty()) {
            criteria11.add(Restrictions.in("fromBatch.id", batchIds));
        }
        Map<String, String> projections1 = DAOUtil.getProjectionInstance();
        ProjectionList proList1 = Projections.projectionList();
        projections1.put("toBatch.id", "toBatchId");
        projections1.put("admission.id", "fromAdmissionId");
        projections1.put("fromBatch.id", "fromBatchId");
        projections1.put("student.id", "studentId");
        projections1.put("this.isCalculateSeparateCGPAndSGPA", "isCalculateSeparateCGPAndSGPA");
        projections1.put("this.transferDate", "dateOfTransfer");
        criteria11.addOrder(Order.desc("this.transferDate"));
        DAOUtil.transformResultListToBeanClass(criteria11, projections1, proList1, StudentTransferForCGPA.class);
        // Each half is ordered newest first, but the joined list is not re-sorted. A direct
        // transfer newer than every request-based one still follows them all.
        programTransferRequestDetail.addAll(executeCriteria(criteria11));

        return programTransferRequestDetail;
    }

    /**
     * Lists details of requests at stage CLOSED with status code Closed that have an academic term
     * and an execution detail dated no later than now.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<ProgramTransferRequestDetail> getProgramTransferRequestStudents() {
        Criteria criteria = getCriteria(ProgramTransferRequestDetail.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
        // The executionDate restriction sits in the WHERE clause, so requests with no execution
        // detail drop out. No distinct transformer is set, so a detail appears once for each
        // execution detail row that matches.
        criteria.createAlias("serviceRequest.executionDetailList", "executionDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));
        criteria.add(Restrictions.eq("requestStatus.code", "Closed"));
        criteria.add(Restrictions.isNotNull("academicTerm"));
        // The cutoff is the server time taken when the criteria is built.
        criteria.add(Restrictions.le("executionDetail.executionDate", new Date()));
        return executeCriteria(criteria);
    }

    /**
     * Returns true if any detail whose status code is not Rejected, Withdrawn or Cancelled matches
     * the filters that are given; with all filters null or empty, any such detail counts. The
     * inner joins require an academic term, admission and request.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Boolean findRequestByAdmIdsAndPeriodIds(Set<Long> admissionIds, Set<Long> academicTermIds, Long studentId) {
        Criteria criteria = getCriteria(ProgramTransferRequestDetail.class);
        criteria.createAlias("serviceRequest", "serviceRequest", JoinType.INNER_JOIN);
        criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.INNER_JOIN);

        criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
        criteria.add(Restrictions.ne("requestStatus.code", "Withdrawn"));
        criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));

        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("serviceRequest.requester.id", studentId));
        }

        if (academicTermIds != null && !academicTermIds.isEmpty()) {
            criteria.add(Restrictions.in("academicTerm.id", academicTermIds));
        }


        List<ExchangeSemesterRequestDetail> results = criteria.list();
        return !results.isEmpty();
    }

    /**
     * Projects each matching detail into a ServiceRequestsDetailModel with no status filter. Null
     * or empty arguments drop their filter, so all-null arguments return every detail.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<ServiceRequestsDetailModel> findProgramTransferRequestDetailByAdmId(Set<Long> admissionIds, Set<Long> programIds, Long studentId) {
        Criteria criteria = this.getCriteria(ProgramTransferRequestDetail.class);
        criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("fromProgram", "fromProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toProgram", "toProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);

        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }

        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        if (programIds != null && !programIds.isEmpty()) {
            criteria.add(Restrictions.in("fromProgram.id", programIds));
        }
        ProjectionList projectionList = Projections.projectionList();
        // The programId field carries the target program, while fromProgramId carries the source.
        projectionList.add(Projections.property("toProgram.id").as("programId"));
        projectionList.add(Projections.property("fromProgram.id").as("fromProgramId"));
        projectionList.add(Projections.property("admission.id").as("admissionId"));
        projectionList.add(Projections.property("student.id").as("studentId"));
        criteria.setProjection(projectionList);

        // aliasToBean sets each projected alias through the ServiceRequestsDetailModel property of
        // the same name.
        criteria.setResultTransformer(Transformers.aliasToBean(ServiceRequestsDetailModel.class));
        return criteria.list();
    }
}
