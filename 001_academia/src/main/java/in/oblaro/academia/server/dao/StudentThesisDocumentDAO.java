/*
 * Binds GenericDAO to StudentThesisDocument with Long keys and adds no methods.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentThesisDocument;

public interface StudentThesisDocumentDAO extends GenericDAO<StudentThesisDocument, Long>{

}
