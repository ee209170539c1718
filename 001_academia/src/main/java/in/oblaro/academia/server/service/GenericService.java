/*
 * Base contract that most service interfaces here extend with their entity type T. It covers
 * create returning a Long, update returning the entity, delete by entity or by id, bulk create,
 * update and delete, and lookups by id, by id list or collection, and for grids. Single-record
 * calls and the grid read declare AcademiaApplicationException, bulk create and update declare
 * ValidationException.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;

import java.util.Collection;
import java.util.List;

public interface GenericService<T> {

    Long create(T delObj) throws AcademiaApplicationException;

    T update(T delObj) throws AcademiaApplicationException;

    void delete(T delObj) throws AcademiaApplicationException;

    void delete(Long id) throws AcademiaApplicationException;

    void deleteAllInstance(List<T> delObjs);

    T findById(Long id) throws AcademiaApplicationException;

    List<T> findAll() throws AcademiaApplicationException;

    void createAll(List<T> records) throws ValidationException;

    void updateAll(List<T> academyLocations) throws ValidationException;

    public List<T> findEntityInstanceByIds(List<Long> idList);

    List<T> findAllGridData(DataListCriteria dataCriteria,List<String> conditions, String fileName) throws AcademiaApplicationException;
    
    /**
     * Overloads findAll with a collection of ids, alongside the list-based
     * findEntityInstanceByIds.
     */
    List<T> findAll(Collection<Long> ids);
    
}
