/*
 * Builds hostel rows for business rules. Hostels mapped to a rule are read from the mapping DAO
 * and then enriched with resource code and name, building count and manager name through further
 * lookups. Hostels not yet mapped are found among the academy locations while passing along the
 * ids already mapped to the rule, and each resource is flattened with its hostel details. A third
 * query lists a hostel's buildings with a child count for each. Every public method runs in a
 * read-only transaction, so lazily loaded associations such as a resource's hostels are read while
 * the session is open.
 */
package in.oblaro.academia.server.exam.main.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSHostel;
import in.oblaro.academia.common.wsentity.WSHostelResource;
import in.oblaro.academia.common.wsentity.WSHostelResourceList;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ResourceDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.entity.BusinessRuleHostelMapping;
import in.oblaro.academia.server.entity.Hostel;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.exam.flag.dao.BusinessRuleHostelMappingDAO;
import in.oblaro.academia.server.exam.flag.service.BusinessRuleHostelMappingService;
import in.oblaro.academia.server.service.HostelService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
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
implements BusinessRuleHostelMappingService{

	/**
	 * The qualifier selects the bean named businessRuleHostelMappingDAO among the DAO beans; the
	 * same instance backs both getBaseDAO and the custom queries.
	 */
	@Autowired
	@Qualifier("businessRuleHostelMappingDAO")
    BusinessRuleHostelMappingDAO businessRuleHostelMappingDAO;

	@Autowired
	InternalResourceService internalResourceService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private HostelService hostelService;

	@Autowired
	private UserDAO userDao;

	@Autowired
	private ResourceDAO resourceDAO;

	@Override
	public GenericDAO<BusinessRuleHostelMapping, Long> getBaseDAO() {
		return  businessRuleHostelMappingDAO;
	}
	
	/**
	 * Each mapped row triggers one resource lookup and one building-count query, plus a user
	 * lookup when a manager id is set. For example, 10 rows cost the initial query plus up to 30
	 * more.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WSHostelResourceList> findAllMappedHostel(DataListCriteria dataListCriteria, Long businessRuleId, List<Long> acadeLocationIds){
		List<WSHostelResourceList> hostelResourceList = new ArrayList<>();
		List<WSHostel> wsHostel = businessRuleHostelMappingDAO.findAllMappedHostel(dataListCriteria, businessRuleId, acadeLocationIds);
		for(WSHostel hostelList : wsHostel)
		{
			Resource resource = resourceDAO.findById(hostelList.getResourceId());
			WSHostelResourceList hostelResource = new WSHostelResourceList();
			if(hostelList.getResourceId() != null) {
				hostelResource.setResourceId(hostelList.getResourceId());
				// The count is requested with a null status, whereas the not-mapped path passes
				// the resource's own status.
				hostelResource.setNoOfBuilings(hostelService.getCountOfHostelResources(hostelList.getResourceId(), null));
			}
			if(resource.getCode() != null)
			{
				hostelResource.setHostelCode(resource.getCode());
			}
			if(resource.getName() != null)
			{
				hostelResource.setHostelName(resource.getName());
			}
			if (hostelList.getId() != null) {
				hostelResource.setId(hostelList.getId());
			}
			// Only the status code value is copied, and only when both the status and its code
			// value are present.
			if(hostelList.getStatus() != null && hostelList.getStatus().getCodeValue() != null)
			{
				hostelResource.setStatus(hostelList.getStatus().getCodeValue());
			}
			if (hostelList.getStartDate() != null) {
				hostelResource.setStartDate(hostelList.getStartDate());
			}
			if(hostelList.getRemarks() != null)
			{
				hostelResource.setRemarks(hostelList.getRemarks());
			}
			if(hostelList.getManagerId() != null)
			{
				// The manager entry carries only the user's print name, with a null id; the
				// not-mapped path fills in both id and name.
				hostelResource.setManager(new WSNameValue(null, userDao.findById(hostelList.getManagerId()).getPrintName()));
			}
			hostelResourceList.add(hostelResource);
		}
		return hostelResourceList;
	}
	
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WSHostelResource> findAllBuildingsOfHostel(Long resourceId, DataListCriteria dataListCriteria) {
		List<InternalResource> buildings = internalResourceService.findAllChildResources(resourceId, dataListCriteria);
		List<WSHostelResource> wsBuildings = new ArrayList<>(buildings.size());
		for(InternalResource building: buildings) {
			WSHostelResource wsBuilding = mapper.map(building, WSHostelResource.class);
			// The per-building count uses null criteria, not the caller's dataListCriteria, and
			// takes the size of the full returned list.
			wsBuilding.setCount(internalResourceService.findAllChildResources(building.getId(), null).size());
			wsBuildings.add(wsBuilding);
		}
		return wsBuildings;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSHostelResourceList>  findAllNotMappedHostel(DataListCriteria dataListCriteria,  Long BusinessRuleId, String academyLocationIds) {
	List<Long> acadeLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
	Collection<Long> mappedHostelIds = businessRuleHostelMappingDAO.findByBusinessRuleId(BusinessRuleId);
	List<InternalResource> internalResourceList = businessRuleHostelMappingDAO.findAllHostelByAcademyLocationId(dataListCriteria,acadeLocationIds,mappedHostelIds);
		List<WSHostelResourceList> wsHostelResourceLists= new ArrayList<WSHostelResourceList>();
		for(InternalResource internalResource:internalResourceList){
			WSHostelResourceList wsHostelResourceList=prepareWSHostelResourceList(internalResource);
			wsHostelResourceLists.add(wsHostelResourceList);
		}
		return wsHostelResourceLists;

    }

	/**
	 * The resource id is always set. All other fields are filled only when the resource type code
	 * equals "Hostel", ignoring case; any other type yields a row carrying just the resource id.
	 * When a resource has several hostels, each pass overwrites the fields it sets, so the last
	 * hostel in iteration order wins. Fields behind a null check keep an earlier hostel's value:
	 * if the first hostel has an email and the second has none, the first one's email stays.
	 */
	private WSHostelResourceList prepareWSHostelResourceList(InternalResource internalResource) {
		WSHostelResourceList wsHostelResourceList=new WSHostelResourceList();
		wsHostelResourceList.setResourceId(internalResource.getId());
		if (internalResource.getResourceType() != null && internalResource.getResourceType().getCode().equalsIgnoreCase("Hostel")) {
			Set<Hostel> hostels= internalResource.getHostels();
			for (Hostel hostel : hostels) {
				wsHostelResourceList.setHostelId(hostel.getId());
				if(hostel.getHostelManager()!=null){
					WSNameValue hostelManager = new WSNameValue();
					hostelManager.setId(hostel.getHostelManager().getId());
					hostelManager.setValue(hostel.getHostelManager().getPrintName());
					wsHostelResourceList.setManager(hostelManager);
				}
				if(hostel.getHostelWarden()!=null){
					WSNameValue hostelWarden = new WSNameValue();
					hostelWarden.setId(hostel.getHostelWarden().getId());
					hostelWarden.setValue(hostel.getHostelWarden().getPrintName());
					wsHostelResourceList.setWarden(hostelWarden);
				}
				if(hostel.getStartDate()!=null){
					wsHostelResourceList.setStartDate(hostel.getStartDate());
				}
				// A missing status becomes an empty string rather than null.
				wsHostelResourceList.setStatus(hostel.getStatus()!=null ? hostel.getStatus().toString():"");
				if(hostel.getCellCountryCode()!=null && hostel.getCellNo()!=null){
					// Country code and number are joined with a hyphen, e.g. 44 and 12345 give
					// "44-12345", and only when both parts are present.
					wsHostelResourceList.setContactNo(hostel.getCellCountryCode()+"-"+hostel.getCellNo());
				}
				if(hostel.getPhoneCountryCode()!=null && hostel.getPhoneNo()!=null){
					wsHostelResourceList.setPhoneNo(hostel.getPhoneCountryCode()+"-"+hostel.getPhoneNo());
				}
				if(hostel.getEmailId()!=null){
					wsHostelResourceList.setEmailId(hostel.getEmailId());
				}
				if(hostel.getOwnership()!=null){
					wsHostelResourceList.setOwnership(hostel.getOwnership().toString());
				}
				if(hostel.getLastInTime()!=null){
					// A new formatter is built per use because SimpleDateFormat is not
					// thread-safe. "hh:mm a" gives a 12-hour clock with a marker, e.g. 14:05
					// becomes "02:05 PM" in an English locale.
					SimpleDateFormat sf = new SimpleDateFormat("hh:mm a");
					String lastInTIme =sf.format(hostel.getLastInTime());
					wsHostelResourceList.setLastInTime(lastInTIme);
				}
				if(hostel.getPunchStartTime()!=null){
					SimpleDateFormat sf = new SimpleDateFormat("hh:mm a");
					String punchStartTime =sf.format(hostel.getPunchStartTime());
					wsHostelResourceList.setPunchStartTime(punchStartTime);

				}
				// Copied without a null check, so a null flag on the hostel passes through.
				wsHostelResourceList.setIsGeneral(hostel.getIsGeneral());
			}
			// The count uses the resource's own status and is computed once per resource, outside
			// the hostel loop.
			wsHostelResourceList.setNoOfBuilings(
					hostelService.getCountOfHostelResources(internalResource.getId(), internalResource.getStatus()));
			// Code and name come from the resource, not from the hostel entity.
			wsHostelResourceList.setHostelCode(internalResource.getCode());
			wsHostelResourceList.setHostelName(internalResource.getName());

		}
		return wsHostelResourceList;
	}
}
