package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ExamTypeDAO;
import in.oblaro.academia.server.entity.ExamType;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

/**
 * Implementation class for DAO (Data Access Object) of ExamType. All the
 * default methods are implemented in GenericDAOImpl. Contains the extra
 * methods declared in ExamTypeDAO.java which GenericDAOImpl does not
 * provide.
 *
 */
@Repository("examTypeDAO")
public class ExamTypeDAOImpl extends GenericDAOImpl<ExamType, Long> implements ExamTypeDAO {
	public ExamTypeDAOImpl() {
		super(ExamType.class);
	}



	/**
	 * <p>
	 * This method returns all the ExamType records.
	 * </p>
	 *
	 * @return List<ExamType> It contains list of all ExamType objects
	 */
	@Override
	public List<ExamType> findAllExamType() {
		// No restriction or ordering is added, so every ExamType is returned in whatever order the
		// database yields.
		Criteria criteria = getCriteria();
		return executeCriteria(criteria);
	}

}
