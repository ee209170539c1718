/*
 * Reads program batch period course fees in two ways: as a paged list for the grid, or as one fee
 * by id with its sub-heads and their linked records joined in.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramBatchPeriodCourseFeeDAO;
import in.oblaro.academia.server.entity.ProgramBatchPeriodCourseFee;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * The Class ProgramBatchPeriodCourseFeeDAOImpl.
 */
@Repository("programBatchPeriodCourseFeeDAO")
public class ProgramBatchPeriodCourseFeeDAOImpl extends GenericDAOImpl<ProgramBatchPeriodCourseFee, Long>
        implements ProgramBatchPeriodCourseFeeDAO {

    /**
     * Instantiates a new ProgramBatchPeriodCourseFee DAO impl.
     */
    public ProgramBatchPeriodCourseFeeDAOImpl() {
        super(ProgramBatchPeriodCourseFee.class);
    }

    /**
     * This method is used for getting Course Fee list for grid.
     *
     * @param dataListCriteria the data list criteria
     * @return the coursefee grid data list
     */

    @Override
    public List<ProgramBatchPeriodCourseFee> gridData(DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(ProgramBatchPeriodCourseFee.class);
        // Paging and sorting come only from dataListCriteria through DAOUtil; no other filter is
        // added, so every fee row can appear.
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return criteria.list();
    }

    @Override
    public ProgramBatchPeriodCourseFee getById(Long id) {
        Criteria criteria = getCriteria();
        // Left outer joins let a fee with no sub-heads still be found, as well as sub-heads that
        // have no cost centre, fee head, rule or discount rule.
        criteria.createAlias("courseFeeSubHeads", "courseFeeSubHeads", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseFeeSubHeads.costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseFeeSubHeads.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseFeeSubHeads.rule", "rule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseFeeSubHeads.discountRule", "discountRule",
                JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        // Gives null when no fee has this id; Hibernate's uniqueResult throws if the query yields
        // more than one distinct result.
        return (ProgramBatchPeriodCourseFee) criteria.uniqueResult();
    }
}
