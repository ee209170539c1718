package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.QuestionSection;

import java.util.List;

/**
 * Declares a QuestionSection listing and a count that take the same search text and program id, so
 * a grid can match its total to its rows.
 */
public interface QuestionSectionService extends GenericService<QuestionSection> {

    List<QuestionSection> findAll(String searchText, DataListCriteria dataListCriteria, Long programId);

    Long findAllCount(String searchText, Long programId);
}
