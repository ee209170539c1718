/*
 * Loads certificate service requests in two ways. One method fetches a request by id in a single
 * outer-joined query, together with its detail, its voluntary documents, and its execution detail
 * with handover mode and executing user. The other fetches the certificate request detail that
 * points at a given service request.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.CertificateServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.CertificateRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.CertificateServiceRequest;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("certificateServiceRequestDAO")
public class CertificateServiceRequestDAOImpl extends GenericIDGenDAOImpl<CertificateServiceRequest, Long> implements CertificateServiceRequestDAO {

	public CertificateServiceRequestDAOImpl() {
		super(CertificateServiceRequest.class);
	}

	@Override
	public CertificateServiceRequest findByRequestId(Long requestId) {
		Criteria criteria = getCriteria();
		// Left outer joins keep a request that has no detail, documents or execution detail yet;
		// the handover mode and user joins hang off executionDetail and also stay optional.
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail.handoverMode", "handoverMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", requestId));
		// The voluntaryDocuments collection join yields one row per document, so two documents
		// give two rows for the same request; the transformer reduces them to one before
		// uniqueResult.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (CertificateServiceRequest) criteria.uniqueResult();
	}

	@Override
	public CertificateRequestDetail findDetailsByServiceRequest(Long requestId) {

		// Queries the detail entity directly, matching on its serviceRequest foreign key.
		// uniqueResult returns null if no detail exists and throws if more than one detail points
		// at the request.
		Criteria criteria = getCriteria(CertificateRequestDetail.class);
		criteria.add(Restrictions.eq("serviceRequest.id", requestId));
		return (CertificateRequestDetail) criteria.uniqueResult();
	}

}
