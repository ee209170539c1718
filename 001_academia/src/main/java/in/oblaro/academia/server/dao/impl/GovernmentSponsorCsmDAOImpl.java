/*
 * Lookups for government sponsor CSM rows: a count of rows with a given id, and the first row
 * matching a non-blank value. Both methods query through getCriteria rooted at
 * GovernmentSponsorCSM.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.GovernmentSponsorCsmDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.GovernmentSponsorCSM;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository(value="governmentSponsorCsmDAO")
public class GovernmentSponsorCsmDAOImpl extends GenericDAOImpl<GovernmentSponsorCSM, Long>
        implements GovernmentSponsorCsmDAO {

    public GovernmentSponsorCsmDAOImpl() {
        super(GovernmentSponsorCSM.class);
    }

    @Override
    public Long findByPersonItemCodeAndValue(Long governmentSponsorCSMId) {
        Criteria criteria = getCriteria(GovernmentSponsorCSM.class);
        criteria.add(Restrictions.eq("id", governmentSponsorCSMId));
        List<Document> list=criteria.list();
        if(!list.isEmpty()) {
        	return new Long(list.size());
        }
        return 0L;
    }
    
	@Override
	public GovernmentSponsorCSM findGovernmentSponsorCSM(String value){
		 Criteria criteria = getCriteria(GovernmentSponsorCSM.class);
	     // A blank value matches no row, so the result is null. setMaxResults(1) stops
	     // uniqueResult from throwing on duplicate values, and the result is null when nothing
	     // matches.
	     if(StringUtils.isBlank(value)){
	        	return null;
	     }
	     criteria.add(Restrictions.eq("value", value));
	     criteria.setMaxResults(1);
		 return (GovernmentSponsorCSM) criteria.uniqueResult();
	}
}
