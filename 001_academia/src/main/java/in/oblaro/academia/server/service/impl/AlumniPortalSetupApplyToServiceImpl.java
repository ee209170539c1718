/*
 * Manages which academy locations an alumni portal setup applies to. Most read methods pass
 * straight to AlumniPortalSetupApplyToDAO in read-only transactions. findAllALCountById first
 * loads an apply-to row to find its setup id. unmappAlumniPortalSetup works in two modes. Given a
 * setup id, it deletes every apply-to row and module row of that setup and marks the setup
 * deleted. Given only an apply-to id, it switches that row's setup off without deleting anything.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAlumniPortalApplyTo;
import in.oblaro.academia.common.wsentity.WSAlumniPortalMappingModel;
import in.oblaro.academia.server.dao.AlumniPortalSetupApplyToDAO;
import in.oblaro.academia.server.dao.AlumniPortalSetupDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AlumniPortalModuleSetup;
import in.oblaro.academia.server.entity.AlumniPortalSetup;
import in.oblaro.academia.server.entity.AlumniPortalSetupApplyTo;
import in.oblaro.academia.server.service.AlumniPortalModuleSetupService;
import in.oblaro.academia.server.service.AlumniPortalSetupApplyToService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("alumniPortalSetupApplyToService")
public class AlumniPortalSetupApplyToServiceImpl extends GenericServiceImpl<AlumniPortalSetupApplyTo> implements AlumniPortalSetupApplyToService {

    @Autowired
    private AlumniPortalSetupApplyToDAO alumniPortalSetupApplyToDAO;

    @Autowired
    private AlumniPortalSetupDAO alumniPortalSetupDAO;

    /**
     * Used by unmappAlumniPortalSetup to delete module rows.
     */
    @Autowired
    private AlumniPortalModuleSetupService alumniPortalModuleSetupService;

    AlumniPortalSetupApplyToServiceImpl() {
    }

    @Override
    public GenericDAO<AlumniPortalSetupApplyTo, Long> getBaseDAO() {
        return alumniPortalSetupApplyToDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSAlumniPortalMappingModel> getListfromAcademyLocation(WSAlumniPortalApplyTo wsAlumniPortalApplyTo) {
        // Passes the whole filter object to the DAO without any checks here.
        return alumniPortalSetupApplyToDAO.getListfromAcademyLocation(wsAlumniPortalApplyTo);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSAlumniPortalMappingModel> isDuplicateAcademyLocation(Long academyLocationId) {
        // Returns the list of mappings the DAO finds for the location, not a boolean.
        return alumniPortalSetupApplyToDAO.isDuplicateAcademyLocation(academyLocationId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void unmappAlumniPortalSetup(Long setupId, Long alumniPortalAppliedToId) {
        // setupId takes priority: when it is non-null, alumniPortalAppliedToId is not read at all.
        if (setupId != null) {
            List<AlumniPortalSetupApplyTo> alumniPortalApplyTo = alumniPortalSetupApplyToDAO.findAlumniPortalSetupById(setupId);
            // Each apply-to row of the setup is deleted one at a time.
            alumniPortalApplyTo.stream().forEach(alumniPortalApplyToRecord -> alumniPortalSetupApplyToDAO.delete(alumniPortalApplyToRecord));
            AlumniPortalSetup alumniPortalSetup = alumniPortalSetupDAO.findById(setupId);
            // A copy is taken because the live collection is cleared on the next line; the copy
            // still holds the modules to delete.
            List<AlumniPortalModuleSetup> modulesToDelete = new ArrayList<>(alumniPortalSetup.getAlumniPortalModuleSetup());
            // Clearing the setup's own collection first means the setup no longer refers to the
            // deleted module rows when it is updated below.
            alumniPortalSetup.getAlumniPortalModuleSetup().clear();
            modulesToDelete.forEach(alumniPortalSetupModule -> alumniPortalModuleSetupService.delete(alumniPortalSetupModule));
            // On the setup-id path the setup is switched off and flagged as deleted, but its row
            // is kept and updated, not removed.
            alumniPortalSetup.setMappingStatus(false);
            alumniPortalSetup.setStatus(false);
            alumniPortalSetup.setWhetherDeleted(true);
            alumniPortalSetupDAO.update(alumniPortalSetup);
        } else {
            // If findById returns null for this id, the next line throws NullPointerException.
            AlumniPortalSetupApplyTo alumniPortalApplyTo = alumniPortalSetupApplyToDAO.findById(alumniPortalAppliedToId);
            AlumniPortalSetup alumniPortalSetup = alumniPortalSetupDAO.findById(alumniPortalApplyTo.getAlumniPortalSetup().getId());
            // On the apply-to path only the owning setup is turned off. The apply-to row and the
            // module rows stay in place, and whetherDeleted is set to false.
            alumniPortalSetup.setMappingStatus(false);
            alumniPortalSetup.setStatus(false);
            alumniPortalSetup.setWhetherDeleted(false);
            alumniPortalSetupDAO.update(alumniPortalSetup);
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSAlumniPortalMappingModel> getExistingMappingOfAlumniPortalSetup(Long alumniSetupId, DataListCriteria dataListCriteria) {
        // The paging and sorting in dataListCriteria are passed to the DAO along with the setup
        // id.
        return alumniPortalSetupApplyToDAO.getExistingMappingOfAlumniPortalSetup(alumniSetupId, dataListCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findAllALCountById(Long alumniPortalAppliedToId) {
        // This takes an apply-to id, not a setup id: the count is for the setup that this row
        // belongs to.
        AlumniPortalSetupApplyTo alumniPortalSetupApplyTo = alumniPortalSetupApplyToDAO.findById(alumniPortalAppliedToId);
        return alumniPortalSetupApplyToDAO.findAllALCountById(alumniPortalSetupApplyTo.getAlumniPortalSetup().getId());
    }

}
