/*
 * Manages Koha borrower records by delegating to the injected KohaUserDAO, both for the inherited
 * generic operations and for the borrower-specific methods. Its four own write methods each run in
 * a fresh "koha" transaction, so their results commit or roll back apart from any transaction the
 * caller holds.
 */
package in.oblaro.academia.server.koha.service.impl;

import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.koha.dao.GenericKohaDAO;
import in.oblaro.academia.server.koha.dao.KohaUserDAO;
import in.oblaro.academia.server.koha.entity.Borrower;
import in.oblaro.academia.server.koha.service.KohaUserService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("kohaUserService")
public class KohaUserServiceImpl extends GenericKohaServiceImpl<Borrower>
		implements KohaUserService {

	@Autowired
	private KohaUserDAO kohaUserDAO;

	@Override
	public GenericKohaDAO<Borrower, Long> getBaseDAO() {
		return kohaUserDAO;
	}
	
	/**
	 * Replaces the inherited findAll, which is read-only under the default manager, with one that
	 * runs under "koha" and is not marked read-only.
	 */
	@Override
	@Transactional(value = "koha",propagation = Propagation.REQUIRED)
	public List<Borrower> findAll() {
		return kohaUserDAO.findAll();
	}

	@Override
	@Transactional(value = "koha",readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public Long updateKohaUserDetail(Borrower borrower) {
		return kohaUserDAO.updateKohaUserDetail(borrower);
	}

	@Override
	@Transactional(value = "koha",readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public Long createKohaStudent(Student student,Long userTypeId, Long userId, Long personId) {
		return kohaUserDAO.createKohaStudent(student,userTypeId, userId, personId);
	}

	@Override
	@Transactional(value = "koha",readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public Long createKohaStaff(Staff staff,Long userTypeId, Long userId,
			Long personId) {
		return kohaUserDAO.createKohaStaff(staff,userTypeId, userId, personId);
	}

	@Override
	@Transactional(value = "koha",readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public Long updateKohaUserDetailNew(Borrower borrower) {
		return kohaUserDAO.updateKohaUserDetailNew(borrower);
	}

}
