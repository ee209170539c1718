package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.MarkEntryEmailAttachment;

/**
 * The interface Mark entry email attachment dao.
 */
public interface MarkEntryEmailAttachmentDAO extends GenericDAO<MarkEntryEmailAttachment, Long> {

    /**
     * Looks up a record from an entity instance rather than by id. Which fields count as a match
     * is decided by the implementation.
     */
    MarkEntryEmailAttachment findExistingRecord(MarkEntryEmailAttachment markEntryEmailAttachment);

}
