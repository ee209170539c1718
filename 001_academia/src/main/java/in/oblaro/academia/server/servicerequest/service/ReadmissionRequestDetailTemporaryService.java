package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.ReadmissionRequestDetailTemporary;

/**
 * Service layer to manage temporary readmission request data
 * 
 *
 */
public interface ReadmissionRequestDetailTemporaryService extends GenericService<ReadmissionRequestDetailTemporary> {

  /**
   * Save temporary data for readmission service request by student from ngFlaunt portal
   * 
   * @param readmissionRequestDetailTemporary
   * @return temporary data id
   */
  Long createForTemporaryReadmission(ReadmissionRequestDetailTemporary readmissionRequestDetailTemporary);

  /**
   * Retrieve temporary data for readmission
   * 
   * @param tempId
   * @return readmission temporary information
   */
  ReadmissionRequestDetailTemporary findByReadmissionRequestDetailTemporaryId(Long tempId);

  /**
   * delete temporary data for readmission service request
   * 
   * @param admissionId student admission identifier
   */
  void deleteTemporaryDataByStudentId(Long admissionId);

  /**
   * get isSaved or isDrafted field from temporary data
   * 
   * @param admissionId student admission identifier
   * @return isDrafted
   */
  Boolean findIsDraftedByAdmissionId(Long admissionId);

}
