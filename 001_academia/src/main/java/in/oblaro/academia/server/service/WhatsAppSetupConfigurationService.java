/*
 * Service contract for WhatsApp setup configurations, built on the ID-generating generic service,
 * with lookups for every setup or one by id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.WhatsAppSetupConfiguration;

import java.util.List;

public interface WhatsAppSetupConfigurationService extends GenericIDGenService<WhatsAppSetupConfiguration> {

    List<WhatsAppSetupConfiguration> getAllWhatsAppSetupConfiguration();

    WhatsAppSetupConfiguration getWhatsAppSetupConfiguration(Long setupId);
}
