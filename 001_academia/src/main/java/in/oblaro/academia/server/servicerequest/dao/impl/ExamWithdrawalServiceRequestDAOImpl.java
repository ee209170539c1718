/*
 * Reads exam withdrawal service requests in one of two forms: with the detail, current exam
 * centre, voluntary documents and execution data joined in, or as the bare
 * ExamWithdrawalRequestDetail row for a request id.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.ExamWithdrawalServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.ExamWithdrawalRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ExamWithdrawalServiceRequest;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("examWithdrawalServiceRequestDAO")
public class ExamWithdrawalServiceRequestDAOImpl extends GenericDAOImpl<ExamWithdrawalServiceRequest, Long>
		implements ExamWithdrawalServiceRequestDAO {
	public ExamWithdrawalServiceRequestDAOImpl() {
		super(ExamWithdrawalServiceRequest.class);
	}

	@Override
	public ExamWithdrawalServiceRequest findByRequestId(Long id) {
		Criteria criteria = getCriteria();
		// Every join is a left outer join, so a request still loads when any of these associations
		// is empty.
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.currentExamCentre", "currentExamCentre", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (ExamWithdrawalServiceRequest) criteria.uniqueResult();
	}

	@Override
	public ExamWithdrawalRequestDetail findDetailsByServiceRequest(Long requestId) {
		// Queries the detail entity directly by serviceRequest id. uniqueResult gives null when
		// nothing matches and throws when several details share the same request.
		Criteria criteria = getCriteria(ExamWithdrawalRequestDetail.class);
		criteria.add(Restrictions.eq("serviceRequest.id", requestId));
		return (ExamWithdrawalRequestDetail) criteria.uniqueResult();
	}

}
