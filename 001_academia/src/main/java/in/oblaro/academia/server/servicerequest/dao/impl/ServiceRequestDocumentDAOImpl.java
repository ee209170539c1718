/*
 * Reads the documents attached to service requests, both as entities and as flat rows for
 * web-service entities. findByServiceRequestId returns the mandatory document links with their
 * document and type. findServiceRequestDocumentByServiceRequestId uses native SQL to merge
 * voluntary and mandatory documents into WSDocument rows. findDocumentByServiceReqId projects the
 * mandatory documents into id, name and path pairs.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDocumentDAO;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestDocument;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.DateType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

@Repository("serviceRequestDocumentDAO")
public class ServiceRequestDocumentDAOImpl extends GenericDAOImpl<ServiceRequestDocument, Long> implements ServiceRequestDocumentDAO {

	public ServiceRequestDocumentDAOImpl() {
		super(ServiceRequestDocument.class);
	}

	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public List<ServiceRequestDocument> findByServiceRequestId(Long requestId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("serviceRequest.id", requestId));
		// createAlias without a join type is an inner join, so a link whose document or document
		// type is missing is left out of the result.
		criteria.createAlias("document", "document");
		criteria.createAlias("document.documentType", "documentType");

		return criteria.list();
	}

	@SuppressWarnings("deprecation")
	@Override
	public List<WSDocument> findServiceRequestDocumentByServiceRequestId(Long requestId) {
		StringBuilder builder = new StringBuilder();
		// Each WHERE on the link table keeps only documents linked to this request; uploadedBy is
		// the print name of the document's last updater and is null when no user matches.
		builder.append("select d.id as id ,d.documentName as name,d.submissionDate as submissionDate,us.printName as uploadedBy from documents as d left join service_request_vol_documents vold ON vold.documentId = d.id left join users us ON us.id = d.lastUpdatedBy where vold.serviceRequestId = ");
		builder.append(requestId);
		// UNION merges the voluntary and mandatory branches and drops identical rows, so a
		// document linked both ways appears once.
		builder.append(" union ");
		builder.append("select d.id as id ,d.documentName as name,d.submissionDate as submissionDate,us.printName as uploadedBy  from documents as d left join service_request_documents rd ON rd.documentId = d.id left join users us ON us.id = d.lastUpdatedBy where rd.serviceRequestId = ");
		builder.append(requestId);

		SQLQuery query = (SQLQuery) getSQLQueryObject(builder.toString());
		// aliasToBean sets WSDocument properties by column alias, so the aliases id, name,
		// submissionDate and uploadedBy must match its property names.
		query.setResultTransformer(Transformers.aliasToBean(WSDocument.class));
		// Declaring scalar types makes id a Long and submissionDate a date, whatever types the
		// database driver would return by default.
		query.addScalar("id", LongType.INSTANCE);
		query.addScalar("name", StringType.INSTANCE);
		query.addScalar("submissionDate", DateType.INSTANCE);
		query.addScalar("uploadedBy", StringType.INSTANCE);

		return query.list();
	}
	/*
	 * Return the list of document to WSNameValue
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findDocumentByServiceReqId(Long serviceReqId) {

		Criteria criteria = getCriteria(ServiceRequestDocument.class);
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);

		// With a null id no filter is added and every service request document in the table is
		// returned.
		if (serviceReqId != null) {
			criteria.add(Restrictions.eq("serviceRequest.id", serviceReqId));
		}
			// ProjectionList
		ProjectionList projectionList = Projections.projectionList();
		// The document id, name and path become WSNameValue id, value and code.
		projectionList.add(Projections.property("document.id"), "id");
		projectionList.add(Projections.property("document.name"), "value");
		projectionList.add(Projections.property("document.path"), "code");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return criteria.list();
	}

}
