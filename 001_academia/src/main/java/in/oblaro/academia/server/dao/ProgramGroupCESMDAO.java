/*
 * Declares storage access for ProgramGroupCESM keyed by Long, with no operations beyond
 * GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgramGroupCESM;

public interface ProgramGroupCESMDAO extends GenericDAO<ProgramGroupCESM, Long>{

}
