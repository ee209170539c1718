/*
 * Declares a lookup returning the single ImportPreExaminationFilter for a given job id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ImportPreExaminationFilter;

public interface ImportPreExaminationFilterService extends GenericService<ImportPreExaminationFilter> {
    ImportPreExaminationFilter findByJobId(Long jobId);
}
