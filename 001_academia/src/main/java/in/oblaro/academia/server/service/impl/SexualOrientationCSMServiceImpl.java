/*
 * Spring service bean for SexualOrientationCSM entities that adds no queries of its own. It only
 * gives the qualified SexualOrientationCSMDAO to GenericServiceImpl through getBaseDAO, so all its
 * behaviour comes from the inherited generic operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SexualOrientationCSMDAO;
import in.oblaro.academia.server.entity.SexualOrientationCSM;
import in.oblaro.academia.server.service.SexualOrientationCSMService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("sexualOrientationCSMService")
public class SexualOrientationCSMServiceImpl extends GenericServiceImpl<SexualOrientationCSM>
    implements SexualOrientationCSMService {

    /**
     * The qualifier selects the bean named sexualOrientationCSMDAO.
     */
    @Autowired
    @Qualifier("sexualOrientationCSMDAO")
    private SexualOrientationCSMDAO sexualOrientationCSMDAO;

    SexualOrientationCSMServiceImpl() {
        super();
    }


    /**
     * Returns the DAO backing this service.
     * 
     * @return the sexual orientation DAO.
     */
    @Override
    public GenericDAO<SexualOrientationCSM, Long> getBaseDAO() {
        return this.sexualOrientationCSMDAO;
    }

}
