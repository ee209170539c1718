/*
 * Looks up the WhatsApp setup for an academy location from a static map that is filled from the
 * DAO on the first call that finds it empty. buildWhatsAppSetupConfig keys the records by location
 * id and gives each one a template-name map. A lookup that misses falls back to a record flagged
 * both default and active. getAllWhatsAppSetupConfiguration reads the DAO directly and bypasses
 * the map.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.WhatsAppSetupConfigurationDAO;
import in.oblaro.academia.server.entity.WhatsAppSetupConfiguration;
import in.oblaro.academia.server.entity.WhatsappConfiguration;
import in.oblaro.academia.server.service.WhatsAppSetupConfigurationService;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("whatsAppSetupConfigurationService")
public class WhatsAppSetupConfigurationServiceImpl extends GenericIDGenServiceImpl<WhatsAppSetupConfiguration> implements WhatsAppSetupConfigurationService {

	@Autowired
	public WhatsAppSetupConfigurationDAO whatsAppSetupConfigurationDAO;
	
	WhatsAppSetupConfigurationServiceImpl() {
	    }

	@Override
	public GenericIDGenDAO<WhatsAppSetupConfiguration, Long> getBaseDAO() {
		return whatsAppSetupConfigurationDAO;
	}
	 
	 /**
	  * Shared by all instances, and empty means not yet loaded. volatile makes the reference
	  * assigned under the lock visible to readers that take no lock.
	  */
	 private static volatile HashMap<Long, WhatsAppSetupConfiguration> whatsAppSetupConfig = new HashMap<>();
     private static final Logger WHATSAPPMESSAGELOGGER = LogManager.getLogger("WhatsAppMessageLogger");
	
	 
	 @Override
	 @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	 public WhatsAppSetupConfiguration getWhatsAppSetupConfiguration(Long academyLocation) {
		 
		 // Double-checked load: the inner test stops a thread that waited on the lock from loading
		 // again. If the DAO returns no rows the map stays empty, so the next call queries again.
		 if(whatsAppSetupConfig.isEmpty()) {
			 synchronized (WhatsAppSetupConfigurationServiceImpl.class) {
				 if(whatsAppSetupConfig.isEmpty()) {
					 List<WhatsAppSetupConfiguration> setupList = whatsAppSetupConfigurationDAO.getAllWhatsAppSetupConfiguration();
					 WHATSAPPMESSAGELOGGER.info("WHATSAPP CONFIGURATION FOUND FOR {}", setupList.size());
					 if(!setupList.isEmpty()) {
						 whatsAppSetupConfig = buildWhatsAppSetupConfig(setupList);
						 WHATSAPPMESSAGELOGGER.info("WHATSAPP CONFIGURATION HASHMAP PREPARIED");
					 }
				 }
			 }
		 }
		 // The field is read once, so the location lookup and the fallback see the same map.
		 HashMap<Long, WhatsAppSetupConfiguration> currentConfig = whatsAppSetupConfig;
		    // Try to get config for the given academy location
		 WhatsAppSetupConfiguration config = (academyLocation != null) ? currentConfig.get(academyLocation) : null;

		 // If no config found, return the default & active one
		 if (config == null) {
		     // Scans values in HashMap order, so if several records are default and active, which
		     // one is picked is not fixed; the result is null if none qualifies. Example: location
		     // 7 has no entry, location 3 is default and active, and location 5 is default but
		     // inactive, so the record for 3 is returned.
		     config = currentConfig.values().stream()
		         .filter(c -> Boolean.TRUE.equals(c.getIsDefault()) && Boolean.TRUE.equals(c.getIsActive()))
		         .findFirst()
		         .orElse(null);
		 }

		 return config;
	 }

	

	  /**
	   * Skips records without a location id, since that id is the key. peek sets each record's
	   * template map in place, and a null or empty configuration list gets an empty map. When
	   * location ids or template names repeat, the later entry wins.
	   */
	  private static HashMap<Long, WhatsAppSetupConfiguration> buildWhatsAppSetupConfig(List<WhatsAppSetupConfiguration> whatsAppSetupList) {
	        if (whatsAppSetupList == null || whatsAppSetupList.isEmpty()) return new HashMap<>();

	        return whatsAppSetupList.stream()
	                .filter(cfg -> cfg.getAcademyLocation() != null && cfg.getAcademyLocation().getId() != null)
	                .peek(cfg -> {
	                    if (cfg.getWhatsappConfiguration() != null && !cfg.getWhatsappConfiguration().isEmpty()) {
	                        HashMap<String, WhatsappConfiguration> templateMap = cfg.getWhatsappConfiguration().stream()
	                                .filter(wc -> wc.getTemplateName() != null)
	                                .collect(Collectors.toMap(
	                                        WhatsappConfiguration::getTemplateName,
	                                        wc -> wc,
	                                        (existing, replacement) -> replacement,
	                                        HashMap::new
	                                ));
	                        cfg.setWhatsAppTemplate(templateMap);
	                    } else {
	                        cfg.setWhatsAppTemplate(new HashMap<>());
	                    }
	                })
	                .collect(Collectors.toMap(
	                        cfg -> cfg.getAcademyLocation().getId(),
	                        cfg -> cfg,
	                        (existing, replacement) -> replacement,
	                        HashMap::new
	                ));
	    }
	   
	 
	 @Override
		@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
		public List<WhatsAppSetupConfiguration> getAllWhatsAppSetupConfiguration() {
			return whatsAppSetupConfigurationDAO.getAllWhatsAppSetupConfiguration();
	 }

}
