/*
 * Read-only service for parent-to-student mappings. getBaseDAO hands the injected mapping DAO to
 * GenericServiceImpl for its shared operations, and the two sibling lookups pass their ids
 * straight to that same DAO inside a read-only transaction that joins any transaction the caller
 * already has.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ParentStudentMappingDAO;
import in.oblaro.academia.server.entity.ParentStudentMapping;
import in.oblaro.academia.server.model.PersonRelationshipDetailsModel;
import in.oblaro.academia.server.service.ParentStudentMappingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("parentStudentMappingService")
public class ParentStudentMappingServiceImpl extends  GenericServiceImpl<ParentStudentMapping> implements ParentStudentMappingService {

	/**
	 * Injected by the bean name parentStudentMappingDAO, so the qualifier must match the DAO's
	 * registered name or the service cannot start.
	 */
	@Autowired
	@Qualifier("parentStudentMappingDAO")
	private ParentStudentMappingDAO parentStudentMappingDAO;

	ParentStudentMappingServiceImpl() {

	}

	@Override
	public GenericDAO<ParentStudentMapping, Long> getBaseDAO() {
		return parentStudentMappingDAO;
	}

	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public List<ParentStudentMapping> getSiblingAssociatedDetails(Long parentPersonId){
		return parentStudentMappingDAO.getSiblingAssociatedDetails(parentPersonId);
	}

	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public List<PersonRelationshipDetailsModel> getSiblingAssociatedDetailsWithHasAccess(Long parentPersonId,Long parentUserId){
		// Takes the parent's user id as well as the person id and returns relationship models
		// rather than entities; both ids go to the DAO unchanged.
		return parentStudentMappingDAO.getSiblingAssociatedDetailsWithHasAccess(parentPersonId,parentUserId);
	}

}
