/*
 * A Spring repository for SpecializationStudentRecord that adds nothing to the inherited generic
 * data access. Its constructor only binds the base class to that entity class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SpecializationStudentRecordDAO;
import in.oblaro.academia.server.entity.SpecializationStudentRecord;

import org.springframework.stereotype.Repository;

@Repository("specializationStudentRecordDAO")
public class SpecializationStudentRecordDAOImpl extends GenericDAOImpl<SpecializationStudentRecord, Long> implements SpecializationStudentRecordDAO {

	public SpecializationStudentRecordDAOImpl() {
		super(SpecializationStudentRecord.class);
	}

}
