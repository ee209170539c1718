/*
 * Declares ProgramGroupDetails lookups on top of GenericService, mostly filtered by academy
 * location id together with program group ids, names, school codes, or user and role ids. Seven of
 * the nine methods return entities or NameValueModel pairs, one returns a boolean duplicate check,
 * and one reaches into the service-request package to return a ServiceRequestProgramGroupConfig.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ProgramGroupDetails;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;

import java.util.Collection;
import java.util.List;

public interface ProgramGroupDetailsService extends GenericService<ProgramGroupDetails> {

	List<ProgramGroupDetails> gridData(Long academyLocationId, Long token, DataListCriteria criteria);

	boolean isDuplicateSchoolTypeCode(Long schoolTypeId, String value);

	public List<ProgramGroupDetails> findByAcademyLocationIdAndProgramGroupIds(Long academyLocationId,
			List<Long> programIds, List<Long> noOffeeplan);

	public ProgramGroupDetails findByAcademyLocationIdAndProgramGroupId(Long academyLocationId, Long programGroupId);

	List<NameValueModel> findProgramGroupByAcademyLocation(Long academyLocationId, String programGroupName,
			Long schoolCode, List<Long> schoolsIds, Long roleID, Long userId);

	public List<NameValueModel> findProgramGroupByaccessibleProgram(List<Long> programGroupIds,
			List<Long> programIds, String programGroupName);

	public List<NameValueModel> findAllProgramGroupBymappedAcademyLocations(List<Long> academyLocationIds,
			String programGroupName);

    ServiceRequestProgramGroupConfig findSrProgGrpCnfgBySRSIdAndPGDId(Long srsId, Long PGDId);

	/**
	 * Accepts Collections rather than Lists for group and location ids and returns NameValueModel
	 * pairs, whereas findByAcademyLocationIdAndProgramGroupIds takes Lists and returns full
	 * entities.
	 */
	List<NameValueModel> findByAcademyLocationIdAndProgramGroupIdsOptimized(
			Long academylocationId, Collection<Long> groupIds, Collection<Long> locationIds);

}
