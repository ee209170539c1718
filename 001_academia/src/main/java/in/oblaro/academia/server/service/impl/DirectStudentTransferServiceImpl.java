/*
 * Spring service for direct student transfers that runs a filtered transfer report query.
 * Inherited generic operations use the transfer DAO. findByCriteria takes the caller's filters,
 * adds the academy location of the logged-in user taken from AcademiaHelper, and passes everything
 * to the DAO in one transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.DirectStudentTransferDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DirectStudentTransfer;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.report.model.StudentTransferReportModel;
import in.oblaro.academia.server.service.DirectStudentTransferService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("directStudentTransferService")
public class DirectStudentTransferServiceImpl extends GenericServiceImpl<DirectStudentTransfer>
		implements DirectStudentTransferService {
	
	@Autowired
	DirectStudentTransferDAO directStudentTransferDAO;
	
	@Autowired
	private AcademiaHelper academiaHelper;

	@Override
	public GenericDAO<DirectStudentTransfer, Long> getBaseDAO() {
		return directStudentTransferDAO;
	}

	@Override
	@Transactional
	public List<StudentTransferReportModel> findByCriteria(DataListCriteria dataListCriteria,
			Long studentId, Long requestTypeId,
			Long programId, Long courseId, Long batchId, Long periodId, Long sectionId, Date fromDate, Date toDate,
			List<Long> accessibleLocations, Long academicTermId,String status, List<Long> fromAl, Long fromProgramId, Long ALId
			) {
		// The location comes from the logged-in session, not from the caller's arguments, so the
		// same filters can give different results for different users.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		// The session location is inserted between toDate and accessibleLocations. All other
		// arguments keep their order, including the separate ALId and fromAl values.
		return directStudentTransferDAO.findByCriteria(dataListCriteria, studentId,
				requestTypeId, programId, courseId, batchId, periodId, sectionId, fromDate, toDate, academyLocationId, accessibleLocations, academicTermId,status, fromAl, fromProgramId, ALId);
	}
}
