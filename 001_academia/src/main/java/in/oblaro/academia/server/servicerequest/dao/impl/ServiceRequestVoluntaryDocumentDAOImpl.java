/*
 * Reads the voluntary documents attached to service requests and returns each one as a WSNameValue
 * carrying the document's id, name and path.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestVoluntaryDocumentDAO;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestVoluntaryDocument;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("serviceRequestVoluntaryDocumentDAO")
public class ServiceRequestVoluntaryDocumentDAOImpl extends GenericDAOImpl<ServiceRequestVoluntaryDocument, Long> implements ServiceRequestVoluntaryDocumentDAO {

	public ServiceRequestVoluntaryDocumentDAOImpl() {
		super(ServiceRequestVoluntaryDocument.class);
	}
	
	/*
	 * Return the list of voluntary document
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findValDocumentByServiceReqId(Long serviceReqId) {

		Criteria criteria = getCriteria(ServiceRequestVoluntaryDocument.class);
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		// A null id adds no filter, so every voluntary document link in the table is returned.
		if (serviceReqId != null) {
			criteria.add(Restrictions.eq("serviceRequest.id", serviceReqId));
		}
			// ProjectionList
		ProjectionList projectionList = Projections.projectionList();
		// The document id, name and path become WSNameValue id, value and code, which aliasToBean
		// sets by those alias names.
		projectionList.add(Projections.property("document.id"), "id");
		projectionList.add(Projections.property("document.name"), "value");
		projectionList.add(Projections.property("document.path"), "code");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return criteria.list();
	}
}
