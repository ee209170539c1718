/*
 * Builds hostel listings for a business rule: hostels mapped to it, hostels in given academy
 * locations that are not mapped, and the buildings beneath one hostel resource. The mapped path
 * takes DAO rows and fills each one from a resource lookup, a building count from the hostel
 * service and a manager name from the user DAO. The unmapped path has the DAO exclude mapped ids
 * and converts each internal resource through prepareWSHostelResourceList. The building path maps
 * entities with Dozer and counts each building's own children. All three run as read-only
 * transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSHostel;
import in.oblaro.academia.common.wsentity.WSHostelResource;
import in.oblaro.academia.common.wsentity.WSHostelResourceList;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.exam.flag.dao.BusinessRuleHostelMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ResourceDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.entity.BusinessRuleHostelMapping;
import in.oblaro.academia.server.entity.Hostel;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.service.BusinessRuleHostelMappingService;
import in.oblaro.academia.server.service.HostelService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("businessRuleHostelMappingService")
public class BusinessRuleHostelMappingServiceImpl extends GenericServiceImpl<BusinessRuleHostelMapping>
		implements BusinessRuleHostelMappingService {
	/**
	 * Serves as the generic base DAO and runs the mapped-hostel, mapped-id and by-location
	 * queries.
	 */
	@Autowired
	@Qualifier("businessRuleHostelMappingDAO")
	BusinessRuleHostelMappingDAO businessRuleHostelMappingDAO;
	/**
	 * Supplies a resource's child resources, used to list a hostel's buildings and to count each
	 * building's children.
	 */
	@Autowired
	InternalResourceService internalResourceService;
	/**
	 * Dozer mapper that copies matching properties from an internal resource into a
	 * WSHostelResource.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Gives the building count of a hostel resource on both listing paths.
	 */
	@Autowired
	private HostelService hostelService;
	/**
	 * Resolves a manager id to the user whose print name is shown.
	 */
	@Autowired
	private UserDAO userDao;
	
	/**
	 * Loads the resource behind each mapped hostel row for its code and name.
	 */
	@Autowired
	private ResourceDAO resourceDAO;

	@Override
	public GenericDAO<BusinessRuleHostelMapping, Long> getBaseDAO() {
		return businessRuleHostelMappingDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSHostelResourceList> findAllMappedHostel(DataListCriteria dataListCriteria, Long businessRuleId,
			List<Long> acadeLocationIds) {
		List<WSHostelResourceList> hostelResourceList =  new ArrayList<>();
		// Each DAO row carries the resource id, id, status, dates, remarks and manager id; code
		// and name come from a separate resource lookup.
		List<WSHostel> wsHostel = businessRuleHostelMappingDAO.findAllMappedHostel(dataListCriteria, businessRuleId,
				acadeLocationIds);
		
		for(WSHostel hostelList : wsHostel) {
			// Precondition: each row's resource id must resolve to a resource, because its code
			// and name are read from the result without a null check.
			Resource resource =  resourceDAO.findById(hostelList.getResourceId());
			WSHostelResourceList  hostelResource = new WSHostelResourceList();
			// Counts buildings with a null status, whereas the unmapped path passes the resource's
			// own status.
			if (hostelList.getResourceId() != null) {
				hostelResource.setResourceId(hostelList.getResourceId());
				hostelResource.setNoOfBuilings(hostelService.getCountOfHostelResources(hostelList.getResourceId(), null));
			}
			// Fields are copied only when present, so missing values keep whatever the new entry
			// starts with.
			if (resource.getCode() != null) {
				hostelResource.setHostelCode(resource.getCode());
			}
			if(resource.getName() != null) {
				hostelResource.setHostelName(resource.getName());
			}
			if (hostelList.getId() != null) {
				hostelResource.setId(hostelList.getId());
			}
			// Status is sent as its code value; the unmapped path uses the status's toString
			// instead.
			if (hostelList.getStatus() != null && hostelList.getStatus().getCodeValue() != null) {
				hostelResource.setStatus(hostelList.getStatus().getCodeValue());
			}
			if (hostelList.getStartDate() != null) {
				hostelResource.setStartDate(hostelList.getStartDate());
			}
			if (hostelList.getRemarks() != null) {
				hostelResource.setRemarks(hostelList.getRemarks());
			}
			// The manager becomes a name-value pair with no id, only the user's print name, at the
			// cost of one user query per row that has a manager; the unmapped path also sets the
			// id.
			if (hostelList.getManagerId() != null) {
				hostelResource.setManager(
						new WSNameValue(null, userDao.findById(hostelList.getManagerId()).getPrintName()));
			}
			hostelResourceList.add(hostelResource);
		}
		return hostelResourceList ;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSHostelResource> findAllBuildingsOfHostel(Long resourceId, DataListCriteria dataListCriteria) {

		// The hostel resource's children, selected under the caller's criteria, are treated as its
		// buildings; their count presizes the result list.
		List<InternalResource> buildings = internalResourceService.findAllChildResources(resourceId, dataListCriteria);
		List<WSHostelResource> wsBuildings = new ArrayList<WSHostelResource>(buildings.size());

		for (InternalResource building : buildings) {

			// Each building is copied into a new web object by matching property names.
			WSHostelResource wsBuilding = mapper.map(building, WSHostelResource.class);

			// Null is passed instead of the caller's criteria, so the count covers all of the
			// building's own child resources, at one query per building.
			wsBuilding.setCount(internalResourceService.findAllChildResources(building.getId(), null).size());

			wsBuildings.add(wsBuilding);

		}
		return wsBuildings;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSHostelResourceList> findAllNotMappedHostel(DataListCriteria dataListCriteria, Long BusinessRuleId,
			String academyLocationIds) {
		// The location string goes through the DAO utility with no blank check here, so how empty
		// or null input is handled depends on that utility.
		List<Long> acadeLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);

		// Mapped ids go into the hostel query so the DAO excludes them, rather than being filtered
		// here in memory.
		Collection<Long> mappedHostelIds = businessRuleHostelMappingDAO.findByBusinessRuleId(BusinessRuleId);

		List<InternalResource> internalResourceList = businessRuleHostelMappingDAO
				.findAllHostelByAcademyLocationId(dataListCriteria, acadeLocationIds, mappedHostelIds);

		List<WSHostelResourceList> wsHostelResourceLists = new ArrayList<>();
		// The output follows the DAO's order, with one converted entry per resource.
		for (InternalResource internalResource : internalResourceList) {
			WSHostelResourceList wsHostelResourceList = prepareWSHostelResourceList(internalResource);
			wsHostelResourceLists.add(wsHostelResourceList);
		}

		return wsHostelResourceLists;
	}

	/**
	 * Converts one internal resource to a listing entry. Every entry gets the resource id. Hostel
	 * details, building count, code and name are added only when the resource type code equals
	 * Hostel, ignoring case.
	 */
	private WSHostelResourceList prepareWSHostelResourceList(InternalResource internalResource) {
		WSHostelResourceList wsHostelResourceList = new WSHostelResourceList();
		wsHostelResourceList.setResourceId(internalResource.getId());
		// A null resource type skips the hostel details; a non-null type must carry a code, since
		// equalsIgnoreCase is called on it.
		if (internalResource.getResourceType() != null
				&& internalResource.getResourceType().getCode().equalsIgnoreCase("Hostel")) {
			Set<Hostel> hostels = internalResource.getHostels();
			// Every hostel of the resource writes into the same entry, so with several hostels the
			// last one iterated sets the hostel id, and the other fields where present; the set's
			// iteration order decides which hostel that is.
			for (Hostel hostel : hostels) {
				wsHostelResourceList.setHostelId(hostel.getId());
				if (hostel.getHostelManager() != null) {
					// Manager and warden each carry both the user id and the print name.
					WSNameValue hostelManager = new WSNameValue();
					hostelManager.setId(hostel.getHostelManager().getId());
					hostelManager.setValue((hostel.getHostelManager().getPrintName()));
					wsHostelResourceList.setManager(hostelManager);
				}
				if (hostel.getHostelWarden() != null) {
					WSNameValue hostelWarden = new WSNameValue();
					hostelWarden.setId(hostel.getHostelWarden().getId());
					hostelWarden.setValue((hostel.getHostelWarden().getPrintName()));
					wsHostelResourceList.setWarden(hostelWarden);
				}
				if (hostel.getStartDate() != null) {
					wsHostelResourceList.setStartDate(hostel.getStartDate());
				}
				// A missing status becomes an empty string rather than null.
				wsHostelResourceList.setStatus(hostel.getStatus() != null ? hostel.getStatus().toString() : "");
				// Joined as country code, hyphen, number; for example code 44 and number 5550100
				// give 44-5550100. If either part is missing, the field is left unset.
				if (hostel.getCellCountryCode() != null && hostel.getCellNo() != null) {
					wsHostelResourceList
							.setContactNo(hostel.getCellCountryCode() + "-" + hostel.getCellNo());
				}
				if (hostel.getPhoneCountryCode() != null && hostel.getPhoneNo() != null) {
					wsHostelResourceList.setPhoneNo(hostel.getPhoneCountryCode() + "-" + hostel.getPhoneNo());
				}
				if (hostel.getEmailId() != null) {
					wsHostelResourceList.setEmailId(hostel.getEmailId());
				}
				if (hostel.getOwnership() != null) {
					wsHostelResourceList.setOwnership(hostel.getOwnership().toString());
				}
				if (hostel.getLastInTime() != null) {
					// hh gives 12-hour hours and a adds the marker. For example, 14:30 is
					// formatted as 02:30 PM.
					SimpleDateFormat sf = new SimpleDateFormat("hh:mm a");
					String lastInTIme = sf.format(hostel.getLastInTime());
					wsHostelResourceList.setLastInTime(lastInTIme);
				}
				if (hostel.getPunchStartTime() != null) {
					// Same 12-hour format as the last-in time. SimpleDateFormat is not
					// thread-safe, so a new instance per use avoids sharing one across requests.
					SimpleDateFormat sf = new SimpleDateFormat("hh:mm a");
					String punchStartTime = sf.format(hostel.getPunchStartTime());
					wsHostelResourceList.setPunchStartTime(punchStartTime);
				}
				// Copied without a null check.
				wsHostelResourceList.setIsGeneral(hostel.getIsGeneral());
			}
			// Runs once per hostel-type resource after the loop, even when it has no hostels, and
			// filters the count by the resource's own status.
			wsHostelResourceList.setNoOfBuilings(
					hostelService.getCountOfHostelResources(internalResource.getId(), internalResource.getStatus()));
			// Code and name come from the internal resource, not from its hostel rows.
			wsHostelResourceList.setHostelCode(internalResource.getCode());
			wsHostelResourceList.setHostelName(internalResource.getName());
		}
		// Non-hostel resources come back with only the resource id set.
		return wsHostelResourceList;
	}

}
