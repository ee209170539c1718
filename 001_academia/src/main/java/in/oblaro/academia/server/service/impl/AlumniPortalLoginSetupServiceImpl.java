/*
 * Reads and updates alumni portal login setup records by passing each call to
 * AlumniPortalLoginSetupDAO. The update runs in a writable transaction, while the full listing and
 * the lookup by id run in read-only ones.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AlumniPortalLoginSetupDAO;
import in.oblaro.academia.server.entity.AlumniPortalLoginSetup;
import in.oblaro.academia.server.service.AlumniPortalLoginSetupService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("alumniPortalLoginSetupService")
public class AlumniPortalLoginSetupServiceImpl extends GenericServiceImpl<AlumniPortalLoginSetup> implements AlumniPortalLoginSetupService {

    @Autowired
    private AlumniPortalLoginSetupDAO alumniPortalLoginSetupDao;

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public AlumniPortalLoginSetup updatAlumniSetup(AlumniPortalLoginSetup alumniPortalLoginSetup) {
        // Returns the object that the DAO's update hands back, not the argument itself.
        return alumniPortalLoginSetupDao.update(alumniPortalLoginSetup);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AlumniPortalLoginSetup> findAllAlumniLoginSetup() {
        // Lists every setup row, with no filtering or paging at this level.
        return alumniPortalLoginSetupDao.findAll();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public AlumniPortalLoginSetup findBySetupId(Long id) {
        // findById decides what an unknown id yields; nothing is checked here.
        return alumniPortalLoginSetupDao.findById(id);
    }

}
