/*
 * Builds on GenericIDGenService rather than GenericService for BiometricJobFailEmailInfo, and adds
 * one query returning EmailServerConfiguration records for an academy location id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.BiometricJobFailEmailInfo;
import in.oblaro.academia.server.entity.EmailServerConfiguration;

import java.util.List;

public interface BiometricJobFailEmailInfoService extends GenericIDGenService<BiometricJobFailEmailInfo> {
    List<EmailServerConfiguration> getAllActiveEmailServerConf(Long academyLocationId);
}
