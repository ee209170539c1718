/*
 * Reads the category mappings of academy locations by delegating each call to the injected
 * AcademyLocationCategoryDAO. All three queries run read-only and join any transaction already
 * open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AcademyLocationCategoryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademyLocationKohaCategories;
import in.oblaro.academia.server.service.AcademyLocationCategoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("academyLocationCategoryService")
public class AcademyLocationCategoryServiceImpl extends GenericServiceImpl<AcademyLocationKohaCategories>
		implements AcademyLocationCategoryService {

	@Autowired
	private AcademyLocationCategoryDAO categoryDAO;

	@Override
	public GenericDAO<AcademyLocationKohaCategories, Long> getBaseDAO() {
		return categoryDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public long findCategoryRowCount(Long academyLocationId) {
		return categoryDAO.findCategoryRowCount(academyLocationId);
	}

	/**
	 * This shares its name with the branch service's method, but it queries categoryDAO, so its
	 * ids come from the category mapping DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findAllMappedBranch(Long academyLocationId) {
		return categoryDAO.findAllMappedBranch(academyLocationId);
	}

	/**
	 * Returns the DAO's Long result for one category and location pair, with the arguments
	 * forwarded in the same order.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findCategoryhMappingInAcademyLocation(Long categoryId, Long academyLocationId) {
		return categoryDAO.findCategoryhMappingInAcademyLocation(categoryId,academyLocationId);
	}

}
