/*
 * Loads change-exam-centre service requests and their detail records through Hibernate Criteria.
 * findByRequestId fetches one request by id with its detail, the detail's current exam batch and
 * centre, its voluntary documents and the execution detail user joined in.
 * findDetailsByServiceRequest queries the detail entity directly by its service request id.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.ChangeExamCentreServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.ChangeExamCentreRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ChangeExamCentreServiceRequest;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("changeExamCentreServiceRequestDAO")
public class ChangeExamCentreServiceRequestDAOImpl
		extends GenericDAOImpl<ChangeExamCentreServiceRequest, Long>
		implements ChangeExamCentreServiceRequestDAO {

		public ChangeExamCentreServiceRequestDAOImpl() {
				super(ChangeExamCentreServiceRequest.class);
		}

		@Override
		public ChangeExamCentreServiceRequest findByRequestId(Long id) {
			// All joins are left outer, so a request with no detail, voluntary documents or
			// execution detail still matches on id. No distinct transformer is set, and an unknown
			// id returns null.
			Criteria criteria = getCriteria();
			criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("detail.currentExamBatch", "currentExamBatch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("detail.currentExamCenter", "currentExamCenter", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("id", id));
			return (ChangeExamCentreServiceRequest) criteria.uniqueResult();
		}

		@Override
	public ChangeExamCentreRequestDetail findDetailsByServiceRequest(Long requestId) {
			// Queries the detail entity itself, matching its serviceRequest id without a join; no
			// match gives null, and more than one detail for the same request makes uniqueResult
			// throw.
			Criteria criteria = getCriteria(ChangeExamCentreRequestDetail.class);
			criteria.add(Restrictions.eq("serviceRequest.id",requestId));
			return (ChangeExamCentreRequestDetail) criteria.uniqueResult();
	}
}
