/*
 * Adds to the generic AdmissionSetupPreEligiblity DAO a list lookup keyed by a Long
 * progBatchSeatConfigId value.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AdmissionSetupPreEligiblity;

import java.util.List;

public interface AdmissionSetupPreEligiblityDao extends GenericDAO<AdmissionSetupPreEligiblity, Long> {
	List<AdmissionSetupPreEligiblity> findByProgBatchSeatConfigId(Long progBatchSeatConfigId);

}
