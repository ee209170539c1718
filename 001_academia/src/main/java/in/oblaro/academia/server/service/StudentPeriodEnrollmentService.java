/*
 * Service contract for StudentPeriodEnrollment on top of GenericService, with lookups that combine
 * period, student, admission and payment-plan ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentPeriodEnrollment;
import in.oblaro.academia.server.model.PeriodEnrollmentDeatailsModel;

import java.util.List;
import java.util.Map;

public interface StudentPeriodEnrollmentService extends GenericService<StudentPeriodEnrollment> {

    StudentPeriodEnrollment findByPeriodIdAndStudentId(Long periodId, Long studentId);

    List<Long> findPeriodIdByAdmissionAndPeriod(Long admissionId, Long paymentPlanId, List<Long> studentIds);

    /**
     * The value type is the raw Map, so this signature does not fix the key and value types of the
     * inner maps, and callers must cast them.
     */
    Map<Long, Map> findPaymentTermByAdmissionStudentAndPeriodIds(Long id, Long paymentPlanId, List<Long> studentIds, Boolean isFaculty);

    List<PeriodEnrollmentDeatailsModel> findAllPeriodEnrollmentsByAdmissionId(Long id, Long programId);

    StudentPeriodEnrollment findByAdmissionIdAndPeriodIdWithoutPaymentTerm(Long admissionId, Long periodId);

}
