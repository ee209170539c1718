/*
 * Hibernate data access for IncidentDocument rows. It lists the documents of one incident, joining
 * each document and its creator, and fetches one record by its own id along with its document.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.PositiveIncidentDocumentDAO;
import in.oblaro.academia.server.entity.IncidentDocument;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("positiveIncidentDocumentDAO")
public class PositiveIncidentDocumentDAOImpl extends GenericDAOImpl<IncidentDocument, Long> implements PositiveIncidentDocumentDAO {

	public PositiveIncidentDocumentDAOImpl() {
		super(IncidentDocument.class);
	}

	@Override
	public List<IncidentDocument> findDocumentByIncidentId(Long id, DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria();
		criteria.createCriteria("incident", "incident", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		// Left joins keep documents whose creator is absent instead of dropping them from the
		// list.
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("incident.id", id));
		return executeCriteria(criteria);
	}

	@Override
	public IncidentDocument findPositiveIncidentDocument(Long id) {
		final Criteria criteria = getCriteria();
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
        // Capping the result at one row means uniqueResult returns that row, or null when the id
        // matches nothing.
        criteria.setMaxResults(1);
		return (IncidentDocument) criteria.uniqueResult();
	}
}
