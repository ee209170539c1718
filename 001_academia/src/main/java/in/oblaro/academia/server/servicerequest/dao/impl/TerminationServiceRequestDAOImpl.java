/*
 * Database lookups for termination service requests, built as Hibernate Criteria queries. Each
 * finder left outer joins its own set of associations, so a request is still found when an
 * optional part is missing. Each finder filters on a single id and returns null when nothing
 * matches. findDetailsByServiceRequest reads the detail entity on its own, and
 * validateValidRequestExist checks for a live duplicate of a request.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.TerminationServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.TerminationRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.TerminationServiceRequest;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * @ClassName TerminationServiceRequestDAOImpl.java
 * @Description A DAO implementation to manage data for access operation over {@code TerminationServiceRequest} entities
 */
@Repository("terminationServiceRequestDAO")
public class TerminationServiceRequestDAOImpl extends GenericIDGenDAOImpl<TerminationServiceRequest, Long>
        implements TerminationServiceRequestDAO {
    /**
     * Instantiates a new DAO implementation class with basic entity class specified and default properties
     */
    public TerminationServiceRequestDAOImpl() {
        // Registers TerminationServiceRequest as the entity type the generic base class works
        // with.
        super(TerminationServiceRequest.class);
    }

    /**
     * Loads one request by id with its detail, the detail's admission and that admission's seat
     * configuration, refund and fee details, voluntary documents with their document, and
     * execution details with their user.
     */
    @Override
    public TerminationServiceRequest findByRequestId(final Long id) {
        final Criteria criteria = this.getCriteria();
        criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail.admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration",
                JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("refundDetail", "refundDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeDetail", "feeDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
        // Alias names must be unique within one criteria, which is why the nested joins use
        // documentVoluntary and executionDetailUser.
        criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        return (TerminationServiceRequest) criteria.uniqueResult();
    }


    /**
     * Queries the detail entity itself rather than the request, matching on the id of its owning
     * serviceRequest; the result is null if that request has no detail.
     */
    @Override
    public TerminationRequestDetail findDetailsByServiceRequest(final Long requestId) {
        Criteria criteria = this.getCriteria(TerminationRequestDetail.class);
        criteria.add(Restrictions.eq("serviceRequest.id", requestId));
        return (TerminationRequestDetail) criteria.uniqueResult();
    }

    /**
     * Loads a request with its requester, setting, detail and termination reason, and the detail's
     * link back to its request; the section join goes through that serviceRequest alias rather
     * than the root.
     */
    @Override
    public TerminationServiceRequest findTerminationRequestById(final Long terminationRequestId) {
        final Criteria criteria = this.getCriteria();
        criteria.createAlias("requester", "requester", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("serviceRequestSetting", "serviceRequestSetting", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail.terminationReason", "terminationReason", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail.serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("serviceRequest.section", "section", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("id", terminationRequestId));
        return (TerminationServiceRequest) criteria.uniqueResult();
    }

    /**
     * The argument is compared with the request's own id, and the detail's multiple termination
     * reasons are joined, each with its reason, under the alias mulTerminationReason.
     */
    @Override
    public TerminationServiceRequest findByServiceRequestId(final Long serviceRequestId) {
        final Criteria criteria = this.getCriteria();
        criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail.terminationRequestMultipleReason", "mulTerminationReason", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("mulTerminationReason.terminationReason", "terminationReason", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", serviceRequestId));
        return (TerminationServiceRequest) criteria.uniqueResult();
    }

    /**
     * Returns true when any stored request that is not withdrawn and not rejected has the same
     * setting, requester, admission and program as the given one. The given request must carry a
     * setting, a requester and a detail with admission and program, because their ids are read
     * directly. For example, an earlier request for the same admission that is REJECTED or has
     * isWithdrawn true is ignored, but a pending one makes this return true.
     */
    @Override
    public Boolean validateValidRequestExist(final TerminationServiceRequest terminationServiceRequest) {
        final TerminationRequestDetail detail = terminationServiceRequest.getDetail();
        final Criteria criteria = this.getCriteria();
        criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("serviceRequestSetting.id", terminationServiceRequest.getServiceRequestSetting().getId()));
        criteria.add(Restrictions.eq("requester.id", terminationServiceRequest.getRequester().getId()));
        criteria.add(Restrictions.eq("detail.admission.id", detail.getAdmission().getId()));
        // Rejected requests do not block a new one. To let other statuses through, add their ids
        // to this list. The enum's long id matches the Long type of the status id.
        final List<Long> statusId = new ArrayList<>();
        statusId.add(ServiceRequestStatusEnum.REJECTED.getId());
        criteria.add(Restrictions.not(Restrictions.in("requestStatus.id", statusId)));
        criteria.add(Restrictions.eq("detail.program.id", detail.getProgram().getId()));
        criteria.add(Restrictions.eq("isWithdrawn", false));
        final List list = criteria.list();
        // Only whether the list is empty matters; the rows themselves are discarded.
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

}
