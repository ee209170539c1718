/*
 * Declares reading an application's comments as ApplicationAndAdmissionCommentsModel objects and
 * adding one comment entity.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ApplicationAdmissionComments;
import in.oblaro.academia.server.model.ApplicationAndAdmissionCommentsModel;

import java.util.List;

public interface ApplicationAndAdmissionCommentsService extends GenericService<ApplicationAdmissionComments>{

	List<ApplicationAndAdmissionCommentsModel> findApplicationAdmissionComments(Long applicationId);

	void addApplicationAndAdmissionComment(ApplicationAdmissionComments pojoObject);

}
