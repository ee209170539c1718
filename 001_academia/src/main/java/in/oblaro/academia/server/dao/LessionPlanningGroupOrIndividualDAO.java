/*
 * GenericDAO over WhetherGroupOrIndividualCSM and Long, adding one parameterless finder returning
 * a list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.WhetherGroupOrIndividualCSM;

import java.util.List;

public interface LessionPlanningGroupOrIndividualDAO  extends GenericDAO<WhetherGroupOrIndividualCSM , Long> {

List<WhetherGroupOrIndividualCSM> findAllGroupOrIndividual();

}
