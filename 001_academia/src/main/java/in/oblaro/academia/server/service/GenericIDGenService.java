/*
 * Declares the same CRUD, bulk and lookup operations as GenericService for an entity type T,
 * except that its grid read takes a list of field names instead of conditions and a file name, and
 * it has no findAll over an id collection. The single-record operations and the grid read declare
 * AcademiaApplicationException, while createAll and updateAll declare ValidationException.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;

import java.util.List;

public interface GenericIDGenService<T> {

    Long create(T delObj) throws AcademiaApplicationException;

    T update(T delObj) throws AcademiaApplicationException;

    void delete(T delObj) throws AcademiaApplicationException;

    void delete(Long id) throws AcademiaApplicationException;

    void deleteAllInstance(List<T> delObjs);

    T findById(Long id) throws AcademiaApplicationException;

    List<T> findAll() throws AcademiaApplicationException;

    void createAll(List<T> records) throws ValidationException;

    void updateAll(List<T> records) throws ValidationException;

    public List<T> findEntityInstanceByIds(List<Long> idList);

    List<T> findAllGridData(DataListCriteria dataCriteria, List<String> fields) throws AcademiaApplicationException;
}
