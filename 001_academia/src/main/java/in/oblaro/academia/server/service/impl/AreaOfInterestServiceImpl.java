/*
 * Reads area-of-interest master records in three ways: all of them, by code or by name. Each call
 * delegates to the DAO in a read-only transaction that joins any existing one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AreaOfInterestDAO;
import in.oblaro.academia.server.entity.AreaOfInterest;
import in.oblaro.academia.server.service.AreaOfInterestService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("areaOfInterestService")
public class AreaOfInterestServiceImpl extends GenericServiceImpl<AreaOfInterest> implements AreaOfInterestService {
	/**
	 * Package-private field injected by the bean name areaOfInterestDAO; the class keeps the
	 * default constructor.
	 */
	@Autowired
    @Qualifier("areaOfInterestDAO")
	AreaOfInterestDAO areaOfInterestDAO;

	@Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AreaOfInterest> findAll() {
	    return areaOfInterestDAO.findAll();
	}

	@Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public AreaOfInterest findByCode(String code){
      return areaOfInterestDAO.findByCode(code);
    }

	@Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public AreaOfInterest findByName(String name){
      return areaOfInterestDAO.findByName(name);
    }

}
