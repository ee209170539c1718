package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.Question;

import java.util.List;

/**
 * Declares a Question listing that is filtered by question section id, and a count that is
 * filtered by program id instead.
 */
public interface QuestionService extends GenericService<Question> {

    List<Question> findAll(String s, DataListCriteria dataListCriteria, Long questionSectionId);

    Long findAllCount(String s, Long programId);
}
