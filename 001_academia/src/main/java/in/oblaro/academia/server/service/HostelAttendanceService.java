/*
 * Declares hostel attendance operations on top of GenericService. They cover listing occupants for
 * a date, marking attendance from web-service models, and searching records by location and date
 * range. Others export a spreadsheet, force a status change, send an email for a date range, and
 * merge updates into an existing record. Location filters run from hostel through building and
 * floor to room.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.OccupantDetailModel;
import in.oblaro.academia.common.model.OccupantModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSHostelAttendance;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.HostelAttendance;

import java.util.Date;
import java.util.List;

public interface HostelAttendanceService extends GenericService<HostelAttendance> {

	/**
	 * Re-declares the inherited findAll with its signature unchanged.
	 */
	@Override
	public List<HostelAttendance> findAll();

	public List<OccupantModel> getOccupantList(Long hostelId, Long buildingId, Long floorId, Date attendanceDate, String occupantFilter, String hostelEntityFilterStatus);

	/**
	 * Takes a batch of web-service attendance models and reports the outcome as a String.
	 */
	public String markAttendance(List<WSHostelAttendance> attendanceList);

	public List<OccupantDetailModel> findByCriteria(Long hostelId, Long buildingId, Long floorId, Long roomId,
			Date fromDate, Date toDate, Boolean freeze, String eventName, DataListCriteria occupantSearchCriteria, String sortBy, String sortOrder);

	/**
	 * Returns the spreadsheet as a byte array built from the ExportDocumentData.
	 */
	public byte[] generateHostelAttendanceReportXcel(ExportDocumentData exportData);

	/**
	 * Applies one AttendanceStatus with remarks to an occupant across a date range and the given
	 * approval ids, and returns a String result.
	 */
	public String forceUpdate(Long occupantId, Long hostelId, Long buildingId, List<Long> approvalIds, Date fromDate, Date toDate, AttendanceStatus attendanceStatus, String remarks);


	void hostelAttendanceEmail(Date currentDate, Date toDate);
	
	public List<WSNameValue> findByHostelAttendenceDetails(Date fromDate, Date toDate, Date attendateFromDate, Date attendateToDate, Long hostelId, Long buildingId, Long floorId, Long roomId);

	/**
	 * Takes the existing record and a list of incoming ones and returns a list of
	 * HostelAttendance.
	 */
	List<HostelAttendance> hostelAttendanceUpdate(HostelAttendance existing, List<HostelAttendance> attendanceList);
}
