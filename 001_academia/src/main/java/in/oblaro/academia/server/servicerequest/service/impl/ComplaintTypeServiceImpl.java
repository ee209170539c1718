/*
 * Provides generic service operations for complaint types by handing complaintTypeDAO to
 * GenericServiceImpl through getBaseDAO; it adds no behaviour of its own.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ComplaintTypeDAO;
import in.oblaro.academia.server.servicerequest.entity.ComplaintType;
import in.oblaro.academia.server.servicerequest.service.ComplaintTypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("complaintTypeService")
public class ComplaintTypeServiceImpl extends GenericServiceImpl<ComplaintType> implements ComplaintTypeService {

	/**
	 * The qualifier binds exactly the bean named complaintTypeDAO, whatever other ComplaintTypeDAO
	 * beans exist.
	 */
	@Autowired
	@Qualifier("complaintTypeDAO")
	private ComplaintTypeDAO complaintTypeDAO;

	@Override
	public GenericDAO<ComplaintType, Long> getBaseDAO() {
		return complaintTypeDAO;
	}

}
