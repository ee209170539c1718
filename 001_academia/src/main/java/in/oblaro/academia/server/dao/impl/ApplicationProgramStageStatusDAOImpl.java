/*
 * Saves and reads status records for application program stages. Bulk saving passes each entity
 * through the generic update and flushes and clears the current session at an interval taken from
 * the hibernate.batch_size property. The lookup returns the most recently updated status for one
 * stage.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicationProgramStageStatusDAO;
import in.oblaro.academia.server.entity.ApplicationProgramStageStatus;
import in.oblaro.academia.server.exception.ValidationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

@Repository("applicationProgramStageStatusDAO")
public class ApplicationProgramStageStatusDAOImpl extends GenericDAOImpl<ApplicationProgramStageStatus, Long> implements ApplicationProgramStageStatusDAO {

	/**
	 * Injected from configuration and must be positive, because a zero value makes the modulo in
	 * createAll throw ArithmeticException.
	 */
	@Value("${hibernate.batch_size}")
	private Integer BATCH_SIZE;
	
	public ApplicationProgramStageStatusDAOImpl() {
		super(ApplicationProgramStageStatus.class);
	}

	@Override
	public void createAll(List<ApplicationProgramStageStatus> entities) throws ValidationException {
		Session session = this.getCrntSession();
		for (int i=0; i<entities.size(); i++ ) {
            super.update(entities.get(i));            
            // The test is true at index 0 and at every multiple, so with a size of 50 the session
            // is flushed at 0, 50 and 100. Clearing detaches the entities already written so the
            // session does not grow with the list. Rows after the last multiple wait for the
            // session's next flush.
            if( i % BATCH_SIZE == 0 ) {
                session.flush();
                session.clear();
            }
		}
	}
	
	@Override
	public ApplicationProgramStageStatus findByApplicationProgramStageId(Long applicationProgramStageId) {
		Criteria criteria = getCriteria(ApplicationProgramStageStatus.class);
		criteria.createAlias("applicationProgramStage", "applicationProgramStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approvedBy", "approvedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("unsuccessfulReason", "unsuccessfulReason", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicationProgramStage.id", applicationProgramStageId));
		// Sorting newest lastUpdate first and capping at one row yields the latest status, and
		// uniqueResult cannot meet several rows.
		criteria.addOrder(Order.desc("lastUpdate"));
		criteria.setMaxResults(1);
		return (ApplicationProgramStageStatus) criteria.uniqueResult();
	}
}
