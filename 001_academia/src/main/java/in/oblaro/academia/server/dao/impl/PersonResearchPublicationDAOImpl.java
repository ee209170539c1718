/*
 * Hibernate Criteria data access for PersonResearchPublicationDetails. Its one custom query looks
 * up the publication entry for a given research record and publication index.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PersonResearchPublicationDAO;
import in.oblaro.academia.server.entity.PersonResearchPublicationDetails;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("personResearchPublicationDAO")
public class PersonResearchPublicationDAOImpl extends GenericDAOImpl<PersonResearchPublicationDetails, Long> implements PersonResearchPublicationDAO {
		
	public PersonResearchPublicationDAOImpl() {
		super(PersonResearchPublicationDetails.class);
	}

	/**
     * @param researchId,indexId
     * Purpose : to get publication details by research id & publication index
     */
    @Override
    public PersonResearchPublicationDetails findByResearchAndPublicationIndex(Long researchId,Long indexId) {
    	// Both ids are matched through their associations, so the pair is expected to identify at
    	// most one row. uniqueResult returns null when nothing matches and throws when several
    	// rows match.
    	Criteria criteria = getCriteria();
    	criteria.add(Restrictions.eq("personResearchDetails.id",researchId));
    	criteria.add(Restrictions.eq("publicationIndex.id", indexId));
    	return (PersonResearchPublicationDetails) criteria.uniqueResult();
    }
    
}
