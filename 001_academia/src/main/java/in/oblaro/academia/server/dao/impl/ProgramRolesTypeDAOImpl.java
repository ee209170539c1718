/*
 * Binds the generic DAO operations to ProgramRolesType and registers the DAO as
 * programRolesTypeDAO, without adding queries of its own.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramRolesTypeDAO;
import in.oblaro.academia.server.entity.ProgramRolesType;

import org.springframework.stereotype.Repository;

@Repository("programRolesTypeDAO")
public class ProgramRolesTypeDAOImpl extends GenericDAOImpl<ProgramRolesType, Long> implements ProgramRolesTypeDAO {

	public ProgramRolesTypeDAOImpl() {
		super(ProgramRolesType.class);
	}
}
