/*
 * Reads per-client biometric settings through their boolean flags. findByCriteria returns at most
 * one row that matches whichever flags are given. findClientBiometricInformations lists every row
 * that is active for biometrics and has the employee or student attendance job flag set.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ClientBiometricInformationDAO;
import in.oblaro.academia.server.entity.ClientBiometricInformation;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("clientBiometricInformationDAO")
public class ClientBiometricInformationDAOImpl extends GenericDAOImpl<ClientBiometricInformation, Long> implements
		ClientBiometricInformationDAO {

	public ClientBiometricInformationDAOImpl() {
		super(ClientBiometricInformation.class);
	}

	/**
	 * A null flag adds no restriction, so with all four null any row may match. With no ordering,
	 * the database decides which of several matches is returned, and the result is null when none
	 * match.
	 */
	@Override
	public ClientBiometricInformation findByCriteria(Boolean isActiveForBiometric,
			Boolean isEmployeeAttendanceJobToBeProcessed, Boolean isStudentAttendanceJobToBeProcessed,
			Boolean isProcessedForSaral) {
		Criteria criteria = getCriteria();
		if (isActiveForBiometric != null) {
			criteria.add(Restrictions.eq("isActiveForBiometric", isActiveForBiometric));
		}

		if (isEmployeeAttendanceJobToBeProcessed != null) {
			criteria.add(Restrictions.eq("isEmployeeAttendanceJobToBeProcessed", isEmployeeAttendanceJobToBeProcessed));
		}

		if (isStudentAttendanceJobToBeProcessed != null) {
			criteria.add(Restrictions.eq("isStudentAttendanceJobToBeProcessed", isStudentAttendanceJobToBeProcessed));
		}

		if (isProcessedForSaral != null) {
			criteria.add(Restrictions.eq("isProcessedForSaral", isProcessedForSaral));
		}
		// Limiting to one row keeps uniqueResult from throwing when several rows match.
		criteria.setMaxResults(1);
		return (ClientBiometricInformation) criteria.uniqueResult();
	}

	@Override
	public List<ClientBiometricInformation> findClientBiometricInformations() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("isActiveForBiometric", true));
		// Either job flag is enough: an active row with the employee flag false and the student
		// flag true is included.
		criteria.add(Restrictions.or(Restrictions.eq("isEmployeeAttendanceJobToBeProcessed", true),
				Restrictions.eq("isStudentAttendanceJobToBeProcessed", true)));

		return criteria.list();
	}
}
