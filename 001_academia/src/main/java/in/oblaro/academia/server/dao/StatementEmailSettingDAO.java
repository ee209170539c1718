/*
 * Adds one no-argument read to the Long-keyed generic DAO for StatementEmailSetting; the read
 * returns the settings as a list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StatementEmailSetting;

import java.util.List;

public interface StatementEmailSettingDAO extends GenericDAO<StatementEmailSetting, Long> {

	List<StatementEmailSetting> findStatementEmailSetting();
}
