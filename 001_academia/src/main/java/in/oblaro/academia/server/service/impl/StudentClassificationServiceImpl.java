/*
 * Exposes the full list of student classifications in a read-only transaction, returning
 * StudentClassificationDao's list unchanged, while generic entity operations come from
 * GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.StudentClassificationDao;
import in.oblaro.academia.server.entity.StudentClassification;
import in.oblaro.academia.server.service.StudentClassificationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentClassificationService")
public class StudentClassificationServiceImpl extends GenericServiceImpl<StudentClassification>
		implements StudentClassificationService {

	/**
	 * Package-private no-argument constructor through which Spring creates the bean.
	 */
	StudentClassificationServiceImpl() {
	}

	@Autowired
	private StudentClassificationDao studentClassificationDao;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentClassification> findAllStudentClassification() {
		return studentClassificationDao.findAllStudentClassification();
	}
}
