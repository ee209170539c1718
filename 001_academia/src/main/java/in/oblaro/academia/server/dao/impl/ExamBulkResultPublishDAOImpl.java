/*
 * Lists bulk result-publish records whose status flag is false. It can also filter by the
 * whetherPublish flag.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ExamBulkResultPublishDAO;
import in.oblaro.academia.server.entity.ExamBulkResultPublish;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("examBulkResultPublishDAOImpl")
public class ExamBulkResultPublishDAOImpl extends GenericDAOImpl<ExamBulkResultPublish, Long> implements ExamBulkResultPublishDAO {

    public ExamBulkResultPublishDAOImpl() {
        super(ExamBulkResultPublish.class);
    }

    @Override
    public List<ExamBulkResultPublish> findAllPublishData(final Boolean wheatherPublish) {
        final Criteria criteria = this.getCriteria();
        // Only records with status false are returned, whatever the argument.
        criteria.add(Restrictions.eq("status", false));
        // A null wheatherPublish skips the whetherPublish filter, so records with either value
        // come back.
        if (wheatherPublish != null) {
            criteria.add(Restrictions.eq("whetherPublish", wheatherPublish));
        }
        return this.executeCriteria(criteria);
    }

}
