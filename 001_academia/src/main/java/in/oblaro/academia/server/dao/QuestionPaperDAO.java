/*
 * Reads QuestionPaper entities by evaluation plan detail, evaluation plan or evaluation sequence
 * detail. findQuestionPaperDetailList is overloaded: an id alone returns a list of QuestionPaper,
 * while an id plus a type String returns one QuestionPaperDetailList.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.QuestionPaper;
import in.oblaro.academia.server.entity.QuestionPaperDetailList;

import java.util.List;

public interface QuestionPaperDAO extends GenericDAO<QuestionPaper, Long> {
    List<QuestionPaper> findQuestionPaperDetailList(Long evalPlanDetailId);
    List<QuestionPaper> findQuestionPaperDetailByEvalPlan(Long evalPlanId);
    QuestionPaperDetailList findQuestionPaperDetailList(Long evalPlanDetailId,String QuestionPaperType);
    List<QuestionPaper> findQuestionPaperByEvalSeqDetail(Long evalSeqDetailId);
}
