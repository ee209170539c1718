/*
 * Data access for QuestionSection entities within a question paper. It offers a text search under
 * DataListCriteria plus a count that takes no criteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.QuestionSection;

import java.util.List;

public interface QuestionSectionDAO extends GenericDAO<QuestionSection,Long>{
    List<QuestionSection> findAll(String searchText, DataListCriteria criteria, Long questionPaperId);

    Long findAllCount(String searchText, Long questionPaperId);
}
