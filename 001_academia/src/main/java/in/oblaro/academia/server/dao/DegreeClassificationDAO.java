/*
 * Declares one grid query for DegreeClassification entities, taking only a DataListCriteria, on
 * top of GenericDAO with Long as its second type argument.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.DegreeClassification;

import java.util.List;

public interface DegreeClassificationDAO extends GenericDAO<DegreeClassification, Long> {

	List<DegreeClassification> gridData(DataListCriteria criteria);

}
