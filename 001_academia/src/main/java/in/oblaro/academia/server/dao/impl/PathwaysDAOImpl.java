/*
 * Reads every PathwaysCSM row with an unfiltered, unordered criteria query through the inherited
 * generic DAO.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PathwaysDAO;
import in.oblaro.academia.server.entity.PathwaysCSM;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@SuppressWarnings("unchecked")
@Repository("pathwaysDAO")
public class PathwaysDAOImpl extends GenericDAOImpl<PathwaysCSM, Long> implements PathwaysDAO {

	public PathwaysDAOImpl() {
		super(PathwaysCSM.class);
	}
	
	@Override
	public List<PathwaysCSM> findAllPathways() {
		// No restriction or order is added, so rows come back in whatever order the database
		// returns.
		Criteria criteria = getCriteria();
		return executeCriteria(criteria);
	}

}
