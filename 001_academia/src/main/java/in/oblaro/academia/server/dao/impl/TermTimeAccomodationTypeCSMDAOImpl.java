/*
 * Provides a Spring repository bean for TermTimeAccomodationTypeCSM with only the inherited
 * GenericDAOImpl operations, bound to that entity class by its constructor.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.TermTimeAccomodationTypeCSMDAO;
import in.oblaro.academia.server.entity.TermTimeAccomodationTypeCSM;

import org.springframework.stereotype.Repository;

@Repository("termTimeAccomodationTypeCSMDAO")
public class TermTimeAccomodationTypeCSMDAOImpl extends GenericDAOImpl<TermTimeAccomodationTypeCSM, Long> implements TermTimeAccomodationTypeCSMDAO {

	public TermTimeAccomodationTypeCSMDAOImpl() {
		super(TermTimeAccomodationTypeCSM.class);
	}

}
