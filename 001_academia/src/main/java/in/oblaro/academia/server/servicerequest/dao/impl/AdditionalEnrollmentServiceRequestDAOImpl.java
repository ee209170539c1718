/*
 * Loads one additional enrollment service request by id in a single outer-joined Criteria query.
 * The query also joins its detail and course group mapping, its voluntary documents and their
 * documents, and its execution detail with the executing user.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.AdditionalEnrollmentServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.AdditionalEnrollmentServiceRequest;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("additionalEnrollmentServiceRequestDao")
public class AdditionalEnrollmentServiceRequestDAOImpl extends GenericIDGenDAOImpl<AdditionalEnrollmentServiceRequest, Long>
		implements AdditionalEnrollmentServiceRequestDAO {

	public AdditionalEnrollmentServiceRequestDAOImpl() {
		super(AdditionalEnrollmentServiceRequest.class);
	}

	@Override
	public AdditionalEnrollmentServiceRequest findByRequestId(Long requestId) {
		Criteria criteria = getCriteria();
		// Left outer joins keep the request in the result even when it has no detail, no voluntary
		// documents or no execution detail yet; inner joins would drop such a request and the
		// method would return null.
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.additionalCourseGroupMapping", "additionalCourseGroupMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", requestId));
		// Joining the voluntaryDocuments collection repeats the request row once per document, so
		// three documents give three rows; the distinct-root transformer collapses them into one
		// request before uniqueResult.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (AdditionalEnrollmentServiceRequest) criteria.uniqueResult();
	}
}
