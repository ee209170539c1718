/*
 * Declares lookups on CourseTopicCoverageStatus keyed by Long: status rows per course, section and
 * topic, and a single record once a faculty id is added.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CourseTopicCoverageStatus;

import java.util.List;
import java.util.Map;

public interface CourseTopicCoverageStatusDAO extends GenericDAO<CourseTopicCoverageStatus, Long>{

    public List<Map> getTopicStatus(Long courseId,  Long sectionId, Long topicId);

    public CourseTopicCoverageStatus find(Long courseId, Long sectionId, Long topicId, Long facultyId);
}
