/*
 * Declares the GenericService contract for Checklist and adds no methods.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.Checklist;

public interface ChecklistService extends GenericService<Checklist>{

}
