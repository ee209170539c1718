/*
 * Declares a lookup of student codes by program, program configuration, batch and academy
 * location. It also declares a grid of BulkAcademicTopicsUpload rows filtered by those keys plus
 * department and specialization.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.BulkAcademicTopicsUpload;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface BulkAcademicTopicsUploadDAO extends GenericDAO<BulkAcademicTopicsUpload, Long> {

	List<NameValueModel> findStudentsCodeByPragramAndBatch(Long programId, Long pragramConfigurationId, Long batchId,
			Long academyLocationId);

	/**
	 * The last parameter is a primitive boolean, so every caller must pass true or false. The six
	 * Long filters are boxed.
	 */
	List<BulkAcademicTopicsUpload> gridData(DataListCriteria criteria, Long programId, Long programConfigurationId,
			Long batchId, Long departmentId, Long specializationId, Long academyLocationId,
			boolean isDocumentTypeWiseDownloadEnable);

}
