/*
 * Service layer for student journey attribute records: each call goes straight to the injected
 * attributes DAO inside a Spring transaction, and getBaseDAO hands that same DAO to the generic
 * parent for its inherited operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentJourneyAttributesDAO;
import in.oblaro.academia.server.entity.StudentJourneyAttributes;
import in.oblaro.academia.server.service.StudentJourneyAttributesService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentJourneyAttributesService")
public class StudentJourneyAttributesServiceImpl extends GenericServiceImpl<StudentJourneyAttributes> implements StudentJourneyAttributesService {
	
	
	@Autowired
	@Qualifier("studentJourneyAttributesDAO")
	private StudentJourneyAttributesDAO studentJourneyAttributesDAO;
	
	/**
	 * Spring builds the bean through this package-private constructor and injects the DAO field
	 * afterwards, so the field is still unset while the constructor runs.
	 */
	StudentJourneyAttributesServiceImpl(){
		
	}

	@Override
	public GenericDAO<StudentJourneyAttributes, Long> getBaseDAO() {
		return studentJourneyAttributesDAO;
	}

	/**
	 * Runs in a read-write transaction and joins one that is already open.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deleteAll(List<Long> ids) {
		studentJourneyAttributesDAO.deleteAll(ids);
	}

	/**
	 * Read-only lookup that returns the id list the DAO finds for the given journey ids.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findAttributrDetailsByJourneyId(List<Long> ids) {
		return studentJourneyAttributesDAO.findAttributrDetailsByJourneyId(ids);
	}

}
