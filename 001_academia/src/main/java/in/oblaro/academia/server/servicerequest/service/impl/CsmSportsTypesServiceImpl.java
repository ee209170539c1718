/*
 * Serves sports types for an academy location: getBaseDAO gives the inherited generic service the
 * sports-types DAO, and the lookup method passes a location id to that DAO in a read-only
 * transaction.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CsmSportsTypes;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.CsmSportsTypesDAO;
import in.oblaro.academia.server.servicerequest.service.CsmSportsTypesService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("csmSportsTypesService")
public class CsmSportsTypesServiceImpl extends GenericServiceImpl<CsmSportsTypes> implements CsmSportsTypesService {
    
    
    @Autowired
    @Qualifier("csmSportsTypesDAO")
    private CsmSportsTypesDAO csmSportsTypesDAO;
    
    @Override
    public GenericDAO<CsmSportsTypes, Long> getBaseDAO() {
        
        return this.csmSportsTypesDAO;
    }
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CsmSportsTypes> findCsmSportsTypesByAcademyLocationId(Long academyLocationId) throws AcademiaApplicationException {
        // A null location returns a new, empty, mutable list without calling the DAO, so a missing
        // id never yields null from this branch; a non-null id returns whatever the DAO returns.
        if(academyLocationId == null) {
            return new ArrayList<>();
        }
        return this.csmSportsTypesDAO.findCsmSportsTypesByAcademyLocationId(academyLocationId);
    }
    
}
