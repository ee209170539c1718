/*
 * Lists committee meeting documents, either by the resource booking and committee they belong to,
 * with optional paging, or by the document they point at. Each query starts from the link entity
 * and outer-joins its document.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CommitteeMeetingDocumentsDAO;
import in.oblaro.academia.server.entity.CommitteeMeetingDocuments;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("committeeMeetingDocumentsDAO")
public class CommitteeMeetingDocumentsDAOImpl extends GenericDAOImpl<CommitteeMeetingDocuments, Long> implements CommitteeMeetingDocumentsDAO {

	public CommitteeMeetingDocumentsDAOImpl() {
		super(CommitteeMeetingDocuments.class);
	}

	@Override
	public List<CommitteeMeetingDocuments> findAllResourceBookingDocs(Long resourceBookingId, Long committeeId,
			DataListCriteria dataListCriteria) {

		Criteria criteria = getCriteria(CommitteeMeetingDocuments.class);
		// The document's user links are left outer joins, so a document with no creator,
		// responsible user, inspector or return users still appears.
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.responsibleUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.inspectionDoneBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedToUser", JoinType.LEFT_OUTER_JOIN);
		// A null booking or committee id adds no join and no filter; with both null, every link
		// row is returned.
		if (resourceBookingId != null) {
			criteria.createCriteria("resourceBooking", "resourceBooking", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("resourceBooking.id", resourceBookingId));
		}

		if (committeeId != null) {
			criteria.createCriteria("committee", "committee", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("committee.id", committeeId));
		}

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);

	}

	@Override
	public List<CommitteeMeetingDocuments> findByDocId(Long dcoumentId) {
		Criteria criteria = getCriteria(CommitteeMeetingDocuments.class);
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);

		// With a null id no filter is added, and every link row comes back with its document
		// joined.
		if (dcoumentId != null) {
			criteria.add(Restrictions.eq("d.id", dcoumentId));
		}
		return executeCriteria(criteria);
	}
}
