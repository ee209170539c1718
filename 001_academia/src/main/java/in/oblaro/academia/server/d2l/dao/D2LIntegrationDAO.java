/*
 * Declares read operations that run stored procedures and hand back their result rows as lists of
 * D2L DTOs, on top of the generic ID-generating DAO contract.
 */
package in.oblaro.academia.server.d2l.dao;

import in.oblaro.academia.server.d2l.dto.D2LCommonDTO;
import in.oblaro.academia.server.d2l.dto.D2LEnrollmentsDTO;
import in.oblaro.academia.server.d2l.dto.D2LUsersDTO;
import in.oblaro.academia.server.d2l.dto.StudentDetailsForImportD2LGrade;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.DTEFApplicationProgramDetail;

import java.util.List;

public interface D2LIntegrationDAO extends GenericIDGenDAO<DTEFApplicationProgramDetail, Long> {

	/**
	 * procedureName goes straight into the call text, so it must be the bare name of a procedure
	 * that takes no arguments.
	 */
	public List<D2LCommonDTO> fetchD2LCommonDetail(String procedureName);

	public List<D2LUsersDTO> fetchD2LUsersDetail();

	public List<D2LEnrollmentsDTO> fetchD2LEnrollmentsDetail();
	
	public List<StudentDetailsForImportD2LGrade> getDetailsForImportD2LGrade();
}
