/*
 * Declares OptionalPeriodEnrollment operations: saving from a WSOptionalPeriodEnrollment,
 * approving by ids, student searches with paging criteria and a count, and period lookups.
 * saveAndApprove returns a List<Long> and approveOptionalPeriodEnrollment accepts one, so the ids
 * produced by a save can be passed straight to approval.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSOptionalPeriodEnrollment;
import in.oblaro.academia.server.entity.OptionalPeriodEnrollment;
import in.oblaro.academia.server.model.OptionalPeriodEnrollmentModel;
import in.oblaro.academia.server.model.OptionalPeriodModel;

import java.util.List;

public interface OptionalPeriodEnrollmentService extends GenericService<OptionalPeriodEnrollment> {

    String saveAll(WSOptionalPeriodEnrollment wsOptionalPeriodEnrollment);

    /**
     * Takes the ids as a single String, unlike the List<Long> approval method below, so its format
     * is set by the implementing class.
     */
    String approveOptionalPeriod(String ids);

    List<OptionalPeriodEnrollmentModel> findStudents(final Long academyLocationId, final Long organizationUnitId, String searchText, DataListCriteria dataListCriteria);

    List<OptionalPeriodEnrollmentModel> findStudentsList(final Long admissionTypeId, final Long periodId, String searchText, Long studyModeId, Boolean withFee, final DataListCriteria dataListCriteria, Long programId, Long batchId, final Long currencyId, Long supervisoryUnitId);

    List<OptionalPeriodModel> findPeriods(Long academyLocationId, Long organizationUnitId, Long admissiontTypeId, Long periodId);

    List<OptionalPeriodEnrollmentModel> findCurrentPeriodProgramBatchStudentsList(final Long courseOfferingId, final Long programId);

    List<Long> saveAndApprove(WSOptionalPeriodEnrollment wsOptionalPeriodEnrollment);

    String approveOptionalPeriodEnrollment(List<Long> optionalPeriodEnrollmentIds);

    /**
     * This loader form takes lists for location, unit, search text, batch and currency. It has no
     * admission type, study mode, supervisory unit or paging criteria.
     */
    List<OptionalPeriodEnrollmentModel> findStudentsListForPeriodEnrollmentLoader(final List<Long> academyLocationId, final List<Long> organizationUnitId, final List<String> searchText, final Long periodId, final Boolean withFee, final Long programId, final List<Long> batchId, final List<Long> currencyId);

    /**
     * Count counterpart of findStudentsList: it takes the same filters except DataListCriteria, so
     * the total ignores paging. Keep both parameter lists in step.
     */
    Long findStudentsListForPeriodEnorllmentCount(final Long admissionTypeId, final Long periodId, String searchText, Long studyModeId, Boolean withFee, Long programId, Long batchId, Long currencyId, Long supervisoryUnitId);

    List<OptionalPeriodEnrollmentModel> findStudentsLists(final Long admissionTypeId, final Long periodId, String searchText, Long studyModeId, Boolean withFee, final DataListCriteria dataListCriteria, Long programId, Long batchId, final Long currencyId, final Long supervisoryUnitId);
}
