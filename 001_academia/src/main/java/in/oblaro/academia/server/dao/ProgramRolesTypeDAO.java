/*
 * Declares storage access for ProgramRolesType keyed by Long, with no operations beyond
 * GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgramRolesType;

public interface ProgramRolesTypeDAO extends GenericDAO<ProgramRolesType, Long>{

}
