/*
 * Reads exam leave service requests in one of two forms: in full, with the detail, exam centre,
 * documents and execution data joined in, or as just the ExamLeaveRequestDetail row for a request
 * id.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.ExamLeaveServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.ExamLeaveRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ExamLeaveServiceRequest;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("examLeaveServiceRequestDAO")
public class ExamLeaveServiceRequestDAOImpl extends GenericDAOImpl<ExamLeaveServiceRequest, Long> implements ExamLeaveServiceRequestDAO {
	public ExamLeaveServiceRequestDAOImpl() {
		super(ExamLeaveServiceRequest.class);
	}

	@Override
	public ExamLeaveServiceRequest findByRequestId(Long id) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id", id));
		// Left outer joins keep the request even when the detail, exam centre, documents or
		// execution data are absent.
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.currentExamCentre", "currentExamCentre", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (ExamLeaveServiceRequest) criteria.uniqueResult();
	}

	@Override
	public ExamLeaveRequestDetail findDetailsByServiceRequest(Long requestId) {
		// Matches on the serviceRequest id only. uniqueResult returns null when no detail exists
		// and throws when more than one exists.
		Criteria criteria = getCriteria(ExamLeaveRequestDetail.class);
		criteria.add(Restrictions.eq("serviceRequest.id", requestId));
		return (ExamLeaveRequestDetail) criteria.uniqueResult();
	}

}
