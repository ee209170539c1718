/*
 * Declares a single lookup of the ImportMarksRemarksFilter stored against a job id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ImportMarksRemarksFilter;

public interface ImportMarksRemarksFilterDAO extends GenericDAO<ImportMarksRemarksFilter, Long> {

    ImportMarksRemarksFilter findByJobId(Long jobId);

}
