package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CommitteeMeetingDocuments;

/**
 * Declares nothing of its own, so only the inherited generic operations exist here.
 */
public interface CommitteeMeetingDocumentsService extends GenericService<CommitteeMeetingDocuments> {

}
