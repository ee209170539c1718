/*
 * Reads the link records between permit details and documents. Each query joins the permit and the
 * document, and in two methods also the document's creator, through subcriteria. Records are
 * selected by permit id, by their own ids, or by a permit and document pair.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.PermitDetailDocumentDAO;
import in.oblaro.academia.server.entity.PermitDetailDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("permitDetailDocumentDAO")
public class PermitDetailDocumentDAOImpl extends GenericDAOImpl<PermitDetailDocument, Long>
		implements PermitDetailDocumentDAO {
	public PermitDetailDocumentDAOImpl() {
		super(PermitDetailDocument.class);
	}

	@Override
	public List<PermitDetailDocument> findDocumentByPermitDetailId(Long id, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("permitDetail", "permitDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("permitDetail.id", id));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<PermitDetailDocument> findDocumentByPermitDetailIds(List<Long> ids) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("permitDetail", "permitDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", ids));
		return executeCriteria(criteria);
	}

	@Override
	public PermitDetailDocument findDocumentByPermitIdDocId(Long permitid, Long documentid) {
		Criteria criteria = getCriteria(PermitDetailDocument.class);
		criteria.createCriteria("permitDetail", "permitDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("permitDetail.id", permitid));
		criteria.add(Restrictions.eq("document.id", documentid));
		return (PermitDetailDocument) criteria.uniqueResult();
	}
}
