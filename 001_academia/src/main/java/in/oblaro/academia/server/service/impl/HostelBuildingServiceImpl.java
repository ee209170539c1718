/*
 * Serves hostel building lookups by passing each query to the building DAO inside a read-only
 * transaction that joins the caller's transaction or opens a new one. The resource-id lookup
 * reduces the DAO's list to its first match. The code-name lookup limits results to the current
 * user's academy locations, which it gets from the helper. The dashlet beds method walks one
 * loaded building through its floors, rooms and beds and flattens them into one report row per
 * bed.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.common.wsentity.WSHostelAllotmentReport;
import in.oblaro.academia.common.wsentity.WSHostelDashletBedCount;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HostelBuildingDAO;
import in.oblaro.academia.server.entity.HostelBed;
import in.oblaro.academia.server.entity.HostelBuilding;
import in.oblaro.academia.server.entity.HostelFloor;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.HostelBuildingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hostelBuildingService")
public class HostelBuildingServiceImpl extends GenericServiceImpl<HostelBuilding> implements HostelBuildingService {

    /**
     * Chosen by the bean name given in the qualifier, so a second HostelBuildingDAO bean would not
     * make injection ambiguous.
     */
    @Autowired
    @Qualifier("hostelBuildingDAO")
    private HostelBuildingDAO hostelBuildingDAO;
    
    /**
     * Supplies the academy location ids of the current user; only the code-name lookup uses it.
     */
    @Autowired
    private AcademiaHelper academiaHelper;
    
    HostelBuildingServiceImpl() {
        super();
    }

    /**
     * Gives the generic parent service the building DAO through this override.
     */
    @Override
    public GenericDAO<HostelBuilding, Long> getBaseDAO() {
        return hostelBuildingDAO;
    }

	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public HostelBuilding findHostelBuildingByRecourceId(Long resourceId) {
		HostelBuilding hostelBuilding = null;
		// The DAO answers with a list. An empty list yields null, and when several buildings share
		// the resource id, only the first in the DAO's order is returned.
		List<HostelBuilding> hostelBuildingList = hostelBuildingDAO.findHostelBuildingByRecourceId(resourceId);
		if(hostelBuildingList.isEmpty() && hostelBuildingList.size() <=0) {
			return null;
		} 
		hostelBuilding = hostelBuildingList.get(0);
		return hostelBuilding;
		
	}

	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<NameValueModel> findHostelBuildingCodeNameValues(Long hostelResourceId, ResourceStatus status, String resourceType) {
		// Location ids are read from the helper on each call, so the result depends on which
		// user's context is active when this runs.
		return hostelBuildingDAO.getHostelBuildingCodeNameValues(academiaHelper.getUserAcademyLocationIds(), hostelResourceId, status, resourceType);
	}

	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<HostelBuilding> findHostelBuildingsByHostelId(Long hostelId) {
		return hostelBuildingDAO.findHostelBuildingsByHostelId(hostelId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public HostelBuilding findHostelBuildingByBuildingName(String buildingFromFS) {
		return  hostelBuildingDAO.findHostelBuildingByBuildingName(buildingFromFS);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<HostelBuilding> getExistingBuilding(String buildingIDFS, String buildingNameFS, String code) {
		
		return hostelBuildingDAO.getExistingBuilding(buildingIDFS,buildingNameFS,code);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public  List<WSHostelAllotmentReport> findDashletHostelBuildingBedsInfo(Long buildingResourceId)
	{
		
		// When no building is found, the guarded block is skipped and an empty list is returned,
		// not null.
		HostelBuilding hostelBuilding=hostelBuildingDAO.findDashletHostelBuildingBedsInfo(buildingResourceId);
		WSHostelDashletBedCount dashletBedCount=new WSHostelDashletBedCount();
		List<WSHostelAllotmentReport> bedsInfo=new ArrayList<>();	
		
		if(hostelBuilding!=null)
		{
			WSHostelAllotmentReport report=null;
		
		if(hostelBuilding.getHostel()!=null&&hostelBuilding.getHostel().getResource()!=null&&hostelBuilding.getHostel().getResource().getCode()!=null)
			{
				dashletBedCount.setHostelCode(hostelBuilding.getHostel().getResource().getCode());
				
		
			}
		dashletBedCount.setBuildingCode(hostelBuilding.getResource().getCode());
		
		
		// one report entry per bed across all floors and rooms of the building
		for(HostelFloor hostelFloors:hostelBuilding.getHostelFloors()) {
			
				Set<HostelRoom>hostelRooms=hostelFloors.getHostelRooms();
				// Row order follows the iteration order of the floor, room and bed sets, and
				// nothing here sorts them; for example, two floors of three rooms with two beds
				// each give 2 × 3 × 2 = 12 rows.
				for(HostelRoom hostelRoom:hostelRooms) {
				
					Set<HostelBed>hostelBeds=hostelRoom.getHostelBeds();
					for(HostelBed hostelBed:hostelBeds) {
					// A new report object is made for each bed, so every list entry is a distinct
					// object and not one instance overwritten each time.
					report=new WSHostelAllotmentReport();
					report.setFloorNo(hostelFloors.getFloorNumber());
					report.setRoomNo(hostelRoom.getRoomNumber());
					report.setBedNo(hostelBed.getBedNumber());
					report.setBedDetail(hostelBed.getBedDeatails());
					report.setBuildingCode(hostelBuilding.getResource().getCode());
					// Hostel code is copied only when the hostel and its resource are present;
					// otherwise this row's hostel code is not set.
					if(hostelBuilding.getHostel()!=null&&hostelBuilding.getHostel().getResource()!=null) {
						report.setHostelCode(hostelBuilding.getHostel().getResource().getCode());
					}
					// Room type is likewise not set for rooms that have no room type.
					if(hostelRoom.getHostelRoomType()!=null) {
						report.setRoomType(hostelRoom.getHostelRoomType().getRoomType());
					}
					bedsInfo.add(report);
					}
				
				}
				
			
		}
		dashletBedCount.setBeds(bedsInfo);	
		}
		return bedsInfo;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSHostelDashletBedCount> findDashletHostelBuildingAvailableBedsInfo(Long buildingResourceId) {
		// Available-bed counts come straight from the DAO, and no per-bed rows are built here,
		// unlike the method above.
		return hostelBuildingDAO.findDashletHostelBuildingAvailableBedsInfo(buildingResourceId);
	}
}
