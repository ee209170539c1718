/*
 * Reads the documents attached to a person's seminar record, either as a list that joins each
 * document and its linked users or as a count of attachment rows. Both queries match on the parent
 * seminar record id alone.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.PersonSeminarDocumentsDAO;
import in.oblaro.academia.server.entity.PersonSeminarDocuments;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("personSeminarDocumentsDAO")
public class PersonSeminarDocumentsDAOImpl extends GenericDAOImpl<PersonSeminarDocuments, Long> implements PersonSeminarDocumentsDAO {

	public PersonSeminarDocumentsDAOImpl() {
		super(PersonSeminarDocuments.class);
	}

	@Override
	public List<PersonSeminarDocuments> findByCriteria(Long personSeminarId, DataListCriteria dataListCriteria) {
		Criteria criteria = this.getCriteria();
		// The document is joined under alias d so the following lines can reach its user
		// associations through that prefix.
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personSeminarDetails", "personSeminarDetails", JoinType.LEFT_OUTER_JOIN);
		// Each user association is left outer joined, so documents lacking one of these users are
		// still listed.
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.responsibleUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.inspectionDoneBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedToUser", JoinType.LEFT_OUTER_JOIN);
		// The property path resolves through the personSeminarDetails alias set up above.
		criteria.add(Restrictions.eq("personSeminarDetails.id", personSeminarId));
		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	@Override
	public Long count(Long personSeminarId) {
		Criteria countCriteria = getCriteria();
		countCriteria.add(Restrictions.eq("personSeminarDetails.id", personSeminarId));
		// countDistinct on the root id yields a single number, e.g. three attachment rows give 3.
		countCriteria.setProjection(Projections.countDistinct("id"));
		countCriteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Read as Number and converted with longValue, so a Long is returned whatever numeric type
		// the query yields.
		return ((Number) countCriteria.uniqueResult()).longValue();
	}

}
