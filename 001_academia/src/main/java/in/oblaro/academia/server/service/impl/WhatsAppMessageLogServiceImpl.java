/*
 * Adds no methods beyond wiring: it gives the WhatsApp message log DAO to the generic base class
 * through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.WhatsAppMessageLogDAO;
import in.oblaro.academia.server.entity.WhatsAppMessageLog;
import in.oblaro.academia.server.service.WhatsAppMessageLogService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/****************************************************************************
 * WhatsAppMessageLogServiceImpl class is using for whatsapp message log service implementation
 ****************************************************************************/
@Service("whatsAppMessageLogService")
public class WhatsAppMessageLogServiceImpl extends GenericServiceImpl<WhatsAppMessageLog> implements WhatsAppMessageLogService {

    /**
     * Chosen by bean name, so the qualifier must match the DAO bean's registered name.
     */
    @Autowired
    @Qualifier("whatsAppMessageLogDAO")
    private WhatsAppMessageLogDAO whatsAppMessageLogDAO;

    /**
     * Package-private constructor; Spring creates the bean through reflection.
     */
    WhatsAppMessageLogServiceImpl() {
    }

    /**
     * Any base-class operation on message logs reaches storage only through the DAO returned here.
     */
    @Override
    public GenericDAO<WhatsAppMessageLog, Long> getBaseDAO() {
        return whatsAppMessageLogDAO;
    }
}
