/*
 * Lists documents uploaded against a student distribution record, with paging. findByCriteria
 * joins each document to its creator and four other user links, and it always filters and pages.
 * findAllOutwardDocument joins only the document and its creator, and it applies the distribution
 * filter and paging only when those arguments are given.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.InvtStudentDistributionUploadDocumentDao;
import in.oblaro.academia.server.entity.InvtStudentDistributionDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * Dao Implementation class for InvtStudentDistributionDocument entity
 * </p>
 *
 */
@Repository("invtStudentDistributionUploadDocumentDao")
public class InvtStudentDistributionUploadDocumentDaoImpl extends GenericDAOImpl<InvtStudentDistributionDocument, Long>
		implements InvtStudentDistributionUploadDocumentDao {

	public InvtStudentDistributionUploadDocumentDaoImpl() {
		super(InvtStudentDistributionDocument.class);
	}

	@Override
	public List<InvtStudentDistributionDocument> findByCriteria(final Long updateStatusId,
			final DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.responsibleUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.inspectionDoneBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedToUser", JoinType.LEFT_OUTER_JOIN);
		// This id filter has no null check, so callers are expected to pass a distribution id.
		criteria.add(Restrictions.eq("invtStudentDistribution.id", updateStatusId));
		// Paging is applied without a null check on dataListCriteria, unlike in
		// findAllOutwardDocument.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	@Override
	public List<InvtStudentDistributionDocument> findAllOutwardDocument(final Long fdManagementOutwardItemId,
			final DataListCriteria dataListCriteria) {
		final Criteria criteria = this.getCriteria(InvtStudentDistributionDocument.class);
		criteria.createCriteria("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		// A null id drops the filter, and documents of every distribution are listed.
		if (fdManagementOutwardItemId != null) {
			criteria.add(Restrictions.eq("invtStudentDistribution.id", fdManagementOutwardItemId));
		}
		// Without DataListCriteria the full result is returned unpaged.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}
}
