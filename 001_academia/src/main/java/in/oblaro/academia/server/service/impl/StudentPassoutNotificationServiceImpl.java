/*
 * Spring service studentPassoutNotificationService for StudentPassoutNotification records. It
 * delegates to StudentPassoutNotificationDAO and exposes that DAO through getBaseDAO() for the
 * GenericServiceImpl operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentPassoutNotificationDAO;
import in.oblaro.academia.server.entity.StudentPassoutNotification;
import in.oblaro.academia.server.service.StudentPassoutNotificationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentPassoutNotificationService")
public class StudentPassoutNotificationServiceImpl extends GenericServiceImpl<StudentPassoutNotification>
		implements StudentPassoutNotificationService {

	@Autowired
	@Qualifier("studentPassoutNotificationDAO")
	private StudentPassoutNotificationDAO studentPassoutNotificationDAO;

	StudentPassoutNotificationServiceImpl() {
	}

	/**
	 * Gives GenericServiceImpl the DAO for StudentPassoutNotification with Long ids.
	 */
	@Override
	public GenericDAO<StudentPassoutNotification, Long> getBaseDAO() {
		return studentPassoutNotificationDAO;
	}

	/**
	 * Takes no arguments, so which graduates are returned is decided entirely by the DAO query. It
	 * runs in a read-only transaction that joins any active one.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentPassoutNotification> findGraduatesByEffectiveCommDate() {
		return studentPassoutNotificationDAO.findGraduatesByEffectiveCommDate();
	}
}
