/*
 * Extends GenericService for ComputerUserArea, redeclaring findAll and adding a lookup of one area
 * by name.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ComputerUserArea;

import java.util.List;

public interface ComputerUserAreaService extends GenericService<ComputerUserArea> {

	@Override
	List<ComputerUserArea> findAll();

	ComputerUserArea findByName(String computerArea);

}
