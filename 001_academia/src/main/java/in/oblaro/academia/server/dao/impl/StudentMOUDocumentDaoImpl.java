/*
 * Fetches the documents attached to one student MOU, joining in each document and its creator.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentMOUDocumentDao;
import in.oblaro.academia.server.entity.StudentMOUDocument;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentMOUDocumentDao")
public class StudentMOUDocumentDaoImpl extends GenericDAOImpl<StudentMOUDocument, Long> implements StudentMOUDocumentDao{

	public StudentMOUDocumentDaoImpl(){
		super(StudentMOUDocument.class);
	}
	
	@Override
	public List<StudentMOUDocument> findDocumentByStudentMOUDetails(Long id, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(StudentMOUDocument.class);
		// createCriteria opens left-joined sub-criteria on the MOU, on the document (alias d) and
		// on the document's creator, which is reached through d. The MOU id restriction is added
		// at the root, so only documents of that one MOU are returned.
		criteria.createCriteria("studentMOU", "studentMOU", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
				
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("studentMOU.id", id));
		return executeCriteria(criteria);
	}

}
