/*
 * Declares admission-count queries for a dashlet. Each takes an AdmissionCountDashletCriteria and
 * returns AdmissionCountModel rows, overall or by program group, program batch or academy
 * location, and each of these has a gender-wise variant. It also declares a student list and
 * extends no generic base.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.model.AdmissionCountModel;
import in.oblaro.academia.server.report.model.AdmissionCountDashletCriteria;

import java.util.List;

public interface AdmissionDashletService {

    public List<AdmissionCountModel> getAdmissionCount(AdmissionCountDashletCriteria criteria);

    public List<AdmissionCountModel> getAdmissionCountByProgramGroup(AdmissionCountDashletCriteria criteria);

    public List<AdmissionCountModel> getAdmissionCountByProgramBatch(AdmissionCountDashletCriteria criteria);

    public List<AdmissionCountModel> getAdmissionCountByGenderWise(AdmissionCountDashletCriteria criteria);

    public List<AdmissionCountModel> getAdmissionCountByProgramGroupGenderWise(AdmissionCountDashletCriteria criteria);

    public List<AdmissionCountModel> getAdmissionCountByProgramBatchGenderWise(AdmissionCountDashletCriteria criteria);

    /**
     * The only method here that also takes a DataListCriteria next to the dashlet criteria; it
     * returns the students as AdmissionCountModel rows.
     */
    public List<AdmissionCountModel> getStudentList(AdmissionCountDashletCriteria criteria, DataListCriteria dataListCriteria);

    public List<AdmissionCountModel> getAdmissionCountByAcademyLocationWise(AdmissionCountDashletCriteria criteria);

    public List<AdmissionCountModel> getAdmissionCountByAcademyLocationGenderWise(AdmissionCountDashletCriteria criteria);
}
