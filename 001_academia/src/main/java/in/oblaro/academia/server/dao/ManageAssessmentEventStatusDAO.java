/*
 * GenericDAO over ManageAssessmentStatus and Long, using only inherited operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ManageAssessmentStatus;

public interface ManageAssessmentEventStatusDAO extends GenericDAO<ManageAssessmentStatus, Long> {

}
