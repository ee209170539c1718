/*
 * Loads one revaluation exam paper service request by id in a single Hibernate Criteria query,
 * together with its detail, its voluntary documents and its execution detail with that detail's
 * user.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.RevaluationExamPaperServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.RevaluationExamPaperServiceRequest;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("revaluationExamPaperServiceRequestDAO")
public class RevaluationExamPaperServiceRequestDAOImpl extends GenericDAOImpl<RevaluationExamPaperServiceRequest, Long> implements RevaluationExamPaperServiceRequestDAO {

	public RevaluationExamPaperServiceRequestDAOImpl() {
		super(RevaluationExamPaperServiceRequest.class);
	}


	@Override
	public RevaluationExamPaperServiceRequest findByRequestId(final Long id) {
		Criteria criteria = getCriteria();
		// Left outer joins keep the request in the result even when it has no detail, no voluntary
		// documents or no execution detail; uniqueResult returns null when the id matches nothing.
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));		
		return (RevaluationExamPaperServiceRequest) criteria.uniqueResult();
	}

}
