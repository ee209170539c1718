/*
 * Extends the generic DisciplinaryDetermination service with a lookup of one determination by
 * academic level id and sequence number.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.DisciplinaryDetermination;

public interface DisciplinaryDeterminationService extends GenericService<DisciplinaryDetermination> {

	DisciplinaryDetermination getByTypeAndSequence(Long academicLevelId, Integer sequenceNumber);

}
