/*
 * Adds one lookup that returns the DisciplinaryDetermination matching both a disciplinary type id
 * and an Integer sequence.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.DisciplinaryDetermination;

public interface DisciplinaryDeterminationDAO extends GenericDAO<DisciplinaryDetermination, Long> {

    DisciplinaryDetermination getByTypeAndSequence(Long disciplinaryTypeId, Integer sequence);

}
