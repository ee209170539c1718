/*
 * Loads change-exam-date service requests and their detail records with Hibernate Criteria, on
 * GenericIDGenDAOImpl rather than GenericDAOImpl. findByRequestId returns one request by id with
 * its detail, current exam batch, voluntary documents and execution detail user joined in.
 * findDetailsByServiceRequest reads the detail entity by its service request id.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.ChangeExamDateServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.ChangeExamDateRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ChangeExamDateServiceRequest;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("changeExamDateServiceRequestDAO")
public class ChangeExamDateServiceRequestDAOImpl
		extends GenericIDGenDAOImpl<ChangeExamDateServiceRequest, Long>
		implements ChangeExamDateServiceRequestDAO {

		public ChangeExamDateServiceRequestDAOImpl() {
				super(ChangeExamDateServiceRequest.class);
		}

		@Override
		public ChangeExamDateServiceRequest findByRequestId(Long id) {
			// The id restriction comes before the aliases; Criteria resolves all of them when
			// uniqueResult runs, so this order does not change the query. Every join is left
			// outer, so missing detail, documents or execution detail do not hide the request.
			Criteria criteria = getCriteria();
			criteria.add(Restrictions.eq("id", id));
			criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("detail.currentExamBatch", "currentExamBatch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);
			return (ChangeExamDateServiceRequest) criteria.uniqueResult();
		}

		@Override
		public ChangeExamDateRequestDetail findDetailsByServiceRequest(Long requestId) {
			// Matches the detail's serviceRequest id without a join; returns null when none
			// exists, and uniqueResult throws when several do.
			Criteria criteria = getCriteria(ChangeExamDateRequestDetail.class);
			criteria.add(Restrictions.eq("serviceRequest.id",requestId));
			return (ChangeExamDateRequestDetail) criteria.uniqueResult();
		}
	}
