/*
 * Declares operations over QrtzTriggers. It can fire a job by class with a data map, read, change
 * or check the block on a job's state, and count waiting, paused or running entries. It also
 * reaches triggers by job name. A set of argument-less methods creates, fills, restores and
 * truncates backup copies of the Qrtz tables.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.QrtzTriggers;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;

public interface QrtzTriggersService extends GenericService<QrtzTriggers> {

    void triggerJob(String jobClass, Map<String, Object> data);

    /**
     * Returns an Integer count, and findWaitingOrPausedCount returns a BigInteger, so callers
     * should compare the two types with care.
     */
    Integer changeJobState(String name, String state);

    String findJobState(String name);

    Boolean isBlocked(String name);

    void updateMisfiringForTrigger();

    BigInteger findWaitingOrPausedCount(String name);

    List<Map> findState(String name, DataListCriteria dataListCriteria);

    Integer findJobRunningCount(String jobName);

    QrtzTriggers findByJobName(String className);

    void createQrtzBackupTables();

    void saveDataInBackupTablesQrtzTables();

    void restoreQrtzTables();

    void truncateQrtzBackupTables();
}
