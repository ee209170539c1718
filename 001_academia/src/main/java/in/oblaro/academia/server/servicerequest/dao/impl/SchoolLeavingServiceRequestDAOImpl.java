/*
 * Reads school leaving service requests and their details through Hibernate Criteria, checks for a
 * requester's live request, and lists requests that have reached approval or closure. Lookups by
 * id join optional associations with left outer joins and fold repeated root rows before calling
 * uniqueResult. Both listing methods apply the same status and stage filter: one returns the
 * entities, the other returns only the distinct requester ids.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.SchoolLeavingServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.SchoolLeavingRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.SchoolLeavingServiceRequest;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("schoolLeavingServiceRequestDAO")
public class SchoolLeavingServiceRequestDAOImpl extends GenericIDGenDAOImpl<SchoolLeavingServiceRequest, Long> implements SchoolLeavingServiceRequestDAO {

    public SchoolLeavingServiceRequestDAOImpl() {
        super(SchoolLeavingServiceRequest.class);
    }

    /**
     * Loads a request with its detail, reason for leaving, follow-ups and their documents,
     * voluntary documents, execution detail, and attached documents with their type and users
     * joined. Follow-up documents and attached documents use separate aliases, documentFollowup
     * and document, so the two join paths do not collide.
     */
    @Override
    public SchoolLeavingServiceRequest findByRequestId(Long requestId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("followupDetails", "followupDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("followupDetails.documents", "documentsFollowup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("documentsFollowup.document", "documentFollowup", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("documentFollowup.createdBy", "createdByFollowup", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);


        criteria.createAlias("detail.reasonForLeaving", "reasonForLeaving", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("documents", "documents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("documents.document", "document", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("document.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("document.lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("id", requestId));
        // The collection joins multiply the root row; DISTINCT_ROOT_ENTITY collapses the repeats
        // so uniqueResult sees one request.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (SchoolLeavingServiceRequest) criteria.uniqueResult();
    }

    /**
     * Fetches the detail owned by a request, or null if none exists.
     */
    @Override
    public SchoolLeavingRequestDetail findDetailsByServiceRequest(Long requestId) {
        Criteria criteria = getCriteria(SchoolLeavingRequestDetail.class);
        criteria.add(Restrictions.eq("serviceRequest.id", requestId));
        return (SchoolLeavingRequestDetail) criteria.uniqueResult();
    }

    /**
     * Returns true if the requester already has a request under the same setting that is not
     * withdrawn. Unlike the scholarship check, there is no per-item filter, so any live request
     * under that setting blocks a new one. The setting and requester on the argument must be
     * non-null.
     */
    @Override
    public boolean validateValidRequestExist(SchoolLeavingServiceRequest schoolLeavingServiceRequest) {
        schoolLeavingServiceRequest.getDetail();
        Criteria criteria = getCriteria();
        criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("serviceRequestSetting.id", schoolLeavingServiceRequest.getServiceRequestSetting().getId()));
        criteria.add(Restrictions.eq("requester.id", schoolLeavingServiceRequest.getRequester().getId()));

        // Here COMPLETED, not CLOSED, is excluded as finished, so a CLOSED request still counts as
        // live and blocks a new one.
        List<Long> statusId = new ArrayList<>();
        statusId.add(Long.valueOf(ServiceRequestStatusEnum.REJECTED.getId()));
        statusId.add(Long.valueOf(ServiceRequestStatusEnum.COMPLETED.getId()));
        criteria.add(Restrictions.not(Restrictions.in("requestStatus.id", statusId)));
        criteria.add(Restrictions.eq("isWithdrawn", false));
        List<SchoolLeavingServiceRequest> list = criteria.list();

        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Lists requests whose status is APPROVED or CLOSED and whose stage is CLOSURE or CLOSED. Both
     * conditions must hold, so an APPROVED request still in an earlier stage is left out.
     */
    @Override
    public List<SchoolLeavingServiceRequest> findAllApprovedAndClosed() {

        Criteria criteria = getCriteria();
        criteria.createAlias("requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("requester", "requester", JoinType.LEFT_OUTER_JOIN);
        List<Long> statusIds = new ArrayList(0);
        statusIds.add(Long.valueOf(ServiceRequestStatusEnum.APPROVED.getId()));
        statusIds.add(Long.valueOf(ServiceRequestStatusEnum.CLOSED.getId()));
        criteria.add(Restrictions.in("requestStatus.id", statusIds));
        List<ServiceRequestStage> serviceRequestStages = new ArrayList(0);
        serviceRequestStages.add(ServiceRequestStage.CLOSURE);
        serviceRequestStages.add(ServiceRequestStage.CLOSED);
        criteria.add(Restrictions.in("serviceRequestStage", serviceRequestStages));

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Applies the same status and stage filter but projects distinct requester ids. The list holds
     * one id per requester even when that requester has several matching requests.
     */
    @Override
    public List<Long> findAllServiceIdByApprovedAndClosed() {
        Criteria criteria = getCriteria();
        criteria.createAlias("requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("requester", "requester", JoinType.LEFT_OUTER_JOIN);
        List<Long> statusIds = new ArrayList(0);
        statusIds.add(Long.valueOf(ServiceRequestStatusEnum.APPROVED.getId()));
        statusIds.add(Long.valueOf(ServiceRequestStatusEnum.CLOSED.getId()));
        criteria.add(Restrictions.in("requestStatus.id", statusIds));
        List<ServiceRequestStage> serviceRequestStages = new ArrayList(0);
        serviceRequestStages.add(ServiceRequestStage.CLOSURE);
        serviceRequestStages.add(ServiceRequestStage.CLOSED);
        criteria.add(Restrictions.in("serviceRequestStage", serviceRequestStages));
        criteria.setProjection(Projections.distinct(Projections.property("requester.id")));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }
}
