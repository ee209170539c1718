/*
 * Declares data access for CalculateAverageYearly records keyed by Long, with lookups whose
 * parameters chain one into the next. Programs are found by code and academy location, batches by
 * program and period years by batch. Students are found by program, batch and name, which feed the
 * grid and course-data queries.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.CalculateAverageYearlyModel;
import in.oblaro.academia.server.entity.CalculateAverageYearly;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface CalculateAverageYearlyDAO extends GenericDAO<CalculateAverageYearly,Long> {

    List<NameValueModel> findAllPrograms(String code, Long academyLocationId);

    List<NameValueModel> findAllBatchByProgram(Long programId);

    List<NameValueModel> findAllPeriodYearByBatch(Long batchId);

    List<NameValueModel> findAllStudents(Long programId, Long batchId, String studentName);

    List<CalculateAverageYearlyModel> gridData(Long batchId, Long studentId, Long programId, DataListCriteria listCriteria);

    /**
     * Takes one student id, in the parameter named studentIds, plus a list of course ids and a
     * period year string.
     */
    List<CalculateAverageYearlyModel> getYearlyAverageCalculationsCourseData(Long batchId, Long programId, Long studentIds, String periodYear, List<Long> courseId);
}
