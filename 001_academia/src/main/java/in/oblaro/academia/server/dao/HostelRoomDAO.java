package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSHostel;
import in.oblaro.academia.common.wsentity.WSHostelRoomAvailable;
import in.oblaro.academia.server.entity.Hostel;
import in.oblaro.academia.server.entity.HostelBed;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

/**
 * DAO for HostelRoom entities keyed by Long ids.
 */
public interface HostelRoomDAO extends GenericDAO<HostelRoom, Long> {
	/**
	 * Method is to find out hostel rooms by hostel room type id.
	 * 
	 * @param roomTypeId
	 * @param criteria
	 * @return
	 */
	public List<HostelRoom> findByRoomTypeId(Long roomTypeId, DataListCriteria criteria);

	/**
	 * Find hostel room by recourse id
	 * 
	 * @param resourceId
	 * @return
	 */
	public List<HostelRoom> findHostelRoomByRecourceId(Long resourceId);

	/**
	 * Get the HostelRoom code name value from hostel room resource id list and
	 * hostel resource id
	 * 
	 * @param roomResoucreIds
	 * @param hostelResoucreId
	 * @return
	 */
	public List<NameValueModel> getHostelRoomCodeNameValues(List<Long> roomResoucreIds, Long hostelResoucreId,
			ResourceStatus status);

	/**
	 * To find hostel room bed count of hostel room
	 * 
	 * @param criteria
	 * @param hostelRoomResourceId
	 * @return
	 */
	public List<HostelBed> countOfBedsInRoom(DataListCriteria criteria, Long hostelRoomResourceId);

	/**
	 * Available beds count on instance side to check available beds count
	 * 
	 * @param criteria
	 * @param hostelRoomResourceId
	 * @return
	 */
	public List<HostelBed> countOfAvailableBeds(DataListCriteria criteria, Long hostelRoomResourceId);

	public List<HostelRoom> findHostelRoomsByFloorId(Long floorId);

	/**
	 * Returns one Hostel for a room resource id, not a list.
	 */
	public Hostel findHostelByRoomId(Long hostelRoomReourceId);
	
	/**
	 * Load all the temporarily inactive hostel rooms
	 * @return
	 */
	public List<HostelRoom> findAllTemproryInactiveHostelRooms();

	/**
	 * Returns InternalResource rows rather than HostelRoom entities.
	 */
	public List<InternalResource> findRoomsForReport(DataListCriteria criteria, Long academyresourceid, Long hostelId,
			Long blockId, Long floorId, Long roomTypeId, String stdName, List<Long> roomList, Long bedId, Long sessionId);

	public HostelRoom findHostelRoomByRoomName(String roomName);
	/**
	 * Looks a room up by the pair of hostel code and room code, not by id.
	 */
	public HostelRoom getExistingRoom(String hostelCode, String roomCode);
	public HostelRoom findHostelRoomByRoomId(Long hostelRoomReourceId);
	
	
	public List<WSHostelRoomAvailable> findHostelRoomsAvailable();
	
	/**
	 * Overloaded: this form filters by an academy code String, and the no-argument form does not.
	 */
	public List<WSHostelRoomAvailable> findLoderHostelRoomsAvailable(String AcademyCode);
	public List<WSHostelRoomAvailable> findLoderHostelRoomsAvailable();

	NameValueModel findByRoomName(String roomName);
	
	/**
	 * Filters by session id and returns WSHostelRoomAvailable projections, not entities.
	 */
	public List<WSHostelRoomAvailable> findLoderHostelRoomsAvailableByAl(Long sessionId);

	/**
	 * Both room-id lookups below return WSHostel but are separate queries.
	 */
	public WSHostel findHostelResourceByRoomId(Long roomId);
	public WSHostel findHostelDetailsByRoomId(Long roomId);
}
