/*
 * Declares CourseTopicDocument access keyed by Long: a criteria-driven list for one topic and a
 * Long count for that same topic.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CourseTopicDocument;

import java.util.List;

public interface CourseTopicDocumentDAO extends GenericDAO<CourseTopicDocument, Long>{
    public List<CourseTopicDocument> findByCriteria(Long topicId, DataListCriteria criteria);

    public Long count(Long topicId);
}
