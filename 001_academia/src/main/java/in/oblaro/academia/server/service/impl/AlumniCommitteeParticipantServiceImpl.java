/*
 * Service for alumni committee participants that declares only a package-private constructor and
 * otherwise adds nothing to the inherited generic service.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.entity.AlumniCommitteeParticipant;
import in.oblaro.academia.server.service.AlumniCommitteeParticipantService;

import org.springframework.stereotype.Service;

@Service("alumniCommitteeParticipantService")
public class AlumniCommitteeParticipantServiceImpl extends GenericServiceImpl<AlumniCommitteeParticipant>
		implements AlumniCommitteeParticipantService {
	AlumniCommitteeParticipantServiceImpl() {
		super();
	}
}
