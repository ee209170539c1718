/*
 * Data-access contract for OnlineCourseEnrollmentMaster keyed by Long, with per-student queries on
 * bill amounts, payment status, course history, admission commitment and pending amounts. Most
 * lookups pair a student id with either PBST ids or a period code string.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.OnlineCourseEnrollmentMaster;

import java.util.List;
import java.util.Map;

public interface OnlineCourseEnrollmentMasterDAO extends GenericDAO<OnlineCourseEnrollmentMaster, Long>{
	/**
	 * The result groups lists of Long values under Long keys. Here pbstId is a list, unlike the
	 * single id taken by the next method.
	 */
	public Map<Long, List<Long>> findBillAmountByStudentAndPBSTId(Long studentId, List<Long> pbstId);
	public List<OnlineCourseEnrollmentMaster> findStudentRecordByStudentIdAndPBSTId(Long studentId, Long pbstId);
	/**
	 * The period is identified by a code string here, not by a period id.
	 */
	public List<OnlineCourseEnrollmentMaster> findStudentPaymentStatusByStudentIdAndPeriodId(Long studentId,String periodCode);
	public List<OnlineCourseEnrollmentMaster> findOnlineEnrollMasterByOnlineEnrollMsterIds(List<Long> onlineEnrollmentMasterIds);
	public List<OnlineCourseEnrollmentMaster> findStudentPaymentCourseHistoryByStudentIdAndPeriodId(Long studentId,String periodCode);
	public Boolean findIsAdmissionCommitment(Long studentId);
	public Double findServiceRequestPendingAmount(Long studentId, List <Long> pbstIds);
}
