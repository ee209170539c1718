/*
 * Service for program group details, looked up by program group and academy location. Most methods
 * open a read-only transaction and forward their arguments unchanged to ProgramGroupDetailsDAO,
 * which GenericServiceImpl also receives through getBaseDAO. The duplicate-code check interprets
 * the DAO result itself. The program-group lookup by admission first asks
 * ProgramBatchStudentService for the admission's program and then narrows the DAO query to that
 * program.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramGroupDetailsDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramGroupDetails;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramGroupDetailsService;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programGroupDetailsService")
public class ProgramGroupDetailsServiceImpl extends GenericServiceImpl<ProgramGroupDetails> implements ProgramGroupDetailsService {

    @Autowired
    private ProgramGroupDetailsDAO programGroupDetailsDao;
    
    /**
     * Used only by findProgramGroupByAcademyLocation, to resolve the program of an admission.
     */
    @Autowired
    private ProgramBatchStudentService programBatchStudentService;

    @Override
    public GenericDAO<ProgramGroupDetails, Long> getBaseDAO() {
        return programGroupDetailsDao;
    }

    /*
     * PURPOSE: to fetch list of ProgramGroupDetails.Find by ProgramGroupId and LocationId
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ProgramGroupDetails> gridData(Long programGroupId, Long academyLocationId, DataListCriteria dataListCriteria) {
        return programGroupDetailsDao.gridData(programGroupId, academyLocationId, dataListCriteria);
    }

    /*
     * PURPOSE: to check Duplicate Program Group code.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public boolean isDuplicateSchoolTypeCode(Long id, String schoolTypeCode) {
        // Fetches the one record that already holds this code, if any; the create and edit cases
        // below both decide on this result.
        ProgramGroupDetails programGroupDetails = programGroupDetailsDao.findBySchoolTypeCode(schoolTypeCode);
        boolean flag = false;
        // With no id the caller is creating a record, so any existing holder of the code makes it
        // a duplicate.
        if (id == null && programGroupDetails != null) {       // for create
            flag = true;
        } else if (id != null && programGroupDetails != null && !id.equals(programGroupDetails.getId())) { // for edit
            flag = true;
        }
        // An unused code, where the DAO returns null, always yields false.
        return flag;
    }

    /*
     * PURPOSE: this api is used to find ProgramGroupDetails ralted to Program Group and academy Location.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ProgramGroupDetails> findByAcademyLocationIdAndProgramGroupIds(Long academyLocationId, List<Long> programGroupIdList, List<Long> academyLocationIdList) {
        return programGroupDetailsDao.findByAcademyLocationIdAndProgramGroupIds(academyLocationId, programGroupIdList, academyLocationIdList);
    }

    /*
     * PURPOSE: this api is used to find ProgramGroupDetails ralted to Program Group and academy Location.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    
    public List<NameValueModel> findByAcademyLocationIdAndProgramGroupIdsOptimized(Long academyLocationId, Collection<Long> programGroupIdList, Collection<Long> academyLocationIdList) {
        // Returns lighter NameValueModel rows instead of entities;
        // ProgramGroupServiceImpl.findAllByAcademyLocationOptimized uses them to build its
        // reference text.
        return programGroupDetailsDao.findByAcademyLocationIdAndProgramGroupIdsOptimized(academyLocationId, programGroupIdList, academyLocationIdList);
    }
    
    /**
     * PURPOSE: this api is used to find ProgramGroupDetails ralted to Program Group and academy Location.
	 */
    @Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ProgramGroupDetails findByAcademyLocationIdAndProgramGroupId(Long academyLocationId, Long programGroupId) {
        return programGroupDetailsDao.findByAcademyLocationIdAndProgramGroupId(academyLocationId, programGroupId);
    }
    
    @Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findProgramGroupByAcademyLocation(Long academyLocationId, String programGroupName,
			Long academicTermId, List<Long> programIDList, Long admissionId, Long facultyId) {
		// Without an admission, the caller's programIDList is used as given.
		if (admissionId == null)
			return programGroupDetailsDao.findProgramGroupByAcademyLocation(academyLocationId, programGroupName,
					academicTermId, programIDList, admissionId, facultyId);
		else {
			// With an admission, programIDList is ignored and replaced by a one-element list
			// holding the admission's own program.
			List<Long> programs = new ArrayList<Long>();
			List<ProgramBatchStudent> programBatchStdList = programBatchStudentService.findAllPrograms(null, admissionId,
					true, null);
			if (programBatchStdList != null && !programBatchStdList.isEmpty()) {
				// Only the first returned record counts: if the admission has two batch-student
				// rows, only the program of the first one filters the query.
				ProgramBatchStudent pbst = programBatchStdList.get(0);
				// Expects the batch and its program to be set on the record; a null at either step
				// throws.
				Long programId = pbst.getBatch().getProgram().getId();
				programs.add(programId);
				return programGroupDetailsDao.findProgramGroupByAcademyLocation(academyLocationId, programGroupName,
						academicTermId, programs, admissionId, facultyId);
			}
		}
		// Reached only when an admission was given but no batch-student record came back, so the
		// caller gets an empty list rather than an unfiltered query.
		return new ArrayList<NameValueModel>();
	}
   
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findProgramGroupByaccessibleProgram(List<Long> academyLocationList,List<Long> programIDList, String programGrpName){
		return programGroupDetailsDao.findProgramGroupByaccessibleProgram(academyLocationList, programIDList, programGrpName);
		
	}

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllProgramGroupBymappedAcademyLocations(List<Long> academyLocationList,String programGrpName){
	return programGroupDetailsDao.findAllProgramGroupBymappedAcademyLocations(academyLocationList,programGrpName);	
	}
	
	/**
	 * PURPOSE : this api is used to get the service request program group configuration record.
	 */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public ServiceRequestProgramGroupConfig findSrProgGrpCnfgBySRSIdAndPGDId(Long programGroupDetailsId,
			Long freeFormServiceRequestSettingId) {
		// Both ids are forwarded in parameter order: program group detail first, then the
		// free-form service request setting.
		return programGroupDetailsDao.findSrProgGrpCnfgBySRSIdAndPGDId(programGroupDetailsId,
				freeFormServiceRequestSettingId);
	}

}
