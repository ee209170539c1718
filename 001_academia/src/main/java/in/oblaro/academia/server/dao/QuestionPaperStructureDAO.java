/*
 * Data access for QuestionPaperStructure entities, adding a list of structure rows for one
 * question paper id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.QuestionPaperStructure;

import java.util.List;

public interface QuestionPaperStructureDAO extends GenericDAO<QuestionPaperStructure, Long> {
    List<QuestionPaperStructure> findQuestionPaperStructureDetail(Long questionPaperId);
}
