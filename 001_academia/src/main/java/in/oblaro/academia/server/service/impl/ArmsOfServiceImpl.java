/*
 * Provides arms-of-service master data either as entities or as name-value pairs, and the pair
 * list is cached. The DAO and the Dozer mapper both come in through the constructor and are final,
 * so each instance keeps its collaborators from construction on.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ArmsOfServiceDAO;
import in.oblaro.academia.server.entity.ArmsOfService;
import in.oblaro.academia.server.service.ArmsOfServiceService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("armsOfService")
public class ArmsOfServiceImpl extends GenericServiceImpl<ArmsOfService> implements ArmsOfServiceService {

    private final ArmsOfServiceDAO armsOfServiceDAO;
    private final DozerBeanMapper mapper;

    @Autowired
    ArmsOfServiceImpl(@Qualifier("armsOfServiceDAO") ArmsOfServiceDAO armsOfServiceDAO, DozerBeanMapper mapper) {
        this.armsOfServiceDAO = armsOfServiceDAO;
        this.mapper = mapper;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ArmsOfService> findAll() {
        return armsOfServiceDAO.findAll();
    }

    /**
     * Spring's cache stores the result in the standardMaster cache under the fixed key
     * arms_of_service. After the first call, calls through the Spring proxy get the stored list
     * without reaching the DAO until that entry is evicted. Dozer maps each entity into a new
     * WSNameValue, keeping the DAO's order.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Cacheable(value = "standardMaster", key = "'arms_of_service'")
    public List<WSNameValue> findAllData() {
        final List<ArmsOfService> armsOfServices = armsOfServiceDAO.findAll();
        final List<WSNameValue> wsNameValues = new ArrayList<>(armsOfServices.size());
        for (ArmsOfService armsOfService : armsOfServices) {
            final WSNameValue wsNameValue = mapper.map(armsOfService, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }

        return wsNameValues;
    }
}
