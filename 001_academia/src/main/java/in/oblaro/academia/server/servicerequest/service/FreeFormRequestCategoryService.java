/*
 * Types GenericService to FreeFormRequestCategory and adds a lookup of one category by its String
 * code, plus a method that returns a List of Long category ids.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.FreeFormRequestCategory;

import java.util.List;

public interface FreeFormRequestCategoryService extends GenericService<FreeFormRequestCategory> {

    FreeFormRequestCategory findFreeFormRequestCategoryByCode(String code);

    List<Long> getFormRequestCategoryIds();

}
