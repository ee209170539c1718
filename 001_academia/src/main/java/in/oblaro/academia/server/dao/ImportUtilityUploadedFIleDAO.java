/*
 * Declares queries over uploaded import files: per-user lists by type, pending jobs for a user or
 * one pending job, a typed and paged grid, and a total count.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ImportUtilityUploadedFile;

import java.util.List;

public interface ImportUtilityUploadedFIleDAO extends GenericDAO<ImportUtilityUploadedFile, Long> {

    /**
     * The public modifiers here change nothing, since interface methods are public either way.
     */
    public List<ImportUtilityUploadedFile> findAllByType(Long userId, String type);

    List<ImportUtilityUploadedFile> findPendingJob(Long userId);

    public ImportUtilityUploadedFile findById(Long imporUploadedFileId);

    List<ImportUtilityUploadedFile> gridData(DataListCriteria listCriteria, String type, Long userId);

    public Long findTotalCount();

    public ImportUtilityUploadedFile findOnePending();
}
