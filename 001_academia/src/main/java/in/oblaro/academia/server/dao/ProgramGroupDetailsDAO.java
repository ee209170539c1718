/*
 * Declares queries over ProgramGroupDetails, which ties program groups to academy locations, with
 * extra filters for users, school types and approver locations. Results come back either as
 * ProgramGroupDetails entities or as NameValueModel pairs for lists. One method reaches across to
 * a ServiceRequestProgramGroupConfig by pairing a setup id with a details id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ProgramGroupDetails;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;

import java.util.Collection;
import java.util.List;

public interface ProgramGroupDetailsDAO extends GenericDAO<ProgramGroupDetails,Long> {

	/**
	 * Takes a location, a user and list criteria, and returns entity rows for a grid.
	 */
	List<ProgramGroupDetails> gridData(Long academyLocationId, Long userId, DataListCriteria criteria);

	/**
	 * Returns one record for a school type code, so the code is expected to identify a single
	 * details row.
	 */
	public ProgramGroupDetails findBySchoolTypeCode(String schoolTypeCode);

	/**
	 * Takes two separate id lists: program group ids and usedShToPgIds. The optimized variant
	 * below has the same filters.
	 */
	List<ProgramGroupDetails> findByAcademyLocationIdAndProgramGroupIds(Long academyLocationId, List<Long> programGroupIds, List<Long> usedShToPgIds);
	
	public ProgramGroupDetails findByAcademyLocationIdAndProgramGroupId(Long schoolId, Long programGroupId);

	/**
	 * Uses the same filter set as ProgramGroupDAO.findAllByAcademyLocationIds, with an added
	 * schoolTypeId, and returns name-value pairs.
	 */
	List<NameValueModel> findProgramGroupByAcademyLocation(Long academyLocationId, String name, Long academyId, List<Long> approverLocationIds, Long roleId, Long schoolTypeId);

	List<NameValueModel> findProgramGroupByaccessibleProgram(List<Long> programGroupId, List<Long> academyLocationId, String name);

	List<NameValueModel> findAllProgramGroupBymappedAcademyLocations(List<Long> approverLocationIds, String name);

	/**
	 * Looks up a ServiceRequestProgramGroupConfig by a service request setup id together with a
	 * program group details id.
	 */
	ServiceRequestProgramGroupConfig findSrProgGrpCnfgBySRSIdAndPGDId(Long serviceRequestSetupId,
			Long programGroupDetailsId);
	
	/**
	 * Has the same filters as findByAcademyLocationIdAndProgramGroupIds. It accepts any Collection
	 * for both id inputs and returns NameValueModel pairs instead of entities.
	 */
	List<NameValueModel> findByAcademyLocationIdAndProgramGroupIdsOptimized(Long academyLocationId,
			Collection<Long> programGroupIds, Collection<Long> usedShToPgIds);
}
