/*
 * Repository for WhatsApp message log entries. It adds no queries and relies on the generic DAO
 * base for saving and reading.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.WhatsAppMessageLogDAO;
import in.oblaro.academia.server.entity.WhatsAppMessageLog;

import org.springframework.stereotype.Repository;

/**
 * WhatsAppMessageLogDAOImpl.
 */
@Repository("whatsAppMessageLogDAO")
public class WhatsAppMessageLogDAOImpl extends GenericDAOImpl<WhatsAppMessageLog, Long> implements WhatsAppMessageLogDAO {

    /**
     * Registers WhatsAppMessageLog as the entity type the generic base works on.
     */
    public WhatsAppMessageLogDAOImpl() {
        super(WhatsAppMessageLog.class);
    }

}
