/*
 * Declares the service contract for TaskDocuments: it saves from a WSTaskDocuments web model,
 * returns web models for one task, and inherits the GenericService operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSTaskDocuments;
import in.oblaro.academia.server.entity.TaskDocuments;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

public interface TaskDocumentsService extends GenericService<TaskDocuments> {
    /**
     * Declared to throw any Exception, so callers must handle the checked base type.
     */
    Long saveTaskDocument(WSTaskDocuments wsTaskDocuments) throws Exception;

    List<WSTaskDocuments> findAllByTaskId(Long taskId);

    @Override
    TaskDocuments findById(Long id);

    /**
     * Deletion is addressed by a URL string rather than an id, and may throw
     * AcademiaApplicationException.
     */
    void delete(String url) throws AcademiaApplicationException;
}
