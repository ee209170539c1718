/*
 * Declares access to ProgramGroupAddress records keyed by Long, adding one query that returns
 * every address linked to a program group id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgramGroupAddress;

import java.util.List;

public interface ProgramGroupAddressDAO extends GenericDAO<ProgramGroupAddress, Long>{
	/**
	 * Returns a list rather than a single address, so one group can carry several addresses.
	 */
	List<ProgramGroupAddress> findAllProramGroupAddressByProgramGroupId(Long progroupId);

}
