/*
 * Loads the added-status audit rows for one student journey audit detail, joining the audit detail
 * and the added status. The constructor hands the entity class to GenericIDGenDAOImpl. The finder
 * builds its Criteria and passes it to executeCriteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.JourneyAddedStatusAuditDetailsDao;
import in.oblaro.academia.server.entity.JourneyAddedStatusAuditDetails;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("journeyAddedStatusAuditDetailsDao")
public class JourneyAddedStatusAuditDetailsDaoImpl extends GenericIDGenDAOImpl<JourneyAddedStatusAuditDetails, Long>
        implements JourneyAddedStatusAuditDetailsDao {

    /**
     * Creates a new instance of {@link JourneyAddedStatusAuditDetailsDaoImpl}.
     */
    public JourneyAddedStatusAuditDetailsDaoImpl() {
        super(JourneyAddedStatusAuditDetails.class);
    }

    @Override
    public List<JourneyAddedStatusAuditDetails> findAddedStatusByStudentJourneyAuditDetailsId(Long journeyAuditId) {
        Criteria criteria = this.getCriteria(JourneyAddedStatusAuditDetails.class);
        criteria.createAlias("studentJourneyAuditDetail", "studentJourneyAuditDetail", JoinType.LEFT_OUTER_JOIN);
        // Both joins are left outer, so rows with no audit detail or no added status are kept.
        criteria.createAlias("studentJourneyAddedStatus", "studentJourneyAddedStatus", JoinType.LEFT_OUTER_JOIN);
        // A null id skips the filter and returns every audit row.
        if (journeyAuditId != null) {
            criteria.add(Restrictions.eq("studentJourneyAuditDetail.id", journeyAuditId));
        }
        return executeCriteria(criteria);
    }

}
