/*
 * Spring service bean for course fee sub-heads that passes grid, lookup and total queries straight
 * to an injected CourseFeeSubHeadDAO. Every query method runs read-only with REQUIRED propagation.
 * The class declares no constructor, so Spring uses the implicit public one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CourseFeeSubHeadDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseFeeSubHead;
import in.oblaro.academia.server.model.CourseFeeSubHeadModel;
import in.oblaro.academia.server.service.CourseFeeSubHeadService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseFeeSubHeadService")
public class CourseFeeSubHeadServiceImpl extends GenericServiceImpl<CourseFeeSubHead> implements CourseFeeSubHeadService {
	
	/**
	 * The field name starts with a capital letter and matches its type, but every method refers to
	 * this field, not the class. With no qualifier, Spring matches it by type.
	 */
	@Autowired
	private CourseFeeSubHeadDAO CourseFeeSubHeadDAO;
	
	
	@Override
	public GenericDAO<CourseFeeSubHead, Long> getBaseDAO() {
		return CourseFeeSubHeadDAO;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public List<CourseFeeSubHead> gridData(DataListCriteria dataListCriteria) {
		return CourseFeeSubHeadDAO.gridData(dataListCriteria);
	}
	
	/**
	 * Both Boolean flags go to the DAO unchanged, so a null flag is passed through rather than
	 * treated as false.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public List<CourseFeeSubHeadModel> findSubHeadsByCourseFeeId(DataListCriteria dataListCriteria, Long courseFeeId,Boolean isCourseFeeDefination, Boolean isPeriodCourseFee) {
		return CourseFeeSubHeadDAO.findSubHeadsByCourseFeeId(dataListCriteria,courseFeeId,isCourseFeeDefination,isPeriodCourseFee);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public List<CourseFeeSubHead> findByCourseRepeatitionDefination(Long courseRepeatitionDefId) {
		return CourseFeeSubHeadDAO.findByCourseRepeatitionDefination(courseRepeatitionDefId);
	}

	/**
	 * The sum comes from the DAO as a boxed Double and is returned unchanged.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public Double findCourseFeeSubHeadTotalAmount(Long courseFeeDefinitionId, Long courseRepetitionFeeId) {
		return CourseFeeSubHeadDAO.findCourseFeeSubHeadTotalAmount(courseFeeDefinitionId,courseRepetitionFeeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<CourseFeeSubHead> findCourseFeeSubHeadsByRepeadFeeDefId(Long courseRepeatitionDefId) {
		return CourseFeeSubHeadDAO.findCourseFeeSubHeadsByRepeadFeeDefId(courseRepeatitionDefId);
	}

	/**
	 * Maps this shorter service name onto the DAO's findByCourseFeeDefinationId query.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<CourseFeeSubHead> findByCourseFeeDefId(Long CFDId) {
		return CourseFeeSubHeadDAO.findByCourseFeeDefinationId(CFDId); 
		   
	}
	

}
