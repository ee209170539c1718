/*
 * Declares ComputerUserArea access on GenericDAO with Long keys.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ComputerUserArea;

import java.util.List;

public interface ComputerUserAreaDAO extends GenericDAO<ComputerUserArea, Long> {

	@Override
    public List<ComputerUserArea> findAll();

	public ComputerUserArea findByName(String computerUserAreaName);

}
