/*
 * Lists the academy locations linked to one debarment reason.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.DebarmentAcademyLocationDAO;
import in.oblaro.academia.server.entity.DebarmentAcademyLocation;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("debarmentAcademyLocationDAO")

public class DebarmentAcademyLocationDAOImpl extends GenericDAOImpl<DebarmentAcademyLocation, Long> implements DebarmentAcademyLocationDAO {

    public DebarmentAcademyLocationDAOImpl() {
	super(DebarmentAcademyLocation.class);
    }

    @Override
    public List<DebarmentAcademyLocation> findByDebarmentReasonId(Long id) {
	Criteria criteria = getCriteria();

	    // createCriteria joins as an inner join by default, so only rows that have both a reason
	    // and a location are returned.
	    criteria.createCriteria("debarmentReason", "debarmentReason");
	    criteria.createCriteria("academyLocation", "academyLocation");

	// A null or zero id skips the query and returns a new empty list rather than every row.
	if (id != null && id != 0) {
	    criteria.add(Restrictions.eq("debarmentReason.id", id));
	    return executeCriteria(criteria);
	} else {
	    return new ArrayList<DebarmentAcademyLocation>();
	}
    }
}
