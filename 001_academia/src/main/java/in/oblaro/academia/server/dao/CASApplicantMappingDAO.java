/*
 * Data access for CASApplicantMapping entities keyed by Long, plus a single-result lookup by a CAS
 * number string.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CASApplicantMapping;

public interface CASApplicantMappingDAO extends GenericDAO<CASApplicantMapping, Long> {
    public CASApplicantMapping findByCASNumber(String casNumber);
}
