/*
 * Declares saving ExamCourseResourceInvigilatorMapping records and two slot queries that each pair
 * a java.util.Date with a java.sql.Time.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ExamCourseResourceInvigilatorMapping;

import java.sql.Time;
import java.util.Date;

public interface ExamCourseResourceInvigilatorMappingService extends GenericService<ExamCourseResourceInvigilatorMapping> {


    Long save(ExamCourseResourceInvigilatorMapping mapping);

    /**
     * Callers supply the Date and the Time as separate values. The answer is a boxed Boolean that
     * may need a null check before unboxing.
     */
    Boolean findInvigilatorAvailability(Long academyNotificationTemplateId, Date issueDateFrom, Time issueDateTo, Long academicId, Long feeTypeId, Long academicYearID);

    Long getCourseResourceInvigilatorSlotCount(Long expenseTypeItemDetailId, Long paymentbillAdjustmentId, Long academyLocationId, Long locationId, Date validityDateFrom, Time validityDateTo);
}
