/*
 * Saves the module configuration of an alumni portal setup and returns the stored state.
 * saveConfiguration maps each incoming web record to an entity with Dozer and rejects references
 * to modules that have no id. It writes the whole batch either as updates or as inserts. It then
 * reloads every module row of the first record's portal setup and maps those rows back to web
 * records. findAlumniPortalSetupModuleData is the read used for that reload, so the result
 * reflects stored rows, not the input list.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSAlumniPortalModuleSetup;
import in.oblaro.academia.server.dao.AlumniPortalModuleSetupDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AlumniPortalModuleSetup;
import in.oblaro.academia.server.entity.AlumniPortalModules;
import in.oblaro.academia.server.service.AlumniPortalModuleSetupService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("alumniPortalModuleSetupService")
public class AlumniPortalModuleSetupServiceImpl extends GenericServiceImpl<AlumniPortalModuleSetup> implements AlumniPortalModuleSetupService {

    @Autowired
    private AlumniPortalModuleSetupDAO alumniPortalModuleSetupDAO;

    /**
     * The same Dozer mapper is used in both directions, from web record to entity and back.
     */
    @Autowired
    private DozerBeanMapper mapper;

    AlumniPortalModuleSetupServiceImpl() {
    }

    @Override
    public GenericDAO<AlumniPortalModuleSetup, Long> getBaseDAO() {
        return alumniPortalModuleSetupDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AlumniPortalModuleSetup> findAlumniPortalSetupModuleData(Long alumniPortalSetupId) {
        // saveConfiguration uses this read to return the stored module rows of one portal setup.
        return alumniPortalModuleSetupDAO.findAlumniPortalSetupModuleData(alumniPortalSetupId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<WSAlumniPortalModuleSetup> saveConfiguration(List<WSAlumniPortalModuleSetup> wsAlumniPortalModuleRecords) {
        List<AlumniPortalModuleSetup> moduleConfiguration = new ArrayList<>();
        for (WSAlumniPortalModuleSetup wsAlumniPortalModuleSetup : wsAlumniPortalModuleRecords) {
            // Each record is mapped on its own, so its module and setup references come only from
            // that record's fields.
            AlumniPortalModuleSetup alumniPortalModuleSetup = mapper.map(wsAlumniPortalModuleSetup, AlumniPortalModuleSetup.class);
            AlumniPortalModules alumniPortalModules = alumniPortalModuleSetup.getAlumniPortalModules();
            // A module reference that is present but has no id points at an unsaved row, so the
            // whole call fails before anything is written. A null module reference is allowed.
            if (alumniPortalModules != null && alumniPortalModules.getId() == null) {
                throw new IllegalStateException("The referenced AlumniPortalModules is not persisted.");
            }
            moduleConfiguration.add(alumniPortalModuleSetup);

        }
        if (moduleConfiguration.isEmpty()) {
            return new ArrayList<>();
        }
        // The first record alone decides whether the whole batch is updated or created. An empty
        // input list returns an empty result above.
        if (moduleConfiguration.get(0).getId() != null) {
            alumniPortalModuleSetupDAO.updateAll(moduleConfiguration);
        } else {
            alumniPortalModuleSetupDAO.createAll(moduleConfiguration);
        }

        // Only the first record's portal setup is reloaded, and it must be non-null. The call is
        // made directly on this instance, so it runs inside the current writable transaction.
        List<AlumniPortalModuleSetup> setupModuleList = findAlumniPortalSetupModuleData(moduleConfiguration.get(0).getAlumniPortalSetup().getId());
        List<WSAlumniPortalModuleSetup> wsAlumniPortalModuleSetupList = new ArrayList<>();
        // Every reloaded row is mapped back, including rows that were not in the input list.
        for (AlumniPortalModuleSetup alumniPortalModuleSetup : setupModuleList) {
            WSAlumniPortalModuleSetup wsAlumniPortalSetup = mapper.map(alumniPortalModuleSetup, WSAlumniPortalModuleSetup.class);
            wsAlumniPortalModuleSetupList.add(wsAlumniPortalSetup);
        }
        return wsAlumniPortalModuleSetupList;
    }

}
