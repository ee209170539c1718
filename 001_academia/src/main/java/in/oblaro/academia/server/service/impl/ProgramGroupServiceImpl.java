/*
 * Service for program groups. Most lookups forward to ProgramGroupDAO inside read-only
 * transactions, and three results are kept in the shared standardMaster_program_group cache under
 * different key shapes. findAllByAcademyLocationOptimized combines two sources. It loads groups
 * from the DAO, asks ProgramGroupDetailsService for the detail rows of those group ids, and fills
 * each group's second value with a reference text built from its matching detail row, cut to 64
 * characters.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramGroupServiceRequest;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramGroupDAO;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ProgramGroupDetailsService;
import in.oblaro.academia.server.service.ProgramGroupService;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programGroupService")
public class ProgramGroupServiceImpl extends GenericServiceImpl<ProgramGroup> implements ProgramGroupService {
   
	/**
	 * Serves as the base DAO for inherited operations and as the target of every lookup here.
	 */
	@Autowired
	@Qualifier("programGroupDAO")
	private ProgramGroupDAO programGroupDAO;
	
	/**
	 * Used only to enrich the optimized location listing.
	 */
	@Autowired
	private ProgramGroupDetailsService programGroupDetailsService;
	
	ProgramGroupServiceImpl() {}

	@Override
	public GenericDAO<ProgramGroup, Long> getBaseDAO() {
		return programGroupDAO;
	}
  
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramGroup> findAllExecptForIds(DataListCriteria dataListCriteria,List<Long> ids) {
		return programGroupDAO.findAllExecptForIds(dataListCriteria,ids);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findTotalProgramGroupCount(List<Long> programGroupIds) {
		return programGroupDAO.findTotalProgramGroupCount(programGroupIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ProgramGroup findProgramGroup(String progGroupFS) {
        return programGroupDAO.findProgramGroup(progGroupFS);
    }
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ProgramGroup findProgramGroupById(Long progGroupId) {
        return programGroupDAO.findProgramGroupById(progGroupId);
    }

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramGroup> findAll(String programGrpName) {
		return programGroupDAO.findAll(programGrpName);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramGroup> findAll() {
		return programGroupDAO.findAll();
	}
	
	/*
     * PURPOSE: this api is used to find Program Groups by academy Location.
     */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramGroup> findAllByAcademyLocation(Long academyLocationId, Boolean isAdmissionSetupConfigGroup,List<Long> academyLocationIdList) {
		return programGroupDAO.findAllByAcademyLocation(academyLocationId, isAdmissionSetupConfigGroup,academyLocationIdList);
	}
	
	/*
     * PURPOSE: this api is used to find Program Group by ralted to  Academy Location,programs.
     */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramGroup> findAllByAcademyLocationIds(List<Long> academyLocationIdList,String qry,Long programGroupId,List<Long> programIds ,Long intakeYear) {
		return programGroupDAO.findAllByAcademyLocationIds(academyLocationIdList,qry,programGroupId,programIds,intakeYear);
	}
	
	/**
	 * PURPOSE : this api is used to get Program group and its programs details.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Cacheable(value = "standardMaster_program_group",key = "'byGroupId_' + #academyLocation + '_' + #programGrpId + '_' + #qry",condition = "#academyLocation != null",unless = "#result == null or #result.isEmpty()")
	public List<WSProgramGroupServiceRequest> findProgramsByGroupId(Long programGrpId, String qry, Long academyLocation) {
		// Cached only when academyLocation is non-null. The key joins location, group id and
		// query, so location 3, group 10 and query abc give byGroupId_3_10_abc. Null or empty
		// results are not stored, so they are fetched again on the next call.
		return programGroupDAO.findProgramsByGroupId(programGrpId, qry, academyLocation);
	}
	
	/**
	 * PURPOSE : this api is used to get the Program groups of a program.
	 */
	@Override
	@Cacheable(cacheNames = "standardMaster_program_group", key = "#programId!=null ? 'byProgramId_' + #programId: 'byProgramId'",unless = "#result == null or #result.isEmpty()")
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findAllByProgramId(Long programId) {
		// Cached under byProgramId_42 for program 42, or plain byProgramId when programId is null.
		// Empty or null results are not stored.
		return programGroupDAO.findAllByProgramId(programId);
	}
	
	/**
	 * PURPOSE : This api is used to get ProgramGroups based on the academy location.
	 * @param locationId
	 * @return List<ProgramGroup>
	*/
	@Override

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramGroup> findProgramGroupsByLocation(Long locationId) {
		return programGroupDAO.findProgramGroupsByLocation(locationId);
	}
	
	/**
	 * PURPOSE : This api is used to find all program group based on the querry.
	 * @param query
	 * @return List<IdValueOtherLangModel>
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<IdValueOtherLangModel> findAllProgramGroupByName(String query) {
		return programGroupDAO.findAllProgramGroupByName(query);
	}


	/**
	 * PURPOSE : this api is used to get Program group Optimized.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Cacheable(cacheNames = "standardMaster_program_group", key = "((#academyLocationId != null ? #academyLocationId : 0) + '-' +(#isAdmissionSetupConfigGroup != null && #isAdmissionSetupConfigGroup ? 1 : 0) + '-' + " +
            "(#academyLocationIdList != null && !#academyLocationIdList.isEmpty() ? #academyLocationIdList.toString() : 0))",
            unless = "#result == null or #result.isEmpty()")
	public List<NameValueModel> findAllByAcademyLocationOptimized(Long academyLocationId, Boolean isAdmissionSetupConfigGroup, List<Long> academyLocationIdList) 
	{
		// The cache key for this method has no prefix. Location 7, flag true and locations [3, 4]
		// give 7-1-[3, 4]. A null location gives 0 in its place, a null or false flag gives 0, and
		// a null or empty list gives 0.
		List<NameValueModel> nameValueModelList = programGroupDAO.findAllByAcademyLocationOptimized(academyLocationId, isAdmissionSetupConfigGroup, academyLocationIdList);
		// Collects the group ids so all matching detail rows can be fetched in one call rather
		// than one call per group.
		List<Long> programGroupIdList = nameValueModelList.stream()
				.map(NameValueModel::getId)
				.collect(Collectors.toList());
		// Nothing loaded means nothing to enrich, so the DAO list is returned as is.
		if(CollectionUtils.isEmpty(programGroupIdList))
			return nameValueModelList;
		List<NameValueModel> programGroupDetailsList = programGroupDetailsService.findByAcademyLocationIdAndProgramGroupIdsOptimized(academyLocationId, programGroupIdList, academyLocationIdList);
		// Without detail rows, the groups are returned with their second value untouched.
		if(programGroupDetailsList == null || programGroupDetailsList.isEmpty())
			return nameValueModelList;
		// Indexes the detail rows by group id; when two rows share an id, the first is kept and
		// later ones are dropped.
		Map<Long, NameValueModel> nvmMap = programGroupDetailsList.stream()
                .collect(Collectors.toMap(NameValueModel::getId, Function.identity(), (e, n) -> e)); // Merge duplicates

		 for (NameValueModel model : nameValueModelList) {
		        // Groups with no matching detail row keep whatever second value the DAO set.
		        NameValueModel programGroupDetailsModel = nvmMap.getOrDefault(model.getId(), null);
		        if (programGroupDetailsModel == null) continue;
		        // Joins academy name, location name and detail value with single spaces.
		        String merchantRef = String.join(" ",
		                programGroupDetailsModel.getAcademyName(),
		                programGroupDetailsModel.getAcademyLocationName(),
		                programGroupDetailsModel.getValue()
		            );
		            // Caps the text at 64 characters: a 70-character join keeps its first 64, and
		            // shorter text is stored whole.
		            if(merchantRef.length()>64) {
		            	merchantRef = merchantRef.substring(0, 64);
		            	model.setSecondValue(merchantRef);
		            	continue;
		            }
		            model.setSecondValue(merchantRef);
		        
		    }
		 // Returns the same model objects the DAO produced, modified in place, and this enriched
		 // list is what the cache stores.
		 return nameValueModelList;
	}
}
