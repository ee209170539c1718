/*
 * Loads the homework topic rows that belong to one course homework assignment, using a single
 * Criteria query on CourseHomeWorkTopics.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CourseHomeWorkTopicDAO;
import in.oblaro.academia.server.entity.CourseHomeWorkTopics;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("courseHomeWorkTopicDAO")
public class CourseHomeWorkTopicDAOImpl extends GenericDAOImpl<CourseHomeWorkTopics, Long> implements CourseHomeWorkTopicDAO {

    public CourseHomeWorkTopicDAOImpl() {
        super(CourseHomeWorkTopics.class);
    }

    @Override
    public List<CourseHomeWorkTopics> getCourseHomeWorkTopics(Long courseHomeWorkAssignmentId) {
        Criteria criteria = getCriteria(CourseHomeWorkTopics.class);
        // Filters on the assignment's foreign key, so no join is needed. An assignment with no
        // topics yields an empty list.
        criteria.add(Restrictions.eq("courseHomeWorkAssignment.id", courseHomeWorkAssignmentId));
        return criteria.list();
    }
}
