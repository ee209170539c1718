package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.entity.CbDataProvider;
import in.oblaro.messaging.service.CbDataProviderService;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
@Service("cbDataProviderService")
public class CbDataProviderServiceImpl implements CbDataProviderService {

    @Autowired
    private SessionFactory sessionFactory;

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public CbDataProvider findByDtproviderId(Long dataProviderId) {
        return dataProviderId == null ? null : (CbDataProvider) sessionFactory.getCurrentSession().get(CbDataProvider.class, dataProviderId);
    }
}
