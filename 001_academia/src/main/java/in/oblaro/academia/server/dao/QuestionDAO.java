/*
 * Data access for Question entities within a section. It offers a text search shaped by
 * DataListCriteria and a matching count that takes no criteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.Question;

import java.util.List;

public interface QuestionDAO extends GenericDAO<Question,Long> {

    List<Question> findAll(String searchText, DataListCriteria criteria, Long sectionId);

    Long findAllCount(String searchText, Long sectionId);

}
