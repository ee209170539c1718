/*
 * Spring service that lists the pin codes of a city, passing the city id and search text to
 * CityPinCodeDao inside a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CityPinCodeDao;
import in.oblaro.academia.server.entity.CityPinCode;
import in.oblaro.academia.server.service.CityPinCodeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The bean name is cityPinCodeservice, with a lowercase s, so any lookup or qualifier by name must
 * use that exact spelling.
 */
@Service("cityPinCodeservice")
public class CityPinCodeServiceImpl extends GenericServiceImpl<CityPinCode> implements CityPinCodeService {

    @Autowired
    @Qualifier("cityPinCodeDao")
    private CityPinCodeDao cityPinCodeDao;

    CityPinCodeServiceImpl() {
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CityPinCode> findAllPinCodesByCityId(Long cityId, String searchText) {
        return cityPinCodeDao.findAllPinCodesByCityId(cityId, searchText);
    }

}
