/*
 * Binds the generic DAO operations to ProgramRoles and registers the DAO as programRolesDAO; it
 * adds no queries of its own.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramRolesDAO;
import in.oblaro.academia.server.entity.ProgramRoles;

import org.springframework.stereotype.Repository;

@Repository("programRolesDAO")
public class ProgramRolesDAOImpl extends GenericDAOImpl<ProgramRoles, Long> implements ProgramRolesDAO {

	public ProgramRolesDAOImpl() {
		super(ProgramRoles.class);
	}
}
