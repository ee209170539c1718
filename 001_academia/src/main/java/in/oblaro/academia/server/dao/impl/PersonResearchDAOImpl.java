/*
 * Hibernate Criteria data access for PersonResearchDetails, the research entries recorded against
 * a person. Both entity lookups skip rows flagged isDeleted, and both join person, research type,
 * publication year and conference/journal type. findAllPersonResearch also loads each entry's
 * publication details before returning. getPersonResearchDetailList instead projects a few
 * columns, keyed by staff code, into AIMResearchDetailModel beans.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.aim.AIMResearchDetailModel;
import in.oblaro.academia.server.dao.PersonResearchDAO;
import in.oblaro.academia.server.entity.PersonResearchDetails;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.Hibernate;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("personResearchDAO")
public class PersonResearchDAOImpl extends GenericDAOImpl<PersonResearchDetails, Long> implements PersonResearchDAO {

	public PersonResearchDAOImpl() {
		super(PersonResearchDetails.class);
	}

	/**
	 * Returns null when the id does not exist or the row is flagged deleted. The publication
	 * details collection is joined in the same query.
	 */
	@Override
	public PersonResearchDetails findById(Long id) {
		final Criteria criteria = getCriteria(PersonResearchDetails.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("researchType", "researchType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("publicationYear", "publicationYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("conferenceJournalType", "conferenceJournalType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchPublicationDetails", "personResearchPublicationDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("id", id));
		return  (PersonResearchDetails) criteria.uniqueResult();
	}

	@Override
	public List<PersonResearchDetails> findAllPersonResearch(Long personId, DataListCriteria dataListCriteria) {
		// Unlike findById, the publication details are not joined here. SELECT fetch mode keeps
		// that collection out of the main query, so paging counts research rows rather than
		// research-times-publication rows.
		final Criteria criteria = getCriteria(PersonResearchDetails.class);
	
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("researchType", "researchType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("publicationYear", "publicationYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("conferenceJournalType", "conferenceJournalType", JoinType.LEFT_OUTER_JOIN);
		criteria.setFetchMode("personResearchPublicationDetails", FetchMode.SELECT);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("person.id", personId));
		// With no list criteria, every non-deleted research row of the person is returned unpaged.
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}	
		List<PersonResearchDetails> personResearchDetails = executeCriteria(criteria);
		// The resource reads the publication details after the transaction, so load them here.
		for (PersonResearchDetails personResearchDetail : personResearchDetails) {
			// Each call can issue its own select for one entry's publication details, so the cost
			// grows with the size of the page.
			Hibernate.initialize(personResearchDetail.getPersonResearchPublicationDetails());
		}
		return personResearchDetails;
	}
	
	@Override
	public List<AIMResearchDetailModel> getPersonResearchDetailList(String empCode) {
		// Reaches staff through the person's staffs collection. Filtering on staffs.code keeps
		// only the joined row for the requested employee code, so each research row appears once
		// per matching staff record.
		final Criteria criteria = getCriteria(PersonResearchDetails.class);
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.staffs", "staffs", JoinType.LEFT_OUTER_JOIN);
	
		final ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"),"id");
		projectionList.add(Projections.property("staffs.code"),"empCode");
		projectionList.add(Projections.property("staffs.printName"),"empName");
		projectionList.add(Projections.property("impactFactor"),"impactFactor");  

		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("staffs.code", empCode));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(AIMResearchDetailModel.class));
		
		return criteria.list();
	}
}
