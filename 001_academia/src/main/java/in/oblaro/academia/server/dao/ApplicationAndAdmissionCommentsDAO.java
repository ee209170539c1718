/*
 * Extends GenericDAO for admission comments with Long ids, and returns comment models per
 * application id rather than entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicationAdmissionComments;
import in.oblaro.academia.server.model.ApplicationAndAdmissionCommentsModel;

import java.util.List;

public interface ApplicationAndAdmissionCommentsDAO extends GenericDAO<ApplicationAdmissionComments, Long> {

	List<ApplicationAndAdmissionCommentsModel> findApplicationAdmissionComments(Long applicationId);

}
