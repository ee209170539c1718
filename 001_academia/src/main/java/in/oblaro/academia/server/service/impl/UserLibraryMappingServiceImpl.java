/*
 * Service for user library mappings on the generic service parent. Both lookups are read-only
 * transactional passes to one DAO: one returns a Long for an id, the other the mappings for a
 * location branch.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.UserLibraryMappingDAO;
import in.oblaro.academia.server.entity.AcademyLocationKohaBranch;
import in.oblaro.academia.server.entity.KohaUserLibraryMapping;
import in.oblaro.academia.server.service.UserLibraryMappingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("userLibraryMappingService")
public class UserLibraryMappingServiceImpl extends GenericServiceImpl<KohaUserLibraryMapping> implements UserLibraryMappingService{
	
	@Autowired
	private UserLibraryMappingDAO userLibraryMappingDAO;

	/**
	 * Supplies the same DAO the lookups use as the base DAO of the generic parent.
	 */
	@Override
	public GenericDAO<KohaUserLibraryMapping, Long> getBaseDAO() {
		return this.userLibraryMappingDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public Long findUserMappedInLibrary(Long id) {
		return userLibraryMappingDAO.findUserMappedInLibrary(id);
	}
	
	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<KohaUserLibraryMapping> findUserLibraryMapping(AcademyLocationKohaBranch kohaBranch) {
		return userLibraryMappingDAO.findUserLibraryMapping(kohaBranch);
	}

}
