/*
 * Declares data access for ProgramCESM records keyed by Long. Results come back either as entities
 * or as WSNameValueModel and WSCodeValueModel projections.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.ProgramCESM;

import java.util.List;
import java.util.Set;

public interface ProgramCESMDAO extends GenericDAO<ProgramCESM, Long> {

	Integer checkDependency(Long id);

	public ProgramCESM findByName(String name);

	public List<ProgramCESM> findByprogramGroupCESMId(Long programGroupId,String name);

	/**
	 * Ids arrive as a Set, so duplicates are already collapsed before the lookup.
	 */
	public List<WSNameValueModel> findAllById(Set<Long> cesmIds);

	public List<ProgramCESM> findCESMByName(String prgmCesmId);

	/**
	 * Same String argument as findCESMByName, but returns WSCodeValueModel projections instead of
	 * entities.
	 */
	List<WSCodeValueModel> findCESMByNameOptimize(String prgmCesmId);

	List<WSCodeValueModel> findProgramCESM();

}
