/*
 * Reads ProgressionStatus rows through Hibernate Criteria: all of them, the one matching the
 * Promote enum constant, or the first one whose value equals a given text.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ProgrssionStatusEnum;
import in.oblaro.academia.server.dao.ProgressionStatusDAO;
import in.oblaro.academia.server.entity.ProgressionStatus;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("progressionStatusDAO")
public class ProgressionStatusDAOImpl extends GenericDAOImpl<ProgressionStatus, Long> implements ProgressionStatusDAO {
    public ProgressionStatusDAOImpl() {
        super(ProgressionStatus.class);
    }

    @Override
    public List<ProgressionStatus> findAllProgressionStatus() {
        Criteria criteria = getCriteria();
        return executeCriteria(criteria);
    }

    /**
     * Matches on the Promote constant of ProgrssionStatusEnum. The one-row cap makes uniqueResult
     * return the first match instead of throwing when several rows match.
     */
    @Override
    public ProgressionStatus findProgressionStatus(String progressionStatus) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("progressionStatus", ProgrssionStatusEnum.Promote));
        criteria.setMaxResults(1);
        return (ProgressionStatus) criteria.uniqueResult();
    }

    /**
     * A null or blank value adds no restriction, so the first status row the database yields is
     * returned. Null comes back only when the table is empty or nothing matches.
     */
    @Override
    public ProgressionStatus findProgressionStatusId(String progressionStatusValue) {
        Criteria criteria = getCriteria();
        if(StringUtils.isNotBlank(progressionStatusValue)) {
            criteria.add(Restrictions.eq("value", progressionStatusValue));
        }
        criteria.setMaxResults(1);
        return (ProgressionStatus) criteria.uniqueResult();
    }
}
