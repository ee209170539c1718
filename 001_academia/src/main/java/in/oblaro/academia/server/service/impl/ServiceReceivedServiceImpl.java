/*
 * Service for received-service records with no logic of its own: it only hands its DAO to the
 * parent class, whose inherited operations do all the work, so it declares no transactions here.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ServiceReceivedDAO;
import in.oblaro.academia.server.entity.ServiceReceived;
import in.oblaro.academia.server.service.ServiceReceivedService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("serviceReceivedService")
public class ServiceReceivedServiceImpl extends GenericServiceImpl<ServiceReceived> implements ServiceReceivedService {

    @Autowired
    @Qualifier("serviceReceivedDAO")
    private ServiceReceivedDAO serviceReceivedDAO;

    ServiceReceivedServiceImpl(){}

    @Override
    public GenericDAO<ServiceReceived, Long> getBaseDAO() {
        return serviceReceivedDAO;
    }
}
