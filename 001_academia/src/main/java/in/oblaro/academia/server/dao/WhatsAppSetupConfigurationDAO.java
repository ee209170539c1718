/*
 * Persistence contract on GenericIDGenDAO for the setup configuration entity, adding one
 * argument-free query returning a configuration list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.WhatsAppSetupConfiguration;

import java.util.List;

public interface WhatsAppSetupConfigurationDAO extends GenericIDGenDAO<WhatsAppSetupConfiguration, Long> {

	List<WhatsAppSetupConfiguration> getAllWhatsAppSetupConfiguration();
}
