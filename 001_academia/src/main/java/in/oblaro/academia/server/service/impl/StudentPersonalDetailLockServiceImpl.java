/*
 * Registers the Spring service for StudentPersonalDetailLock; its only behaviour is handing the
 * DAO bean to the generic base through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentPersonalDetailLockDAO;
import in.oblaro.academia.server.entity.StudentPersonalDetailLock;
import in.oblaro.academia.server.service.StudentPersonalDetailLockService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("studentPersonalDetailLockService")
public class StudentPersonalDetailLockServiceImpl extends GenericServiceImpl<StudentPersonalDetailLock> implements StudentPersonalDetailLockService{

	/**
	 * The qualifier selects the bean by this exact name, so renaming the DAO bean makes injection
	 * fail at startup.
	 */
	@Autowired
	@Qualifier("studentPersonalDetailLockDAO")
	private StudentPersonalDetailLockDAO studentPersonalDetailLockDAO;
	
	StudentPersonalDetailLockServiceImpl() {
    }

    @Override
    public GenericDAO<StudentPersonalDetailLock, Long> getBaseDAO() {
        return this.studentPersonalDetailLockDAO;
    }
}
