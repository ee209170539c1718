/*
 * Gives read access to StudentStatus records: findAll runs an unrestricted criteria on the entity
 * and returns every row, with no ordering applied.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentStatusDAO;
import in.oblaro.academia.server.entity.StudentStatus;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository("studentStatusDAO")
public class StudentStatusDAOImpl extends GenericDAOImpl<StudentStatus, Long> implements StudentStatusDAO {
	
	
	public StudentStatusDAOImpl() {
		super(StudentStatus.class);
	}

	@Override
	public List<StudentStatus> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		return executeCriteria(criteria);
	}
}
