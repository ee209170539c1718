/*
 * Declares AlumniCommitteeParticipant persistence keyed by Long, with a list lookup taking a
 * committee id and a second id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AlumniCommitteeParticipant;

import java.util.List;

public interface AlumniCommitteeParticipantDAO extends GenericDAO<AlumniCommitteeParticipant,Long> {

	List<AlumniCommitteeParticipant> findByCommitteeAndParticipant(Long committeeId, Long id);

}
