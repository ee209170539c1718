/*
 * Spring service for StudentHostelApplicationDetail entities that hands all its work to one
 * injected DAO. It adds no logic of its own, only transaction settings around the DAO query.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentHostelApplicationDetailDAO;
import in.oblaro.academia.server.entity.StudentHostelApplicationDetail;
import in.oblaro.academia.server.service.StudentHostelApplicationDetailService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentHostelApplicationDetailService")
public class StudentHostelApplicationDetailServiceImpl extends GenericServiceImpl<StudentHostelApplicationDetail>
		implements StudentHostelApplicationDetailService {

	/**
	 * The DAO is picked by bean name, so a second bean of the same DAO type does not make
	 * injection ambiguous.
	 */
	@Autowired
	@Qualifier("studentHostelApplicationDetailDAO")
	private StudentHostelApplicationDetailDAO studentHostelApplicationDetailDAO;

	StudentHostelApplicationDetailServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<StudentHostelApplicationDetail, Long> getBaseDAO() {
		return studentHostelApplicationDetailDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentHostelApplicationDetail> gridData(final Long academyLocationId, final Long studentId) {
		return studentHostelApplicationDetailDAO.gridData(academyLocationId, studentId);
	}

}
