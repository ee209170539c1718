/*
 * Exposes medicine details as the Spring service bean "medicineDetailService", built on
 * GenericServiceImpl with its DAO handed over through getBaseDAO. findAllType passes the infirmary
 * type straight to the DAO's findByAllType inside a read-only transaction, which joins a caller's
 * open transaction if there is one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.InfirmaryType;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MedicineDetailDAO;
import in.oblaro.academia.server.entity.MedicineDetail;
import in.oblaro.academia.server.service.MedicineDetailService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("medicineDetailService")
public class MedicineDetailServiceImpl extends GenericServiceImpl<MedicineDetail> implements MedicineDetailService {

	
	/**
	 * The qualifier ties this field to the bean named "medicineDetailDAO" when more than one
	 * MedicineDetailDAO candidate exists.
	 */
	@Autowired
	@Qualifier("medicineDetailDAO")
	private MedicineDetailDAO medicineDetailDAO;
	
	@Override
	public GenericDAO<MedicineDetail, Long> getBaseDAO() {
		return medicineDetailDAO;
	}
	
	MedicineDetailServiceImpl() {
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<MedicineDetail> findAllType(InfirmaryType type) {
		return medicineDetailDAO.findByAllType(type);
	}
}
