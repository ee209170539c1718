/*
 * Service contract for EnquiryFormSetupDefaultAL entities, adding nothing to GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EnquiryFormSetupDefaultAL;

public interface EnquiryFormSetupDefaultALService extends GenericService<EnquiryFormSetupDefaultAL> {
	
}
