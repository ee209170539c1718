/*
 * Spring repository bean "dashletsDAO" that gives Dashlets the generic Hibernate DAO behaviour
 * with no extra queries.
 */
package in.oblaro.academia.server.dashboard.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.dashboard.dao.DashletsDAO;
import in.oblaro.academia.server.entity.Dashlets;

import org.springframework.stereotype.Repository;

@Repository("dashletsDAO")
public class DashletsDAOImpl extends GenericDAOImpl<Dashlets,Long> implements DashletsDAO {

	/**
	 * Passes the entity class so the generic base knows which mapped type it works on.
	 */
	public DashletsDAOImpl() {
		super(Dashlets.class);
	}

}
