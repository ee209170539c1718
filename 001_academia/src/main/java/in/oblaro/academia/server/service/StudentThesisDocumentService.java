/*
 * Declares the service contract for StudentThesisDocument entities and adds no members.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentThesisDocument;

public interface StudentThesisDocumentService extends GenericService<StudentThesisDocument> {

}
