/*
 * Declares queries on ServiceRequestProgramGroupConfig through the generic Long-keyed DAO. Most
 * take a setting id together with a program id and an admission id. One resolves that setting id
 * from program, admission and type, and one maps program ids to strings.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.common.wsentity.WSProgramGroupAngularPortal;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface SRProgramGroupConfigDAO extends GenericDAO<ServiceRequestProgramGroupConfig,Long>{
	
	/**
	 * Shares its parameter list with the method below and with
	 * findSRProgramGroupDetailsBySRSIdNew. Both of the first two return a Set of config entities.
	 */
	public Set<ServiceRequestProgramGroupConfig> findSRProgramGroupDetailsBySRSId(Long srSettingId,Long programId, Long admissionId);
	
	public Set<ServiceRequestProgramGroupConfig> findSRProgramGroupDetailsBySettingId(Long srSettingId, Long programId, Long admissionId);
	 
	/**
	 * Needs only a setting id, with no program or admission filter.
	 */
	public Set<ServiceRequestProgramGroupConfig> getSRProgramGroupDetailsBySRSId(Long settingId);
	
	/**
	 * Resolves a single Long setting id from program, admission and type ids, in a form the
	 * setting-id queries above can take.
	 */
	public Long findServiceRequestSettingId(Long programId, Long admissionId, Long typeId);

	/**
	 * Returns a Map keyed by program id with a String value for each program id given.
	 */
	public Map<Long, String> getProgramGroupByProgramIds(List<Long> programIds);

	/**
	 * Takes the same three ids as findSRProgramGroupDetailsBySRSId but returns a List of
	 * WSProgramGroupAngularPortal instead of a Set of entities.
	 */
	public List<WSProgramGroupAngularPortal> findSRProgramGroupDetailsBySRSIdNew(Long srSettingId, Long programId, Long admissionId);
}
