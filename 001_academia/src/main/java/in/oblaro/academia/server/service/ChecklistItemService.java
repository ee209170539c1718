/*
 * Declares the GenericService contract for ChecklistItem and adds no methods.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ChecklistItem;

public interface ChecklistItemService extends GenericService<ChecklistItem> {

}
