/*
 * Binds GenericDAOImpl to the ProgramGroupCESM entity as a Spring repository with no queries of
 * its own; every operation is inherited.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramGroupCESMDAO;
import in.oblaro.academia.server.entity.ProgramGroupCESM;

import org.springframework.stereotype.Repository;

@Repository("programGroupCESMDAO")
public class ProgramGroupCESMDAOImpl extends GenericDAOImpl<ProgramGroupCESM, Long> implements ProgramGroupCESMDAO {

	public ProgramGroupCESMDAOImpl() {
		super(ProgramGroupCESM.class);
	}

}
