/*
 * Generic FunctionaryType service plus calls that list all types and return WSNameValue pairs
 * matched by a type name string.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.FunctionaryType;

import java.util.List;

public interface FunctionaryTypeService extends GenericService<FunctionaryType> {

	List<FunctionaryType> findAllFunctionaryType();

	List<WSNameValue> getByFunctinaryTypeName(String string);

}
