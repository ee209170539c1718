/*
 * Adds nothing, so only the inherited generic operations for DisciplinaryActionSUDocument apply.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.DisciplinaryActionSUDocument;

public interface DisciplinaryActionDocumentSUService extends GenericService<DisciplinaryActionSUDocument> {
}
