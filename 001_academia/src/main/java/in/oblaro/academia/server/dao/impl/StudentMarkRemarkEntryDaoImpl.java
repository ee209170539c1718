/*
 * Registers a Spring repository for StudentMarkRemarkEntryCSM with Long ids; its only code passes
 * the entity class to GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentMarkRemarkEntryDao;
import in.oblaro.academia.server.entity.StudentMarkRemarkEntryCSM;

import org.springframework.stereotype.Repository;

@Repository
public class StudentMarkRemarkEntryDaoImpl extends GenericDAOImpl<StudentMarkRemarkEntryCSM, Long>
		implements StudentMarkRemarkEntryDao {

	public StudentMarkRemarkEntryDaoImpl() {
		super(StudentMarkRemarkEntryCSM.class);
	}
}
