/*
 * Fires scheduler jobs on demand and wraps queries and maintenance on the stored trigger tables.
 * triggerJob gets the scheduler bean from the application context and fires the named job at once.
 * The job's data map holds the logged-in academy location, the storage settings and chosen caller
 * values. Afterwards, for each simple trigger of the job not yet in the shared Singleton trigger
 * map, it records which user started it. The other methods pass through to QrtzTriggersDAO inside
 * Spring transactions. The four backup-table operations are separate calls, and the caller must
 * choose their order.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.QrtzTriggersDAO;
import in.oblaro.academia.server.entity.QrtzTriggers;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.Singleton;
import in.oblaro.academia.server.service.QrtzTriggersService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.quartz.JobDataMap;
import org.quartz.JobKey;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.impl.StdScheduler;
import org.quartz.impl.triggers.SimpleTriggerImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("qrtzTriggersService")
public class QrtzTriggersServiceImpl extends GenericServiceImpl<QrtzTriggers> implements QrtzTriggersService {
	@Autowired
	@Qualifier("qrtzTriggersDAO")
	private QrtzTriggersDAO qrtzTriggersDAO;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private UserService userService;

	/**
	 * This setting and the three below come from application properties, and triggerJob forwards
	 * each one to the job only when it is not null.
	 */
	@Value("${document.storage.cold.migration.enabled}")
	private Boolean coldMigrationEnabled;

	@Value("${document.storage.cold.path}")
	private String coldStoragePath;

	@Value("${document.constant.base.dir}")
	private String hotStoragePath;

	@Value("${document.storage.archive.days}")
	private Integer archiveDays;


	QrtzTriggersServiceImpl() {
	}

	@Override
	public GenericDAO<QrtzTriggers, Long> getBaseDAO() {
		return qrtzTriggersDAO;
	}

	@Override
	public void triggerJob(String jobName, Map<String, Object> map) {

		try {

			// The scheduler is looked up by bean id on every call instead of being injected. A
			// bean of another type under that id makes the cast throw ClassCastException.
			StdScheduler stdScheduler = (StdScheduler) ServerApplicationContextUtil.getBeanById("stdScheduler");
			// A JobKey built from a name alone uses the Quartz default group, so jobName must name
			// a job stored in that group.
			JobKey jobKey = new JobKey(jobName);
			User user = null;

			JobDataMap jobDataMap = new JobDataMap();
			// Gives the job a count, a retry limit of 3 and the logged-in academy location id.
			jobDataMap.put("count", 0);
			jobDataMap.put("Current_AL", academiaHelper.getLoggedInAcademyLocationId());
			jobDataMap.put("retryCount", 3);
			jobDataMap.put("count", 0);

			if(this.hotStoragePath != null) {
				jobDataMap.put("hotStoragePath", this.hotStoragePath);
			}

			if(this.coldStoragePath != null) {
				jobDataMap.put("coldStoragePath", this.coldStoragePath);
			}

			if(this.coldMigrationEnabled != null) {
				jobDataMap.put("coldMigrationEnabled", this.coldMigrationEnabled);
			}

			if(this.archiveDays != null) {
				jobDataMap.put("archiveDays", this.archiveDays);
			}

			// Current_User is cast to Long before the user lookup, so it must hold a Long. Any
			// other type throws ClassCastException, which the SchedulerException handler does not
			// catch. With no Current_User, user stays null and no trigger owner is recorded below.
			if (map != null && map.get("Current_User") != null) {
				jobDataMap.put("Current_User", map.get("Current_User"));
				user = userService.findById((Long)map.get("Current_User"));
			}

			// Only Current_User and Student_Discount_Master_Id are copied from the caller's map.
			// Every other entry is ignored.
			if (map != null && map.get("Student_Discount_Master_Id") != null) {
				jobDataMap.put("Student_Discount_Master_Id", map.get("Student_Discount_Master_Id"));
			}

			// Quartz fires the stored job now through a new one-off trigger that carries this data
			// map.
			stdScheduler.triggerJob(jobKey, jobDataMap);

			// Reads back every trigger of the job, not only the one just created, so older
			// triggers still present are examined too.
			List<? extends Trigger> simpleTriggerImpls = stdScheduler.getTriggersOfJob(jobKey);

			// Remember which user started each new trigger of the job
			Iterator<? extends Trigger> it = simpleTriggerImpls.iterator();
			while(it.hasNext())   {
			Trigger trigger = it.next();
			if(trigger instanceof SimpleTriggerImpl)  {
				SimpleTriggerImpl trig = (SimpleTriggerImpl) trigger;
				// The first writer wins: a trigger name already in the map keeps its earlier user.
				// For example, a user with code U7 and print name Admin is stored as "U7/Admin".
				if (user != null && !Singleton.getTriggerByMap().keySet().contains(trig.getKey().getName())) {
					Singleton.getTriggerByMap().put(trig.getKey().getName(), user.getCode()+"/"+user.getPrintName());
				}
			}
			}
		} catch (SchedulerException e) {
			// Scheduler errors reach the caller wrapped in an unchecked exception.
			throw new IllegalStateException("Could not trigger job " + jobName, e);
		}
	}

	/**
	 * triggerState goes to the DAO unchanged as the new state, and the DAO's Integer result comes
	 * back unchanged.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Integer changeJobState(String jobName, String triggerState) {
		return qrtzTriggersDAO.changeJobState(jobName, triggerState);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String findJobState(String jobName) {
		return qrtzTriggersDAO.findJobState(jobName);
	}

	@Override
	@Transactional(readOnly = true)
	public Boolean isBlocked(final String jobName) {
		// Any blocked count above zero gives TRUE; for example 2 gives TRUE and 0 gives FALSE. The
		// DAO must return a non-null count, because intValue is called on it directly.
		BigInteger count = qrtzTriggersDAO.findBlocked(jobName);
		if (count.intValue() > 0) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	/**
	 * Writes to the trigger tables in a read-write transaction. The DAO defines which triggers
	 * change.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateMisfiringForTrigger() {
		qrtzTriggersDAO.updateMisfiringForTrigger();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public BigInteger findWaitingOrPausedCount(String jobName) {
		return qrtzTriggersDAO.findWaitingOrPausedCount(jobName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findState(String jobName, DataListCriteria dataListCriteria) {
		return qrtzTriggersDAO.findState(jobName, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer findJobRunningCount(String jobName) {
		// The DAO's count is narrowed to Integer with intValue.
		return qrtzTriggersDAO.findJobRunningCount(jobName).intValue();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public QrtzTriggers findByJobName(String jobName) {
		return qrtzTriggersDAO.findByJobName(jobName);
	}

	/**
	 * This and the next three backup methods each use REQUIRED propagation. When called alone,
	 * each commits on its own. When called inside one enclosing transaction, they commit or roll
	 * back together.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createQrtzBackupTables() {
		qrtzTriggersDAO.createQrtzBackupTables();

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void saveDataInBackupTablesQrtzTables() {
		qrtzTriggersDAO.saveDataInBackupTablesQrtzTables();

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void restoreQrtzTables() {
		qrtzTriggersDAO.restoreQrtzTables();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void truncateQrtzBackupTables() {
		qrtzTriggersDAO.truncateQrtzBackupTables();
	}


}
