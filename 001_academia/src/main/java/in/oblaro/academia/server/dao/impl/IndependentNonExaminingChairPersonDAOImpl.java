/*
 * Loads the chair person records of one person together with their documents and each document's
 * creator in a single joined query. The documents join repeats a chair person once for each
 * document. When dataListCriteria is given, a separate id query is paged and the joined query is
 * narrowed to those ids. In every case the repeated roots are merged before returning.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.IndependentNonExaminingChairPersonDAO;
import in.oblaro.academia.server.entity.IndependentNonExaminingChairPerson;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("independentNonExaminingChairPersonDAO")
public class IndependentNonExaminingChairPersonDAOImpl extends GenericDAOImpl<IndependentNonExaminingChairPerson, Long>
		implements IndependentNonExaminingChairPersonDAO {

	public IndependentNonExaminingChairPersonDAOImpl() {
		super(IndependentNonExaminingChairPerson.class);
	}

	@Override
	public List<IndependentNonExaminingChairPerson> findIndependentNonExaminingChairPersons(Long personId,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(IndependentNonExaminingChairPerson.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("auditId", "auditId", JoinType.LEFT_OUTER_JOIN);
		// This collection join is what repeats each chair person row once per linked document.
		criteria.createAlias("independentNonExaminingChairPersonDocs", "independentNonExaminingChairPersonDocs",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("independentNonExaminingChairPersonDocs.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", personId));

		if (dataListCriteria != null) {
			// Pages are taken over chair person ids alone, then the joined query loads just those ids.
			Criteria idCriteria = getCriteria(IndependentNonExaminingChairPerson.class);
			idCriteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
			idCriteria.createAlias("auditId", "auditId", JoinType.LEFT_OUTER_JOIN);
			idCriteria.add(Restrictions.eq("person.id", personId));
			DAOUtil.populatePaginationCriteria(dataListCriteria, idCriteria);
			idCriteria.setProjection(Projections.id());
			List<?> ids = idCriteria.list();
			// An empty page returns an empty list at once, before the joined query would run with
			// an empty id list.
			if (ids.isEmpty()) {
				return new ArrayList<IndependentNonExaminingChairPerson>();
			}
			criteria.add(Restrictions.in("id", ids));
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			// First and max results are reset after the second paging call. The id list alone then
			// bounds the rows, so no chair person loses documents to a row limit.
			criteria.setFirstResult(0);
			criteria.setMaxResults(Integer.MAX_VALUE);
		}
		// Collapses the rows repeated per document into one entity each, in both the paged and the
		// unpaged case.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

}
