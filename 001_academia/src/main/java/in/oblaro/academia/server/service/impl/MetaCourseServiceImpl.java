/*
 * Serves MetaCourse lookups by handing each call to MetaCourseDAO inside a read-only transaction
 * that joins any open one; all other operations come from GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.MetaCourseDAO;
import in.oblaro.academia.server.entity.MetaCourse;
import in.oblaro.academia.server.service.MetaCourseService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("metaCourseService")
public class MetaCourseServiceImpl extends GenericServiceImpl<MetaCourse> implements MetaCourseService 
{
	
	/**
	 * The DAO that answers both lookups below.
	 */
	@Autowired
	private MetaCourseDAO metaCourseDAO;
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MetaCourse> findAll() 
	{
		// Overrides the generic findAll so the list comes straight from MetaCourseDAO.
		return metaCourseDAO.findAll();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MetaCourse findByName(String metaCourseName) 
	{
		return metaCourseDAO.findByName(metaCourseName);
	}

}
