/*
 * Spring service bean that fetches CourseDistributionList rows for a distribution id by passing
 * the lookup to an injected CourseDistributionListDAO inside a read-only transaction with REQUIRED
 * propagation.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CourseDistributionListDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseDistributionList;
import in.oblaro.academia.server.service.CourseDistributionListService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseDistributionListService")
public class CourseDistributionListServiceImpl extends GenericServiceImpl<CourseDistributionList> implements CourseDistributionListService {


	/**
	 * Spring fills this field with the bean named courseDistributionListDAO; it is still null
	 * while the constructor runs.
	 */
	@Autowired
	@Qualifier("courseDistributionListDAO")
	private CourseDistributionListDAO courseDistributionListDAO;
	 CourseDistributionListServiceImpl() {
			}
	@Override
	public GenericDAO<CourseDistributionList, Long> getBaseDAO() {
		return courseDistributionListDAO;
	}

	
	/**
	 * Returns the DAO's list as is, and the distribution id is passed through without a null
	 * check.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseDistributionList> findAllCourseVariantsByDistributionId(Long distributionId) {
		return courseDistributionListDAO.findAllCourseVariantsByDistributionId(distributionId);
	}

}
