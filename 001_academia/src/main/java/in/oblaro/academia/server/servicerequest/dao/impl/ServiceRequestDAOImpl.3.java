package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSMobileServiceRequest;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.report.model.ServiceRequestDeatailsModel;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.DebarmentRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.DateType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean named "serviceRequestDAO". It holds the service request queries plus
 * lookups on leave-of-absence and debarment details. A null filter argument throughout means that
 * filter is not applied.
 */
@Repository("serviceRequestDAO")
public class ServiceRequestDAOImpl extends GenericIDGenDAOImpl<ServiceRequest, Long> implements ServiceRequestDAO {

    @Override
    public List<LeaveOfAbsenceRequestDetail> findByAdmissionAndStudentId(Long admissionId, Long studentId) {
        // Returns the leave-of-absence details whose request is not withdrawn and whose status is
        // not Completed, Rejected or Withdrawn. A request with no status row is excluded by the
        // not-equal tests.
        Criteria criteria = getCriteria(LeaveOfAbsenceRequestDetail.class);
        criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);

        if(studentId != null){
            criteria.add(Restrictions.eq("serviceRequest.requester.id" , studentId));
        }
        if(admissionId!=null){
            criteria.add(Restrictions.eq("admission.id" , admissionId));
        }
        criteria.add(Restrictions.eq("serviceRequest.isWithdrawn" , false));
        criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
        criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
        criteria.add(Restrictions.ne("requestStatus.code", "Withdrawn"));
        return criteria.list();
    }

    @Override
    public LeaveOfAbsenceRequestDetail findByAdmissionIdStudentIdAndAcademicTermId(Long admissionId, Long studentId, Long academicTermId, Long batchId, Long programId) {
        // Unlike the list lookup, no status or withdrawn filter applies here, so closed requests
        // can match. With every argument null, any detail row can be returned.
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

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        // Capping the query at one row keeps uniqueResult from failing when several details match.
        // With no ordering, which match is returned is not fixed. Null means none matched.
        criteria.setMaxResults(1);
        return  (LeaveOfAbsenceRequestDetail) criteria.uniqueResult();
    }

    @Override
    public List<ServiceRequestDeatailsModel> findAllRequestsForApplicant(DataListCriteria dataListCriteria,
                                                                         List<Long> aLIds, String requestId, String serviceRequestCategory, Long programId,
                                                                         Long batchId, Long sectionId, DateParam fromDate, DateParam toDate, Long requestTypeId,
                                                                         Long firstRec, int limit,Long studentId,Long requestStatusId,Boolean autoFollowupCheck) {
        // Despite the variable name this is native SQL run through SQLQuery, so it uses table and
        // column names. Absent rows in the left-joined program_batch_students leave exitDate null
        // and still pass the exitDate filter.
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

        if (serviceRequestCategory != null && !serviceRequestCategory.isEmpty()) {
            hql += "      and T2.serviceRequestGroup = :serviceRequestCategory ";
        }
        if (requestId != null && !requestId.isEmpty() ) {
            hql += " and    T1.requestId = :requestId ";
        }
        if (requestStatusId != null) {
            hql += " and    T1.requestStatusId = :requestStatusId ";
        }
        if (requestTypeId != null) {
            hql += " and    T5.id = :requestTypeId ";
        }
        if (studentId != null ) {
            hql += " and    T8.id = :studentId ";
        }
        // A null autoFollowupCheck leaves the auto follow-up setting unfiltered. True and false
        // restrict the results to settings with that flag.
        if (autoFollowupCheck != null && autoFollowupCheck) {
            hql+=" and  T2.isAutofollowUp is true ";
        } else  if(autoFollowupCheck != null && ! autoFollowupCheck) {
            hql+=" and  T2.isAutofollowUp is false ";
        }
        if(programId != null){
            hql += "   and  T20.id = :programId ";
        }
        if(batchId != null){
            hql += "  and  T44.id = :batchId ";
        }
        if(sectionId != null){
            hql += "  and  T21.id = :sectionId ";
        }
        // Both date bounds are inclusive.
        if (fromDate != null) {
            hql += "  AND   T1.requestDate >= :startDate ";
        }
        if (toDate != null) {
            hql += "  AND   T1.requestDate <= :endDate ";
        }
        // The joins to exam_concession_details, admission and program_batch_students can match
        // several rows per request. Grouping by T1.id keeps one row per service request, but the
        // query does not fix which joined row supplies the other columns.
        hql+=" GROUP BY T1.id ";
        // requestDate only orders requests that share a requestId.
        hql += "  ORDER BY requestId DESC , requestDate ASC";

        // Paging is applied only when limit is positive, with firstRec as the offset and limit as
        // the row count. For example, firstRec 20 and limit 10 return the 21st to 30th rows. A
        // limit of zero or less returns every row.
        if(limit > 0){
            hql += "  limit  :firstRec";
            hql += "  ,  :limit";
        }

        SQLQuery query = (SQLQuery) getSQLQueryObject(hql);

        // aLIds is always bound because the IN clause is always present, so callers must always
        // pass the list.
        query.setParameterList("aLIds", aLIds);
        // Each binding below is guarded by the same test that appended its placeholder. Hibernate
        // rejects a named parameter that is absent from the query and fails on one that is left
        // unbound, so the two blocks must change together.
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
            Date startDate = DateUtil.getDateWithTime(fromDate.getDate());
            query.setParameter("startDate", startDate);
        }

        if (toDate != null) {
            Date endDate = DateUtil.getDateWithTime(toDate.getDate());
            query.setParameter("endDate", endDate);
        }
        // firstRec and limit are bound together because both placeholders were appended together.
        if(limit > 0){
            query.setParameter("limit",limit);
            query.setParameter("firstRec",firstRec);
        }
        // aliasToBean sets bean properties by alias name. Each scalar alias must therefore match a
        // property of ServiceRequestDeatailsModel whose type agrees with the scalar type given
        // here. This is why requestTypeId and requestStatusId are read as strings.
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
        // DateType yields a date without a time of day.
        query.addScalar("requestDate", new DateType());
        query.addScalar("assigneeName", new StringType());
        query.addScalar("sla", new StringType());
        query.addScalar("type", new StringType());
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

    @Override
    public List<WSMobileServiceRequest> findAllServiceRequestByStudentIdAndALId(DataListCriteria dataListCriteria,
                                                                                Long studentId, Long academyLocationId, String requestId,
                                                                                String serviceRequestGroup, Long serviceRequestStatusId, String fromDate, String endDate, List<Long> serviceRequestSettingIds) throws ParseException {
        // Native SQL. The WHERE conditions on T3 drop requests without a matching setting even
        // though T3 is left-joined. Only settings in the STUDENT_REQUEST category are returned.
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

        // Blank or null date strings skip the filter.
        if(StringUtils.isNotBlank(fromDate)){
            hql +="and T1.requestDate>= :fromDate ";
        }

        if(StringUtils.isNotBlank(endDate)){
            hql +="and T1.requestDate<= :endDate ";
        }
        if(serviceRequestStatusId!=null){
            hql +="and T1.requestStatusId=:serviceRequestStatusId ";
        }

        // The IN condition is added only for a non-empty list.
        if(CollectionUtils.isNotEmpty(serviceRequestSettingIds)){
            hql +="and T1.serviceRequestSettingId in :serviceRequestSettingId";
        }

        SQLQuery query = (SQLQuery) getSQLQueryObject(hql);
        query.setParameter("aLId", academyLocationId);
        query.setParameter("studentId", studentId);
        if(StringUtils.isNotBlank(requestId)){
            query.setParameter("requestId",requestId);
        }
        if(StringUtils.isNotBlank(fromDate)){
            // Dates must be in yyyy-MM-dd form, or a ParseException leaves this method. A parsed
            // value is midnight at the start of that day.
            Date fromDateConversion = new SimpleDateFormat("yyyy-MM-dd").parse(fromDate);
            query.setParameter("fromDate",fromDateConversion);
        }
        if(StringUtils.isNotBlank(endDate)){
            // Because the bound is midnight at the start of the day, a requestDate later on the
            // end day does not satisfy the condition when the column holds a time.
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
     * The criteria root is the DAO's own entity, and the rows come from its requester. Only
     * requesters in user group 3 are returned.
     */
    @Override
    public List<Map> findStudentDetailsForStduentRequstForServiceRequest(String studentNameOrCode, Long studentId , String ids) {
        Criteria criteria = getCriteria();

        criteria.createCriteria("requester", "requester", JoinType.LEFT_OUTER_JOIN);
        // These are inner joins, so a requester with no academy location link is excluded.
        criteria.createCriteria("requester.userAcademyLocations", "userAcademyLocations", JoinType.INNER_JOIN);
        criteria.createCriteria("userAcademyLocations.academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createCriteria("requester.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("userGroup.id",3L));
        // The search is a case-insensitive substring match on either the code or the print name. A
        // null search string skips the name and code filter.
        if (null != studentNameOrCode ) {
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

        List<Map> result = executeCriteria(criteria);
        return result;
    }

    @Override
    public List<LeaveOfAbsenceRequestDetail> findAllRaiseRequestByAdmissionAndStudentId(Long admissionId){
        // Only detail rows for open requests are returned: not withdrawn, not in the CLOSED stage,
        // and not in the listed status codes. A null admissionId returns such rows for every
        // admission.
        Criteria criteria = getCriteria(LeaveOfAbsenceRequestDetail.class);

        criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);

        if(admissionId != null){
            criteria.add(Restrictions.eq("admission.id" , admissionId));
        }
        criteria.add(Restrictions.eq("serviceRequest.isWithdrawn" , false));
        criteria.add(Restrictions.ne("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));
        // Under SQL null rules, a request with no status row fails these not-equal tests, so it is
        // excluded even though the join is outer.
        criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
        criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
        criteria.add(Restrictions.ne("requestStatus.code", "Withdrawn"));
        criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
        return criteria.list();
    }

    @Override
    public List<DebarmentRequestDetail> findDebarSRByAdmissionAndStudentId(Long admissionId, Long studentId) {
        // The status code Closed is excluded here, but the withdrawn flag and the stage are not
        // checked, unlike the other debarment list.
        Criteria criteria = getCriteria(DebarmentRequestDetail.class);
        criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);

        if(studentId != null){
            criteria.add(Restrictions.eq("serviceRequest.requester.id" , studentId));
        }
        if(admissionId!=null){
            criteria.add(Restrictions.eq("admission.id" , admissionId));
        }
        criteria.add(Restrictions.ne("requestStatus.code", "Closed"));
        criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
        criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
        criteria.add(Restrictions.ne("requestStatus.code", "Withdrawn"));
        criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
        return criteria.list();
    }

    @Override
    public List<DebarmentRequestDetail> findAllDebarmentRaiseRequestByAdmissiobId(Long admissionId , Long studentId){
        // Same filters as the leave-of-absence open-request list, applied to debarment details,
        // with an optional requester filter.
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

    @Override
    public DebarmentRequestDetail findDebarByAdmissionIdStudentIdAndAcademicTermId(Long admissionId, Long studentId, Long academicTermId, Long batchId, Long programId) {
        // Mirrors the leave-of-absence single lookup: no status filter, and at most one arbitrary
        // match, or null when none match.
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

}
