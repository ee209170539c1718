/*
 * Gives student thesis documents the generic service operations by wiring their DAO into the
 * shared base class; it adds no methods of its own.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentThesisDocumentDAO;
import in.oblaro.academia.server.entity.StudentThesisDocument;
import in.oblaro.academia.server.service.StudentThesisDocumentService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * The implementation of the {@link StudentThesisDocumentService}
 */
@Service("studentThesisDocumentService")
public class StudentThesisDocumentServiceImpl extends GenericServiceImpl<StudentThesisDocument>
    implements StudentThesisDocumentService {

  @Autowired
  @Qualifier(value = "studentThesisDocumentDAO")
  private StudentThesisDocumentDAO studentThesisDocumentDAO;

  StudentThesisDocumentServiceImpl() {
    super();
  }

  /**
   * The DAO bean named studentThesisDocumentDAO, chosen by qualifier, backs every inherited
   * operation of this service.
   */
  @Override
  public GenericDAO<StudentThesisDocument, Long> getBaseDAO() {
    return studentThesisDocumentDAO;
  }

}
