/*
 * Reads the documents attached to a person's training record, either as a count of attachment rows
 * or as a list that joins each document and its linked users. Both queries match on the parent
 * training record id alone, and the list can also pass through DAOUtil's pagination step.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.PersonTrainingDocumentsDAO;
import in.oblaro.academia.server.entity.PersonTrainingDocuments;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("personTrainingDocumentsDAO")
public class PersonTrainingDocumentsDAOImpl extends GenericDAOImpl<PersonTrainingDocuments, Long>
		implements PersonTrainingDocumentsDAO {

	public PersonTrainingDocumentsDAOImpl() {
		super(PersonTrainingDocuments.class);
	}

	@Override
	public Long count(Long personTrainingDetailsId) {
		Criteria countCriteria = getCriteria();
		countCriteria.add(Restrictions.eq("personTrainingDetails.id", personTrainingDetailsId));
		// The distinct id count yields one number, such as 2 for a record with two attachment
		// rows.
		countCriteria.setProjection(Projections.countDistinct("id"));
		countCriteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Converted through Number so that a Long is returned whatever numeric type is produced.
		return ((Number) countCriteria.uniqueResult()).longValue();
	}

	@Override
	public List<PersonTrainingDocuments> findByCriteria(Long personTrainingDetailsId, DataListCriteria dataListCriteria) {
		Criteria criteria = this.getCriteria();
		// The alias d lets the joins below reach the document's user fields.
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personTrainingDetails", "personTrainingDetails", JoinType.LEFT_OUTER_JOIN);
		// Left outer joins keep documents whose creator, responsible user, inspector or return
		// fields are empty.
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.responsibleUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.inspectionDoneBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedToUser", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personTrainingDetails.id", personTrainingDetailsId));
		// When the list criteria is null the paging step is skipped and nothing from it is added.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}
}
