/*
 * Declares a paged listing, driven by DataListCriteria, of the documents stored against one
 * IndependentNonExaminingChairPerson entity id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.IndependentNonExaminingChairPersonDoc;

import java.util.List;

public interface IndependentNonExaminingChairPersonDocDAO extends GenericDAO<IndependentNonExaminingChairPersonDoc, Long> {

    List<IndependentNonExaminingChairPersonDoc> findDocumentByIndependentNonExaminingChairPersonId(Long entityId, DataListCriteria listCriteria);

}
