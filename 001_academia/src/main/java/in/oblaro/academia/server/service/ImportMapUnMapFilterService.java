/*
 * Declares a lookup of the single ImportMapUnMapFilter for one job id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ImportMapUnMapFilter;

public interface ImportMapUnMapFilterService extends GenericService<ImportMapUnMapFilter> {
    ImportMapUnMapFilter findByJobId(Long jobId);
}
