/*
 * Declares one lookup: the documents of an IndependentNonExaminingChairPerson by its id, shaped by
 * DataListCriteria paging and sorting settings.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.IndependentNonExaminingChairPersonDoc;

import java.util.List;

public interface IndependentNonExaminingChairPersonDocService extends GenericService<IndependentNonExaminingChairPersonDoc> {
    List<IndependentNonExaminingChairPersonDoc> findDocumentByIndependentNonExaminingChairPersonId(Long indepentId, DataListCriteria dataListCriteria);
}
