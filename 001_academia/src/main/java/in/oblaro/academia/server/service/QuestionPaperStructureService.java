/*
 * Declares a lookup of QuestionPaperStructure rows for one question paper id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.QuestionPaperStructure;

import java.util.List;

public interface QuestionPaperStructureService extends GenericService<QuestionPaperStructure> {
    List<QuestionPaperStructure> findQuestionPaperStructureDetail(Long questionPaperId);
}
