/*
 * Spring service for course reading distribution records. It wires in the named distribution DAO
 * and exposes it through getBaseDAO to the generic base. It answers a criteria lookup by passing
 * the DataListCriteria and a distribution id to the DAO inside a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CourseReadDistributionDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseReadDistribution;
import in.oblaro.academia.server.service.CourseReadDistributionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseReadDistributionService")
public class CourseReadDistributionServiceImpl extends GenericServiceImpl<CourseReadDistribution>
		implements CourseReadDistributionService {

	/**
	 * Injected by the bean name courseReadDistributionDAO, and null in any instance the container
	 * did not build.
	 */
	@Autowired
	@Qualifier("courseReadDistributionDAO")
	private CourseReadDistributionDAO courseReadDistributionDAO;

	CourseReadDistributionServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<CourseReadDistribution, Long> getBaseDAO() {
		return courseReadDistributionDAO;
	}

	/**
	 * Keeps the DAO's argument order, criteria first and distribution id second. Swapping them
	 * would not compile because the two types differ.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseReadDistribution> findByCriteria(DataListCriteria dataListCriteria, Long distributionId) {
		return courseReadDistributionDAO.findByCriteria(dataListCriteria, distributionId);
	}
}
