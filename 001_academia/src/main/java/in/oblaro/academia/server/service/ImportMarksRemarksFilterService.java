/*
 * Declares a lookup returning the single ImportMarksRemarksFilter for a given job id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ImportMarksRemarksFilter;

public interface ImportMarksRemarksFilterService extends GenericService<ImportMarksRemarksFilter> {
    ImportMarksRemarksFilter findByJobId(Long jobId);
}
