/*
 * Exposes the inherited generic service operations for WhatsApp message logs without adding any.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.WhatsAppMessageLog;

public interface WhatsAppMessageLogService extends GenericService<WhatsAppMessageLog> {
}
