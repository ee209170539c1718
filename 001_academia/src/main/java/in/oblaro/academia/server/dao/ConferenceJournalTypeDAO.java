/*
 * Adds nothing beyond the GenericDAO operations for ConferenceJournalType keyed by Long.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ConferenceJournalType;

public interface ConferenceJournalTypeDAO extends GenericDAO<ConferenceJournalType, Long> {

}
