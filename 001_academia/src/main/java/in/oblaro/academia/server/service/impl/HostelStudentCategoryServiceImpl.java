/*
 * Service bean for hostel student categories. Inherited generic operations run through the
 * injected DAO, and the two lookups below delegate to the same DAO inside read-only transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HostelStudentCategoryDAO;
import in.oblaro.academia.server.entity.HostelStudentCategory;
import in.oblaro.academia.server.service.HostelStudentCategoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hostelStudentCategoryService")
public class HostelStudentCategoryServiceImpl extends GenericServiceImpl<HostelStudentCategory> implements HostelStudentCategoryService
{

	@Autowired
	@Qualifier("hostelStudentCategoryDAO")
	private HostelStudentCategoryDAO	hostelStudentCategoryDAO;

	/**
	 * Package-private, which still lets Spring build the bean through reflection.
	 */
	HostelStudentCategoryServiceImpl()
	{
	}

	/**
	 * Supplies the qualified DAO as the base DAO that the generic superclass works through.
	 */
	@Override
	public GenericDAO<HostelStudentCategory, Long> getBaseDAO()
	{
		return hostelStudentCategoryDAO;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllHostelStudentCategory()
	{
		return hostelStudentCategoryDAO.findAllHostelStudentCategory();
	}

	/**
	 * Passes the name straight to the DAO. REQUIRED joins a caller's open transaction; otherwise
	 * it starts a new read-only one.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public HostelStudentCategory findStudentCategoryByName(String value)
	{
		return hostelStudentCategoryDAO.findStudentCategoryByName(value);
	}
}
