/*
 * Adds a single lookup returning one CASApplicantMapping for a CAS number string.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CASApplicantMapping;

public interface CASApplicantMappingService extends GenericService<CASApplicantMapping> {
    CASApplicantMapping findByCASNumber(String casNo);
}
