/*
 * Reads FeeQuotationDocuments rows, which tie a fee quotation to a stored document. The grid query
 * pages over whole entities and runs through Criteria.list(). The per-quotation query joins the
 * quotation and the document, projects ids, name and path through DAOUtil.createProjection, and
 * returns rows declared as raw Map.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeeQuotationDocumentsDAO;
import in.oblaro.academia.server.entity.FeeQuotationDocuments;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("feeQuotationDocumentsDAO")
public class FeeQuotationDocumentsDAOImpl extends GenericDAOImpl<FeeQuotationDocuments, Long>implements FeeQuotationDocumentsDAO{
	public FeeQuotationDocumentsDAOImpl() {
		super(FeeQuotationDocuments.class);
	}
	@Override
	public List<FeeQuotationDocuments> gridData(DataListCriteria dataListCriteria){
		// No filter is added, so paging alone decides which documents are returned.
		Criteria criteria = getCriteria(FeeQuotationDocuments.class);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}
	@Override
	public List<Map> findAllDocumentsByQuatationId(Long quatationId) {
		Criteria criteria = this.getCriteria(FeeQuotationDocuments.class);
		criteria.createAlias("feeQuotationDetails", "feeQuotationDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document", "document",JoinType.LEFT_OUTER_JOIN);
		// With a null quotation id the filter is skipped and documents of every quotation are
		// returned.
		if(quatationId != null) {
			criteria.add(Restrictions.eq("feeQuotationDetails.id",quatationId));
		}
		// Paths on the left are paired with the aliases on the right, so document.id is projected
		// as documentId beside the link row's own id.
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("document.name", "name");
		projections.put("document.path", "path");
		projections.put("document.id", "documentId");
		
		ProjectionList projectionList = Projections.projectionList(); 
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

}
