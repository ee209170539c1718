/*
 * Looks up CreditFeeMapping rows by program, batch, seat type, period, specialization, payment
 * group, payment term and CourseType. Some lookups return one mapping, some a list, and some maps
 * that group results by CourseType. These feed credit-based fee plan creation and the fee setup
 * for additional courses.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.CourseType;
import in.oblaro.academia.server.entity.CreditFeeMapping;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;

import java.util.List;
import java.util.Map;

public interface CreditFeeMappingDAO extends GenericDAO<CreditFeeMapping, Long> {

    CreditFeeMapping findAllCreditFeeMapping(Long programId, Long batchId, Long seatTypeId, Long periodId);

    List<CreditFeeMapping> findForCreditBasedFeePlanCreation(ProgramCoursePeriod currentProgramPeriod);

    /**
     * Narrows the lookup by payment group, payment term and course type, and returns a single
     * mapping rather than a list.
     */
    CreditFeeMapping findCreditFeeMappingByPaymentGrpAndCourseType(Long paymentGroupId, Long paymentTermId, Long programId, Long batchId, Long seatTypeId, Long periodId, CourseType courseType);

    /**
     * The inner Map has no type arguments, so its keys and values come back as Object and need
     * casts at each call site.
     */
    Map<CourseType, Map> findCreditFeeMappingByPBPSPIds(Long programId, Long batchId, Long periodId, Long seatTypeId, Long specializationId, Boolean isCreditBased);

    CreditFeeMapping findAllCreditFeeMappingForAdditionlCourses(Long programId, Long batchId, Long seatTypeId, Long periodId, Long specializationId, CourseType courseType, Boolean isActive);

    /**
     * isHostel is a primitive boolean and cannot be null, unlike the Boolean flags elsewhere. The
     * result maps Long keys to Double amounts.
     */
    Map<Long, Double> findAmountPerCreditByfuturePeriodId(List<Long> paymentGroupId, Long paymentTermId, boolean isHostel);

    Map<CourseType, Map> findAdditionalCourseCreditFeeMappingByPBPSPIds(Long programId, Long batchId, Long periodId, Long seatTypeId, Long specializationId, Boolean isCreditBased, Boolean isActive);
    CreditFeeMapping findAllCreditFeeMappingForCreditBasedCFD(Long programId, Long batchId, Long seatTypeId, Long periodId);

    CreditFeeMapping findPaymentGroupAndPaymentTermByCreditFeeMappingId(Long creditFeeMappingId);
}
