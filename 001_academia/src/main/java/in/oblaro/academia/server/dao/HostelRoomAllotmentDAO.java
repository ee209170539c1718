/*
 * Declares the persistence and reporting queries for HostelRoomAllotment entities, keyed by Long
 * and built on GenericDAO's operations. Callers narrow most queries by academy, hostel, room,
 * session or student ids. Several queries take a prepared list of room ids, so room selection
 * happens before the query runs. Results come back as entities, as web-service rows such as
 * WSHostelAllotmentReport and WSNameValue, or as raw Map and MultiMap structures. The
 * manage-allotment report is split into a row query and a separate count query over the same
 * filters, so a list view can fetch a page and its total independently.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.common.enumeration.UserTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.HostelCheckOutLoaderModel;
import in.oblaro.academia.common.wsentity.WSHostelAllotmentReport;
import in.oblaro.academia.common.wsentity.WSHostelDetailData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.HostelRoomAllotmentStatusWithAL;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.report.model.HostelDashletCriteria;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MultiMap;

public interface HostelRoomAllotmentDAO extends GenericDAO<HostelRoomAllotment, Long> {
	/**
	 * Takes a whole list of room ids plus an academy and a typed AllotmentStatus, so one call
	 * covers many rooms restricted to a single status.
	 */
	public List<HostelRoomAllotment> findAllotmentsByRoomId(List<Long> roomList, Long academyId, AllotmentStatus status);

	public List<HostelRoomAllotment> findOccupiedBeds(Long roomId);

	public HostelRoomAllotment findExpectedCheckOutDate(Long roomId);

	/**
	 * Takes DataListCriteria plus fourteen filters. findManageAllotmentReportCount and
	 * findManageAllotmentReportOptimized take the same fourteen filters in the same order, so a
	 * change here should be mirrored there to keep rows and totals consistent. Status arrives as a
	 * String here, not as AllotmentStatus.
	 */
	public List<HostelRoomAllotment> findManageAllotmentReport(DataListCriteria criteria, List<Long> roomIds, Long academyId,
			Long hostelId, Long blockId, Long floorId, Long roomTypeId, Long aoosId, Long progId, String stdName, Date fromDate, Date toDate, String status, Long batchId, Long sessionId);

	public List<HostelRoomAllotment> findHostelHistory(DataListCriteria criteria, Long studentId, UserTypeEnum eAll);
	
	public HostelRoomAllotment findExistingBedByRoomId(Long bedId, Long roomId);

	/**
	 * Overloaded below with an extra room-id list. Both versions take the same academy, hostel,
	 * room and Date arguments, so callers with a prepared room list should use the five-argument
	 * form.
	 */
	public List<HostelRoomAllotment> getOccupants(Long academyId, Long hostelId, Long roomId, Date date);

	public Student findStudentByAllotId(Long allotmentId);
	
	/**
	 * The four dashlet queries share HostelDashletCriteria and a room-id list. This one and
	 * findDashletOccupantsInfo also take an academyId.
	 */
	public List<HostelRoomAllotment> findDashletOccupiedBeds(HostelDashletCriteria dashletCriteria, List<Long> roomIds, Long academyId);
	
	public List<WSHostelAllotmentReport> findDashletOccupantsInfo(HostelDashletCriteria dashletCriteria, List<Long> roomIds, Long academyId);

	/**
	 * Adds session from and to dates on top of the dashlet criteria, room ids and academy.
	 */
	public List<WSHostelAllotmentReport> findDashletGroupByProgBatchInfo(HostelDashletCriteria dashletCriteria,List<Long> roomIds, Long academyId, Date sessionFromDate, Date sessionToDate);

	/**
	 * Unlike the other dashlet queries, it takes no academyId and relies on the criteria and room
	 * ids alone.
	 */
	public List<WSHostelAllotmentReport> findDashletOccupantsProgBatchPeriod(HostelDashletCriteria dashletCriteria,List<Long> roomIds);

	/**
	 * Same arguments as the four-argument getOccupants plus a room-id list; Java picks between the
	 * overloads by argument count.
	 */
	public List<HostelRoomAllotment> getOccupants(Long academyId, Long hostelId, Long roomId, Date date, List<Long> roomList);

	/**
	 * The parameter is a primitive long, so passing a null Long unboxes and throws
	 * NullPointerException before the query is reached.
	 */
	public List<HostelRoomAllotmentStatusWithAL> findALRoomIdAllotmentStatusByUserId(long studentId);

	List<HostelRoomAllotment> findAllCheckOutStudentForAttendance(List<Long> ids, Long hostelId, Long academyId,
			Long sessionId);

	public HostelRoomAllotment findByStudentId(Long studentId);

	public HostelRoomAllotment findByRoomAllotmentId(Long allotId);

	/**
	 * Returns a primitive boolean, so the result cannot be null, unlike
	 * findDuplicateHostelRoomAllocationDataByLoader.
	 */
	public boolean isUserCheckedAlreadyAlloted(Long userid, Long sessionId);

	/**
	 * Returns a raw commons-collections MultiMap, which can hold several values under one key, so
	 * callers must cast what they read out.
	 */
	public MultiMap findHostelHistoryByStudentIds(List<Long> studentIds);
	
	public WSNameValue findByAllotementIdByStudentId(Long studentId, Long allotementId);
	
	public List<WSNameValue> findByAllCheckInStudentByRoomId(Long roomId, Long studentId);

	public List<HostelCheckOutLoaderModel> findByAllRecordForLoader(Long sessionId);
	
	/**
	 * Returns untyped Map rows, so callers read entries by key and cast the values themselves.
	 */
	public List<Map> findRoomAllotmentByStudentId(Long studentId);

	/**
	 * The boxed Boolean return type admits null, so callers testing it directly in a condition
	 * risk an unboxing NullPointerException.
	 */
	public Boolean	findDuplicateHostelRoomAllocationDataByLoader(Long roomId, Long allotmentId);
	
	public List<WSHostelDetailData> findAllHostelDetailDataForSageX3(Date fromDate, Date toDate);

	public List<HostelRoomAllotment> findAllHostelAllotmentDetailByIds(List<Long> allotmentId);

	/**
	 * Takes academy and session as Strings rather than Long ids, and returns untyped Map rows.
	 * getResidencePlacementStatusForStudent adds a student String to the same shape.
	 */
	public List<Map> GetResidencePlacementStatus(String academy, String session);

	String findHostelNameByStudentId(Long studentId);
	
	String findHostelOtherNameByStudentId(Long studentId);

	public HostelRoomAllotment findAllotedByStudentId(Long subStudentId);
	
	List<HostelRoomAllotment> findAllotedListByStudentId(Long sessionId,Long acdId,Long studentId);

	List<Map> getResidencePlacementStatusForStudent(String academy, String session, String student);

	@Override
	public HostelRoomAllotment findById(Long mainId);

	/**
	 * Finds occupied bed counts for multiple rooms.
	 *
	 * @param roomIds list of hostel room resource IDs
	 * @return Map of roomResourceId → occupied bed count
	 */
	Map<Long, Integer> findOccupiedBedsCount(List<Long> roomIds);

	/**
	 * Returns the count of records matching the manage allotment report filters.
	 *
	 * @return total count of matching records
	 */
	public Long findManageAllotmentReportCount(List<Long> roomList, Long academyId, Long hostelId, Long blockId,
			Long floorId, Long roomTypeId, Long aoosId, Long progId, String stdName, Date fromDate, Date toDate,
			String status, Long batchId, Long sessionId);

	/**
	 * Returns the manage allotment report rows as {@link WSHostelAllotmentReport} entries.
	 */
	public List<WSHostelAllotmentReport> findManageAllotmentReportOptimized(
			DataListCriteria criteria,
			List<Long> roomIds, Long academyId, Long hostelId, Long blockId, Long floorId,
			Long roomTypeId, Long aoosId, Long progId, String stdName, Date fromDate,
			Date toDate, String status, Long batchId, Long sessionId);

	/**
	 * Finds the expected check-out dates of the given rooms.
	 *
	 * @param roomList   list of hostel room resource IDs
	 * @return Map of roomResourceId → expected check-out date
	 */
	public Map<Long, Date> findHostelRoomsExpectedCheckOutDates(List<Long> roomList);

	/**
	 * Returns the count of allotments per room.
	 *
	 * @param roomList list of hostel room resource IDs
	 * @return Map of roomResourceId → allotment count
	 */
	Map<Long, Integer> findAllotmentsCountByRoomId(List<Long> roomList);

	/**
	 * Finds the hostel names of a student for the SOA Jasper report.
	 */
	public Object[] findHostelNamesByStudentIdForSOAJasper(Long studentId);
}
