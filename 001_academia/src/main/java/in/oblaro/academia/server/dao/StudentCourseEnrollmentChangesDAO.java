/*
 * Declares StudentCourseEnrollmentChanges access: one lookup returns Long ids for a TvetStatusEnum
 * status, and two void methods act on a list of admission ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.TvetStatusEnum;
import in.oblaro.academia.server.entity.StudentCourseEnrollmentChanges;

import java.util.List;

public interface StudentCourseEnrollmentChangesDAO extends GenericDAO<StudentCourseEnrollmentChanges, Long> {

	/**
	 * Takes only a status despite the name; no date is passed.
	 */
	public List<Long> findByDateAndStatus(TvetStatusEnum status);
	
	public void updateByAdmissionIds(List<Long> admissionIds);
	
	public void deleteByAdmissionIds(List<Long> admissionIds);

	

	
}
