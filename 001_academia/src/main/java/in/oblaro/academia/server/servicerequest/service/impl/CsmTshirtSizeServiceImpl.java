/*
 * Connects the generic service for T-shirt sizes to its DAO: getBaseDAO supplies the named DAO, so
 * every operation inherited from GenericServiceImpl runs against it.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CsmTshirtSize;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.CsmTshirtSizeDAO;
import in.oblaro.academia.server.servicerequest.service.CsmTshirtSizeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("csmTshirtSizeService")

public class CsmTshirtSizeServiceImpl extends GenericServiceImpl<CsmTshirtSize> implements CsmTshirtSizeService {
    
    
    /**
     * Injected by the bean name csmTshirtSizeDAO, selected through the qualifier.
     */
    @Autowired
    @Qualifier("csmTshirtSizeDAO")
    private CsmTshirtSizeDAO csmTshirtSizeDAO;
    
    @Override
    public GenericDAO<CsmTshirtSize, Long> getBaseDAO() {
        
        return this.csmTshirtSizeDAO;
    }
    
}
