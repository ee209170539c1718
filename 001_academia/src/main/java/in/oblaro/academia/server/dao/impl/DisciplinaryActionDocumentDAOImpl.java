/*
 * Loads disciplinary action document links through Hibernate Criteria. One method lists the links
 * for a single action, and the other loads one link by its own id. Both pull in the attached
 * document through a left outer join.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.DisciplinaryActionDocumentDAO;
import in.oblaro.academia.server.entity.DisciplinaryActionDocument;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "disciplinaryActionDocumentDAO")
public class DisciplinaryActionDocumentDAOImpl extends GenericDAOImpl<DisciplinaryActionDocument, Long>
		implements DisciplinaryActionDocumentDAO {

	public DisciplinaryActionDocumentDAOImpl() {
		super(DisciplinaryActionDocument.class);
	}


	@Override
	@SuppressWarnings("unchecked")
	public List<DisciplinaryActionDocument> findDocumentByDisciplinaryActionId(Long id,DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("disciplinaryAction", "disciplinaryAction", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		// This join has no alias, so it is never filtered. It brings the document's creator into
		// the same query.
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		// The join to the action is outer, but this equality still drops links that have no
		// action.
		criteria.add(Restrictions.eq("disciplinaryAction.id", id));
		return executeCriteria(criteria);
	}
	
	@Override
	public DisciplinaryActionDocument findDisciplinaryActionDocument(Long id) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		// Capping at one row keeps uniqueResult from throwing when several rows exist. The id
		// restriction above selects the row returned.
		criteria.setMaxResults(1);
		return (DisciplinaryActionDocument) criteria.uniqueResult();
	}	

}
