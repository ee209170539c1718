/*
 * Service for the weekdays on which transport service routes run, registered as a Spring bean by
 * name. Beyond the inherited generic operations, it offers one read-only query that is passed
 * straight to the injected DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.TransServiceRouteRunOnDayDAO;
import in.oblaro.academia.server.entity.TransServiceRouteRunOnDay;
import in.oblaro.academia.server.service.TransServiceRouteRunOnDayService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("transServiceRouteRunOnDayService")
public class TransServiceRouteRunOnDayServiceImpl  extends GenericServiceImpl<TransServiceRouteRunOnDay> implements TransServiceRouteRunOnDayService {
    /**
     * Bound by bean name through the qualifier; getBaseDAO hands this same instance to the base
     * class.
     */
    @Autowired
    @Qualifier("transServiceRouteRunOnDayDAO")
    private TransServiceRouteRunOnDayDAO transServiceRouteRunOnDayDAO;

    TransServiceRouteRunOnDayServiceImpl(){

    }

    @Override
    public GenericDAO<TransServiceRouteRunOnDay, Long> getBaseDAO() {
        return transServiceRouteRunOnDayDAO;
    }

    /**
     * Adds a list of weekday strings to the route and location id lists; all three lists and the
     * criteria go to the DAO unchanged, inside a read-only transaction that joins any open one.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<TransServiceRouteRunOnDay>  findByCriteria(List<Long> transServiceRouteIds, List<Long> academyLocationIds, List<String> weekDays, DataListCriteria dataListCriteria) {
        return transServiceRouteRunOnDayDAO.findByCriteria(transServiceRouteIds, academyLocationIds, weekDays, dataListCriteria);
    }
}
