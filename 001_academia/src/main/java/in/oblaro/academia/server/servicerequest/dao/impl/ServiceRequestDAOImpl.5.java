package in.oblaro.academia.server.servicerequest.dao.impl;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.model.ServiceRequestsDetailModel;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.report.model.ServiceRequestModel;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.DebarmentServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ExchangeSemesterRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ExchangeSemesterServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ProgramTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.StudentTransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.StudentTransferServiceRequest;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria and native SQL queries over service requests and their transfer, exchange and
 * leave details.
 */
@Repository("serviceRequestDAO")
public class ServiceRequestDAOImpl extends GenericIDGenDAOImpl<ServiceRequest, Long> implements ServiceRequestDAO {

    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Only ONE open service request is allowed per type and per student; that check is done here
     */
    @Override
    public Boolean isStudentEligibleToRaiseRequest(Long requesterId, String type) {
        Criteria criteria = null;
        // type must be one of the five codes below; any other value leaves criteria null and the
        // first createAlias throws NullPointerException. A null type throws at this equals call.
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
        
        // With a null requesterId no student filter is applied, so an open request of this type
        // from any student makes the answer false.
        if (requesterId != null) {
            criteria.add(Restrictions.eq("requester.id", requesterId));
        }
        
        criteria.add(Restrictions.eq("isWithdrawn",false));
        criteria.add(Restrictions.ne("serviceRequestStage", ServiceRequestStage.CLOSED));  
        // requestStatus is outer joined, but a not-equal test on a null code is never true in SQL,
        // so a request with no status never counts as open. These four tests, the withdrawn flag
        // and the stage test together define an open request.
        criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
        criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
        criteria.add(Restrictions.ne("requestStatus.code", "Withdrawn"));
        criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
        // All matching rows are loaded only to test for emptiness; true means no open request was
        // found.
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
        Criteria criteria = getCriteria();
        criteria.createCriteria("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        // The location join is inner, so admissions without an academy location are dropped, and
        // the next restriction keeps only the logged-in user's location.
        criteria.createCriteria("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createCriteria("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("student.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("userGroup.id", 3L));
        criteria.add(Restrictions.eq("academyLocation.id",academiaHelper.getLoggedInAcademyLocationId()));
        if (null != studentNameOrCode) {
            // Each wrapper holds one term, so this is a plain OR: case-insensitive substring match
            // on student code or print name. A % or _ in the input acts as a wildcard.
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
        List<Map> result = executeCriteria(criteria);
        return result;
    }
    /**
     * find service request ids for service request search
     */
    @Override
    public List<ServiceRequestModel> findServiceByRequestIdThroughAdmission(String serviceRequestNameOrCode, Long servicerequestId, List<Long> academyLocationIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        if (servicerequestId != null) {
            criteria.add(Restrictions.eq("id", servicerequestId));
        }
        // A null list leaves locations unrestricted.
        if (academyLocationIds != null) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }
        if (null != serviceRequestNameOrCode) {
            // Unlike the student search this uses like, so case sensitivity follows the database;
            // % and _ in the input act as wildcards.
            criteria.add(Restrictions.like("requestId", "%" + serviceRequestNameOrCode + "%"));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("requestId", "requestId");
        // Only requestId is projected, so each ServiceRequestModel carries just that field.
        DAOUtil.transformResultListToBeanClass(criteria, projections, ServiceRequestModel.class);
        return executeCriteria(criteria);
    }
    /**
     * find exchange semester request details of a student
     */
    @Override
    public List<ServiceRequestsDetailModel> findExchangeSemRequestDetailByAdmId(Long studentId) {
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
        // A null studentId returns detail rows for every student. The filter is on the student
        // reached through admission, not on an admission id.
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }


        // Each alias must match a ServiceRequestsDetailModel property for aliasToBean; target-side
        // columns use the unprefixed names programId, batchId, periodId and academyLocationId.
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
     * Lists student transfers closed both by stage and by status code "Closed", whose effective
     * date has passed and whose source admission is no longer active, projected into
     * StudentTransferModel.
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
        // These inner joins, with those on student, person and programBatchStudents, drop any
        // transfer that lacks a target or source program, a student, a person or a program batch
        // student row.
        criteria.createAlias("toProgram", "toProgram", JoinType.INNER_JOIN);
        criteria.createAlias("fromProgram", "fromProgram", JoinType.INNER_JOIN);
        criteria.createAlias("serviceRequest.requester", "requester", JoinType.LEFT_OUTER_JOIN);
        // Joining the seat and period config collections of the target batch, the program batch
        // students and the execution detail list yields one row per combination, so one transfer
        // detail can appear several times.
        criteria.createAlias("toBatch.progBatchSeatConfigs", "progBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("progBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toBatch.progBatchPeriodConfigs", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("fromAdmission", "fromAdmission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("fromAdmission.student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
        criteria.createAlias("fromAdmission.programBatchStudents", "programBatchStudent", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchStudent.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("reasonForLeaving", "reasonForLeave", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("serviceRequest.executionDetailList", "executionDetail", JoinType.LEFT_OUTER_JOIN);
        
        criteria.add(Restrictions.eq("serviceRequest.serviceRequestStage",ServiceRequestStage.CLOSED));
        criteria.add(Restrictions.eq("requestStatus.code", "Closed"));
        // new Date() is taken when the query is built, so only transfers whose effective date is
        // now or earlier qualify. Because this tests a column of the outer joined execution
        // details, requests with no execution detail are dropped.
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
        projections.put("toPeriod.id", "toPeriodId");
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
        
        projections.put("person.externalSysRefOne","intudentIdGIHE");
        projections.put("person.externalSysRefTwo","inStudentIDLRCM");
        projections.put("person.externalSysRefThree","inStudentIDLRM");
        projections.put("academicTermId.id", "academicTermId");
        

        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentTransferModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns true if a matching request of the given type exists that is neither completed nor
     * withdrawn. A null student or admission id skips that filter.
     */
    @Override
    public Boolean findByStudentIdAndProgramId(Long admissionId, Long studentId, Long fromProgramId, Long toProgramId, Long fromPeriodId, String type) {
        Criteria criteria = null;
        // type must be PROGRAM_TRANSFER, EXCHANGE_SEMESTER or STUDENT_TRANSFER; any other value
        // leaves criteria null and createAlias throws NullPointerException.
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
            // A request matches if either its target or its source program equals the given id.
            LogicalExpression orExpression = Restrictions.or(Restrictions.eq("detail.toProgram.id", toProgramId),Restrictions.eq("detail.fromProgram.id", fromProgramId));
            criteria.add(orExpression);
        }
        
            
        // Period matching depends on type: a program transfer compares only its target period, a
        // student transfer compares its target period or fromPeriodId, and an exchange semester
        // compares target or source period only when fromPeriodId is given.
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
        
        // Only "Completed" is excluded here, so rejected or cancelled requests still match; rows
        // with no status never match because of the not-equal test on an outer joined column.
        criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
        criteria.add(Restrictions.eq("isWithdrawn", false));
        // The limit of one lets uniqueResult run even when several requests match, so duplicates
        // never throw; the method only answers whether at least one match exists.
        // DISTINCT_ROOT_ENTITY is applied to rows already fetched.
        criteria.setMaxResults(1);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        ServiceRequest serviceRequest = (ServiceRequest) criteria.uniqueResult();
        return (serviceRequest != null);
    }

    @Override
    public ServiceRequest findNotClosedByCode(String studentCode, String requestCode) {
        Criteria criteria = getCriteria();
        // createAlias without a join type is an inner join, so a request with no requester is
        // never found.
        criteria.createAlias("requester", "user");
        criteria.add(Restrictions.eq("requestId", requestCode));
        criteria.add(Restrictions.eq("user.code", studentCode));
        criteria.add(Restrictions.ne("serviceRequestStage", ServiceRequestStage.CLOSED));
        // Returns null if no open request matches and throws if more than one does.
        return (ServiceRequest) criteria.uniqueResult();
    }

    /**
     * Returns one request's remarks as value and the entering user's print name as code, or null
     * if the id is not found.
     */
    @Override
    public NameValueModel getServiceRequestForMultipleReason(Long serviceRequestId) {
        
        // The join on enteredBy is inner, so a request with no entering user yields null. The
        // column aliases id, value and code must match NameValueModel property names.
        String sqlQuery = "select sr.id as id, sr.remarks as value, u.printName as code from service_requests as sr " +
                            "join users as u on sr.enteredBy = u.id where sr.id = :serviceRequestId";
        Session session = getCrntSession();
        SQLQuery query = session.createSQLQuery(sqlQuery);
        query.setParameter("serviceRequestId", serviceRequestId);
        // Declaring scalar types makes aliasToBean receive a Long and Strings rather than
        // database-specific types.
        query.addScalar("id", new LongType());
        query.addScalar("value", new StringType());
        query.addScalar("code", new StringType());
        query.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
        
        return (NameValueModel) query.uniqueResult();
    }

    /**
     * List-based variant of the check above. Returns true if a matching request exists that is not
     * withdrawn, completed, cancelled or rejected.
     */
    @Override
    public Boolean findByStudentIdAndProgramIdAndPeriodId(List<Long> admissionId, Long studentId, List<Long> fromProgramId, List<Long> fromPeriodId, String type) {
        Criteria criteria = null;
        // Same type rule as above: any other value leaves criteria null and createAlias throws
        // NullPointerException.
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
        
        // Null or empty lists add no filter, so they widen the search rather than match nothing.
        if (fromProgramId != null && !fromProgramId.isEmpty()) {
                criteria.add(Restrictions.in("detail.fromProgram.id",fromProgramId));
        }
        
            
        // For a program transfer the given period ids are compared with the detail's academic
        // term, not a period.
        if(type.equals("PROGRAM_TRANSFER")) {
            if(fromPeriodId != null && !fromPeriodId.isEmpty()) {
                criteria.add(Restrictions.in("detail.academicTerm.id",fromPeriodId));   
            }
        } else if(type.equals("STUDENT_TRANSFER")) {
            if(fromPeriodId != null && !fromPeriodId.isEmpty()) {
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
        
        criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
        criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
        criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
        criteria.add(Restrictions.eq("isWithdrawn", false));
        // As above, the limit of one keeps uniqueResult from throwing on several matches; only
        // existence matters.
        criteria.setMaxResults(1);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        ServiceRequest serviceRequest = (ServiceRequest) criteria.uniqueResult();
        return (serviceRequest != null);
    }
}
