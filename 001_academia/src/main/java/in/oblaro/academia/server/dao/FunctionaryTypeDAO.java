/*
 * Adds two reads to GenericDAO: one returns FunctionaryType entities, and the other returns
 * WSNameValue pairs for a type name String.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.FunctionaryType;

import java.util.List;

public interface FunctionaryTypeDAO extends GenericDAO<FunctionaryType, Long> {

    List<FunctionaryType> findAllFunctionaryType();

    List<WSNameValue> getByFunctinaryTypeName(String functionaryType);

}
