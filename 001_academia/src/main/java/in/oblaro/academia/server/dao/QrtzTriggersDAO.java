/*
 * Works on QrtzTriggers rows by trigger or job name. It changes and reads a trigger state and
 * updates misfiring triggers. It counts blocked, waiting-or-paused and running entries as
 * BigInteger and lists state maps under a DataListCriteria. Four further void methods act on
 * backup tables: create, save into, restore and truncate.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.QrtzTriggers;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;

public interface QrtzTriggersDAO extends GenericDAO<QrtzTriggers, Long> {

    Integer changeJobState(String triggerName, String state);

    String findJobState(String triggerName);

    BigInteger findBlocked(String s);

    void updateMisfiringForTrigger();

    BigInteger findWaitingOrPausedCount(String jobDetails_JOB_NAME);

    List<Map> findState(String jobName, DataListCriteria dataListCriteria);

    BigInteger findJobRunningCount(String jobDetails_JOB_NAME);

    QrtzTriggers findByJobName(String jobName);

    void createQrtzBackupTables();

    void saveDataInBackupTablesQrtzTables();

    void restoreQrtzTables();

    void truncateQrtzBackupTables();
}
