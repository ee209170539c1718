/*
 * Declares data access for CalculateAverageLevelWise records keyed by Long, split into four
 * parallel tiers: method, sub-type, type and plan. Each tier has one query that takes a
 * CalculateAverageYearlyModel and returns LevelWiseCalculateAvgModel rows. Each tier also has one
 * query that takes a program id and a collection of course ids and returns entities. The remaining
 * methods return NameValueModel pairs for programs, batches and students, and grid rows filtered
 * by batch, student and program with a DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.CalculateAverageLevelWiseModel;
import in.oblaro.academia.common.wsentity.CalculateAverageYearlyModel;
import in.oblaro.academia.server.entity.CalculateAverageLevelWise;
import in.oblaro.academia.server.entity.LevelWiseCalculateAvgModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Collection;
import java.util.List;

public interface CalculateAverageLevelWiseDAO extends GenericDAO<CalculateAverageLevelWise, Long> {

    /**
     * The four getXxxLevelDataForAvgCalculation methods share one signature, so the same yearly
     * model can be passed to each tier in turn.
     */
    List<LevelWiseCalculateAvgModel> getMethodLevelDataForAvgCalculation(CalculateAverageYearlyModel calculateAverageYearlyModel);

    List<LevelWiseCalculateAvgModel> getSubTypeLevelDataForAvgCalculation(CalculateAverageYearlyModel calculateAverageYearlyModel);

    List<LevelWiseCalculateAvgModel> getTypeLevelDataForAvgCalculation(CalculateAverageYearlyModel calculateAverageYearlyModel);

    List<LevelWiseCalculateAvgModel> getPlanLevelDataForAvgCalculation(CalculateAverageYearlyModel calculateAverageYearlyModel);


    /**
     * Course ids are typed as a Collection rather than a List, so a Set of ids can be passed
     * without copying it into a list.
     */
    List<CalculateAverageLevelWise> findMethodLevelData(Long programId, Collection<Long> courseIds);

    List<NameValueModel> findAllPrograms(String code, Long academyLocationId);

    List<NameValueModel> findAllBatchByProgram(Long programId);

    List<NameValueModel> findAllStudents(Long programId, Long batchId, String studentName);

    List<CalculateAverageLevelWiseModel> gridData(Long batchId, Long studentId, Long programId, DataListCriteria listCriteria);

    /**
     * Takes the same parameters as gridData plus a periodYear string.
     */
    List<CalculateAverageLevelWiseModel> viewGridRedirection(Long batchId, Long studentId, Long programId, String periodYear, DataListCriteria listCriteria);

    List<CalculateAverageLevelWise> findSubTypeLevelData(Long programId, Collection<Long> courseId);

    List<CalculateAverageLevelWise> findTypeLevelData(Long programId, Collection<Long> courseId);

    List<CalculateAverageLevelWise> findPlanLevelData(Long programId, Collection<Long> courseId);

    /**
     * Takes lists of batch, program and student ids but only one period year string.
     */
    List<CalculateAverageLevelWiseModel> getCalculatedAverageIds(List<Long> batchIds, List<Long> programIds, List<Long> studentIds, String periodYear);

    /**
     * Takes a yearly-calculation id and returns name-value pairs rather than entities.
     */
    List<NameValueModel> getMethodLevelDataForStringTheory(Long calculateAverageYearlyId);
}
