/*
 * Computes level-wise averages from CalculateAverageYearlyModel rows and reports the outcome as a
 * String. It also offers program, batch and student lists for picking inputs, returns grid and
 * view rows, and deletes calculated averages for lists of program, batch and period ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.CalculateAverageLevelWiseModel;
import in.oblaro.academia.common.wsentity.CalculateAverageYearlyModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CalculateAverageLevelWise;

import java.util.List;

public interface CalculateAverageLevelWiseService extends GenericService<CalculateAverageLevelWise> {
    /**
     * Consumes yearly models, the same type that CalculateAverageYearlyService.gridData returns,
     * rather than CalculateAverageLevelWiseModel rows.
     */
    String calculateAverage(List<CalculateAverageYearlyModel> levelWiseData);

    List<WSNameValue> findAllPrograms(String ownerLocationIds);

    List<WSNameValue> findAllBatchByProgramId(Long programId);

    List<WSNameValue> findAllStudents(Long selProId, Long selectBatchId, String periodYear);

    List<CalculateAverageLevelWiseModel> gridData(Long curriculumId, Long programId, Long batchId, String periodYear, DataListCriteria criteria);

    List<CalculateAverageLevelWiseModel> viewGridRedirection(Long programId, Long batchId, Long periodId, String periodYear, DataListCriteria criteria);

    Boolean deleteCalculatedAvg(List<Long> selProId, List<Long> selectBatchId, List<Long> selectPeriodId, String periodYear);
}
