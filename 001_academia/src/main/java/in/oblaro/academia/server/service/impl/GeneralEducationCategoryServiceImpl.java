/*
 * Service for general education categories whose one lookup returns, unchanged, the active
 * categories chosen by the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GeneralEducationCategoryDAO;
import in.oblaro.academia.server.entity.GeneralEducationCategory;
import in.oblaro.academia.server.service.GeneralEducationCategoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("generalEducationCategoryService")
public class GeneralEducationCategoryServiceImpl extends GenericServiceImpl<GeneralEducationCategory>
		implements GeneralEducationCategoryService {


	/**
	 * Package-private constructor; Spring still builds the bean through reflection.
	 */
	GeneralEducationCategoryServiceImpl() {
		super();
	}

	@Autowired
	private GeneralEducationCategoryDAO generalEducationCategoryDAO;

	/**
	 * Runs in a writable transaction that joins any caller's transaction; the list comes straight
	 * from the DAO with no filtering here.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<GeneralEducationCategory> findAllActiveGeneralEducationCategory() {
		return generalEducationCategoryDAO.findAllActiveGeneralEducationCategory();

	}

}
