/*
 * Database lookups for transfer service requests, built as Hibernate Criteria queries in the same
 * shape as the termination DAO. Each finder left outer joins its own set of associations and
 * filters on one id, returning null when nothing matches. findDetailsByServiceRequest reads the
 * detail entity directly. validateValidRequestExist checks whether a live request already exists
 * for the same requester, setting and program.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.TransferServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.TransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.TransferServiceRequest;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("transferServiceRequestDAO")
public class TransferServiceRequestDAOImpl extends GenericIDGenDAOImpl<TransferServiceRequest, Long>
        implements TransferServiceRequestDAO {

    /**
     * Instantiates a new DAO implementation class with basic entity class specified and default properties
     */
    public TransferServiceRequestDAOImpl() {
        super(TransferServiceRequest.class);
    }

    /**
     * Loads one request by id with its detail, transfer reason and program, refund and fee
     * details, voluntary documents with their document, and execution details with their user. The
     * id restriction is added before the joins, but Criteria builds the SQL only when the query
     * runs, so this order does not change the result.
     */
    @Override
    public TransferServiceRequest findByRequestId(final Long id) {
        final Criteria criteria = this.getCriteria();
        criteria.add(Restrictions.eq("id", id));
        criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail.transferReason", "transferReason", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("refundDetail", "refundDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeDetail", "feeDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);

        return (TransferServiceRequest) criteria.uniqueResult();
    }

    /**
     * Reads the detail entity on its own, matched by the id of its owning serviceRequest; returns
     * null when that request has no detail.
     */
    @Override
    public TransferRequestDetail findDetailsByServiceRequest(final Long requestId) {
        final Criteria criteria = this.getCriteria(TransferRequestDetail.class);
        criteria.add(Restrictions.eq("serviceRequest.id", requestId));
        return (TransferRequestDetail) criteria.uniqueResult();
    }

    /**
     * A lighter load than findByRequestId: only the requester, setting, detail and transfer reason
     * are joined.
     */
    @Override
    public TransferServiceRequest findTransferRequestById(final Long transferRequestId) {
        final Criteria criteria = this.getCriteria();
        criteria.createAlias("requester", "requester", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("serviceRequestSetting", "serviceRequestSetting", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail.transferReason", "transferReason", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", transferRequestId));
        return (TransferServiceRequest) criteria.uniqueResult();
    }

    /**
     * The argument is compared with the request's own id, and only the detail and its transfer
     * reason are joined, which matches findTransferRequestById without the requester and setting.
     */
    @Override
    public TransferServiceRequest findByServiceRequestId(final Long serviceRequestId) {
        final Criteria criteria = this.getCriteria();
        criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail.transferReason", "transferReason", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", serviceRequestId));
        return (TransferServiceRequest) criteria.uniqueResult();
    }

    /**
     * Returns true when any request that is not withdrawn and not REJECTED matches the given
     * request's setting, requester and detail program; unlike the termination check, admission is
     * not part of the match. For example, a pending request by the same requester for the same
     * program and setting makes this true, and a withdrawn one does not.
     */
    @Override
    public Boolean validateValidRequestExist(final TransferServiceRequest transferServiceRequest) {
        final TransferRequestDetail transferRequestDetail = transferServiceRequest.getDetail();
        final Criteria criteria = this.getCriteria();
        criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("serviceRequestSetting.id", transferServiceRequest.getServiceRequestSetting().getId()));
        criteria.add(Restrictions.eq("requester.id", transferServiceRequest.getRequester().getId()));
        // Statuses placed in this list are ignored by the duplicate check; only REJECTED is
        // listed.
        final List<Long> statusId = new ArrayList<>();
        statusId.add(ServiceRequestStatusEnum.REJECTED.getId());
        criteria.add(Restrictions.not(Restrictions.in("requestStatus.id", statusId)));
        criteria.add(Restrictions.eq("detail.program.id", transferRequestDetail.getProgram().getId()));
        criteria.add(Restrictions.eq("isWithdrawn", false));
        // Only whether any row came back is used.
        final List list = criteria.list();
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }
}
