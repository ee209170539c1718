package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentPersonalDetailLock;

/**
 * Declares StudentPersonalDetailLock persistence with Long keys, adding nothing beyond GenericDAO.
 */
public interface StudentPersonalDetailLockDAO extends GenericDAO<StudentPersonalDetailLock, Long> {

}
