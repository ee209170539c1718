/*
 * Service layer for additional course-group mapping records. It gives the inherited generic
 * ID-generating CRUD operations the injected mapping DAO through getBaseDAO. It adds one lookup
 * that finds a single mapping by service request, admission, course variant and period, inside a
 * transaction that joins any caller's.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.AdditionalCourseGroupMappingDAO;
import in.oblaro.academia.server.servicerequest.entity.AdditionalCourseGroupMapping;
import in.oblaro.academia.server.servicerequest.service.AdditionalCourseGroupMappingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("additionalCourseGroupMappingService")
public class AdditionalCourseGroupMappingServiceImpl extends GenericIDGenServiceImpl<AdditionalCourseGroupMapping> implements AdditionalCourseGroupMappingService {

	@Autowired
	@Qualifier("additionalCourseGroupMappingDAO")
	private AdditionalCourseGroupMappingDAO additionalCourseGroupMappingDAO;

	/**
	 * The generic base class calls this to reach persistence, so every inherited create, update or
	 * find runs against the qualified mapping DAO.
	 */
	@Override
	public GenericIDGenDAO<AdditionalCourseGroupMapping, Long> getBaseDAO() {
		return additionalCourseGroupMappingDAO;
	}
	
	AdditionalCourseGroupMappingServiceImpl() {
    }
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public AdditionalCourseGroupMapping findByCriteria(Long serviceRequestId, Long admissionId, Long courseVariantId, Long periodId) {
		return additionalCourseGroupMappingDAO.findByCriteria(serviceRequestId, admissionId, courseVariantId, periodId);
	}

}
