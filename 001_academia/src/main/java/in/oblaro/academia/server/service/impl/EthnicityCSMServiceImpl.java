/*
 * Hands the ethnicity DAO to the generic base service, which supplies every operation this service
 * exposes.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EthnicityCSMDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EthnicityCSM;
import in.oblaro.academia.server.service.EthnicityCSMService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service(value = "ethnicityCSMService")
public class EthnicityCSMServiceImpl extends GenericServiceImpl<EthnicityCSM> implements EthnicityCSMService {

	@Autowired
	@Qualifier(value = "ethnicityCSMDAO")
	private EthnicityCSMDAO ethnicityCSMDAO;

	EthnicityCSMServiceImpl() {

	}

	/**
	 * All inherited CRUD calls go through the ethnicityCSMDAO returned here.
	 */
	@Override
	public GenericDAO<EthnicityCSM, Long> getBaseDAO() {
		return ethnicityCSMDAO;
	}

}
