/*
 * Course CESM service whose methods each hand a query to CourseCESMDAO, by name, by program CESM
 * id, or as a dependency count. Apart from findByName, each finder runs in a read-only
 * transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CourseCESMDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseCESM;
import in.oblaro.academia.server.service.CourseCESMService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseCESMService")
public class CourseCESMServiceImpl extends GenericServiceImpl<CourseCESM> implements CourseCESMService {

    @Autowired
    CourseCESMDAO courseCESMDAO;

    /**
     * Supplies the course CESM DAO to the generic service base.
     */
    @Override
    public GenericDAO<CourseCESM, Long> getBaseDAO() {
        return this.courseCESMDAO;
    }

    /**
     * Returns the DAO's Integer result for the given program group CESM id and program CESM id
     * unchanged.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Integer checkDependencyExitOrNot(Long programGroupCESMId, Long programCESMId) {
        return courseCESMDAO.checkDependencyExitOrNot(programGroupCESMId, programCESMId);
    }

    @Override
    public CourseCESM findByName(String courseCESMName) {
        return courseCESMDAO.findByName(courseCESMName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CourseCESM> findCESMByName(String courseCESMName) {
        return courseCESMDAO.findCESMByName(courseCESMName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CourseCESM> findAllCourseCESMByProgramCESMId(String courseCESMName, Long programCESMId) {
        return courseCESMDAO.findAllCourseCESMByProgramCESMId(courseCESMName,programCESMId);
    }
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseCESM> findByProgramCESMId(Long programCESMId) {
		return courseCESMDAO.findByProgramCESMId(programCESMId);
	}

	/**
	 * Finds course CESM records for a course CESM id, narrowed by the name filter.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseCESM> findAllCourseCESMRoleByCourseCESMId(Long courseCESMId, String name) {
		return courseCESMDAO.findAllCourseCESMRoleByCourseCESMId(courseCESMId, name);
	}
}
