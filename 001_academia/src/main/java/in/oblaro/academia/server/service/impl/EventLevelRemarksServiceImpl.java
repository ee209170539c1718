/*
 * Serves event-level remarks and their links to academy locations. Remark rows go through
 * EventLevelRemarksDao and location links go through EventRemarkAcademyLocationMappingDAO.
 * AcademiaHelper supplies the user's accessible location ids and the logged-in location id, which
 * scope the grid counts, name lookups and mapping syncs. Saving a remark checks that its code and
 * name are unique first, and on success maps the new remark to the logged-in location in the same
 * transaction. Status filters arrive as strings and become a nullable Boolean before they reach
 * the DAO.
 */
package in.oblaro.academia.server.service.impl;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEventRemarkAcademyLocation;
import in.oblaro.academia.common.wsentity.WSEventlevelRemarkModel;
import in.oblaro.academia.common.wsentity.WSRemarkLocationMappingModel;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.EventLevelRemarksDao;
import in.oblaro.academia.server.dao.EventRemarkAcademyLocationMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.EventLevelRemark;
import in.oblaro.academia.server.entity.EventRemarkAcademyLocationMapping;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.EventLevelRemarksService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("eventLevelRemarksService")
public class EventLevelRemarksServiceImpl extends GenericServiceImpl<EventLevelRemark> implements EventLevelRemarksService {

	public static final String SUCCESS = "SUCCESS";
	public static final String DUPLICATE = "DUPLICATE";
	
	@Autowired
	private EventLevelRemarksDao eventLevelRemarksDao;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private AcademyLocationDAO academyLocationDAO;
	@Autowired
	private EventRemarkAcademyLocationMappingDAO eventRemarkAcademyLocationMappingDAO;

