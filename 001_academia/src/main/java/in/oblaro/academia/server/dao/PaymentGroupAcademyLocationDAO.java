package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSPaymentGroupMappingGrid;
import in.oblaro.academia.server.entity.PaymentGroupAcademyLocations;

import java.util.List;
import java.util.Map;

/**
 * DAO Class for PaymentGroupAcademyLocations
 *
 *
 */

public interface PaymentGroupAcademyLocationDAO extends GenericDAO<PaymentGroupAcademyLocations, Long>{

	/**
	 * To find List of PaymentGroupAcademyLocations by Academic Period and Program Batches
	 *
	 * @param periodIds
	 * @param prgBtIds
	 * @return
	 */
	List<PaymentGroupAcademyLocations> findActiveByPeriodandBatches(List<Long> periodIds, List<Long> prgBtIds);

	/**
	 * To find List of WSPaymentGroupMapping for Grid by Payment Group Id
	 *
	 * @param paymentGroupId
	 * @param orderby
	 * @return
	 */
	List<WSPaymentGroupMappingGrid> findByPaymentGroup(Long paymentGroupId,
			DataListCriteria orderby);

	/**
	 * To find Program Batch Seat Config count by Payment Group Ids
	 *
	 * @param paymentGroupIds
	 * @return
	 */
	List<Map> findPaymentGroupProgBatchSeatConfigCountById(List<Long> paymentGroupIds);

	/**
	 * To find List of Payment Group Academy Locations by Payment Group Id
	 *
	 * @param paymentGroupId
	 * @return
	 */
	List<PaymentGroupAcademyLocations> findByPaymentGroupId(Long paymentGroupId);

	/**
	 * To find PaymentGroupAcademyLocation by Seat Type Config Id and Acadmic Period Id 
	 *
	 * @param id
	 * @param id2
	 * @param id3
	 * @return
	 */
	PaymentGroupAcademyLocations findBySeatTypeConfigAndPeriodConfigIds(Long id, Long id2, Long id3);

	/**
	 * Narrowed by payment group, pbsc id and period together; returns entities rather than grid
	 * models.
	 */
	List<PaymentGroupAcademyLocations> findAllMappingsByPaymentGroupIdAndPbscId(Long paymentGroupId, Long pbscId, Long periodId);


}
