/*
 * Runs stored procedures as native SQL CALL statements on the session from getCrntSession and
 * turns each result row into a DTO with Hibernate's aliasToBean transformer. Three methods call
 * fixed procedure names, and fetchD2LCommonDetail builds its call from its argument.
 */
package in.oblaro.academia.server.d2l.dao.impl;

import in.oblaro.academia.server.d2l.dao.D2LIntegrationDAO;
import in.oblaro.academia.server.d2l.dto.D2LCommonDTO;
import in.oblaro.academia.server.d2l.dto.D2LEnrollmentsDTO;
import in.oblaro.academia.server.d2l.dto.D2LUsersDTO;
import in.oblaro.academia.server.d2l.dto.StudentDetailsForImportD2LGrade;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.entity.DTEFApplicationProgramDetail;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Component;

/**
 * The Spring bean name is d2lintegrationDAO, with this exact casing, for lookups by name.
 */
@Component("d2lintegrationDAO")
public class D2LIntegrationDAOImpl extends GenericIDGenDAOImpl<DTEFApplicationProgramDetail, Long>
		implements D2LIntegrationDAO {

	public D2LIntegrationDAOImpl() {
		super(DTEFApplicationProgramDetail.class);
	}

	@Override
	public List<D2LCommonDTO> fetchD2LCommonDetail(String procedureName) {
		// The name is joined into the SQL text without quoting and is called with no arguments, so
		// it must be a bare procedure name.
		String hql = "CALL " + procedureName + "();";

		// Each column alias must match a property that has a setter on the DTO, and each value's
		// type must fit that setter's parameter.
		Query query = getCrntSession().createSQLQuery(hql)
				.setResultTransformer(Transformers.aliasToBean(D2LCommonDTO.class));

		return query.list();
	}

	@Override
	public List<D2LUsersDTO> fetchD2LUsersDetail() {
		String hql = "CALL d2l7Users();";

		Query query = getCrntSession().createSQLQuery(hql)
				.setResultTransformer(Transformers.aliasToBean(D2LUsersDTO.class));

		return query.list();
	}

	@Override
	public List<D2LEnrollmentsDTO> fetchD2LEnrollmentsDetail() {
		String hql = "CALL d2l8Enrollments();";

		Query query = getCrntSession().createSQLQuery(hql)
				.setResultTransformer(Transformers.aliasToBean(D2LEnrollmentsDTO.class));

		return query.list();
	}

	@Override
	public List<StudentDetailsForImportD2LGrade> getDetailsForImportD2LGrade() {
		String hql = "CALL getDetailsForImportD2LGrade();";

		Query query = getCrntSession().createSQLQuery(hql)
				.setResultTransformer(Transformers.aliasToBean(StudentDetailsForImportD2LGrade.class));

		return query.list();
	}
}
