/*
 * Declares reads over BiometricPunchTimeDetail filtered by user id lists or sets, academy
 * location, user type and Date ranges. Some return the entities and others return report models or
 * bare ids. Identifier collections are sometimes a List and sometimes a Set, so callers must pass
 * the collection type each signature asks for.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.StudentPunchTimeDetailModel;
import in.oblaro.academia.common.wsentity.WSBiometricPunchDetail;
import in.oblaro.academia.server.entity.BiometricPunchTimeDetail;

import java.util.Date;
import java.util.List;
import java.util.Set;

public interface BiometricPunchTimeDetailDAO extends GenericDAO<BiometricPunchTimeDetail, Long> {
  
	public List<BiometricPunchTimeDetail> findForEmployeeAttendance(List<Long> userId);

	public List<BiometricPunchTimeDetail> findToSetIsProcessedTrue(Date fromDate, Date toDate, List<Long> userIds);

	/**
	 * Two max punch log id lookups exist: this one keyed by a Long location id, and
	 * findBiometricMaxPunchLogId below, keyed by a String device id.
	 */
	public Long findMaxPunchLogId(Long locationId);

	/**
	 * Returns only Long values, not entities, for a start Date, an end Date and a Set of ids.
	 */
	public List<Long> getStudentBiometricPunch(Date date, Date endDate, Set<Long> ids);

	public List<BiometricPunchTimeDetail> findAttendancePunchLogReport(Long academyLocationId, Long userTypeId, Date fromDate, Date toDate,  Long userId);

	public List<BiometricPunchTimeDetail>  getRecordsOfAttendanceDate(Date madeFromDate, Long academyLocationId);

	public List<BiometricPunchTimeDetail> findByAcademiaUserIds(Set<Long> overdueBatches);
	
	public List<StudentPunchTimeDetailModel> findStudentAttendancePunchLogReport(Date fromDate, Date toDate, List<Long> studentIds);

	public Long findBiometricMaxPunchLogId(String deviceId);

	public List<BiometricPunchTimeDetail> findByAcademiaUserIdByUpdateDate(Set<Long> academicUserIds, Date fromDate, Date toDate);

	public List<WSBiometricPunchDetail> getfacultyAttendanceDetails(Long id, Long loggedinAcademyLocationId);
}
