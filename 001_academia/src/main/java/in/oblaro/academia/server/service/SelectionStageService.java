/*
 * Adds nothing to the GenericService operations for SelectionStage.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.SelectionStage;

public interface SelectionStageService extends GenericService<SelectionStage> {
    
}
