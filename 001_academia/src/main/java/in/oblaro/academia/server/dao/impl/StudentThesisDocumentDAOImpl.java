/*
 * Registers the Spring repository bean for StudentThesisDocument; it adds no queries and relies
 * only on the operations inherited from GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentThesisDocumentDAO;
import in.oblaro.academia.server.entity.StudentThesisDocument;

import org.springframework.stereotype.Repository;

@Repository("studentThesisDocumentDAO")
public class StudentThesisDocumentDAOImpl extends GenericDAOImpl<StudentThesisDocument, Long>
		implements StudentThesisDocumentDAO {
	
	public StudentThesisDocumentDAOImpl() {
		super(StudentThesisDocument.class);
	}

}
