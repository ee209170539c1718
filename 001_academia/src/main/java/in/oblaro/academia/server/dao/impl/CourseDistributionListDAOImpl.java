/*
 * Fetches the entries of a distribution list, each entry tying the list to a course variant.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CourseDistributionListDAO;
import in.oblaro.academia.server.entity.CourseDistributionList;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("courseDistributionListDAO")
public class CourseDistributionListDAOImpl extends GenericDAOImpl<CourseDistributionList, Long> implements CourseDistributionListDAO {

    public CourseDistributionListDAOImpl() {
        super(CourseDistributionList.class);
    }

    @Override
    public List<CourseDistributionList> findAllCourseVariantsByDistributionId(Long distributionId) {
        Criteria criteria = getCriteria(CourseDistributionList.class);
        criteria.createAlias("distributionList", "distributionList", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("distributionList.id", distributionId));
        return criteria.list();
    }
}
