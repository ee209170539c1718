/*
 * Declares one lookup that lists IndependentNonExaminingChairPerson records for a coe person id,
 * shaped by DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.IndependentNonExaminingChairPerson;

import java.util.List;

public interface IndependentNonExaminingChairPersonService extends GenericService<IndependentNonExaminingChairPerson> {
    List<IndependentNonExaminingChairPerson> findIndependentNonExaminingChairPersons(Long coePersonId, DataListCriteria dataListCriteria);
}
