/*
 * Serves WhetherGroupOrIndividualCSM entities through GenericService and adds one no-argument
 * method that returns them as a list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.WhetherGroupOrIndividualCSM;

import java.util.List;

public interface LessionPlanningGroupOrIndividualService extends GenericService<WhetherGroupOrIndividualCSM> {

    List<WhetherGroupOrIndividualCSM> findAllGroupOrIndividual();

}
