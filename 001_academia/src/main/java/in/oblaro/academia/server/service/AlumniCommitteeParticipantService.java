/*
 * Binds GenericService to AlumniCommitteeParticipant and declares nothing else.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AlumniCommitteeParticipant;

public interface AlumniCommitteeParticipantService extends GenericService<AlumniCommitteeParticipant> {
	
}
