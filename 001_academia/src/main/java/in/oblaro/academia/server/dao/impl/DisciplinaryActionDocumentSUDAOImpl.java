/*
 * Loads SU disciplinary action document links through Hibernate Criteria, joining each link's
 * action, its document and the document's creator. One method lists links for a single action id.
 * The other lists them for a batch of ids with one IN query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.DisciplinaryActionDocumentSUDAO;
import in.oblaro.academia.server.entity.DisciplinaryActionSUDocument;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "disciplinaryActionDocumentSUDAO")
public class DisciplinaryActionDocumentSUDAOImpl extends GenericDAOImpl<DisciplinaryActionSUDocument, Long>
		implements DisciplinaryActionDocumentSUDAO {

	public DisciplinaryActionDocumentSUDAOImpl() {
		super(DisciplinaryActionSUDocument.class);
	}


	@Override
	@SuppressWarnings("unchecked")
	public List<DisciplinaryActionSUDocument> findDocumentByDisciplinaryActionId(Long id,DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("disciplinaryAction", "disciplinaryAction", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document.createdBy", JoinType.LEFT_OUTER_JOIN);
		// A null id adds no filter, so the links for every action are returned. In
		// DisciplinaryActionDocumentDAOImpl the id filter is always applied.
		if(id != null) {
			criteria.add(Restrictions.eq("disciplinaryAction.id", id));
		}
		return executeCriteria(criteria);
	}
	
	@Override
	public List<DisciplinaryActionSUDocument> findDocumentByDisciplinaryActionIds(List<Long> disciplinaryActionIds) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("disciplinaryAction", "disciplinaryAction", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document.createdBy", JoinType.LEFT_OUTER_JOIN);
		// An empty list matches no action, so no documents are returned. A null list
		// throws here.
		if(disciplinaryActionIds.isEmpty()) {
			return new ArrayList<DisciplinaryActionSUDocument>();
		}
		// A list such as [3, 3, 7] matches the links of actions 3 and 7, each link once.
		criteria.add(Restrictions.in("disciplinaryAction.id", disciplinaryActionIds));
		return executeCriteria(criteria);
	}	

}
