/*
 * Declares credit fee mapping lookups over the shared GenericService contract. Single finders pick
 * one CreditFeeMapping by program batch, payment group, period, section and CourseType. The grid
 * methods return WSCreditFeeMappingGrid rows for regular, repeat and one further listing. The map
 * methods group results by CourseType or by a Long id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.CourseType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCreditFeeMappingGrid;
import in.oblaro.academia.server.entity.CreditFeeMapping;

import java.util.List;
import java.util.Map;

public interface CreditFeeMappingService extends GenericService<CreditFeeMapping> {

	CreditFeeMapping findAllCreditFeeMapping(Long programBatchSemesterId, Long paymentTermId,Long paymentGroupId ,Long courseId);

	CreditFeeMapping findCreditFeeMappingByPaymentGrpAndCourseType(Long biilledPaymentGroupId, Long billerPaymentGroupId,
																   Long sectionId, Long batchId, Long periodId, Long sosId, CourseType courseType);

	/**
	 * Returns a map from CourseType to raw Map values, so callers must cast the inner entries;
	 * isOnline is a boxed Boolean.
	 */
	public Map<CourseType, Map> findCreditFeeMappingByPBPSPIds(Long programBatchSeatTypeId , Long billerPaymentGroupId ,Long periodId , Long sectionId , Long batchId,Boolean isOnline);

	List<WSCreditFeeMappingGrid> getRegularCreditFeeMapping(DataListCriteria dataListCriteria, Long programId, Long batchId, Long periodId,
															List<Long> sectionIds, Long paymentTermId, List<Long> paymentGroup, Long sosId);

	List<WSCreditFeeMappingGrid> getCreditFeeMappingForDIT(DataListCriteria dataListCriteria, Long programId, Long batchId, Long periodId,
														   List<Long> sectionIds, Long paymentTermId, List<Long> paymentGroup, Long sosId);

	/**
	 * Takes the biller and billed payment group ids in the reverse order of
	 * findCreditFeeMappingByPaymentGrpAndCourseType; both are Long, so swapped ids compile.
	 */
	CreditFeeMapping findAllCreditFeeMappingForAdditionlCourses(Long programBatchSemesterId, Long billerPaymentGroupId, Long billedPaymentGroupId,
																Long itemAmountMappingId, Long academicTermId, CourseType courseType, Boolean isEarlybird);
	/**
	 * Uses a primitive boolean for online, unlike the boxed isOnline of the map methods, so null
	 * cannot be passed here.
	 */
	Map<Long, Double> findAmountPerCreditByfuturePeriodId(List<Long> billDetailsList, Long programBatchSeatTypeId, boolean online);
	
	public Map<CourseType, Map> findAdditionalCourseCreditFeeMappingByPBPSPIds(Long programBatchSeatTypeId , Long billerPaymentGroupId ,
                                                                               Long periodId , Long sectionId , Long batchId,Boolean isOnline, Boolean isElective);

	List<WSCreditFeeMappingGrid> getRepeatCreditFeeMapping(DataListCriteria dataListCriteria, Long programSemesterId, Long batchId, Long sectionId,
														   List<Long> proficiencyLevelIds, Long sosId, List<Long> periodIds,
														   Long paymentGroupId);

	CreditFeeMapping findPaymentGroupAndPaymentTermByCreditFeeMappingId(Long creditFeePrint);
}
