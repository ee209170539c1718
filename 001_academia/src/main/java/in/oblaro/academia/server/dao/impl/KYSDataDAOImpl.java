/*
 * Reads KYSData records in five ways: a paged list and a matching count for one student filtered
 * by status, overdue records in a chosen status, records for a batch period config, and one record
 * by id. The list and the count build identical filters, including the exclusion of deleted rows,
 * so the count equals the size of the unpaged list and can drive paging.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.KYSStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.KYSDataDAO;
import in.oblaro.academia.server.entity.KYSData;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("kYSDataDAO")
public class KYSDataDAOImpl extends GenericDAOImpl<KYSData, Long> implements KYSDataDAO {

    public KYSDataDAOImpl() {
        super(KYSData.class);
    }

    @Override
    public List<KYSData> findbyStudentIdAndStatus(Long studentId, List<KYSStatus> kysStatuses, DataListCriteria dataListCriteria) {
        Criteria criteria = this.getCriteria(KYSData.class);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        // Deleted rows are excluded here and in findTotalCount. The two filter sets must stay
        // identical so that counts and pages agree.
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.eq("student.id", studentId));
        // A null or empty status list means any status is accepted.
        if(null != kysStatuses && kysStatuses.size()>0) {
            criteria.add(Restrictions.in("status", kysStatuses));
        }
        // Paging is applied after all filters, so page boundaries follow the filtered set.
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return criteria.list();
    }

    @Override
    public Long findTotalCount(Long studentId, List<KYSStatus> kysStatuses) {
        Criteria criteria = this.getCriteria(KYSData.class);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.eq("student.id", studentId));
        if(null != kysStatuses && kysStatuses.size()>0) {
            criteria.add(Restrictions.in("status", kysStatuses));
        }
        // The row count passes through int before being widened to Long, so it stays exact only up
        // to Integer.MAX_VALUE.
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return (long)totalRecord;
    }

    @Override
    public List<KYSData> findByKYSEndDate(boolean pending) {
        Criteria criteria = this.getCriteria();
        // If pending is true, PENDING records are selected; if false, OVERDUE_SUBMISSION records.
        // Both branches then require a last submission date earlier than now.
        if(pending){
            criteria.add(Restrictions.eq("status", KYSStatus.PENDING));
        }else {
            criteria.add(Restrictions.eq("status", KYSStatus.OVERDUE_SUBMISSION));
        }
            // new Date() is taken when the query is built. Because the comparison is strictly
            // less-than, a deadline equal to that moment is not included.
            criteria.add(Restrictions.lt("lastSubmissionDate", new Date()));
            return criteria.list();
    }

    @Override
    public List<KYSData> findByProgBatchPeriodConfig(Long progBatchPeriodConfigId) {
        Criteria criteria = this.getCriteria();
        // The deleted flag is not checked here, unlike in the student queries.
        criteria.add(Restrictions.eq("progBatchPeriodConfig.id", progBatchPeriodConfigId));
        return criteria.list();
    }

    @Override
    public KYSData findByKysId(Long id) {
        Criteria criteria = this.getCriteria();
        // Left join to the period config. The id filter is on the primary key, so at most one row
        // comes back.
        criteria.createAlias("progBatchPeriodConfig", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        return (KYSData) criteria.uniqueResult();
    }
}
