/*
 * Wraps the academy-location-purpose DAO in transactional service methods, most of which pass
 * straight through to a DAO. Create and update run the permission helper on the entity before
 * handing it to the generic superclass. The placement listing merges two sources: the DAO's list
 * of purposes and the academy location ids linked to a placement campus. It then flags each
 * purpose as mapped or not. Documents are attached and detached through a separate link-entity
 * DAO, and failures from that DAO come back as a false return instead of an exception.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.AcademyLocationPurposeDAO;
import in.oblaro.academia.server.dao.AcademyLocationPurposeDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PlacementCampusAcademicOrganizationDAO;
import in.oblaro.academia.server.dao.PlacementCampusRecruitingOrganizationDAO;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.AcademyLocationPurpose;
import in.oblaro.academia.server.entity.AcademyLocationPurposeDocument;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.PlacementCampusAcademicOrganization;
import in.oblaro.academia.server.entity.PlacementCampusRecruitingOrganization;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.PermissionHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationPurposeService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("academyLocationPurposeService")
public class AcademyLocationPurposeServiceImpl extends GenericServiceImpl<AcademyLocationPurpose> implements AcademyLocationPurposeService {

    @Autowired
    @Qualifier("academyLocationPurposeDAO")
    @Lazy
    private AcademyLocationPurposeDAO academyLocationPurposeDAO;

    /**
     * Supplies the academy locations tied to a placement campus for the COURSE_EXECUTION case of
     * findAllPlacementAL.
     */
    @Autowired
    PlacementCampusAcademicOrganizationDAO placementCampusAcademicOrganizationDAO;

    /**
     * Supplies the academy locations tied to a placement campus for the PLACEMENT case of
     * findAllPlacementAL.
     */
    @Autowired
    PlacementCampusRecruitingOrganizationDAO placementCampusRecruitingOrganizationDAO;

    @Autowired
    private PermissionHelper permissionHelper;
    @Autowired
    private DocumentService documentService;
    /**
     * Stores and removes the link rows that join a purpose to a document.
     */
    @Autowired
    @Qualifier("academyLocationPurposeDocument")
    private AcademyLocationPurposeDocumentDAO academyLocationPurposeDocumentDAO;
    
    /**
     * Gives the current user's academy location ids, which narrow only the COURSE_EXECUTION lookup
     * in findAllPlacementAL.
     */
    @Autowired
    private AcademiaHelper academiaHelper; 
    
    AcademyLocationPurposeServiceImpl() {
    }

    /**
     * The DAO given here goes to the superclass, while getBaseDAO still returns the injected field
     * rather than this argument.
     */
    public AcademyLocationPurposeServiceImpl(GenericDAO<AcademyLocationPurpose, Long> genericDao) {
        super(genericDao);
    }

    @Override
    public GenericDAO<AcademyLocationPurpose, Long> getBaseDAO() {
        return academyLocationPurposeDAO;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long create(AcademyLocationPurpose academyLocationPurpose) {
        // The permission helper runs before the superclass create, so the entity is prepared
        // before it is saved, and both steps share one transaction.
        permissionHelper.grantALPAccess(academyLocationPurpose);
        return super.create(academyLocationPurpose);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public AcademyLocationPurpose update(AcademyLocationPurpose academyLocationPurpose) {
        // Same order as in create: the permission helper runs first, then the superclass update,
        // within one transaction.
        permissionHelper.grantALPAccess(academyLocationPurpose);
        return super.update(academyLocationPurpose);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AcademyLocationPurpose> findAll(String aoName, DataListCriteria dataListCriteria, Long AcademyId) {
        return academyLocationPurposeDAO.findAll(aoName, dataListCriteria, AcademyId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findAllCount(String aoName, Long AcademyId) {
        return academyLocationPurposeDAO.findAllCount(aoName, AcademyId);
    }
    
    @Override
    @Messaging(eventCode = "ACADEMY_LOCATION_PURPOSE_CREATION")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void createAcademyLocationPurposeMessagingEvent(AcademyLocationPurpose acadLocPur) {
    }
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AcademyLocationPurpose> findAllPlacementAL(DataListCriteria dlc, Purpose purpose, Long placementCampusId) {
    	List<AcademyLocationPurpose> returnList = new ArrayList<AcademyLocationPurpose>();
    	List<AcademyLocationPurpose> list = academyLocationPurposeDAO.findAllPlacementAL(dlc, purpose);
    	
    	// Filters the COURSE_EXECUTION lookup below to the user's locations; the PLACEMENT lookup
    	// does not take these ids.
    	List<Long> acadLocIds = academiaHelper.getUserAcademyLocationIds();
    	
       Set<Long> alList = new HashSet<Long>();
    	// With a campus id, purpose must be non-null because equals is called on it. With no
    	// campus id, or with any other purpose, the set stays empty and every entry below is
    	// flagged false.
    	if(placementCampusId != null && purpose.equals(Purpose.COURSE_EXECUTION)) {
    		List<PlacementCampusAcademicOrganization> academicList = placementCampusAcademicOrganizationDAO.findByPlacementCampusId(placementCampusId, acadLocIds);
    		for(PlacementCampusAcademicOrganization placementCampusAcademicOrganization : academicList) {
    			alList.add(placementCampusAcademicOrganization.getAcademyLocation().getId());
    		}
    	}else if(placementCampusId != null && purpose.equals(Purpose.PLACEMENT)) {
    		List<PlacementCampusRecruitingOrganization> academicList = placementCampusRecruitingOrganizationDAO.findByPlacementCampusId(placementCampusId);
    		for(PlacementCampusRecruitingOrganization placementCampusRecruitingOrganization : academicList) { 
    			alList.add(placementCampusRecruitingOrganization.getAcademyLocation().getId());
    		}
    	}
    	
    	// Example: the DAO returns purposes at locations 1, 2 and 3, and the campus is linked to
    	// location 2, so only the purpose at location 2 gets isMapped true. Every entry needs a
    	// non-null academy location here.
    	for(AcademyLocationPurpose academyLocationPurpose : list) {
    		if(alList.contains(academyLocationPurpose.getAcademyLocation().getId())) {
    			academyLocationPurpose.setIsMapped(true);
    		}else {
    			academyLocationPurpose.setIsMapped(false);
    		}
    		
    		// Every DAO entry is kept, in DAO order, and the flag is set on the same objects the
    		// DAO returned.
    		returnList.add(academyLocationPurpose);
    	}
        return returnList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllAcademyLocations(Purpose purpose, String acadLocName) {
        return academyLocationPurposeDAO.findAllAcademyLocations(purpose, acadLocName);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public boolean updateAcademyLocationPurposeDocument(Long alpId, Long docId) {
        // Both lookups sit outside the try, so their failures propagate; only an
        // AcademiaApplicationException from the create becomes false. Neither result is
        // null-checked before it is linked.
        AcademyLocationPurpose academyLocationPurpose = academyLocationPurposeDAO.findById(alpId);
        Document doc = documentService.findById(docId);
        AcademyLocationPurposeDocument docToAdd = new AcademyLocationPurposeDocument();
        docToAdd.setacademyLocationPurpose(academyLocationPurpose);
        docToAdd.setDocument(doc);
        try {
            academyLocationPurposeDocumentDAO.create(docToAdd);
            return true;
        } catch (AcademiaApplicationException e) {
            return false;
        }
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public boolean deleteAcademyLocationPurposeDocument(Long alpdoc) {
        // The argument is the id of the link row, not of the purpose; only an
        // AcademiaApplicationException from the delete maps to false.
        AcademyLocationPurposeDocument alpdocToDelete = academyLocationPurposeDocumentDAO.findById(alpdoc);
        try {
            academyLocationPurposeDocumentDAO.delete(alpdocToDelete);
            return true;
        } catch (AcademiaApplicationException e) {
            return false;
        }
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<AcademyLocationPurposeDocument> findAllAcademyLocationPurposeDocument(Long alpId) {
        // Returns the link rows for one purpose, looked up by the purpose's id.
        return academyLocationPurposeDocumentDAO.findByALPId(alpId);
    }

   
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public AcademyLocationPurpose findAcademyLocationPurpose(Long academyLocationId, Purpose purpose, Boolean mobileEnabledStatus) {
        return academyLocationPurposeDAO.findAcademyLocationPurpose(academyLocationId, purpose, mobileEnabledStatus);
    }

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public AcademyLocationPurpose findAcademyLocationPurposeAcademicCalendar(Long alId) {
		return academyLocationPurposeDAO.findAcademyLocationPurposeAcademicCalendar(alId);
	}

	

}
