/*
 * Service layer for hostel rooms that mostly hands its calls to the room DAO inside Spring
 * transactions. A few methods add their own logic: picking the first match of a lookup, turning
 * bed lists into counts, reactivating temporarily inactive rooms, and building report rows. The
 * report path fetches room resources filtered by the user's academy locations and maps each one
 * into a report entity. Each room in that report also gets an available-bed count from the
 * bed-count methods of this same class.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.common.enumeration.RoomStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSHostel;
import in.oblaro.academia.common.wsentity.WSHostelReport;
import in.oblaro.academia.common.wsentity.WSHostelRoomAvailable;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HostelRoomDAO;
import in.oblaro.academia.server.entity.Hostel;
import in.oblaro.academia.server.entity.HostelBed;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.HostelRoomService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hostelRoomService")
public class HostelRoomServiceImpl extends GenericServiceImpl<HostelRoom> implements HostelRoomService{

    /**
     * The qualifier ties this field to the bean named hostelRoomDAO, which backs both the generic
     * base operations and every room-specific query here.
     */
    @Autowired
    @Qualifier("hostelRoomDAO")
    private HostelRoomDAO hostelRoomDAO;

    /**
     * Supplies the current user's academy location ids, which scope the code/name lookup and the
     * report query.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    HostelRoomServiceImpl() {
    }

    /**
     * Hands the room DAO to the generic base class, so inherited operations such as update act on
     * HostelRoom entities through it.
     */
    @Override
    public GenericDAO<HostelRoom, Long> getBaseDAO() {
        return hostelRoomDAO;
    }

    @Override
    @Transactional(readOnly = true)
    public List<HostelRoom> findByRoomTypeId(Long roomTypeId,DataListCriteria dataListCriteria) {
        return hostelRoomDAO.findByRoomTypeId(roomTypeId,dataListCriteria);
    }

    @Override
    @Transactional(readOnly = true)
    public HostelRoom findHostelRoomByRecourceId(Long resourceId) {
        // The DAO returns a list even though at most one room is wanted; only the first element is
        // used, and an empty list yields null.
        List<HostelRoom> hostelRoomList= hostelRoomDAO.findHostelRoomByRecourceId(resourceId);
        if (!hostelRoomList.isEmpty()|| hostelRoomList.size()>0){
            return hostelRoomList.get(0);
        }
        return null;
    }

    @Override
    @Transactional(readOnly = true)
    public List<NameValueModel> findHostelRoomCodeNameValues(Long hostelResourceId,ResourceStatus status) {
        // Results are limited to the academy locations of the current user, so the same hostel id
        // can return different rows for different users.
        return hostelRoomDAO.getHostelRoomCodeNameValues(academiaHelper.getUserAcademyLocationIds(),hostelResourceId,status);
    }

    @Override
    @Transactional(readOnly = true)
    public Integer countOfBedsInRoom(Long roomId) {
        // The bed count is the size of the fetched bed list, so a room with no beds gives 0. The
        // first argument is always passed as null here.
        List<HostelBed> hostelbeds=hostelRoomDAO.countOfBedsInRoom(null,roomId);
        return hostelbeds.size();
    }

    @Override
    @Transactional(readOnly = true)
    public Integer countOfAvailableBeds(Long roomId) {
         // Counts available beds the same way, by list size. The report mapper calls this once per
         // room.
         List<HostelBed> hostelbeds=hostelRoomDAO.countOfAvailableBeds(null,roomId);
        return  hostelbeds.size();
    }

    @Override
    @Transactional(readOnly = true)
    public List<HostelRoom> findHostelRoomsByFloorId(Long floorId) {
        return hostelRoomDAO.findHostelRoomsByFloorId(floorId);
    }

    @Override
    @Transactional(readOnly = true)
    public Hostel findHostelByRoomId(Long hostelRoomId) {
        return hostelRoomDAO.findHostelByRoomId(hostelRoomId);
    }

    @Override
    @Transactional(readOnly = false)
    public void activateHostelRoom() {
        // Scans only rooms the DAO reports as temporarily inactive and reactivates those whose end
        // date has passed.
        List<HostelRoom> hostelRooms= hostelRoomDAO.findAllTemproryInactiveHostelRooms();
        Date currentDate=new Date();
        if (!hostelRooms.isEmpty()){
            for (HostelRoom hostelRoom :hostelRooms){
                // reactivate rooms whose temporary inactivity period has ended
                if (currentDate.compareTo(hostelRoom.getToDate())>0){
                    // The room is loaded again by id before it is changed, and that freshly loaded
                    // instance is the one updated.
                    HostelRoom hostelRoom1=hostelRoomDAO.findById(hostelRoom.getId());
                    hostelRoom1.setRoomStatus(RoomStatus.ACTIVE);
                    hostelRoomDAO.update(hostelRoom1);
                }
            }
        }
    }

    @Override
    @Transactional(readOnly = false)
    public List<WSHostelReport> findRoomsForReport(DataListCriteria dataListCriteria,Long hostelResourceId,Long buildingResourceId,
                                                   Long floorResourceId,Long roomResourceId,Long roomTypeId,String status,Long feePlanRuleStageId,Long restrictionTypeId) {
        // The location ids are read once and passed into the query, so the report only holds
        // resources in the user's locations.
        List<Long> academyLocationIds=academiaHelper.getUserAcademyLocationIds();
        List<InternalResource> InternalResourceList=hostelRoomDAO.findRoomsForReport(dataListCriteria,hostelResourceId,buildingResourceId,floorResourceId,roomResourceId,roomTypeId,status,academyLocationIds,feePlanRuleStageId,restrictionTypeId);
        List<WSHostelReport>wsHostelReports =new ArrayList<>();
        // Each resource becomes exactly one report row, so the output keeps the query's order and
        // size.
        for (InternalResource internalResource:InternalResourceList){
            WSHostelReport wsHostelReport=prepareWSHostelReport(internalResource);
            wsHostelReports.add(wsHostelReport);
        }
        return wsHostelReports;
    }

    /**
     * Builds one report row from a room resource. The id and room number come from the resource
     * itself, and the remaining fields come from its linked rooms.
     */
    private WSHostelReport prepareWSHostelReport(InternalResource internalResource) {
        WSHostelReport wsHostelReport= new WSHostelReport();
        wsHostelReport.setId(internalResource.getId());
        Set<HostelRoom> hostelRooms=internalResource.getHostelRooms();
        // When several rooms are linked, each pass overwrites the same fields, so the last room in
        // the set's iteration order wins. With an empty set, only the id and room number are
        // filled in.
        for (HostelRoom hostelRoom:hostelRooms){
            // The hostel and its resource are each null-checked before code and name are copied,
            // so a room in a building without a hostel leaves these fields unset.
            if(hostelRoom.getHostelFloor().getHostelBuilding().getHostel()!=null&&hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getResource()!=null){
                wsHostelReport.setHostelCode(hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getResource().getCode());
                wsHostelReport.setHostelName(hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getResource().getName());
            }
            if(hostelRoom.getHostelFloor().getHostelBuilding().getResource()!=null){
                wsHostelReport.setBuildingCode(hostelRoom.getHostelFloor().getHostelBuilding().getResource().getCode());
                wsHostelReport.setBuildingName(hostelRoom.getHostelFloor().getHostelBuilding().getResource().getName());
            }
            if (hostelRoom.getHostelFloor().getResource()!=null){
                wsHostelReport.setFloorNo(hostelRoom.getHostelFloor().getResource().getName());
            }
            if(hostelRoom.getHostelRoomType()!=null){
                wsHostelReport.setRoomType(hostelRoom.getHostelRoomType().getRoomType());
            }
            if (hostelRoom.getRoomStatus()!=null){
                wsHostelReport.setStatus(hostelRoom.getRoomStatus().getCodeValue());
            }
            // Ownership, start date and closure date come from the hostel record itself rather
            // than its resource; a null ownership is written as null.
            if (hostelRoom.getHostelFloor().getHostelBuilding().getHostel()!=null){
                Hostel hostel=hostelRoom.getHostelFloor().getHostelBuilding().getHostel();
                wsHostelReport.setOwnership(hostel.getOwnership()!=null?hostel.getOwnership().getCodeValue():null);
                wsHostelReport.setStartDate(hostel.getStartDate());
                wsHostelReport.setClosureDate(hostel.getClosureDate());
            }
            if (hostelRoom.getHostelRestrictionType()!=null){
                wsHostelReport.setRestrictionType(hostelRoom.getHostelRestrictionType().getRestrictionType());
            }
            // The fee plan name is reached through the room type's fee plan rule stage, and it is
            // set only when both the room type and its stage are present.
            if (hostelRoom.getHostelRoomType()!=null&&hostelRoom.getHostelRoomType().getFeePlanRuleStage()!=null){
                wsHostelReport.setFeePlan(hostelRoom.getHostelRoomType().getFeePlanRuleStage().getFeePlanRule().getFeePlan().getFeePlanName());
            }
            // Total beds come from the beds loaded on the room, while available beds come from a
            // separate DAO query for that room id.
            wsHostelReport.setNoOfBeds(hostelRoom.getHostelBeds().size());
            wsHostelReport.setNoOfAvailableBeds( countOfAvailableBeds(hostelRoom.getId()));
        }
        wsHostelReport.setRoomNo(internalResource.getCode());
        return wsHostelReport;
    }

    /**
     * REQUIRES_NEW suspends any caller transaction and commits or rolls back this update on its
     * own, so one import row's outcome does not depend on the caller's transaction.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
    public void updateFoHostelBedImportUtility(HostelRoom hostelRoom) {
        update(hostelRoom);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public HostelRoom findHostelRoomByRoomName(String roomFromFS) {
        return hostelRoomDAO.findHostelRoomByRoomName(roomFromFS);
    }
    @Override
    @Transactional(readOnly = true)
    public HostelRoom getExistingRoom(String roomIDFS, String resourceType) {
        return hostelRoomDAO.getExistingRoom(roomIDFS,resourceType);
    }

    @Override
    @Transactional(readOnly = true)
    public HostelRoom findHostelRoomByRoomId(Long id){
        return hostelRoomDAO.findHostelRoomByRoomId(id);
    }

    /**
     * The DAO returns ready-made transfer objects here, so no mapping happens in this layer.
     */
    @Override
    @Transactional(readOnly = true)
    public List<WSHostelRoomAvailable> findHostelRoomsAvailable() {
        return hostelRoomDAO.findHostelRoomsAvailable();
    }
    /**
     * Unlike the neighbouring lookups, this one is not marked read-only. The overload below is the
     * same query without a room name filter.
     */
    @Override
    @Transactional
    public List<WSHostelRoomAvailable> findLoderHostelRoomsAvailable(String roomName){
        return hostelRoomDAO.findLoderHostelRoomsAvailable(roomName);
    }
    @Override
    @Transactional
    public List<WSHostelRoomAvailable> findLoderHostelRoomsAvailable(){
        return hostelRoomDAO.findLoderHostelRoomsAvailable();
    }
    @Override
    @Transactional(readOnly = true)
    public NameValueModel findByRoomName(String roomName){
        return hostelRoomDAO.findByRoomName(roomName);
    }
    /**
     * Same availability query as above, narrowed to a single academy location id given by the
     * caller instead of the user's locations.
     */
    @Override
    @Transactional
    public List<WSHostelRoomAvailable> findLoderHostelRoomsAvailableByAl(Long academyLocationId){
        return hostelRoomDAO.findLoderHostelRoomsAvailableByAl(academyLocationId);
    }
    /**
     * Both this lookup and the next return WSHostel built by the DAO, one from the hostel resource
     * and one with hostel details, each keyed by room id.
     */
    @Override
    @Transactional(readOnly = true)
    public WSHostel findHostelResourceByRoomId(Long hostelRoomId) {
        return hostelRoomDAO.findHostelResourceByRoomId(hostelRoomId);
    }
    @Override
    @Transactional(readOnly = true)
    public WSHostel findHostelDetailsByRoomId(Long roomId) {
        return hostelRoomDAO.findHostelDetailsByRoomId(roomId);
    }
}
