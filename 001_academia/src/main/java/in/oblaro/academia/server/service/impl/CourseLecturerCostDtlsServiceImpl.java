/*
 * Spring service for lecturer cost detail records. It injects the named cost-details DAO and
 * returns it from getBaseDAO for the generic base. The four-id cost lookup goes straight to the
 * DAO, and its list of WSLeturerCostDtlsModel comes back unchanged.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSLeturerCostDtlsModel;
import in.oblaro.academia.server.dao.CourseLecturerCostDtlsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseLecturerCostDtls;
import in.oblaro.academia.server.service.CourseLecturerCostDtlsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseLecturerCostDtlsService")
public class CourseLecturerCostDtlsServiceImpl extends GenericServiceImpl<CourseLecturerCostDtls> implements CourseLecturerCostDtlsService {
	@Autowired
	@Qualifier("courseLecturerCostDtlsDAO")
	private CourseLecturerCostDtlsDAO courseLecturerCostDtlsDAO;

	/**
	 * Package-private, so outside this package only the container creates instances.
	 */
	CourseLecturerCostDtlsServiceImpl() {
	}

	@Override
	public GenericDAO<CourseLecturerCostDtls, Long> getBaseDAO() {
		return courseLecturerCostDtlsDAO;
	}

	
	/**
	 * Read-only, and joins any open transaction. The four ids reach the DAO in the same order the
	 * DAO method declares them, and any of them may be null as far as this method is concerned.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSLeturerCostDtlsModel> findCostDetailsByParamAcademicTermAndVariantAndFacultyId(Long paramId, Long academicTermId, Long courseVariantId,Long facultyId) {
		return courseLecturerCostDtlsDAO.findCostDetailsByParamAcademicTermAndVariantAndFacultyId(paramId,academicTermId,courseVariantId,facultyId);
	}
}
