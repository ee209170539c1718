package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PaymentGatewayMaster;

import java.util.List;

/**
 * DAO Class for PaymentGatewayMaster
 *
 *
 */

public interface PaymentGatewayMasterDAO extends GenericDAO<PaymentGatewayMaster,Long>{

	/**
	 * To find Academy Location and Base URL
	 *
	 * @return
	 */
	List<PaymentGatewayMaster> findAcademyLoactionAndURL();

	/**
	 * To find by Academy Location Ids
	 *
	 * @param orgIds
	 * @return
	 */
	List<PaymentGatewayMaster> findAllByAcademyLocationIds(List<Long> orgIds);

	/**
	 * To find all payment gateway for Exam Feature by Academy Location id
	 *
	 * @param acdemyLocationId
	 * @param forExam
	 * @return
	 */
	List<PaymentGatewayMaster> findAllByAcademyLocationIdsForExam(Long acdemyLocationId, boolean forExam);

	/**
	 * To get all payment Gateway master
	 *
	 * @return
	 */
	List<PaymentGatewayMaster> findAllPaymentGatewayMaster();

}
