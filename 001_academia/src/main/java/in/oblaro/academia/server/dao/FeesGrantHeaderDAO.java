/*
 * Data access for FeesGrantHeader keyed by Long; beyond GenericDAO it declares lookups of a
 * student's grants as response objects, a header by seat configuration and student, the grant
 * awarded text, and a tuition grant per unit amount.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSFeesGrantHeaderResponse;
import in.oblaro.academia.common.wsentity.WSTuitionGrantPerUnitAmount;
import in.oblaro.academia.server.entity.FeesGrantHeader;

import java.util.List;

public interface FeesGrantHeaderDAO extends GenericDAO<FeesGrantHeader, Long> {

	List<WSFeesGrantHeaderResponse> findByStudentId(Long studentId);

	FeesGrantHeader findByprogramBatchSeatConfigurationIdAndStudentId(Long programBatchSeatConfigurationId,
			Long studentId);

	String findGrantAwardedByStudentIdProgIdandBatchId(Long studentId, Long programId, Long batchId);

	WSTuitionGrantPerUnitAmount findTuitionGrantPerUnitAmountByPBSTIdAndPBPeriodConfigId(
			Long programBatchSeatConfigId, Long programBatchPeriodConfigurationId);
}
