/*
 * Declares ImportUtilityUploadedFile operations. Pending-job lookups come in three forms: one for
 * a trigger definition, all pending, or any one. It also has a by-id read, a status update taking
 * the status as a String, a grid filtered by user name and module, and a total count.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ImportUtilityUploadedFile;

import java.util.List;

public interface ImportUtilityUploadedFileService extends GenericService<ImportUtilityUploadedFile>{
    ImportUtilityUploadedFile findPendingJob(Long triggerDefId);

    ImportUtilityUploadedFile findById(Long id);

    void updateImportJobStatus(Long id, String status);

    List<ImportUtilityUploadedFile> gridData(DataListCriteria criteria, String userName, Long moduleId);

    Long findTotalCount();

    List<ImportUtilityUploadedFile> findAllPending();

    ImportUtilityUploadedFile findOnePending();
}
