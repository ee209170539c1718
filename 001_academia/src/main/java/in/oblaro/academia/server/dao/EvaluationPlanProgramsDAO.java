/*
 * Declares the data-access contract for EvaluationPlanPrograms entities keyed by Long ids, adding
 * queries that return program models or name-value pairs filtered by plan, period, section,
 * program and evaluation identifiers.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationPlanPrograms;
import in.oblaro.academia.server.model.EvaluationPlanProgramsModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface EvaluationPlanProgramsDAO extends GenericDAO<EvaluationPlanPrograms, Long> {

    /**
     * Combines list criteria with seven separate filter values, returning full program models
     * rather than name-value pairs.
     */
    public List<EvaluationPlanProgramsModel> findAllMappedProgramList(DataListCriteria criteria, Long evaluationPlanId, Long periodId, Long sectionId, Long programId, Long evaluationId, String programStatus, Long gradScheme);

    public List<NameValueModel> findAllMappedEvalListByPeriodId(Long evaluationPlanId, Long periodId, Long programId);

    public List<NameValueModel> findAllMappedProgramsOtherEval(Long evalPlnId, String evalName, Long prgId, Long sectionId);

    /**
     * Takes the plan id together with a list of chosen section ids, returning sections as
     * name-value pairs.
     */
    public List<NameValueModel> findAllUnMappedSections(Long evaluationPlanId, List<Long> selectedSectionIds);
}
