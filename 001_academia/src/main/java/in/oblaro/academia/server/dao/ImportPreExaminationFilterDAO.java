/*
 * Declares a single lookup of the ImportPreExaminationFilter stored against a job id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ImportPreExaminationFilter;

public interface ImportPreExaminationFilterDAO extends GenericDAO<ImportPreExaminationFilter, Long> {

    ImportPreExaminationFilter findByJobId(Long jobId);
}
