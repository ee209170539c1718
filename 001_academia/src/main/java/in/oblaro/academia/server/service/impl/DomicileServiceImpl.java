/*
 * Service for domicile records. It exposes the autowired DAO to its generic base class and
 * forwards lookups by name to it.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.DomicileDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Domicile;
import in.oblaro.academia.server.service.DomicileService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("domicileService")
public class DomicileServiceImpl extends GenericServiceImpl<Domicile> implements DomicileService {

    /**
     * Autowired without a qualifier on the field, so Spring selects the bean by type. The
     * qualifier on getBaseDAO plays no part in this injection.
     */
    @Autowired
    DomicileDAO domicileDAO;

    DomicileServiceImpl() {

    }

    @Qualifier("domicileDAO")
    @Override
    public GenericDAO<Domicile, Long> getBaseDAO() {
        return domicileDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Domicile findByName(String domicileFrmFS) {
        return domicileDAO.findByName(domicileFrmFS);
    }
}
