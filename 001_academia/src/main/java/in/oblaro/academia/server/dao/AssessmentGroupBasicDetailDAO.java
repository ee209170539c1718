/*
 * Adds no methods; its entity type is AssessmentGroupBillDetails, keyed by Long.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AssessmentGroupBillDetails;

public interface AssessmentGroupBasicDetailDAO extends GenericDAO<AssessmentGroupBillDetails, Long> {

}
