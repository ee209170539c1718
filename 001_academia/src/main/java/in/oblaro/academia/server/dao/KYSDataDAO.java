/*
 * Declares data access for KYSData entities keyed by Long, with student and status list queries, a
 * count, and single lookups.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.KYSStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.KYSData;

import java.util.List;

public interface KYSDataDAO extends GenericDAO<KYSData,Long> {
    List<KYSData> findbyStudentIdAndStatus(Long studentId, List<KYSStatus> status, DataListCriteria dataListCriteria);
    /**
     * Takes the same student id and status list as the list query, without DataListCriteria.
     */
    Long findTotalCount(Long studentId, List<KYSStatus> status);
    /**
     * Takes a primitive boolean, so the flag can never be null.
     */
    List<KYSData> findByKYSEndDate(boolean kysEndDate);
    List<KYSData> findByProgBatchPeriodConfig(Long studentId);
    KYSData findByKysId(Long kysId);
}
