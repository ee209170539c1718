/*
 * Looks up ID types through IDTypeDAO, each method in a read-only transaction, returning the DAO
 * result unchanged: the full list, the id for a code or the entity for a name.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.IDTypeDAO;
import in.oblaro.academia.server.entity.IDType;
import in.oblaro.academia.server.service.IDTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("IDTypeService")
public class IDTypeServiceImpl implements IDTypeService {


    @Autowired
    @Qualifier("IDTypeDAO")
    private IDTypeDAO idTypeDAO;

    IDTypeServiceImpl() {
    }


    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<IDType> findAll() {
        return idTypeDAO.findAll();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findIDTypeByCode(String IDTypeCode) {
        return idTypeDAO.findIDTypeByCode(IDTypeCode);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public IDType findIDTypeByName(String idTypeName) {
        return idTypeDAO.findIDTypeByName(idTypeName);
    }

}
