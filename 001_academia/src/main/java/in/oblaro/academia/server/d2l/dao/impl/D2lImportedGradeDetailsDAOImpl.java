/*
 * Spring repository bean d2lImportedGradeDetailsDAO for D2lImportedGradeDetails. The constructor
 * passes the entity class to GenericDAOImpl, and the class adds no methods of its own.
 */
package in.oblaro.academia.server.d2l.dao.impl;

import in.oblaro.academia.server.d2l.dao.D2lImportedGradeDetailsDAO;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.D2lImportedGradeDetails;

import org.springframework.stereotype.Repository;

@Repository("d2lImportedGradeDetailsDAO")
public class D2lImportedGradeDetailsDAOImpl extends GenericDAOImpl<D2lImportedGradeDetails, Long> implements D2lImportedGradeDetailsDAO{

	public D2lImportedGradeDetailsDAOImpl() {
		super(D2lImportedGradeDetails.class);
	}

}
