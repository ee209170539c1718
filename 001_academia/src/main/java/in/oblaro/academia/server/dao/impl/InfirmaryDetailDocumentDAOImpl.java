/*
 * Lists documents attached to infirmary details, joining each document and its creator. The list
 * can be limited to one detail and paged.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.InfirmaryDetailDocumentDAO;
import in.oblaro.academia.server.entity.InfirmaryDetailDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("infirmaryDetailDocumentDAO")
public class InfirmaryDetailDocumentDAOImpl extends GenericDAOImpl<InfirmaryDetailDocument, Long> implements InfirmaryDetailDocumentDAO {

	public InfirmaryDetailDocumentDAOImpl() {
		super(InfirmaryDetailDocument.class);
	}

	@Override
	public List<InfirmaryDetailDocument> findByCriteria(Long infirmaryDetailId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(InfirmaryDetailDocument.class);
		criteria.createCriteria("document", "document", JoinType.LEFT_OUTER_JOIN);
		// The creator join reaches through the document alias created on the line above.
		criteria.createCriteria("document.createdBy", "createdBy",JoinType.LEFT_OUTER_JOIN);

		// A null detail id adds no filter, so documents of every infirmary detail are returned.
		if (infirmaryDetailId != null) {
			criteria.add(Restrictions.eq("infirmaryDetail.id", infirmaryDetailId));
		}
		// Without dataListCriteria, no page settings are applied and every matching row comes
		// back.
		if (dataListCriteria != null) {

			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		}
		return executeCriteria(criteria);
	}

}
