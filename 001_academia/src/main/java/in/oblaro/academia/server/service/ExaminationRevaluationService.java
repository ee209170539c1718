/*
 * Declares revaluation queries: a paged criteria search, rule lookups by a String type id,
 * revaluations by a String id, and a maximum course capacity returned as a Long.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.RevaluationType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExaminationRevaluation;
import in.oblaro.academia.server.model.ExaminationRevaluationModel;
import in.oblaro.academia.server.model.ExaminationRevaluationRuleEn;

import java.util.Date;
import java.util.List;

public interface ExaminationRevaluationService extends GenericService<ExaminationRevaluation> {

    /**
     * Takes revaluation type both as a Long and as the RevaluationType enum. Two Date parameters
     * come next. The result is paged by the trailing DataListCriteria.
     */
    List<ExaminationRevaluationModel> findByCriteria(Long revaluationType, RevaluationType revaluationTypeId, Date periodIds, Date result, Long methodId, Long levelId, Long subTypeId, DataListCriteria revaluationDataCriteria);

    List<ExaminationRevaluationRuleEn> findAllRevaluation(String revaluationTypeId);

    List<ExaminationRevaluation> findRevaluationByQuery(String id);

    /**
     * Returns the capacity as a boxed Long computed from three ids, so a caller should allow for
     * null before unboxing.
     */
    Long findMaximumCourseCapacity(Long masterDataCodeId, Long activeInactiveDateIds, Long planRankId);

}
