/*
 * Adds a list fetch of election types filtered by an election name string.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ElectionTypeCSM;

import java.util.List;

public interface ElectionTypeDAO extends GenericDAO<ElectionTypeCSM, Long>{
	List<ElectionTypeCSM> findAllElectionType(String electionName);

}
