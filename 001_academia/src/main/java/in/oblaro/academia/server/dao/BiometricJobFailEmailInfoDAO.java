/*
 * Extends GenericIDGenDAO rather than GenericDAO, and its one method returns
 * EmailServerConfiguration entities for a login academy location id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.BiometricJobFailEmailInfo;
import in.oblaro.academia.server.entity.EmailServerConfiguration;

import java.util.List;

public interface BiometricJobFailEmailInfoDAO extends GenericIDGenDAO<BiometricJobFailEmailInfo, Long> {
	public List<EmailServerConfiguration> getAllActiveEmailServerConf(Long loginAcademyLocationId);
}
