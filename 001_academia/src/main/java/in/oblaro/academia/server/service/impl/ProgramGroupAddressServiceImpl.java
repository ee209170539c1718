/*
 * Spring service for program group address records. It hands its DAO to GenericServiceImpl through
 * getBaseDAO and adds one read-only lookup by program group, which it passes straight to the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramGroupAddressDAO;
import in.oblaro.academia.server.entity.ProgramGroupAddress;
import in.oblaro.academia.server.service.ProgramGroupAddressService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programGroupAddressService")
public class ProgramGroupAddressServiceImpl extends GenericServiceImpl<ProgramGroupAddress> implements ProgramGroupAddressService {

    /**
     * Injected by the bean name programGroupAddressDAO. The same instance backs the lookup below
     * and the operations inherited from GenericServiceImpl.
     */
    @Autowired
    @Qualifier("programGroupAddressDAO")
    ProgramGroupAddressDAO programGroupAddressDAO;

    ProgramGroupAddressServiceImpl() {

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ProgramGroupAddress> findAllProramGroupAddressByProgramGroupId(Long programGroupDetailId) {
        // Runs in a read-only transaction, joining the caller's if one is open. The id is
        // forwarded unchanged.
        return programGroupAddressDAO.findAllProramGroupAddressByProgramGroupId(programGroupDetailId);
    }

    @Override
    public GenericDAO<ProgramGroupAddress, Long> getBaseDAO() {
        return programGroupAddressDAO;
    }
}
