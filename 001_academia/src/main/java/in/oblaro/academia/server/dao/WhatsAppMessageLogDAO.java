/*
 * Persistence contract for the message log entity keyed by Long; declares nothing further.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.WhatsAppMessageLog;

public interface WhatsAppMessageLogDAO extends GenericDAO<WhatsAppMessageLog, Long> {

}
