/*
 * Declares the detention contract for ExamDetentionCriteria: bulk delete by ids, a uniqueness
 * check, criteria listing, detention runs at event, method and sub-type level, and listing of
 * pending events for the last two levels.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExamDetentionCriteria;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.ExamDetentionCriteriaModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ExamDetentionCriteriaService extends GenericService<ExamDetentionCriteria> {


    Boolean deleteAllDetention(List<Long> selectedIds);

    /**
     * Returns EvaluationSequenceDetail entities, the same type that
     * evaluationBasedStudentDetention accepts as its only argument.
     */
    List<EvaluationSequenceDetail> findAllEventForDetention();

    Boolean evaluationBasedStudentDetention(EvaluationSequenceDetail evaluationSequenceDetail);

    Boolean applyForNonDetention(List<ExaminationResult> examResultOfEvent);

    List<ExamDetentionCriteriaModel> findAllExamDetentionCriteria(DataListCriteria criteria, Long itemTypeId);

    Boolean findUniqueCheck(String name, Long id);

    List<NameValueModel> findAllpendingEventForDetentionOnSubTypeLevel();

    List<NameValueModel> findAllpendingEventForDetentionOnMethodLevel();

    Boolean evaluationBasedStudentDetentionMethodLevel(Long academicId, Long academyLocationId);

    Boolean evaluationBasedStudentDetentionSubTypeLevel(Long academicId, Long academyLocationId);

    /**
     * Takes no arguments and returns nothing, so an implementation gathers its own input and
     * reports only through side effects or exceptions.
     */
    void updateSubTypeLevelDetain();
}
