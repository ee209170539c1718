/*
 * Serves election types (ElectionTypeCSM) on top of the generic service, adding one read-only
 * search that passes its code-or-name filter straight to ElectionTypeDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ElectionTypeDAO;
import in.oblaro.academia.server.entity.ElectionTypeCSM;
import in.oblaro.academia.server.service.ElectionTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("electionTypeService")
public class ElectionTypeServiceImpl extends GenericServiceImpl<ElectionTypeCSM> implements ElectionTypeService {
    @Autowired
    private ElectionTypeDAO electionTypeDAO;

    ElectionTypeServiceImpl(){

    }

    /**
     * Runs inside a read-only transaction, joining the caller's transaction if one is already
     * open.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ElectionTypeCSM> findAllElectionType(String codeOrName) {
        return electionTypeDAO.findAllElectionType(codeOrName);
    }
}
