/*
 * Extends the GenericService contract for Feature with one lookup by a single module id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.Feature;

import java.util.List;

public interface FeatureService extends GenericService<Feature>  {
    List<Feature> findByModuleId(Long moduleId);
}
