/*
 * Adds no behaviour of its own for ResearchType. It only supplies the ResearchTypeDAO, injected by
 * bean name, to GenericServiceImpl through getBaseDAO, so everything this service does beyond that
 * comes from the base class.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ResearchTypeDAO;
import in.oblaro.academia.server.entity.ResearchType;
import in.oblaro.academia.server.service.ResearchTypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("researchTypeService")
public class ResearchTypeServiceImpl extends GenericServiceImpl<ResearchType> implements ResearchTypeService {

    @Autowired
    @Qualifier("researchTypeDAO")
    private ResearchTypeDAO researchTypeDAO;

    ResearchTypeServiceImpl() {
    }

    @Override
    public GenericDAO<ResearchType, Long> getBaseDAO() {
        return this.researchTypeDAO;
    }

}
