/*
 * Adds to GenericService a lookup returning the AdmissionSetupPreEligiblity records for one
 * program batch seat config ID.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AdmissionSetupPreEligiblity;

import java.util.List;

public interface AdmissionSetupPreEligiblityService extends GenericService<AdmissionSetupPreEligiblity> {

	List<AdmissionSetupPreEligiblity> findByProgBatchSeatConfigId(Long programBatchSeatConfigId);



}
