/*
 * Declares the service contract for KYSData records: a paged lookup by student and a list of
 * KYSStatus values, a matching count, lookups by an end-date flag, by program batch period
 * configuration or by id, and an update of last submission dates.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.KYSStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.KYSData;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;

import java.util.List;

public interface KYSDataService extends GenericService<KYSData> {

    /**
     * findTotalCount takes the same student id and status list, so the two pair for a paged list
     * and its total.
     */
    List<KYSData> findbyStudentIdAndStatus(Long studentId, List<KYSStatus> statusList, DataListCriteria dataListCriteria);

    Long findTotalCount(Long studentId, List<KYSStatus> statusList);

    List<KYSData> findByKYSEndDate(boolean flag);

    List<KYSData> findByProgBatchPeriodConfig(Long progBatchPeriodConfigId);

    void updateLastSubmissionDate(ProgramBatchPeriodConfiguration progBchPeriodConfiguration);

    KYSData findByKysId(Long kysId);
}
