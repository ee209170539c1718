/*
 * Provides StudentMOU records as the Spring bean named studentMOUService, passing each call to a
 * StudentMOUDao. The same DAO is returned from getBaseDAO(), the hook inherited from
 * GenericServiceImpl, and it also serves the one custom lookup.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentMOUDao;
import in.oblaro.academia.server.entity.StudentMOU;
import in.oblaro.academia.server.service.StudentMOUService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentMOUService")
public class StudentMOUServiceImpl extends GenericServiceImpl<StudentMOU> implements StudentMOUService {

	/**
	 * Injected by bean name, so the bean called studentMOUDao is used even if other StudentMOUDao
	 * beans exist.
	 */
	@Autowired
	@Qualifier("studentMOUDao")
	private StudentMOUDao studentMOUDao;

	StudentMOUServiceImpl() {
	}

	@Override
	public GenericDAO<StudentMOU, Long> getBaseDAO() {
		return studentMOUDao;
	}

	/**
	 * Joins a caller's transaction or starts a read-only one; the person id and list criteria go
	 * to the DAO unchanged.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentMOU> findStudentMOUDetails(Long personId, DataListCriteria dataListCriteria) {
		return studentMOUDao.findStudentMOUDetails(personId, dataListCriteria);
	}

}
