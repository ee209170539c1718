/*
 * Counts and lists the PersonConsultancyDocuments rows that belong to one consultancy-details
 * record, using Hibernate Criteria built by getCriteria and run by executeCriteria from
 * GenericDAOImpl, which the constructor binds to the entity class. The listing joins each row's
 * document and the users linked to that document, and it is paged only when the caller passes
 * paging criteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.PersonConsultancyDocumentsDAO;
import in.oblaro.academia.server.entity.PersonConsultancyDocuments;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("personConsultancyDocumentsDAO")
public class PersonConsultancyDocumentsDAOImpl extends GenericDAOImpl<PersonConsultancyDocuments, Long> implements PersonConsultancyDocumentsDAO {

	public PersonConsultancyDocumentsDAOImpl() {
		super(PersonConsultancyDocuments.class);
	}

	@Override
	public Long count(Long personConsultancyId) {
		Criteria criteria = getCriteria();

		criteria.add(Restrictions.eq("personConsultancyDetails.id", personConsultancyId));
		// A count projection returns one row, so uniqueResult yields a single number; with no
		// matching rows that number is 0, not null.
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return ((Number) criteria.uniqueResult()).longValue();
	}

	@Override
	public List<PersonConsultancyDocuments> findByCriteria(final Long personConsultancyDetailsId, final DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();

		// The document is aliased "d" so that the later "d.*" paths resolve. The joins are left
		// outer, so a row still appears when its document or any of those users is absent.
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personConsultancyDetails", "personConsultancyDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.responsibleUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.inspectionDoneBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedToUser", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("personConsultancyDetails.id", personConsultancyDetailsId));

		// With null criteria the query runs unpaged and unsorted; otherwise DAOUtil adds paging to
		// the same Criteria before it executes.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

}
