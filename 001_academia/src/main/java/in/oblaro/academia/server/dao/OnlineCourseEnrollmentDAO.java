/*
 * Data-access contract for OnlineCourseEnrollment keyed by Long, with lookups by master id, by
 * student and period ids, and for deletion.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.OnlineCourseEnrollment;

import java.util.List;

public interface OnlineCourseEnrollmentDAO extends GenericDAO<OnlineCourseEnrollment, Long>{
	public List<OnlineCourseEnrollment> findOnlineEnrollByOnlineEnrollMsterId(Long onlineEnrollMasterId);
	public List<Long> findForTransferCreditInProgressStatus(Long studentId,List<Long> periodId);
	public OnlineCourseEnrollment findOnlineCourseEnrollmentForDelete(Long studentId,Long procesId,Long intakeId,Long courseId);
	/**
	 * Overloads findOnlineCourseEnrollmentForDelete. This form takes one enrollment id and returns
	 * a list, while the other returns a single record chosen by four ids.
	 */
	public List<OnlineCourseEnrollment> findOnlineCourseEnrollmentForDelete(Long onlineCouserEnrollmentId);
}
