/*
 * Pages through the upload documents attached to one inventory item master detail, and counts
 * them. findByCriteria fetches each document with its related user links through left joins,
 * collapses duplicate root entities and applies paging from DataListCriteria. count returns the
 * number of distinct ids for the same detail id, so a caller can work out the page count from the
 * same filter.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.InvtItemMasterDetailUploadDocumentDAO;
import in.oblaro.academia.server.entity.InvtItemMasterDetailUploadDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * Dao class for the {@link InvtItemMasterDetailUploadDocument} entity.
 * </p>
 *
 */
@Repository("invtItemMasterDetailUploadDocumentDao")
public class InvtItemMasterDetailUploadDocumentDAOImpl extends GenericDAOImpl<InvtItemMasterDetailUploadDocument, Long>
		implements InvtItemMasterDetailUploadDocumentDAO {

	public InvtItemMasterDetailUploadDocumentDAOImpl() {
		super(InvtItemMasterDetailUploadDocument.class);
	}

	@Override
	public List<InvtItemMasterDetailUploadDocument> findByCriteria(final Long invtMasterDetailId, final DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		// Alias d is reused by the user joins below. Left outer joins keep documents whose user
		// links are null.
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("invtItemMasterDetail", "invtItemMasterDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.responsibleUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.inspectionDoneBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedToUser", JoinType.LEFT_OUTER_JOIN);
		 criteria.add(Restrictions.eq("invtItemMasterDetail.id", invtMasterDetailId));
		// If any join multiplies rows, DISTINCT_ROOT_ENTITY removes the repeats in memory after
		// the SQL has run. A paged result can then hold fewer entities than the page size.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see in.oblaro.academia.server.dao.InvtItemMasterDetailUploadDocumentDAO#
	 * count(java.lang.Long)
	 */
	@Override
	public Long count(Long invtMasterDetailId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("invtItemMasterDetail.id", invtMasterDetailId));
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// The count query adds no joins and filters on the foreign key path directly. The result
		// is read through Number because the type of a count projection is numeric but not fixed
		// to Long.
		return ((Number) criteria.uniqueResult()).longValue();
	}
}
