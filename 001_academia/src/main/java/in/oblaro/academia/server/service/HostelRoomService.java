/*
 * Declares service operations over hostel rooms. These include finding rooms by type, floor,
 * resource id or name, counting beds, resolving the owning hostel, and producing report and
 * availability lists.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSHostel;
import in.oblaro.academia.common.wsentity.WSHostelReport;
import in.oblaro.academia.common.wsentity.WSHostelRoomAvailable;
import in.oblaro.academia.server.entity.Hostel;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface HostelRoomService extends GenericService<HostelRoom> {

    List<HostelRoom> findByRoomTypeId(Long roomTypeId, DataListCriteria criteria);

    HostelRoom findHostelRoomByRecourceId(Long resourceId);

    List<NameValueModel> findHostelRoomCodeNameValues(Long hostelId, ResourceStatus status);

    /**
     * This count and countOfAvailableBeds both take one room id and return a boxed Integer, which
     * throws if a null is unboxed into an int.
     */
    Integer countOfBedsInRoom(Long id);

    Integer countOfAvailableBeds(Long id);

    List<HostelRoom> findHostelRoomsByFloorId(Long floorId);

    Hostel findHostelByRoomId(Long roomId);

    /**
     * Takes no arguments and returns nothing, so which rooms it touches is decided entirely inside
     * the implementation.
     */
    void activateHostelRoom();

    List<WSHostelReport> findRoomsForReport(DataListCriteria criteria, Long hostelId, Long roomTypeId, Long floorId, Long resourceAllotmentStatusId, Long academicYearId, String academicYearYearName, Long academicProgramId, Long genderId);

    void updateFoHostelBedImportUtility(HostelRoom hostelRoom);

    HostelRoom findHostelRoomByRoomName(String roomName);

    HostelRoom getExistingRoom(String hostelName, String roomTypeName);

    HostelRoom findHostelRoomByRoomId(Long roomId);

    List<WSHostelRoomAvailable> findHostelRoomsAvailable();

    /**
     * Overloads the no-argument version below. A call passing a null literal still binds here,
     * since the other overload takes no parameters.
     */
    List<WSHostelRoomAvailable> findLoderHostelRoomsAvailable(String result);

    List<WSHostelRoomAvailable> findLoderHostelRoomsAvailable();

    NameValueModel findByRoomName(String roomName);

    List<WSHostelRoomAvailable> findLoderHostelRoomsAvailableByAl(Long academyLocationId);

    WSHostel findHostelResourceByRoomId(Long roomId);

    WSHostel findHostelDetailsByRoomId(Long roomId);
}
