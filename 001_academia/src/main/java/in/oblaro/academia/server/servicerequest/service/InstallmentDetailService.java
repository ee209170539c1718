/*
 * Types GenericService to InstallmentDetail and adds installment reads and bill creation. Reads
 * return InstallmentDetailsModel lists by payable date, approver employee id or student id, and
 * bills are created from a date or from a model list.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.InstallmentDetail;
import in.oblaro.academia.server.model.InstallmentDetailsModel;
import in.oblaro.academia.server.service.GenericService;

import java.util.Date;
import java.util.List;

public interface InstallmentDetailService extends GenericService<InstallmentDetail> {

    List<InstallmentDetailsModel> findAllInstallmentDetails(Date payableDate);

    Long createBillForInstallmentDetails(Date date);

    List<InstallmentDetailsModel> findApproverFeeRequestInstallmentDetails(Long employeeId);

    String mergBillInstallmentJobToSingle(Date payableDate);

    List<Long> createBillForInstallment(List<InstallmentDetailsModel> installmentDetailsModelList);

    List<InstallmentDetailsModel> findByStudentId(Long studentId);

    /**
     * This overload of createBillForInstallment takes a Date and returns nothing, while the list
     * form returns a List of Long.
     */
    void createBillForInstallment(Date date);

    Long createBillForInstallmentDetailsNew(Date date);

}
