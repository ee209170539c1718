/*
 * Reads SalesForceApplicantProgram rows for a person, either pinned to one application or as a
 * paged grid. Both queries left-join the related entities, so rows missing a link are kept. The
 * aliases make joined paths such as person.id usable in restrictions and in whatever the
 * pagination helper adds.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.SalesForceApplicantProgramDAO;
import in.oblaro.academia.server.entity.SalesForceApplicantProgram;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("salesForceApplicantProgramDAO")
public class SalesForceApplicantProgramDAOImpl extends GenericDAOImpl<SalesForceApplicantProgram, Long> implements SalesForceApplicantProgramDAO {

    public SalesForceApplicantProgramDAOImpl() {
        super(SalesForceApplicantProgram.class);
    }


    @Override
    public List<SalesForceApplicantProgram> getSalesForceApplicationProgram(Long applicationId, Long applicantPeriodId) {
        Criteria criteria = getCriteria(SalesForceApplicantProgram.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("countryOfRecruitment", "countryOfRecruitment", JoinType.LEFT_OUTER_JOIN);
        // Both filters are always applied, so a row must match the application id and its person
        // id must equal the second argument.
        criteria.add(Restrictions.eq("application.id", applicationId));
        criteria.add(Restrictions.eq("person.id", applicantPeriodId));

        return criteria.list();
    }

    @Override
    public List<SalesForceApplicantProgram> getSalesForceAppData(Long applicantPersonId, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(SalesForceApplicantProgram.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("countryOfRecruitment", "countryOfRecruitment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        // A null person id drops the filter and returns rows for every person. A null
        // dataListCriteria leaves the query without the helper's paging.
        if (applicantPersonId != null) {
            criteria.add(Restrictions.eq("person.id", applicantPersonId));
        }
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }
}
