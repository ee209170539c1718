/*
 * Serves placement types, passing grid queries and name lookups to the placement type DAO in
 * read-only transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PlacementTypeDAO;
import in.oblaro.academia.server.entity.PlacementType;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.PlacementTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "placementTypeService")
public class PlacementTypeServiceImpl extends GenericServiceImpl<PlacementType> implements PlacementTypeService {

    PlacementTypeServiceImpl() {
        super();
    }

    /**
     * The field name and the qualifier both use the capitalised PlacementTypeDAO, so a DAO bean
     * must be registered under exactly that name or injection fails at startup.
     */
    @Autowired
    @Qualifier(value = "PlacementTypeDAO")
    private PlacementTypeDAO PlacementTypeDAO;

    @Override
    public GenericDAO<PlacementType, Long> getBaseDAO() {
        return PlacementTypeDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<PlacementType> gridData(final DataListCriteria dataListCriteria,
                                         final Long placementTypeId) {
        // Grid rows are picked by the criteria object and a placement type id, both passed through
        // unchanged.
        return PlacementTypeDAO.gridData(dataListCriteria, placementTypeId);
    }

   @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findAllPlacementType(final String name) {
        // Returns name/value pairs of placement types, with name handed to the DAO as its query
        // argument.
        return PlacementTypeDAO.findAllPlacementType(name);
    }
    
}
