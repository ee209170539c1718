/*
 * Binds GenericDAO to usage-log records and adds one count query by usmId that returns
 * WSSystemUsage models.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSSystemUsage;
import in.oblaro.academia.server.entity.UsersSystemUsageLog;

import java.util.List;

public interface UsersSystemUsageLogDAO  extends GenericDAO<UsersSystemUsageLog, Long> {

    List<WSSystemUsage> findSystemUsageCount(Long usmId);
}
