/*
 * Sends people records across in two steps. The find methods read pending student and staff sync
 * records under the default transaction setup. The create methods then write one record at a time
 * under the transaction manager named "koha". Because the creates use REQUIRES_NEW, each one runs
 * and commits in its own transaction, apart from any transaction the caller holds.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AcademicKohaSyncDao;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademicKohaSync;
import in.oblaro.academia.server.service.AcademicKohaSyncService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("academicKohaSyncService")
public class AcademicKohaSyncServiceImpl extends GenericServiceImpl<AcademicKohaSync> implements AcademicKohaSyncService {

    @Autowired
    @Qualifier("academicKohaSyncDao")
    private AcademicKohaSyncDao academicKohaSyncDao;

    AcademicKohaSyncServiceImpl() {
        super();
    }

    @Override
    public GenericDAO<AcademicKohaSync, Long> getBaseDAO() {
        return academicKohaSyncDao;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<AcademicKohaSync> findSyncStudentsToKoha() {
        return academicKohaSyncDao.findSyncStudentsToKoha();
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<AcademicKohaSync> findSyncStaffToKoha() {
        return academicKohaSyncDao.findSyncStaffToKoha();
    }

    /**
     * Any transaction already open is suspended while this insert runs. A failure here therefore
     * rolls back only this record, and a later failure in the caller does not undo it. The
     * returned Long comes straight from the DAO.
     */
    @Override
    @Transactional(value = "koha", readOnly = false, propagation = Propagation.REQUIRES_NEW)
    public Long createKohaStudentDetail(AcademicKohaSync student) {
        return academicKohaSyncDao.createKohaStudentDetail(student);
    }

    /**
     * Same isolation as the student insert: each staff record commits on its own under the "koha"
     * transaction manager.
     */
    @Override
    @Transactional(value = "koha", readOnly = false, propagation = Propagation.REQUIRES_NEW)
    public Long createKohaStaffDetail(AcademicKohaSync staff) {
        return academicKohaSyncDao.createKohaStaffDetail(staff);
    }
}
