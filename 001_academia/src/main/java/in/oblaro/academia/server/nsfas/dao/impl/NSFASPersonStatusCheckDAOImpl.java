/*
 * Fetches status check entities by national id and/or person id, newest first, with optional
 * paging. Both person aliases are left-joined so that a person id can match either the student or
 * the applicant side of a record.
 */
package in.oblaro.academia.server.nsfas.dao.impl;

import com.google.api.client.repackaged.com.google.common.base.Strings;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.NSFASPersonStatusCheck;
import in.oblaro.academia.server.nsfas.dao.NSFASPersonStatusCheckDAO;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("nsfasPersonInfoDAO")
public class NSFASPersonStatusCheckDAOImpl extends GenericDAOImpl<NSFASPersonStatusCheck, Long> implements
        NSFASPersonStatusCheckDAO {

    public NSFASPersonStatusCheckDAOImpl() {
        super(NSFASPersonStatusCheck.class);
    }

    @Override
    public List<NSFASPersonStatusCheck> getNSFASPersonCheckStatus(String nationId, Long personId, DataListCriteria dataListCriteria) {

        Criteria criteria = getCriteria();
        criteria.createAlias("studentPersonId", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicantPersonId", "applicant", JoinType.LEFT_OUTER_JOIN);
        // Each filter is optional: a null or empty national id and a null person id add nothing,
        // and when both are given both must hold.
        if (!Strings.isNullOrEmpty(nationId)) {
            criteria.add(Restrictions.eq("identification", nationId));
        }
        if (null != personId) {
            // A person id of 5 matches records whose student id or applicant id is 5.
            criteria.add(Restrictions.or(Restrictions.eq("student.id", personId),
                    Restrictions.eq("applicant.id", personId)));
        }
        criteria.addOrder(Order.desc("lastUpdate"));
        if (null != dataListCriteria) {
            // Applies the paging settings of the data list criteria
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return criteria.list();
    }
}
