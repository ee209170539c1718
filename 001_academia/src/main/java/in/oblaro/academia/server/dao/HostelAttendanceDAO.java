/*
 * Declares attendance queries over the hostel, building, room and bed hierarchy, using date
 * windows and AttendanceStatus filters. They return HostelAttendance entities, OccupantModel rows
 * or WSNameValue pairs. The interface also declares a lookup of an EmailCredentialsModel by
 * credential id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.EmailCredentialsModel;
import in.oblaro.academia.common.model.OccupantModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.HostelAttendance;

import java.util.Date;
import java.util.List;

public interface HostelAttendanceDAO extends GenericDAO<HostelAttendance, Long> {

	@Override
	List<HostelAttendance> findAll();
	
	public List<HostelAttendance> getAttendanceDetail(Long hostelId, Long buildingId, Long roomId, Date fromDate,
			Date endDate, Date fromTime);
	
	public List<OccupantModel> findByCriteria(Long hostelId, Long buildingId, Long roomId, Long bedId, Date fromDate, Date endDate, Boolean searchAllRecordFlag, AttendanceStatus status, DataListCriteria criteria);

	/**
	 * Overload of getAttendanceDetail that takes seven parameters against the other's six,
	 * including a bed id list and an AttendanceStatus. Because the arities differ, calls never
	 * resolve ambiguously, even with null arguments.
	 */
	public List<HostelAttendance> getAttendanceDetail(Long hostelId, Long buildingId, Long roomId, List<Long> bedIds,
			Date fromDate, Date endDate, AttendanceStatus status);

	public EmailCredentialsModel getEmailAWSCredential(Long credentialId);

	public List<WSNameValue> findByHostelAttendenceDetails(Date fromDate, Date fromTime, Date endDate, Date endTime,
			Long hostelId, Long buildingId, Long roomId, Long bedId);

	/**
	 * Takes the same filters as findByCriteria plus two extra Strings, columnName and ascFlag.
	 */
	public List<OccupantModel> findHostelAttendancForeReport(Long hostelId, Long buildingId, Long roomId, Long bedId,
			Date fromDate, Date endDate, Boolean searchAllRecordFlag, AttendanceStatus status,
			DataListCriteria dataListCriteria, String columnName, String ascFlag);

}
