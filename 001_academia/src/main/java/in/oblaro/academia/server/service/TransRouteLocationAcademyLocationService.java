/*
 * Adds one lookup returning TransRouteLocationAcademyLocation records for a list of academy codes.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.TransRouteLocationAcademyLocation;

import java.util.List;

public interface TransRouteLocationAcademyLocationService extends GenericService<TransRouteLocationAcademyLocation> {
    List<TransRouteLocationAcademyLocation> findByCriteria(List<Long> academyCode);

}
