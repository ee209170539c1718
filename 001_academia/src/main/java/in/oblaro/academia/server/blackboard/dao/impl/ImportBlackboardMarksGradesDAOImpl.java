/*
 * Runs a native call to a stored procedure that takes no arguments and turns each result row into
 * an ImportBlackboardMarksGradesDTO. Though typed to the course mapping entity, the query reads no
 * entity: the transformer fills DTO properties whose names match the returned column aliases, so
 * renaming a column in the procedure breaks the mapping.
 */
package in.oblaro.academia.server.blackboard.dao.impl;

import in.oblaro.academia.server.blackboard.dao.ImportBlackboardMarksGradesDAO;
import in.oblaro.academia.server.blackboard.dto.ImportBlackboardMarksGradesDTO;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.BlackBoardCourseMapping;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("importBlackboardMarksGradesDAO")
public class ImportBlackboardMarksGradesDAOImpl extends GenericDAOImpl<BlackBoardCourseMapping, Long>
		implements ImportBlackboardMarksGradesDAO {

	public ImportBlackboardMarksGradesDAOImpl() {
		super(BlackBoardCourseMapping.class);
	}

	@Override
	public List<ImportBlackboardMarksGradesDTO> getImportBlackboardMarksGradesDetails() {
		String hql = "CALL importBlackboardMarksGrades();";
		Query query = getCrntSession().createSQLQuery(hql)
				.setResultTransformer(Transformers.aliasToBean(ImportBlackboardMarksGradesDTO.class));
		return query.list();
	}

}
