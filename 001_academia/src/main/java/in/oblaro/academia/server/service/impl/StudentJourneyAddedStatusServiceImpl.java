/*
 * Spring service for StudentJourneyAddedStatus entities that exposes one DAO query,
 * findAllStudentJourneyAddedStatusCSM, inside a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.StudentJourneyAddedStatusDAO;
import in.oblaro.academia.server.entity.StudentJourneyAddedStatus;
import in.oblaro.academia.server.service.StudentJourneyAddedStatusService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentJourneyAddedStatusService")
public class StudentJourneyAddedStatusServiceImpl extends GenericServiceImpl<StudentJourneyAddedStatus> implements StudentJourneyAddedStatusService{

	/**
	 * Injected with no qualifier, so Spring matches the DAO by type alone rather than by bean
	 * name.
	 */
	@Autowired
	private StudentJourneyAddedStatusDAO studentJourneyAddedStatusDAO;

	StudentJourneyAddedStatusServiceImpl() {
		super();
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentJourneyAddedStatus> findAllStudentJourneyAddedStatusCSM() {
		// Takes no arguments, so the DAO query alone decides what is returned.
		return studentJourneyAddedStatusDAO.findAllStudentJourneyAddedStatusCSM();
	}
	
	
}
