/*
 * Binds GenericService to ConferenceJournalType and adds no members of its own.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ConferenceJournalType;

public interface ConferenceJournalTypeService extends GenericService<ConferenceJournalType> {

}
