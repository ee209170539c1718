/*
 * Declares report queries that each take an AdmissionCountDashletCriteria and return a list of
 * AdmissionCountModel. The four count methods add a boxed active flag that callers may pass as
 * null, while the student list takes a DataListCriteria instead.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.model.AdmissionCountModel;
import in.oblaro.academia.server.report.model.AdmissionCountDashletCriteria;

import java.util.List;

public interface AdmissionDashletDAO {

	public List<AdmissionCountModel> getAdmissionCount(AdmissionCountDashletCriteria criteria, Boolean active);
	
	public List<AdmissionCountModel> getAdmissionCountByProgramGroup(AdmissionCountDashletCriteria criteria,Boolean active);
	
	public List<AdmissionCountModel> getAdmissionCountByProgramBatch(AdmissionCountDashletCriteria criteria,Boolean active);
	
	public List<AdmissionCountModel> getStudentList(AdmissionCountDashletCriteria criteria, DataListCriteria dataListCriteria);

	public List<AdmissionCountModel> getAdmissionCountByAcademyLocationWise(AdmissionCountDashletCriteria criteria,Boolean active);


}
