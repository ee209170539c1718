/*
 * Service for the stops along transport service routes, exposed as a Spring bean by name. Each of
 * its three read-only queries passes its arguments unchanged to one DAO injected by qualifier, and
 * that DAO also backs the inherited generic operations. One query returns entities, one returns
 * name-value models, and one returns a single web-service name-value object.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.TransServiceRouteStopDAO;
import in.oblaro.academia.server.entity.TransServiceRouteStop;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.TransServiceRouteStopService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("transServiceRouteStopService")
public class TransServiceRouteStopServiceImpl extends GenericServiceImpl<TransServiceRouteStop> implements TransServiceRouteStopService{

    @Autowired
    @Qualifier("transServiceRouteStopDAO")
    private  TransServiceRouteStopDAO transServiceRouteStopDAO;

    /**
     * Spring creates the bean with this package-private no-arg constructor and injects the DAO
     * field afterwards.
     */
    TransServiceRouteStopServiceImpl(){

    }

    @Override
    public GenericDAO<TransServiceRouteStop, Long> getBaseDAO() {
        return transServiceRouteStopDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public  List<TransServiceRouteStop> findByCriteria(Long transServiceRouteId, DataListCriteria dataListCriteria) {
        return transServiceRouteStopDAO.findByCriteria(transServiceRouteId, dataListCriteria);
    }

    /**
     * Returns server-side NameValueModel pairs rather than entities; the name text, location ids
     * and route id are forwarded as given.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllRouteStops(String routeStopsName, List<Long> academyLocationIds, Long transServiceRouteId) {
        return transServiceRouteStopDAO.findAllRouteStops( routeStopsName, academyLocationIds, transServiceRouteId);
    }

    /**
     * Unlike the other queries, this one yields a single WSNameValue, the web-service form, which
     * the DAO builds from the value string and stop id.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSNameValue findByValue(String serviceRouteValue, Long routeStopId) {
        return transServiceRouteStopDAO.findByValue(serviceRouteValue, routeStopId);
    }
}
