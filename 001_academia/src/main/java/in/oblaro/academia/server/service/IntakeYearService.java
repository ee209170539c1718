/*
 * Declares IntakeYear lookups by code, by module, prog level and academy ids, and by batch. It
 * also offers listings of years mapped in batches and a listing filtered by a running-year String.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface IntakeYearService extends GenericService<IntakeYear> {
    IntakeYear findByCode(String code);

    List<NameValueModel> findIntakeYear(Long moduleId, Long progLevelId, List<Long> id, Long intakeYearId);

    List<NameValueModel> findIntakeYearWithMappedInBatches();

    List<IntakeYear> findIntakeYearByBatch(Long batchId, Long moduleId, List<Long> academyId, Long batchgroupId, Long divisionId);

    List<IntakeYear> findAllWithNewTransaction();

    List<NameValueModel> findIntakeYearByCode(String intakeYearPickList);

    /**
     * Takes the running-year filter as a String, not a Boolean.
     */
    List<IntakeYear> findAllIntakeYearWithOrWithoutQueryParam(String onlyRunningYear);

    List<IntakeYear> findIntakeByBatchId(Long batchId, String code);

    /**
     * Has the same parameters as findIntakeYear plus a currentExamFlag String.
     */
    List<NameValueModel> findIntakeYearExam(Long moduleId, Long progLevelId, List<Long> academyId, Long intakeYearId, String currentExamFlag);
}
