/*
 * Declares a remark lookup by a result-type String and an update call that returns the updated
 * ExaminationRemark.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ExaminationRemark;

public interface ExaminationRemarkService extends GenericService<ExaminationRemark> {

	ExaminationRemark findRemark(String resultType);

	ExaminationRemark updateExaminationRemark(ExaminationRemark remark);

}
