/*
 * Repository contract for ScholarshipFollowUpDetails that only inherits GenericDAO operations.
 */
package in.oblaro.academia.server.scholarship.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ScholarshipFollowUpDetails;

/**
 * Declares no methods, so every operation comes from GenericDAO keyed by Long.
 */
public interface ScholarshipFollowUpDAO extends GenericDAO<ScholarshipFollowUpDetails, Long> {

}
