/*
 * Records an inspection of a student's scholarship document and looks such records up. The update
 * loads the existing record and overwrites its remark, status, inspection date and inspector from
 * the incoming model. It then saves the record, all in one writable transaction, while the two
 * lookups pass straight to the DAO in read-only transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WsScholarshipDocumentStudent;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ScholarshipDocumentStudentDAO;
import in.oblaro.academia.server.entity.ScholarshipDocument;
import in.oblaro.academia.server.entity.ScholarshipDocumentStudent;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.ScholarshipDocumentService;
import in.oblaro.academia.server.service.ScholarshipDocumentStudentService;
import in.oblaro.academia.server.service.UserService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("scholarshipDocumentStudentService")
public class ScholarshipDocumentStudentServiceImpl extends GenericServiceImpl<ScholarshipDocumentStudent> implements ScholarshipDocumentStudentService {

  @Autowired
  @Qualifier("scholarshipDocumentStudentDAO")
  private ScholarshipDocumentStudentDAO scholarshipDocumentStudentDAO;

  @Autowired
  private UserService userService;

  @Autowired
  private ScholarshipDocumentService scholarshipDocumentService;

  ScholarshipDocumentStudentServiceImpl() {
  }

  @Override
  public GenericDAO<ScholarshipDocumentStudent, Long> getBaseDAO() {
    return this.scholarshipDocumentStudentDAO;
  }

  @Override
  @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
  public Long updateDocumentDetail(WsScholarshipDocumentStudent WsSholarshipDocumentStudentModel) {
    // The model's docId is used as the record's own primary key, and the same value is returned;
    // the record must exist, since its scholarship document is read on the following line.
    Long scholarshipDocumentStudentId = WsSholarshipDocumentStudentModel.getDocId();
    ScholarshipDocumentStudent scholarshipDocumentStudent = this.scholarshipDocumentStudentDAO.findById(scholarshipDocumentStudentId);
    ScholarshipDocument scholarshipDocument = this.scholarshipDocumentService.findById(scholarshipDocumentStudent.getScholarshipDocument().getId());
    scholarshipDocumentStudent.setRemark(WsSholarshipDocumentStudentModel.getRemark());
    scholarshipDocumentStudent.setDocumentStatus(WsSholarshipDocumentStudentModel.getDocumentStatus());
    scholarshipDocumentStudent.setInspectionDate(WsSholarshipDocumentStudentModel.getInspectionDate());
    // The inspector is resolved to a User by id, so the model must carry an inspector with an id;
    // a null inspector fails here with a NullPointerException.
    User user = this.userService.findById(WsSholarshipDocumentStudentModel.getInspectionBy().getId());
    scholarshipDocumentStudent.setInspectionBy(user);
    this.scholarshipDocumentStudentDAO.update(scholarshipDocumentStudent);
    return scholarshipDocumentStudentId;
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public ScholarshipDocumentStudent findScholarshipDocumentByDocumentId(Long documentId) {
    // Delegates to the DAO in a read-only transaction and returns the entity itself, not a web
    // model.
    return this.scholarshipDocumentStudentDAO.findScholarshipDocumentByDocumentId(documentId);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public ScholarshipDocumentStudent findScholarshipDocumentById(Long id) {
    return this.scholarshipDocumentStudentDAO.findScholarshipDocumentById(id);
  }

}
