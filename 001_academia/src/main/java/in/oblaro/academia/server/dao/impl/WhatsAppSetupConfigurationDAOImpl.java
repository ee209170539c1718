/*
 * Loads WhatsAppSetupConfiguration rows through the GenericIDGenDAOImpl base, which receives the
 * entity class from the constructor.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.WhatsAppSetupConfigurationDAO;
import in.oblaro.academia.server.entity.WhatsAppSetupConfiguration;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository("whatsAppSetupConfigurationDAO")
public class WhatsAppSetupConfigurationDAOImpl extends GenericIDGenDAOImpl<WhatsAppSetupConfiguration, Long> implements WhatsAppSetupConfigurationDAO {

	public WhatsAppSetupConfigurationDAOImpl() {
		super(WhatsAppSetupConfiguration.class);
	}

	@Override
	public List<WhatsAppSetupConfiguration> getAllWhatsAppSetupConfiguration() {
		Criteria criteria = getCriteria();
		// createAlias defaults to an inner join, so a setup row with no whatsappConfiguration is
		// left out of the list.
		criteria.createAlias("whatsappConfiguration", "whatsappConfiguration");
		return executeCriteria(criteria);
	}

}
