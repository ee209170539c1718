/*
 * Declares a single lookup of the ImportMapUnMapFilter for a job id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ImportMapUnMapFilter;

public interface ImportMapUnMapFilterDAO extends GenericDAO<ImportMapUnMapFilter, Long> {

    ImportMapUnMapFilter findByJobId(Long jobId);

}
