/*
 * Declares a paged listing of IndependentNonExaminingChairPerson records for one exam type entity
 * id, driven by DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.IndependentNonExaminingChairPerson;

import java.util.List;

public interface IndependentNonExaminingChairPersonDAO extends GenericDAO<IndependentNonExaminingChairPerson, Long> {

    List<IndependentNonExaminingChairPerson> findIndependentNonExaminingChairPersons(Long examTypeEntityId, DataListCriteria listCriteria);

}
