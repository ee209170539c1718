/*
 * Looks up the exam concession form detail linked to one service request, using the Criteria
 * support of GenericDAOImpl.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.ExamConcessionFormDetailDAO;
import in.oblaro.academia.server.servicerequest.entity.ExamConcessionFormDetail;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("examConcessionFormDetailDAO")
public class ExamConcessionFormDetailDAOImpl extends GenericDAOImpl<ExamConcessionFormDetail, Long>
		implements ExamConcessionFormDetailDAO {
	public ExamConcessionFormDetailDAOImpl() {
		super(ExamConcessionFormDetail.class);
	}

	@Override
	public ExamConcessionFormDetail findByServiceRequestId(Long serviceRequestId) {
		Criteria criteria = getCriteria(ExamConcessionFormDetail.class);
		// createAlias without a join type is an inner join, so a detail with no serviceRequest is
		// never returned.
		criteria.createAlias("serviceRequest", "serviceRequest");
		// A null id skips the query and returns null, so callers must handle a missing detail in
		// either case.
		if(serviceRequestId != null) {
			criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
			criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			return (ExamConcessionFormDetail) criteria.uniqueResult();
		}
		return null;
	}
	

}
