package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentPersonalDetailLock;

/**
 * Local service interface for StudentPersonalDetailLock
 */
public interface StudentPersonalDetailLockService extends GenericService<StudentPersonalDetailLock> {

}
