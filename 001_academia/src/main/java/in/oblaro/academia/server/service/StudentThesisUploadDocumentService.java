/*
 * Declares the service contract for StudentThesisUploadDocument entities and adds one paged lookup
 * by upload id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentThesisUploadDocument;

import java.util.List;

public interface StudentThesisUploadDocumentService extends GenericService<StudentThesisUploadDocument>{
	/**
	 * Paging and sorting come through DataListCriteria.
	 */
	List<StudentThesisUploadDocument> findDocumentByStudentThesisUploadId(Long StudentThesisUploadId,DataListCriteria criteria);

}
