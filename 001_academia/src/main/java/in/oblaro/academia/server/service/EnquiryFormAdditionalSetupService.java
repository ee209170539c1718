/*
 * Service contract for EnquiryFormAdditionalSetup, adding a lookup of setup rows by academy
 * location id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EnquiryFormAdditionalSetup;

import java.util.List;

public interface EnquiryFormAdditionalSetupService extends GenericService<EnquiryFormAdditionalSetup> {
	
	public List<EnquiryFormAdditionalSetup> findByAcademyLocationId(Long academyLocationId);
}
