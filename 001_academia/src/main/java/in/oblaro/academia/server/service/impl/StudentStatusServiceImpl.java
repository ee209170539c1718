/*
 * Serves student status records through the status DAO, both as the generic base's DAO and for a
 * read-only list of all statuses.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentStatusDAO;
import in.oblaro.academia.server.entity.StudentStatus;
import in.oblaro.academia.server.service.StudentStatusService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentStatusService")
public class StudentStatusServiceImpl extends GenericServiceImpl<StudentStatus> implements StudentStatusService {

  @Autowired
  @Qualifier(value = "studentStatusDAO")
  private StudentStatusDAO studentStatusDAO;

  StudentStatusServiceImpl() {
    super();
  }

  /**
   * Hands this DAO to the generic base, so the inherited operations work on student status rows.
   */
  @Override
  public GenericDAO<StudentStatus, Long> getBaseDAO() {
    return studentStatusDAO;
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public List<StudentStatus> findAll() {
    // Returns whatever the DAO's find-all yields, inside a read-only transaction.
    return studentStatusDAO.findAll();
  }
}
