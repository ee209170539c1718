/*
 * GenericDAO over ManageAssessmentStatus and Long, adding the parameterless list finder
 * findAllEventData.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ManageAssessmentStatus;

import java.util.List;

public interface ManageAssessmentStatusDAO extends GenericDAO<ManageAssessmentStatus, Long>{

	List<ManageAssessmentStatus> findAllEventData();

}
