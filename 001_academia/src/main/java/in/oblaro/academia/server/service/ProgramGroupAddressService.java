/*
 * Extends the generic ProgramGroupAddress service with one lookup returning a list of addresses
 * for a program group id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ProgramGroupAddress;

import java.util.List;

public interface ProgramGroupAddressService extends GenericService<ProgramGroupAddress> {

	List<ProgramGroupAddress> findAllProramGroupAddressByProgramGroupId(Long programGroupId);
}
