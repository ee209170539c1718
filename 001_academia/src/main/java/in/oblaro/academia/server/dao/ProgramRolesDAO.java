/*
 * Declares storage access for ProgramRoles keyed by Long, with no operations beyond GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgramRoles;

public interface ProgramRolesDAO extends GenericDAO<ProgramRoles, Long>{

}
