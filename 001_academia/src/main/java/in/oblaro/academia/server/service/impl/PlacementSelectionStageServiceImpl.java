/*
 * Reads and writes placement selection stages, each method opening or joining a transaction and
 * passing its arguments straight to the selection stage DAO. Among the methods declared here, only
 * create writes; the rest run read-only.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PlacementSelectionStageDAO;
import in.oblaro.academia.server.entity.PlacementSelectionStage;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.PlacementSelectionStageService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "placementSelectionStageService")
public class PlacementSelectionStageServiceImpl extends GenericServiceImpl<PlacementSelectionStage> implements PlacementSelectionStageService {

    PlacementSelectionStageServiceImpl() {
        super();
    }

    @Autowired
    @Qualifier(value = "placementSelectionStageDAO")
    private PlacementSelectionStageDAO placementSelectionStageDAO;

    @Override
    public GenericDAO<PlacementSelectionStage, Long> getBaseDAO() {
        return placementSelectionStageDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<PlacementSelectionStage> gridData(final DataListCriteria dataListCriteria, final Long placementJobId, final Long selectionProcessStageId) {
        return placementSelectionStageDAO.gridData(dataListCriteria, placementJobId, selectionProcessStageId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<PlacementSelectionStage> findAllByJobId(final Long placementJobId) {
        return placementSelectionStageDAO.findAllByJobId(placementJobId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findAllByPlacementJobId(final Long placementJobId, final String stageName) {
        return placementSelectionStageDAO.findAllByPlacementJobId(placementJobId, stageName);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public Long create(final PlacementSelectionStage placementSelectionStage) {
        // Saves a new stage or updates an existing one in a writable transaction.
        placementSelectionStageDAO.saveOrUpdateEntity(placementSelectionStage);
        // The result is the constant 1 whatever was saved, so callers cannot read the stage id
        // from it.
        return 1L;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<PlacementSelectionStage> findAllPlacementSelectionProcessById(final Long jobPlacementId) {
        // Takes a job placement id and returns full stage entities from a separate DAO query.
        return placementSelectionStageDAO.findAllPlacementSelectionProcessById(jobPlacementId);
    }
}
