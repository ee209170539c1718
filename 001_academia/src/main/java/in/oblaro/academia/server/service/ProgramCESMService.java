/*
 * Declares ProgramCESM lookups beyond GenericService: by name as a single result or a list, by
 * program group id and code, by a set of ids, and an Integer-returning dependency check.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.ProgramCESM;

import java.util.List;
import java.util.Set;

public interface ProgramCESMService extends GenericService<ProgramCESM> {

	public Integer checkDependency(Long id);

	public ProgramCESM findByName(String name);
	
	public List<ProgramCESM> findByprogramGroupCESMId(Long programGroupId, String programGroupCode);

	List<WSNameValueModel> findAllById(Set<Long> cesmIds);

	public List<ProgramCESM> findCESMByName(String name);
	
	public List<WSCodeValueModel> findProgramCESM(String code,Long programGroupId);
}
