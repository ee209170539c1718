/*
 * Loads the module rows of an alumni portal setup with a Hibernate Criteria query from
 * GenericDAOImpl's getCriteria, ordered by module id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AlumniPortalModuleSetupDAO;
import in.oblaro.academia.server.entity.AlumniPortalModuleSetup;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("alumniPortalModuleSetupDAO")
public class AlumniPortalModuleSetupDAOImpl extends GenericDAOImpl<AlumniPortalModuleSetup,Long> implements AlumniPortalModuleSetupDAO{
	public AlumniPortalModuleSetupDAOImpl() {
		super(AlumniPortalModuleSetup.class);
	}



	/**
	 * Left outer joins keep rows whose module or setup link is empty. A null alumniPortalSetupId
	 * adds no filter, so every row of the table comes back, still sorted by module id ascending.
	 */
	@Override
	public List<AlumniPortalModuleSetup> findAlumniPortalSetupModuleData(Long alumniPortalSetupId) {
		Criteria criteria=getCriteria();
		criteria.createAlias("alumniPortalModules", "alumniPortalModules",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alumniPortalSetup", "alumniPortalSetup",JoinType.LEFT_OUTER_JOIN);
		if(alumniPortalSetupId!=null)
			criteria.add(Restrictions.eq("alumniPortalSetup.id",alumniPortalSetupId));
		criteria.addOrder(Order.asc("alumniPortalModules.id"));
		return criteria.list();
	}

}
