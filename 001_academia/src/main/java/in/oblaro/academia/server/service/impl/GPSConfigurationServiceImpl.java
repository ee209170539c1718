/*
 * Reads GPS configuration through GPSConfigurationDAO. Lookups are available either for one
 * academy location or for the default setting, each in a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GPSConfigurationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.GPSConfiguration;
import in.oblaro.academia.server.service.GPSConfigurationService;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("gPSConfigurationService")
public class GPSConfigurationServiceImpl extends GenericServiceImpl<GPSConfiguration> implements GPSConfigurationService {
	
	/**
	 * Log4j logger bound to the runtime class of this service.
	 */
	private Logger logger = LogManager.getLogger(getClass());

	GPSConfigurationServiceImpl() {
		super();
	}

	@Autowired
	@Qualifier("gPSConfigurationDAO")
	private GPSConfigurationDAO gPSConfigurationDAO;

	/**
	 * Gives GenericServiceImpl the GPS DAO, so the inherited CRUD methods act on GPSConfiguration
	 * rows.
	 */
	@Override
	public GenericDAO<GPSConfiguration, Long> getBaseDAO() {
		return this.gPSConfigurationDAO;
	}

	/**
	 * Passes the location id straight to the DAO and returns its result unchanged, whether a
	 * configuration or null. It writes an info log line on each call.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public GPSConfiguration findGPSConfigurationByAcademyLocation(Long academyLocation) {
		GPSConfiguration gps= gPSConfigurationDAO.findGPSConfigurationByAcademyLocation(academyLocation);
		logger.info("ssssssss");
		
		return gps;
	}
	
	/**
	 * Returns the configuration the DAO treats as the default, for use when no location-specific
	 * one applies.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public GPSConfiguration findDefaultGPSConfiguration() {
		return gPSConfigurationDAO.findDefaultGPSConfiguration();
	}
	
	
}
