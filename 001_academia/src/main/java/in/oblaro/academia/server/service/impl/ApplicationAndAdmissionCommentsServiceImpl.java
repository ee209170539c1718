/*
 * Exposes application-and-admission comments as a Spring service. Comment lists are read through
 * the DAO inside a read-only transaction. The same DAO is returned from getBaseDAO, so the
 * inherited GenericServiceImpl operations work on the same entity. Adding a comment does nothing
 * in the method body itself.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.ApplicationAndAdmissionCommentsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicationAdmissionComments;
import in.oblaro.academia.server.model.ApplicationAndAdmissionCommentsModel;
import in.oblaro.academia.server.service.ApplicationAndAdmissionCommentsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation class for {@link ApplicationAndAdmissionCommentsService}
 * 
 * @see ApplicationAndAdmissionCommentsService
 */
@Service("applicationAndAdmissionCommentsService")
public class ApplicationAndAdmissionCommentsServiceImpl extends GenericServiceImpl<ApplicationAdmissionComments>
		implements ApplicationAndAdmissionCommentsService {

	/**
	 * Selected by bean name, because more than one GenericDAO bean can match the interface type.
	 */
	@Autowired
	@Qualifier("applicationAndAdmissionCommentsDAO")
	ApplicationAndAdmissionCommentsDAO applicationAndAdmissionCommentsDAO;

	/**
	 * The constructor is package-private, and Spring can still instantiate the class reflectively.
	 */
	ApplicationAndAdmissionCommentsServiceImpl() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see in.oblaro.academia.server.service.impl.GenericServiceImpl#getBaseDAO()
	 */
	@Override
	public GenericDAO<ApplicationAdmissionComments, Long> getBaseDAO() {
		// The same DAO instance serves both the inherited generic operations and the queries here.
		return applicationAndAdmissionCommentsDAO;
	}

	/**
	 * With REQUIRED, this joins a caller's transaction if one exists or opens a read-only one.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationAndAdmissionCommentsModel> findApplicationAdmissionComments(Long id) {
		// Returns the DAO's models unchanged, with no mapping or filtering here.
		return applicationAndAdmissionCommentsDAO.findApplicationAdmissionComments(id);
	}

	/**
	 * add applicationAdmission comments; the body is empty, the work is left to
	 * the {@link Messaging} event.
	 *
	 * @param applicationAdmissionComments - admin/system user added comments
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Messaging(eventCode = "APPLICATION_AND_ADMISSION_COMMENTS")
	public void addApplicationAndAdmissionComment(ApplicationAdmissionComments applicationAdmissionComments) {
	}

}
