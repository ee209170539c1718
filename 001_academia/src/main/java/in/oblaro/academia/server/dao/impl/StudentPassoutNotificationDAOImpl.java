/*
 * Finds passed-out students whose pass-out communication date is today and whose completion has
 * not been processed yet.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.PassingOutStatus;
import in.oblaro.academia.server.dao.StudentPassoutNotificationDAO;
import in.oblaro.academia.server.entity.StudentPassoutNotification;

import java.sql.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("studentPassoutNotificationDAO")
public class StudentPassoutNotificationDAOImpl extends GenericDAOImpl<StudentPassoutNotification, Long>
	implements StudentPassoutNotificationDAO {

	public StudentPassoutNotificationDAOImpl() {
		super(StudentPassoutNotification.class);
	}
	
	@Override
	public List<StudentPassoutNotification> findGraduatesByEffectiveCommDate() {
		
		Criteria criteria =	getCriteria();
		
		// Today's date is built from the JVM clock, so the day follows the server's default time
		// zone. All three restrictions must hold, and a row leaves this result once
		// isCompletionProcessed becomes true.
		criteria.add(Restrictions.eq("effectivePassoutCommunicationDate", new Date(System.currentTimeMillis())));
		criteria.add(Restrictions.eq("isCompletionProcessed", Boolean.FALSE));
		criteria.add(Restrictions.eq("passingOutStatus", PassingOutStatus.PASSED_OUT));

		return criteria.list();
	}

}
