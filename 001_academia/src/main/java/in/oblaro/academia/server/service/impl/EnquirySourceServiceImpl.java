/*
 * Service for enquiry sources that lists the sources and finds one by name through the qualified
 * DAO, each in a read-only transaction joining the caller's. It also exposes the DAO as its base
 * DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EnquirySourceDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.service.EnquirySourceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "enquirySourceService")
public class EnquirySourceServiceImpl extends GenericServiceImpl<EnquirySource> implements EnquirySourceService {

	@Autowired
	@Qualifier(value = "enquirySourceDAO")
	private EnquirySourceDAO enquirySourceDAO;

	EnquirySourceServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<EnquirySource, Long> getBaseDAO() {
		return this.enquirySourceDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EnquirySource> findAll() {
		return enquirySourceDAO.findAll();
	}

	/**
	 * Returns a single EnquirySource rather than a list, so the DAO decides what comes back when
	 * no source, or several sources, share the name.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public EnquirySource findByEnquirySourceName(String enquirySourceNameFS) {
		return enquirySourceDAO.findByEnquirySourceName(enquirySourceNameFS);
	}

}
