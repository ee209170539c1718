/*
 * Reads the activity-date rows of program batch periods through Hibernate criteria. Each query
 * joins the period config and the event name so that filters can use their ids and codes. Every
 * method starts from the inherited getCriteria and runs through executeCriteria. The query methods
 * share no state and can be called in any order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramBatchPeriodActivityDateDetailsDao;
import in.oblaro.academia.server.entity.ProgramBatchPeriodActivityDateDetails;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "programBatchPeriodActivityDateDetailsDao")
public class ProgramBatchPeriodActivityDateDetailsDaoImpl
        extends GenericIDGenDAOImpl<ProgramBatchPeriodActivityDateDetails, Long>
        implements ProgramBatchPeriodActivityDateDetailsDao {

    /**
     * Hands the entity class to the generic base so the inherited criteria helpers target this
     * entity.
     */
    public ProgramBatchPeriodActivityDateDetailsDaoImpl() {
        super(ProgramBatchPeriodActivityDateDetails.class);
    }

    @Override
    public List<ProgramBatchPeriodActivityDateDetails> findProgBatchPeriodActivityDatesByPeriodId(Long periodId) {
        Criteria criteria = getCriteria(ProgramBatchPeriodActivityDateDetails.class);
        // Left outer joins keep rows that lack a period config or event name while periodId is
        // null; once the id filter is added, rows without a config drop out.
        criteria.createAlias("programPeriodConfig", "programPeriodConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("periodEventName", "periodEventName", JoinType.LEFT_OUTER_JOIN);
        if (periodId != null) {
            criteria.add(Restrictions.eq("programPeriodConfig.id", periodId));
        }
        return executeCriteria(criteria);
    }

    @Override
    public List<ProgramBatchPeriodActivityDateDetails> findAllGridData
            (DataListCriteria dataListCriteria, List<String> columnsInOrderToSort, String schoolName) {
        return null;
    }

    @Override
    public Boolean isDuplicateRecordForLoader(Long periodId, Long eventId) {
        boolean b = false;
        Criteria criteria = getCriteria();
        // Plain createAlias gives inner joins, so a row missing either association never counts as
        // a duplicate; a single match is enough to return true.
        criteria.createAlias("programPeriodConfig", "programPeriodConfig");
        criteria.createAlias("periodEventName", "periodEventName");
        criteria.add(Restrictions.eq("programPeriodConfig.id", periodId));
        criteria.add(Restrictions.eq("periodEventName.id", eventId));
        List<ProgramBatchPeriodActivityDateDetails> records = executeCriteria(criteria);
        if (records.size() > 0) {
            b = true;
        }
        return b;
    }

    @Override
    public List<ProgramBatchPeriodActivityDateDetails> validateSemesterDatesForPeriodEnrollment(Long periodId, String category) {
        Criteria criteria = getCriteria();
        criteria.createAlias("programPeriodConfig", "programPeriodConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("periodEventName", "periodEventName", JoinType.LEFT_OUTER_JOIN);
        if (periodId != null) {
            criteria.add(Restrictions.eq("programPeriodConfig.id", periodId));
        }
        if (category != null) {
            // With category SEM, every row whose event code contains SEM matches; a null category
            // leaves the event code unfiltered, and a null periodId leaves every period in.
            criteria.add(Restrictions.like("periodEventName.code", "%" + category + "%", MatchMode.ANYWHERE));
        }
        return executeCriteria(criteria);
    }
}
