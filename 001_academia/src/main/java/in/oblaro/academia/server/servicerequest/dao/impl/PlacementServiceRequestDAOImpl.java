/*
 * Reads placement service requests: findByRequestId loads one request together with its detail,
 * program, voluntary documents and execution detail. findDetailsByServiceRequest fetches the
 * detail record on its own through the request's id.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.PlacementServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.PlacementRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.PlacementServiceRequest;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("placementServiceRequestDAO")
public class PlacementServiceRequestDAOImpl extends GenericDAOImpl<PlacementServiceRequest, Long> implements PlacementServiceRequestDAO {
    public PlacementServiceRequestDAOImpl() {
        super(PlacementServiceRequest.class);
    }

    @Override
    public PlacementServiceRequest findByRequestId(Long id) {
        Criteria criteria = getCriteria();
        // Left outer joins keep the request even when it has no detail, documents or execution
        // detail yet.
        criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        // Returns null when no request has this id.
        return (PlacementServiceRequest) criteria.uniqueResult();
    }

    @Override
    public PlacementRequestDetail findDetailsByServiceRequest(Long requestId) {
        Criteria criteria = getCriteria(PlacementRequestDetail.class);
        // The detail is found from its side through serviceRequest.id. uniqueResult assumes at
        // most one detail per request and throws if several exist.
        criteria.add(Restrictions.eq("serviceRequest.id", requestId));

        return (PlacementRequestDetail) criteria.uniqueResult();
    }
}
