/*
 * Declares QuestionPaper lookups by evaluation group, evaluation plan or evaluation sequence
 * detail, plus one detail-list fetch.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.QuestionPaper;
import in.oblaro.academia.server.entity.QuestionPaperDetailList;

import java.util.List;

public interface QuestionPaperService extends GenericService<QuestionPaper> {
    List<QuestionPaper> findQuestionPaperDetailList(Long evalGroup);

    List<QuestionPaper> findQuestionPaperDetailByEvalPlan(Long evaluationGroupId);

    /**
     * Overloads the name findQuestionPaperDetailList: this version takes a paper id and a String
     * timetable id and returns a single QuestionPaperDetailList instead of a list.
     */
    QuestionPaperDetailList findQuestionPaperDetailList(Long questionPaperId, String timeTableId);

    List<QuestionPaper> findQuestionPaperByEvalSeqDetail(Long evalSeqId);
}
