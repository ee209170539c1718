package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.PersonResearchDocumentsDAO;
import in.oblaro.academia.server.entity.PersonResearchDocuments;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * DAO for documents attached to a person's research record.
 */
@Repository("personResearchDocumentsDAO")
public class PersonResearchDocumentsDAOImpl extends GenericDAOImpl<PersonResearchDocuments, Long>
		implements PersonResearchDocumentsDAO {

	public PersonResearchDocumentsDAOImpl() {
		super(PersonResearchDocuments.class);
	}

	/**
	 * To find the data list of the Document which are associated with the Person and the Research details Id
	 * @param personResearchId
	 * @param dataListCriteria
	 */
	@Override
	public List<PersonResearchDocuments> findByCriteria(final Long personResearchId, final DataListCriteria dataListCriteria) {
		/* Creating data list criteria to get the information from the table by using the left outer join */
		final Criteria criteria = getCriteria();
		// "d" is the document alias. The user joins below have no alias and only pull those
		// associations into the query.
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personResearchDetails", "personResearchDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.responsibleUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.inspectionDoneBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedToUser", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personResearchDetails.id", personResearchId));
		
		// A null dataListCriteria returns every document of the research record.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}


	/**
	 * To count the documents associated with the given research details
	 * @param personResearchId
	 */
	@Override
	public Long count(Long personResearchId) {
		// Counts distinct document rows for the research record. A count always returns one row,
		// so the result is 0 rather than null when none exist.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("personResearchDetails.id", personResearchId));
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return  ((Number) criteria.uniqueResult()).longValue();
	}
}
