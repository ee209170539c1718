/*
 * Data-access bean for StudentPersonalDetailLock with no queries of its own. Its behaviour comes
 * from GenericDAOImpl, bound to that entity class in the constructor.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentPersonalDetailLockDAO;
import in.oblaro.academia.server.entity.StudentPersonalDetailLock;

import org.springframework.stereotype.Repository;

@Repository("studentPersonalDetailLockDAO")
public class StudentPersonalDetailLockDAOImpl extends GenericDAOImpl<StudentPersonalDetailLock, Long>
	implements StudentPersonalDetailLockDAO {

	public StudentPersonalDetailLockDAOImpl() {
		super(StudentPersonalDetailLock.class);
	}
}
