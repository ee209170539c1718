/*
 * Looks up ProgressionPanelCourseModeration records through Hibernate Criteria, either by
 * admission and course variants or by progression panel decisions. Each filter applies only when
 * its argument is non-null and, for lists, non-empty. A call with nothing to filter on returns
 * every moderation row.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgressionPanelModerationDAO;
import in.oblaro.academia.server.entity.ProgressionPanelCourseModeration;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("progressionPanelModerationDAO")
public class ProgressionPanelModerationDAOImpl extends GenericDAOImpl<ProgressionPanelCourseModeration, Long> implements ProgressionPanelModerationDAO {
    public ProgressionPanelModerationDAOImpl(){
        super(ProgressionPanelCourseModeration.class);
    }

    @Override
    public List<ProgressionPanelCourseModeration> findByadmissionIdandCourseVariantId(Long admissionId, List<Long> courseVariantIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission","admission",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant","courseVariant",JoinType.LEFT_OUTER_JOIN);
        if (admissionId != null){
            criteria.add(Restrictions.eq("admission.id",admissionId));
        }
        if(courseVariantIds != null && !courseVariantIds.isEmpty()){
            criteria.add(Restrictions.in("courseVariant.id",courseVariantIds));
        }
        return criteria.list();
    }

    @Override
    public List<ProgressionPanelCourseModeration> findbyProgressionIds(List<Long> progressionIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("progressionPanelDecision","progressionPanelDecision",JoinType.LEFT_OUTER_JOIN);

        if (progressionIds != null && !progressionIds.isEmpty()){
            criteria.add(Restrictions.in("progressionPanelDecision.id",progressionIds));
        }
        return criteria.list();
    }
}
