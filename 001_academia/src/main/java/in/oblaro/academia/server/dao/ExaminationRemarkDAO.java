/*
 * Declares the data-access contract for ExaminationRemark entities keyed by Long, adding a lookup
 * of one remark by its text.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ExaminationRemark;

public interface ExaminationRemarkDAO extends GenericDAO<ExaminationRemark, Long>{

	ExaminationRemark findRemark(String remark);

}
