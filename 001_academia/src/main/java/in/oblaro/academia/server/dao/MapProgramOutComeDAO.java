package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ManageProgramOutComes;

/**
 * The Interface MapProgramOutComeDAO.
 */
public interface MapProgramOutComeDAO extends GenericDAO<ManageProgramOutComes, Long> {


}
