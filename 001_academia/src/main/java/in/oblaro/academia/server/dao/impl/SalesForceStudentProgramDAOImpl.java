/*
 * Reads SalesForceStudentProgram rows for one person or for all, with optional paging. It
 * left-joins person, country of recruitment and the batch-period configuration, so rows without
 * those links are still returned and their paths can be filtered or sorted on.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.SalesForceStudentProgramDAO;
import in.oblaro.academia.server.entity.SalesForceStudentProgram;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("salesForceStudentProgramDAO")
public class SalesForceStudentProgramDAOImpl extends GenericDAOImpl<SalesForceStudentProgram, Long> implements SalesForceStudentProgramDAO {

    public SalesForceStudentProgramDAOImpl() {
        super(SalesForceStudentProgram.class);
    }

    @Override
    public List<SalesForceStudentProgram> getSalesForceStudentData(Long personId, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(SalesForceStudentProgram.class);
        criteria.createAlias("person","person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("countryOfRecruitment","countryOfRecruitment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        // With a null personId no person filter is added, so every row is read. With a null
        // dataListCriteria the full result is returned without paging.
        if(personId != null){
            criteria.add(Restrictions.eq("person.id",personId));
        }
        if(dataListCriteria != null){
            DAOUtil.populatePaginationCriteria(dataListCriteria,criteria);
        }
        return executeCriteria(criteria);
    }
}
