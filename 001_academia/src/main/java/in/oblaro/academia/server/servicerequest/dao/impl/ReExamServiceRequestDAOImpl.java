/*
 * Loads one re-exam service request by id, with its related rows, and looks up the single re-exam
 * detail row tied to a request, using Hibernate Criteria queries built from the generic DAO's
 * criteria helpers.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.ReExamServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.ReExamRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ReExamServiceRequest;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("reExamServiceRequestDAO")
public class ReExamServiceRequestDAOImpl extends GenericDAOImpl<ReExamServiceRequest, Long> implements ReExamServiceRequestDAO {

	public ReExamServiceRequestDAOImpl() {
		super(ReExamServiceRequest.class);
	}

	@Override
	public ReExamServiceRequest findByRequestId(final Long id) {
		Criteria criteria = getCriteria();
		// Every join is a left outer join, so a request with no detail, no current exam batch, no
		// voluntary documents or no execution detail is still found, and the missing parts stay
		// empty.
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.currentExamBatch", "currentExamBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));		
		return (ReExamServiceRequest) criteria.uniqueResult();
	}

	@Override
	public ReExamRequestDetail findDetailsByServiceRequest(final Long requestId) {
		// Queries the detail entity instead of the request and matches on its serviceRequest id;
		// returns null when no detail row points at that request.
		Criteria criteria = getCriteria(ReExamRequestDetail.class);
		criteria.add(Restrictions.eq("serviceRequest.id", requestId));
		return (ReExamRequestDetail) criteria.uniqueResult();
	}

}
