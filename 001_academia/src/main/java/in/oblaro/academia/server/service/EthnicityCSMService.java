/*
 * Declares a service for EthnicityCSM entities that adds nothing beyond GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EthnicityCSM;

public interface EthnicityCSMService extends GenericService<EthnicityCSM>{
	
}
