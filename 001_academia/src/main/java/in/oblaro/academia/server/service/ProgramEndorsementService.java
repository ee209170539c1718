/*
 * Extends the generic ProgramEndorsement service with one lookup returning a single entity by
 * name.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ProgramEndorsement;

public interface ProgramEndorsementService extends GenericService<ProgramEndorsement> {

    ProgramEndorsement findByName(String name);
}
