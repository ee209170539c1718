/*
 * Lists FDItemDocument rows for one parent item. It left-joins each row's document and that
 * document's creator, so rows without a document or creator still appear.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FDItemDocumentDAO;
import in.oblaro.academia.server.entity.FDItemDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("fdItemDocumentDAO")
public class FDItemDocumentDAOImpl extends GenericDAOImpl<FDItemDocument, Long> implements FDItemDocumentDAO {

	public FDItemDocumentDAOImpl() {
		super(FDItemDocument.class);
	}

	@Override
	public java.util.List<FDItemDocument> findByCriteria(Long fdManagementItemId,DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(FDItemDocument.class);
		criteria.createCriteria("document","document",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document.createdBy","createdBy",JoinType.LEFT_OUTER_JOIN);
		// A null parent id leaves every document row in the result.
		if(fdManagementItemId != null ) {
			criteria.add(Restrictions.eq("item.id", fdManagementItemId));
        }
		// Pagination is applied only when criteria are given; with null, the full matching list is
		// returned.
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		return executeCriteria(criteria);
	}

}
