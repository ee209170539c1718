/*
 * Counts and lists the PersonPatentDocuments rows attached to one patent-details record, through
 * GenericDAOImpl's getCriteria and executeCriteria bound to the entity class. The listing joins
 * each row's document and the users linked to that document, and is paged only when paging
 * criteria are supplied.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.PersonPatentDocumentsDAO;
import in.oblaro.academia.server.entity.PersonPatentDocuments;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("personPatentDocumentsDAO")
public class PersonPatentDocumentsDAOImpl extends GenericDAOImpl<PersonPatentDocuments, Long>
		implements PersonPatentDocumentsDAO {

	public PersonPatentDocumentsDAOImpl() {
		super(PersonPatentDocuments.class);
	}

	@Override
	public Long count(Long personPatentDetailsId) {
		Criteria criteria = getCriteria();

		criteria.add(Restrictions.eq("personPatentDetails.id", personPatentDetailsId));
		// The count projection returns one number from uniqueResult, which is 0 when the record
		// has no documents.
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return ((Number) criteria.uniqueResult()).longValue();
	}

	@Override
	public List<PersonPatentDocuments> findByCriteria(final Long personPatentDetailsId, final DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();

		// The "d" alias lets the "d.*" paths below resolve. Left outer joins keep a row even when
		// its document or those users are missing.
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personPatentDetails", "personPatentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.responsibleUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.inspectionDoneBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedToUser", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("personPatentDetails.id", personPatentDetailsId));

		// Null criteria run the query without paging; otherwise DAOUtil adds paging to this
		// Criteria before it executes.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

}
