/*
 * Declares queries over CourseTopicCoverage records keyed by Long: coverage per course, time spent
 * per topic, and progress records filtered by calendar dates and id lists.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CourseTopicCoverage;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface CourseTopicCoverageDAO extends GenericDAO<CourseTopicCoverage, Long>{
     // Gets the time spent on a topic
    public List<Map> getTopicTimeSpent(Long courseId, Long sectionId,Long topicId);

    public List<Map> findTopicCoverage(Long courseId);

    /**
     * Overload of the three-id form with an added facultyId, again returning untyped Map rows.
     */
    public List<Map> getTopicTimeSpent(Long courseId, Long sectionId, Long topicId, Long facultyId);
    public List<CourseTopicCoverage> getCourseProgressData(Date calenderStartDate, Date calenderEndDate, List<Long> pivotCourseIds, List<Long> programIds, List<Long> batchIds);

}
