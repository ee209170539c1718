/*
 * Works directly on the scheduler's trigger table: native SQL changes trigger states or misfire
 * settings and counts a job's triggers by state, and a Criteria query lists triggers with their
 * job name for a grid. Other native statements copy the job detail, trigger and cron trigger
 * tables into backup tables and back. Saving and restoring only append, so the backups must be
 * created first and emptied with truncateQrtzBackupTables.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.QrtzTriggersDAO;
import in.oblaro.academia.server.entity.QrtzTriggers;
import in.oblaro.academia.server.util.DAOUtil;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("qrtzTriggersDAO")
public class QrtzTriggersDAOImpl extends GenericDAOImpl<QrtzTriggers, Long> implements QrtzTriggersDAO {
    /**
     * Placeholder name shared by every SQL string here that binds a job name.
     */
    private static final String JOB_NAME = "jobName";

    public QrtzTriggersDAOImpl() {
        super(QrtzTriggers.class);
    }

    @Override
    public Integer changeJobState(String jobName, String triggerState) {
        // Updates every trigger of the job and returns the number of rows changed, 0 when the job
        // has none.
        String updateQuery = "update QRTZ_TRIGGERS set TRIGGER_STATE =:tiggerState where JOB_NAME =:jobName";
        Query query = getCrntSession().createSQLQuery(updateQuery);
        // The key has to match the placeholder spelling tiggerState exactly, or binding fails.
        query.setParameter("tiggerState", triggerState);
        query.setParameter(JOB_NAME, jobName);
        return query.executeUpdate();
    }

    @Override
    public String findJobState(String jobName) {
        // limit 1 keeps uniqueResult from throwing when the job has several triggers; null comes
        // back when it has none.
        String selectQuery = "select TRIGGER_STATE from QRTZ_TRIGGERS where JOB_NAME =:jobName limit 1";
        Query query = getCrntSession().createSQLQuery(selectQuery);
        query.setParameter(JOB_NAME, jobName);
        return (String) query.uniqueResult();
    }

    @Override
    public BigInteger findBlocked(String jobName) {
        // The cast relies on the driver returning a native count(*) as BigInteger; the other
        // counts here rely on the same.
        String selectQuery = "select count(*) from QRTZ_TRIGGERS where JOB_NAME =:jobName AND TRIGGER_STATE IN ('BLOCKED','PAUSED_BLOCKED')";
        Query query = getCrntSession().createSQLQuery(selectQuery);
        query.setParameter(JOB_NAME, jobName);
        return (BigInteger) query.uniqueResult();
    }

    @Override
    public void updateMisfiringForTrigger() {
        // This value goes into MISFIRE_INSTR for every trigger of the scheduler stdScheduler;
        // other schedulers' triggers are untouched.
        int misFire = 2;
        String selectQuery = "update QRTZ_TRIGGERS set MISFIRE_INSTR =:misFireValue where SCHED_NAME='stdScheduler'";
        Query query = getCrntSession().createSQLQuery(selectQuery);
        query.setParameter("misFireValue", misFire);
        query.executeUpdate();
    }

    @Override
    public BigInteger findWaitingOrPausedCount(String jobName) {
        String selectQuery = "select count(*) from QRTZ_TRIGGERS where JOB_NAME =:jobName AND TRIGGER_STATE IN ('WAITING','PAUSED')";
        Query query = getCrntSession().createSQLQuery(selectQuery);
        query.setParameter(JOB_NAME, jobName);
        return (BigInteger) query.uniqueResult();
    }

    @Override
    public List<Map> findState(String jobName, DataListCriteria dataListCriteria) {

        Criteria criteria = getCriteria(QrtzTriggers.class);
        // Left outer join keeps triggers whose job detail row is missing.
        criteria.createAlias("qrtzJobDetails", "qrtzJobDetails", JoinType.LEFT_OUTER_JOIN);

        // A null or empty job name lists the triggers of all jobs.
        if (jobName != null && !jobName.isEmpty()) {
            criteria.add(Restrictions.eq("qrtzJobDetails.id.jobName", jobName));
        }
        // Maps each entity path to its output name, e.g. triggerState is returned as status.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id.schedName", "schedName");
        projections.put("id.triggerName", "triggerName");
        projections.put("qrtzJobDetails.id.jobName", "jobName");
        projections.put("nextFireTime", "nextFireTime");
        projections.put("triggerState", "status");

        ProjectionList proList = Projections.projectionList();

        // Grouping By on id column
        proList.add(Projections.groupProperty("id"));
        // With the group-by on the composite id, each trigger yields one row.
        DAOUtil.createProjection(criteria, projections, proList);

        if (dataListCriteria != null) {
            // Paging and sorting apply only when list criteria are given.
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }

    @Override
    public BigInteger findJobRunningCount(String jobName) {
        // Counts the job's triggers in any state.
        String selectQuery = "select count(*) from QRTZ_TRIGGERS where JOB_NAME =:jobName";
        Query query = getCrntSession().createSQLQuery(selectQuery);
        query.setParameter(JOB_NAME, jobName);
        return (BigInteger) query.uniqueResult();
    }

    @Override
    public QrtzTriggers findByJobName(String jobName) {

        // The argument is parsed as a number; a non-numeric value throws NumberFormatException
        // before anything is updated.
        Long nextTrigTime = Long.parseLong(jobName);

        String selectQuery = "update QRTZ_TRIGGERS set NEXT_FIRE_TIME =:misFireValue where JOB_NAME='Expire Authentication Token'";
        Query query = getCrntSession().createSQLQuery(selectQuery);
        // The stored NEXT_FIRE_TIME is the parsed value plus 180000, e.g. "1000" stores 181000,
        // for the triggers of the job named 'Expire Authentication Token' only.
        query.setParameter("misFireValue", nextTrigTime + 180000);
        query.executeUpdate();
        return null;
    }

    @Override
    public void createQrtzBackupTables() {
        // Map to store source tables and their corresponding backup table names
        Map<String, String> tableMap = new LinkedHashMap<>();
        // LinkedHashMap keeps this order, so job details are handled first, then triggers, then
        // cron triggers.
        tableMap.put("QRTZ_JOB_DETAILS", "QRTZ_JOB_DETAILS_BACKUP");
        tableMap.put("QRTZ_TRIGGERS", "QRTZ_TRIGGERS_BACKUP");
        tableMap.put("QRTZ_CRON_TRIGGERS", "QRTZ_CRON_TRIGGERS_BACKUP");

        // Iterate over the map and create backup tables
        for (Map.Entry<String, String> entry : tableMap.entrySet()) {
            // WHERE 1=0 copies the column layout with no rows; IF NOT EXISTS makes repeat calls do
            // nothing, so an existing backup table keeps its old columns.
            String sql = String.format("CREATE TABLE IF NOT EXISTS %s AS SELECT * FROM %s WHERE 1=0", entry.getValue(),
                    entry.getKey());

            // Execute the SQL statement using Hibernate's Session
            Query query = getCrntSession().createSQLQuery(sql);
            query.executeUpdate();
        }
    }

    @Override
    public void saveDataInBackupTablesQrtzTables() {
        // Map to store source tables and their corresponding backup table names
        Map<String, String> tableMap = new LinkedHashMap<>();
        tableMap.put("QRTZ_JOB_DETAILS", "QRTZ_JOB_DETAILS_BACKUP");
        tableMap.put("QRTZ_TRIGGERS", "QRTZ_TRIGGERS_BACKUP");
        tableMap.put("QRTZ_CRON_TRIGGERS", "QRTZ_CRON_TRIGGERS_BACKUP");

        // Iterate over the map and copy data into the backup tables
        for (Map.Entry<String, String> entry : tableMap.entrySet()) {
            // Existing backup rows stay, so a second call without truncating stores every row
            // twice; SELECT * relies on the backup having the same column order as its source.
            String sql = String.format("INSERT INTO %s SELECT * FROM %s", entry.getValue(), entry.getKey());

            // Execute the SQL statement using Hibernate's Session
            Query query = getCrntSession().createSQLQuery(sql);
            query.executeUpdate();
        }
    }

    @Override
    public void restoreQrtzTables() {
        // Map to store backup tables and their corresponding source table names
        Map<String, String> tableMap = new LinkedHashMap<>();
        tableMap.put("QRTZ_JOB_DETAILS_BACKUP", "QRTZ_JOB_DETAILS");
        tableMap.put("QRTZ_TRIGGERS_BACKUP", "QRTZ_TRIGGERS");
        tableMap.put("QRTZ_CRON_TRIGGERS_BACKUP", "QRTZ_CRON_TRIGGERS");

        // Iterate over the map and restore backup tables
        for (Map.Entry<String, String> entry : tableMap.entrySet()) {
            // Restore only inserts, so whatever is already in the live tables is not removed
            // first.
            String sql = String.format("INSERT INTO %s SELECT * FROM %s", entry.getValue(), entry.getKey());
            // Execute the SQL statement using Hibernate's Session
            Query query = getCrntSession().createSQLQuery(sql);
            query.executeUpdate();
        }
    }

    @Override
    public void truncateQrtzBackupTables() {
        // List of backup table names to truncate
        List<String> backupTables = Arrays.asList("QRTZ_JOB_DETAILS_BACKUP", "QRTZ_TRIGGERS_BACKUP", "QRTZ_CRON_TRIGGERS_BACKUP");
        // Iterate over the list and truncate backup tables
        for (String tableName : backupTables) {
            // TRUNCATE empties each backup but keeps the table, so
            // saveDataInBackupTablesQrtzTables can refill it without recreating it.
            String sql = String.format("TRUNCATE TABLE %s", tableName);
            // Execute the SQL statement using Hibernate's Session
            Query query = getCrntSession().createSQLQuery(sql);
            query.executeUpdate();
        }
    }

}
