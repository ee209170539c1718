/*
 * Spring service for award delivery methods. Its only own operation is a read-only lookup of all
 * StudentAwardDeliveryMethod records, forwarded to the injected DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.StudentAwardDeliveryMethodDao;
import in.oblaro.academia.server.entity.StudentAwardDeliveryMethod;
import in.oblaro.academia.server.service.StudentAwardDeliveryMethodService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentAwardDeliveryMethodService")
public class StudentAwardDeliveryMethodServiceImpl extends GenericServiceImpl<StudentAwardDeliveryMethod>implements StudentAwardDeliveryMethodService {

	@Autowired
	private StudentAwardDeliveryMethodDao studentAwardDeliveryMethodDao;

	/**
	 * Package-private constructor used by Spring when it creates the bean.
	 */
	StudentAwardDeliveryMethodServiceImpl() {
	}

	/**
	 * Joins an existing transaction or starts a read-only one, then returns the DAO's list
	 * unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentAwardDeliveryMethod> findAllStudentAwardDeliveryMethod() {
		return studentAwardDeliveryMethodDao.findAllStudentAwardDeliveryMethod();
	}

}
