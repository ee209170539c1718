/*
 * Declares the persistence contract for InstallmentDetail entities keyed by Long. Most queries
 * return InstallmentDetailsModel lists filtered by date, student, fee plan or request, and one
 * returns a total count for a fee plan.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.InstallmentDetail;
import in.oblaro.academia.server.model.InstallmentDetailsModel;

import java.util.Date;
import java.util.List;

public interface InstallmentDetailDAO extends GenericDAO<InstallmentDetail, Long> {

	/**
	 * Filters by a single Date rather than a range.
	 */
	List<InstallmentDetailsModel> findAllInstallmentDetails(Date date);

	/**
	 * Takes many students but only one fee plan, and returns one model list for all of them.
	 */
	List<InstallmentDetailsModel> findNextInstallmentNo(List<Long> studentIds, Long feePlanId);

	/**
	 * The result is a Long count for one fee plan.
	 */
	Long findTotalInstallmentNo(Long feePlanId);

	/**
	 * Keyed by request id and returns models, not entities.
	 */
	List<InstallmentDetailsModel> findApproverFeeRequestInstallmentDetails(Long requestId);

	List<InstallmentDetailsModel> findByStudentId(Long studentId);

}
