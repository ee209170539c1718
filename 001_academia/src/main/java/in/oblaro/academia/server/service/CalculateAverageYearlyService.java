/*
 * Supports yearly and program averages. Selection lists narrow from program to batch to period
 * year to students, and gridData returns CalculateAverageYearlyModel rows. The two calculations
 * report a String outcome, and the two deletes take id lists and return a boolean.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.CalculateAverageYearlyModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CalculateAverageYearly;

import java.util.List;
import java.util.Map;

public interface CalculateAverageYearlyService extends GenericService<CalculateAverageYearly> {
    List<WSNameValue> findAllPrograms(String ownerLocationIds);

    List<WSNameValue> findAllBatchByProgramId(Long programId);

    List<WSNameValue> findAllPeriodYearByBatch(Long batchId);

    List<WSNameValue> findAllStudents(Long programId, Long batchId, String periodId);

    List<CalculateAverageYearlyModel> gridData(Long programId, Long batchId, Long periodYearModel, DataListCriteria dataListCriteria);

    /**
     * Needs an evaluationRuleId that programAverageCalculations does not take. Both calculations
     * share the subject id list and the Long-to-Long levelPeriodMap.
     */
    String yearlyAverageCalculations(Long programId, Long batchId ,Long evaluationRuleId,  String periodYear , List<Long> subjectIds, Map<Long, Long> levelPeriodMap);

    String programAverageCalculations(Long programId, Long batchId,String periodYear, List<Long> subjectIds, Map<Long, Long> levelPeriodMap);

    boolean deleteYearlyAverage(List<Long> yearlyAvgIds);

    boolean deleteProgramAverage(List<Long> programAvgIds);
}
