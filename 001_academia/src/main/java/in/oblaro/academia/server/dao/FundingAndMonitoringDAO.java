/*
 * Declares FundingAndMonitoring queries that take an academy location id together with a user id
 * or a DataListCriteria. They return WSProgramBatchDepartment or WSFundingAndMonitoring lists, or
 * one entity.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFundingAndMonitoring;
import in.oblaro.academia.common.wsentity.WSProgramBatchDepartment;
import in.oblaro.academia.server.entity.FundingAndMonitoring;

import java.util.List;

public interface FundingAndMonitoringDAO extends GenericDAO<FundingAndMonitoring, Long> {

    List<WSProgramBatchDepartment> findProgramByAcademyLocationAndStudentId(Long academyLocationId, Long userId);

    List<WSFundingAndMonitoring> findAllFundingAndMonitoringByStudentId(DataListCriteria criteria, Long academyLocationId);
    /**
     * Returns a single FundingAndMonitoring, using only a location id and a user id as inputs.
     */
    FundingAndMonitoring findFundingAndMonitoringByStudentIdAndProgramId(Long academyLocationId, Long userId);
}
