/*
 * Lists the documents attached to one sponsor invoice as maps of selected columns. It joins the
 * link entity to its invoice, its document and the document's creator. A null invoice id drops the
 * filter, and documents of every invoice are listed.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SponsorInvoiceDocumentDAO;
import in.oblaro.academia.server.entity.SponsorInvoiceDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("sponsorInvoiceDocumentDAO")
public class SponsorInvoiceDocumentDAOImpl extends GenericDAOImpl<SponsorInvoiceDocument, Long> implements SponsorInvoiceDocumentDAO {


    public SponsorInvoiceDocumentDAOImpl() {
        super(SponsorInvoiceDocument.class);
    }

    @Override
    public List<Map> findAllDocumentsBySponsorInvoiceId(Long sponsorInvoiceId) {
        final Criteria criteria = this.getCriteria(SponsorInvoiceDocument.class);
        criteria.createAlias("sponsorInvoice", "sponsorInvoice", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
        if (sponsorInvoiceId != null) {
            criteria.add(Restrictions.eq("sponsorInvoice.id", sponsorInvoiceId));
        }

        // Keys are alias paths and values are the names in each result. "name" comes from the
        // link's documentName, "id" is the document's id, and "documentIdCount" carries the link
        // row's own id.
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("documentName", "name");
        projections.put("document.path", "path");
        projections.put("document.id", "id");
        projections.put("createdBy.id", "documentCreatedById");
        projections.put("createdBy.shortName", "documentCreatedByValue");
        projections.put("lastUpdate","lastUpdate");
        projections.put("id","documentIdCount");

        final ProjectionList projectionList = Projections.projectionList();
        // Receives the map and an empty list, and the List<Map> return type means each row comes
        // back keyed by the names above.
        DAOUtil.createProjection(criteria, projections, projectionList);

        return executeCriteria(criteria);


    }
}