	/**
	 * Hands the remarks DAO to the operations inherited from GenericServiceImpl.
	 */
	@Override
	public GenericDAO<EventLevelRemark, Long> getBaseDAO() {
		return eventLevelRemarksDao;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSEventlevelRemarkModel> findAllEventRemark(String status) {
		return eventLevelRemarksDao.findAllEventRemark(status);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSEventlevelRemarkModel> findGridData(String status, Long eventRemarkId, DataListCriteria dataListCriteria) {
		// StringUtils.equals is case-sensitive and null-safe: "ACTIVE" gives TRUE, "INACTIVE"
		// gives FALSE, and anything else (null, "active", "") gives null. The initial false is
		// always overwritten.
		Boolean statusForBackend = false;
		if (StringUtils.equals(status, "ACTIVE")) {
			statusForBackend = TRUE;
		} else if (StringUtils.equals(status, "INACTIVE")) {
			statusForBackend = FALSE;
		} else {
			statusForBackend = null;
		}
		
		List<WSEventlevelRemarkModel> eventLevelRemarkModels = eventLevelRemarksDao.findGridData(statusForBackend, eventRemarkId, dataListCriteria);
		
		// Each returned row gets a count of its mapped locations, limited to the user's accessible
		// locations. This costs one mapping query per row. A row without an id, or a null query
		// result, counts 0.
		if(eventLevelRemarkModels != null && !eventLevelRemarkModels.isEmpty()) {
			for (WSEventlevelRemarkModel model : eventLevelRemarkModels) {
				if(model.getId() != null) {
					List<WSEventRemarkAcademyLocation> mappedLocations =  eventRemarkAcademyLocationMappingDAO.findMappedAcademyLocation(academiaHelper.getUserAcademyLocationIds(), model.getId());
					model.setTotalMappedAcademyLocation(mappedLocations != null ? ((long) mappedLocations.size()) : 0l);
				}else {					
					model.setTotalMappedAcademyLocation(0l);
				}
			}
		}
		
		return eventLevelRemarkModels;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSEventlevelRemarkModel> findAllRemarkName(String status, Long eventRemarkId, String query, Long portalId) {
		// Unlike findGridData, this matches the exact strings "true" and "false", so "TRUE" or
		// null falls through to null.
		Boolean statusForBackend = false;
		if (StringUtils.equals(status, "true")) {
			statusForBackend = TRUE;
		} else if (StringUtils.equals(status, "false")) {
			statusForBackend = FALSE;
		} else {
			statusForBackend = null;
		}
		// The name lookup is also narrowed by the location the user is logged in at.
		Long loggedInAcademyId = academiaHelper.getLoggedInAcademyLocationId();
		return eventLevelRemarksDao.findAllRemarkName(statusForBackend, eventRemarkId, query, portalId, loggedInAcademyId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String saveRemark(EventLevelRemark remarkDataModel) {
		
		// Passes null as the second argument, where updateRemark passes the remark's own id. Only
		// a result equal to TRUE counts as unique, so a null result is handled like a duplicate.
		Boolean isUniqueCode = eventLevelRemarksDao.checkDuplicateRemarkCode(remarkDataModel.getRemarkCode(), null);
	    Boolean isUniqueName = eventLevelRemarksDao.checkDuplicateRemarkName(remarkDataModel.getRemarkName(), null);
	    
		// Create runs before the mapping so the mapping can take the remark's id. Both run in this
		// transaction, so a runtime failure while mapping also rolls back the new remark.
		if (TRUE.equals(isUniqueCode) && TRUE.equals(isUniqueName)) {
			eventLevelRemarksDao.create(remarkDataModel);
			
			EventRemarkAcademyLocationMapping remarkALMapping = new EventRemarkAcademyLocationMapping();
			// The mapping points at the remark and the location through fresh objects that carry
			// only their ids.
			AcademyLocation al = new AcademyLocation();
			EventLevelRemark eventId = new EventLevelRemark();
			eventId.setId(remarkDataModel.getId());
			al.setId(academiaHelper.getLoggedInAcademyLocationId());
			remarkALMapping.setEventLevelRemark(eventId);
			remarkALMapping.setAcademyLocation(al);
			eventRemarkAcademyLocationMappingDAO.create(remarkALMapping);
			return SUCCESS;
		} else if (TRUE.equals(isUniqueCode) && !TRUE.equals(isUniqueName)) {
			return "CodeSuccessNameDuplicate";
		} else if (!TRUE.equals(isUniqueCode) && TRUE.equals(isUniqueName)) {
			return "CodeDuplicateNameSuccess";
		} else {
			return "CodeDuplicateNameDuplicate";
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String updateRemark(EventLevelRemark remarkDataModel) {
		// Uses the same checks and result strings as saveRemark, but with the remark's own id as
		// the second argument. An update never changes location mappings.
		Boolean isUniqueCode = eventLevelRemarksDao.checkDuplicateRemarkCode(remarkDataModel.getRemarkCode(), remarkDataModel.getId());
	    Boolean isUniqueName = eventLevelRemarksDao.checkDuplicateRemarkName(remarkDataModel.getRemarkName(), remarkDataModel.getId());
	    if (TRUE.equals(isUniqueCode) && TRUE.equals(isUniqueName)) {
			eventLevelRemarksDao.update(remarkDataModel);
			return SUCCESS;
		} else if (TRUE.equals(isUniqueCode) && !TRUE.equals(isUniqueName)) {
			return "CodeSuccessNameDuplicate";
		} else if (!TRUE.equals(isUniqueCode) && TRUE.equals(isUniqueName)) {
			return "CodeDuplicateNameSuccess";
		} else {
			return "CodeDuplicateNameDuplicate";
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String deleteEventLevelRemark(Long id) {
		// Returns SUCCESS whenever the delete completes without throwing.
		EventLevelRemark object = eventLevelRemarksDao.findById(id);
		eventLevelRemarksDao.delete(object);
		return SUCCESS;
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSRemarkLocationMappingModel findAllAcademicLocations(Long remarkId) {
		
		// Lists every location the user can access, not just those mapped to the remark. remarkId
		// is only echoed into the result, and the HashSet drops repeated ids.
		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		
		//Get all the academy locations the user has access to
		List<AcademyLocation> academyLocationList = academyLocationDAO.findByAcademyLocationIds(new HashSet<Long>(academyLocationIds), null, null);
		
		WSRemarkLocationMappingModel wsEventLevelModel = new WSRemarkLocationMappingModel();
		
		List<WSEventRemarkAcademyLocation> wsAcademyLocationModels = new ArrayList<WSEventRemarkAcademyLocation>();
		wsEventLevelModel.setRemarkId(remarkId);
		// Each location is reduced to its id and name for the response.
		for (AcademyLocation academyLocation : academyLocationList) {
			WSEventRemarkAcademyLocation wsAcademyLocationModel = new WSEventRemarkAcademyLocation();
			wsAcademyLocationModel.setAcademyLocationId(academyLocation.getId());
			wsAcademyLocationModel.setAcademyLocationName(academyLocation.getAcademyLocationName());
			wsAcademyLocationModels.add(wsAcademyLocationModel);
		}
		
		wsEventLevelModel.setAcademyLocations(wsAcademyLocationModels);
		
		return wsEventLevelModel;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String mapRemarkAcademyLocations(WSRemarkLocationMappingModel wsRemarkLocationMappingModel) {
		// This syncs the mappings to the submitted list. Each submitted location is written first,
		// then existing mappings at locations the user can access that are not in the list are
		// deleted. An empty list removes every such mapping of the remark.
		List<Long> academicMapping= new ArrayList<>();
		// A single id-only remark object is shared by every mapping written in the loop.
		EventLevelRemark eventLevelRemark = new EventLevelRemark();
		
		eventLevelRemark.setId(wsRemarkLocationMappingModel.getRemarkId());
		
		List<WSEventRemarkAcademyLocation> academyLocationModels = wsRemarkLocationMappingModel.getAcademyLocations();
		
		for (WSEventRemarkAcademyLocation wsEventRemarkAcademyLocation : academyLocationModels) {
			EventRemarkAcademyLocationMapping eventRemarkAcademyLocationMapping = new EventRemarkAcademyLocationMapping();
			
			academicMapping.add(wsEventRemarkAcademyLocation.getAcademyLocationId());
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(wsEventRemarkAcademyLocation.getAcademyLocationId());
			
			eventRemarkAcademyLocationMapping.setAcademyLocation(academyLocation);
			eventRemarkAcademyLocationMapping.setEventLevelRemark(eventLevelRemark);
			// Every submitted location is passed to update rather than create. An id that appears
			// twice in the list is written twice.
			eventRemarkAcademyLocationMappingDAO.update(eventRemarkAcademyLocationMapping);
		}
		
		// Get all existing mapping records to check if any records has to be deleted
		List<EventRemarkAcademyLocationMapping> existingMappings = eventRemarkAcademyLocationMappingDAO.findByRemarkId(wsRemarkLocationMappingModel.getRemarkId());
		List<Long> userAcademyLocationIds = academiaHelper.getUserAcademyLocationIds();
		
		// Only existing mappings at locations the user can access (all, when the user has none,
		// as in findMappedAcademyLocation) are considered. Such a mapping missing from the
		// submitted list is deleted. contains() is a linear scan, so this is submitted count
		// times existing count.
		for (EventRemarkAcademyLocationMapping eventRemarkAcademyLocationMapping : existingMappings) {
			// Example: the user can access locations 1 and 2, the submitted list is [2], and
			// existing mappings are at 1, 2 and 3. Mapping 1 is deleted, 2 is kept, and 3 is left
			// alone because it lies outside the user's access.
			if((userAcademyLocationIds.isEmpty() || userAcademyLocationIds.contains(eventRemarkAcademyLocationMapping.getAcademyLocation().getId()))
					&& !academicMapping.contains(eventRemarkAcademyLocationMapping.getAcademyLocation().getId()))
				eventRemarkAcademyLocationMappingDAO.delete(eventRemarkAcademyLocationMapping);
		}
		
		// This literal is "Success", which differs in case from the SUCCESS constant that the
		// other writes return.
		return "Success";
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSEventRemarkAcademyLocation> findMappedAcademyLocation(DataListCriteria dataListCriteria, Long remarkId) {
		// Scopes the lookup to the user's accessible location ids. findGridData counts mappings
		// through this same DAO call.
		List<Long> academyLocationIds =	academiaHelper.getUserAcademyLocationIds();		
		return eventRemarkAcademyLocationMappingDAO.findMappedAcademyLocation(academyLocationIds, remarkId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSEventlevelRemarkModel> findAllRemarkNameByAL(Long academyLocationId, Long portalId) {
		// Takes the location explicitly instead of from the logged-in user, unlike
		// findAllRemarkName.
		return eventLevelRemarksDao.findAllRemarkNameByAL(academyLocationId, portalId);
	}
}
