/*
 * Service for user category mappings on the generic service parent. Its two lookups are read-only
 * transactional passes to one DAO: one takes an id, and one takes a location category entity.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.UserCategoryMappingDAO;
import in.oblaro.academia.server.entity.AcademyLocationKohaCategories;
import in.oblaro.academia.server.entity.KohaUserCategoryMapping;
import in.oblaro.academia.server.model.WSAcademyLocationBranchAndCategoryModel;
import in.oblaro.academia.server.service.UserCategoryMappingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("userCategoryMappingService")
public class UserCategoryMappingServiceImpl extends GenericServiceImpl<KohaUserCategoryMapping> implements UserCategoryMappingService{

	@Autowired
	private UserCategoryMappingDAO userCategoryMappingDAO;

	/**
	 * Supplies the same DAO the lookups use as the base DAO of the generic parent.
	 */
	@Override
	public GenericDAO<KohaUserCategoryMapping, Long> getBaseDAO() {
		return this.userCategoryMappingDAO;
	}
	
	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public Long findUserMappedInCategory(Long id) {
		return userCategoryMappingDAO.findUserMappedInCategory(id);
	}

	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<WSAcademyLocationBranchAndCategoryModel> findUserCategoryMapping(AcademyLocationKohaCategories kohaCategories) {
		return userCategoryMappingDAO.findUserCategoryMapping(kohaCategories);
	}

}
